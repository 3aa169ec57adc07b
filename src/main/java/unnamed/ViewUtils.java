package unnamed;

import android.app.Dialog;
import android.content.res.Resources;
import android.view.View;
import android.view.Window;

/** View helpers. */
public final class ViewUtils {
    /** A dialog's content takes at least half the screen's width. */
    public static void adaptView(View view, Resources resources) {
        view.setMinimumWidth(resources.getDisplayMetrics().widthPixels / 2);
    }

    /** A shown dialog's window lets its content's own background show (17170445 is transparent). */
    public static void adaptDialog(Dialog dialog, Resources resources) {
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(17170445);
        }
    }

    public static boolean isAttachedToWindow(View view) {
        return view.isAttachedToWindow();
    }
}
