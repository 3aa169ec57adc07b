/*
 * Static pass-through helpers for reading and setting an ImageView's image tint list and tint
 * mode. Each method forwards one call to the view, adding no checks or caching.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.widget.ImageView;

public abstract class ImageViewTintHelper {
    public static void setTintMode(ImageView view, PorterDuff.Mode mode) {
        view.setImageTintMode(mode);
    }

    public static ColorStateList getTintList(ImageView view) {
        return view.getImageTintList();
    }

    public static PorterDuff.Mode getTintMode(ImageView view) {
        return view.getImageTintMode();
    }

    public static void setTintList(ImageView view, ColorStateList list) {
        view.setImageTintList(list);
    }
}
