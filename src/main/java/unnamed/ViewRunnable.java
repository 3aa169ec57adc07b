package unnamed;

import android.view.View;

/** Posted to a view; kind 2 gives it the focus (the update dialog's "Update Now"). */
public final class ViewRunnable implements Runnable {
    public final View view;
    public final int kind;

    public ViewRunnable(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void run() {
        this.view.requestFocus();
    }
}
