/*
 * Quintic ease-out, 1 + (t − 1)^5: t = 0 gives 0, t = 0.5 gives 0.96875, and t = 1 gives 1.
 */
package unnamed;

import android.view.animation.Interpolator;

public final class EaseOutQuintInterpolator implements Interpolator {
    @Override
    public final float getInterpolation(float input) {
        input += -1.0f;
        return 1.0f + input * input * input * input * input;
    }
}
