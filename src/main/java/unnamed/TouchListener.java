package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener for keypad keys and settings rows; it returns false so their click listeners
 * still run.
 */
public final class TouchListener implements View.OnTouchListener {
    public final int kind;

    public TouchListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return false;
    }
}
