package unnamed;

import android.view.View;

import java.util.ArrayList;

/** Moves the focus to one item of a dialog's list once the dialog shows. */
public final class ItemFocusRunnable implements Runnable {
    public final ArrayList views;
    public final int index;
    public final int mode;

    public ItemFocusRunnable(ArrayList views, int index, int mode) {
        this.views = views;
        this.index = index;
        this.mode = mode;
    }

    @Override
    public final void run() {
        ((View) this.views.get(this.index)).requestFocus();
    }
}
