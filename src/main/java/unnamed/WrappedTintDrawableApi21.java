package unnamed;

import android.content.res.Resources;

/**
 * From API 21 the wrapped drawable takes the tint list and mode itself.
 */
public class WrappedTintDrawableApi21 extends WrappedTintDrawable {
    public WrappedTintDrawableApi21(TintState state, Resources resources) {
        super(state, resources);
    }

    @Override
    public void applyTint() {
        wrapped.setTintList(state.tintList);
        wrapped.setTintMode(state.tintMode);
    }
}
