package unnamed;

import android.app.Activity;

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
            case 9:
                // The package screen closes after a successful payment.
                ((Activity) this.target).finish();
                break;
            case 11:
                // The X5 core is installed.
                ((X5DownloadCallback) this.target).onInstalled();
                break;
        }
    }
}
