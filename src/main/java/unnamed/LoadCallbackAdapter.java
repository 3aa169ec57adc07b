package unnamed;

import java.util.concurrent.ThreadPoolExecutor;

/** Passes the result on to callback, then shuts the loading executor down. */
public final class LoadCallbackAdapter implements MetadataLoadCallback {
    public final MetadataLoadCallback callback;
    public final ThreadPoolExecutor executor;

    public LoadCallbackAdapter(MetadataLoadCallback callback, ThreadPoolExecutor executor) {
        this.callback = callback;
        this.executor = executor;
    }

    @Override
    public void onFailed(Throwable error) {
        try {
            callback.onFailed(error);
        } finally {
            executor.shutdown();
        }
    }
}
