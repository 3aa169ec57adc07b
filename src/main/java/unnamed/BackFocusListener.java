package unnamed;

import android.view.View;

/**
 * Enlarges the back button slightly while it has focus.
 */
public final class BackFocusListener implements View.OnFocusChangeListener {
    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        float scale = hasFocus ? 1.1f : 1.0f;
        view.setScaleX(scale);
        view.setScaleY(scale);
    }
}
