package unnamed;

import android.view.View;

public final class ViewUtils {
    public static boolean isAttachedToWindow(View view) {
        return view.isAttachedToWindow();
    }
}
