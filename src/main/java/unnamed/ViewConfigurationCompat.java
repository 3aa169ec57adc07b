/*
 * Static pass-throughs to ViewConfiguration's scaled scroll factors for vertical and horizontal
 * scroll events.
 */
package unnamed;

import android.view.ViewConfiguration;

/** @noinspection unused*/
public abstract class ViewConfigurationCompat
{
    public static float getVerticalScrollFactor(ViewConfiguration viewConfig) {
        return viewConfig.getScaledVerticalScrollFactor();
    }

    public static float getHorizontalScrollFactor(ViewConfiguration viewConfig) {
        return viewConfig.getScaledHorizontalScrollFactor();
    }
}
