package unnamed;

/** Hands a download progress (0-100) to the X5 callback on the main thread. */
public final class ProgressCallbackRunnable implements Runnable {
    public final X5DownloadCallback callback;
    public final int progress;
    public final int kind;

    public ProgressCallbackRunnable(X5DownloadCallback callback, int progress, int kind) {
        this.callback = callback;
        this.progress = progress;
        this.kind = kind;
    }

    @Override
    public final void run() {
        this.callback.onProgress(this.progress);
    }
}
