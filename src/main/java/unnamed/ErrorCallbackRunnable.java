package unnamed;

/** Hands a download or install error to the X5 callback on the main thread. */
public final class ErrorCallbackRunnable implements Runnable {
    public final X5DownloadCallback callback;
    public final int code;
    public final String message;
    public final int kind;

    public ErrorCallbackRunnable(X5DownloadCallback callback, int code, String message, int kind) {
        this.callback = callback;
        this.code = code;
        this.message = message;
        this.kind = kind;
    }

    @Override
    public final void run() {
        this.callback.onError(this.code, this.message);
    }
}
