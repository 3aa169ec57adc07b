package unnamed;

/** A result posted to the main thread; kind picks whose. */
public final class InstallResultRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public InstallResultRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // Kind 9: PackageSelectActivity after a payment (payment area).
            case 11:
                // The X5 core is installed.
                ((DownloadCallback2) this.target).onInstalled();
                break;
        }
    }
}
