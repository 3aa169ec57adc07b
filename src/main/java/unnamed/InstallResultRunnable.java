package unnamed;

import android.app.Activity;

/**
 * Kind 9: closes the package screen after a successful payment.
 */
public final class InstallResultRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public InstallResultRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        if (this.kind == 9) {
            ((Activity) this.target).finish();
        }
    }
}
