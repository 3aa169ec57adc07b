package unnamed;

import java.util.concurrent.ThreadFactory;

/** Names the threads of ProviderSupplier's single-thread executor. */
public final class WorkerThreadFactory implements ThreadFactory {
    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, "worker");
    }
}
