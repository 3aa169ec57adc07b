package unnamed;

import android.graphics.PorterDuff;

/**
 * Tint mode of vector drawables when none is given.
 */
public final class TintedVectorDrawable {
    public static final PorterDuff.Mode DEFAULT_TINT_MODE = PorterDuff.Mode.SRC_IN;
}
