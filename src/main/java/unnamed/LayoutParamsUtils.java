package unnamed;

import android.widget.LinearLayout;

/** The gap after the update dialog's "Later" button. */
public final class LayoutParamsUtils {
    public static void applyButtonMargin(LinearLayout.LayoutParams params) {
        params.setMarginEnd(16);
    }
}
