/*
 * A Drawable that passes drawing, bounds, alpha, color filter, size and opacity on to an inner
 * drawable built from a shared TintState, and tints that inner drawable through a PorterDuff color
 * filter. When the state holds no drawable state, the inner drawable stays null, and each
 * delegating method then does nothing or returns a default value. getConstantState hands back the
 * same TintState, so copies made from it share that state.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Draws the drawable made from its TintState's wrapped state, tinted with the state's tint list
 * and mode through a color filter.
 */
public class WrappedTintDrawable extends Drawable {
    /**
     * SRC_IN keeps the inner drawable's alpha shape and fills it with the tint color.
     */
    public static final PorterDuff.Mode DEFAULT_TINT_MODE = PorterDuff.Mode.SRC_IN;
    public final TintState state;
    public Drawable wrapped;

    public WrappedTintDrawable(TintState state, Resources resources) {
        this.state = state;
        if (state.drawableState != null) {
            this.wrapped = state.drawableState.newDrawable(resources);
            // The tint is applied once here and reads the current getState(), so a later state
            // change shows only if applyTint is called again.
            applyTint();
        }
    }

    public void applyTint() {
        // Without a tint list, the inner drawable keeps whatever color filter it already had.
        if (state.tintList != null) {
            // The chosen color matches this drawable's current state set, falling back to the tint
            // list's default color when no entry matches.
            int color = state.tintList.getColorForState(getState(), state.tintList.getDefaultColor());
            wrapped.setColorFilter(new PorterDuffColorFilter(color, state.tintMode));
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (wrapped != null) {
            wrapped.draw(canvas);
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        if (wrapped != null) {
            wrapped.setBounds(bounds);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        // -1 tells callers there is no intrinsic width when nothing is wrapped.
        return wrapped != null ? wrapped.getIntrinsicWidth() : -1;
    }

    @Override
    public int getIntrinsicHeight() {
        return wrapped != null ? wrapped.getIntrinsicHeight() : -1;
    }

    @Override
    public void setAlpha(int alpha) {
        if (wrapped != null) {
            wrapped.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        // A filter set here replaces the tint filter that applyTint installed, because the inner
        // drawable holds only one color filter.
        if (wrapped != null) {
            wrapped.setColorFilter(colorFilter);
        }
    }

    @Override
    public int getOpacity() {
        return wrapped != null ? wrapped.getOpacity() : -2;
    }

    @Override
    public ConstantState getConstantState() {
        return state;
    }
}
