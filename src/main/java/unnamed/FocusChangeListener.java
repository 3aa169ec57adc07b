package unnamed;

import android.app.Activity;
import android.view.View;

import uk.garralio.mytv.legacy.activities.PackageSelectActivity;

/**
 * Kind 0: a focused package card becomes the selected package.
 */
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
        if (hasFocus && this.kind == 0) {
            ((PackageSelectActivity) this.activity).selectedIndex = this.index;
        }
    }
}
