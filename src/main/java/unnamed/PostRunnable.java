package unnamed;

import uk.garralio.mytv.legacy.activities.SettingsActivity;

/** Posted by SettingsActivity.onCreate; kind 0 puts the focus on the first category. */
public final class PostRunnable implements Runnable {
    public final int kind;
    public final SettingsActivity activity;

    public PostRunnable(int kind, SettingsActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (this.kind == 0) {
            this.activity.catUser.requestFocus();
        }
    }
}
