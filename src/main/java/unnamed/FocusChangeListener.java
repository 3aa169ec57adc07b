package unnamed;

import android.app.Activity;
import android.view.View;

import uk.garralio.mytv.legacy.activities.PackageSelectActivity;
import uk.garralio.mytv.legacy.activities.SettingsActivity;

/** Focus gained by an item at index; kind picks the screen and what follows. */
public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final Activity activity;
    public final int index;
    public final int kind;

    public FocusChangeListener(Activity activity, int index, int kind) {
        this.activity = activity;
        this.index = index;
        this.kind = kind;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            return;
        }
        switch (this.kind) {
            case 0:
                // A focused package card becomes the selected package.
                ((PackageSelectActivity) this.activity).selectedIndex = this.index;
                break;
            case 1:
                // A settings category tab: its section follows the focus.
                ((SettingsActivity) this.activity).showSection(this.index);
                break;
        }
    }
}
