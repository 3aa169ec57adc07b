package unnamed;

import android.view.MotionEvent;
import android.view.View;

/** Set on the settings rows (kind 3) and the redeem keypad (kind 2); it lets the touch through so the click still fires. */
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
