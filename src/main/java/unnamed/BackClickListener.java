/*
 * Click listener whose kind picks the action; only kind 2 acts, casting target to an Activity and
 * finishing it, and other kinds ignore clicks.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * Kind 2: the back button leaves the screen.
 */
public final class BackClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public BackClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        if (this.kind == 2) {
            ((Activity) this.target).finish();
        }
    }
}
