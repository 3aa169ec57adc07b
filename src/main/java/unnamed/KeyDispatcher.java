package unnamed;

import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** OK/Enter on a focused row clicks it (kind 0 channel rows, 2 group rows). */
public final class KeyDispatcher implements View.OnKeyListener {
    public final int kind;
    public final RecyclerView.ViewHolder holder;

    public KeyDispatcher(int kind, RecyclerView.ViewHolder holder) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        return clickOnOk(view, keyCode, event);
    }

    /** OK/Enter released on the view clicks it. */
    static boolean clickOnOk(View view, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER
                || keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER)) {
            return view.performClick();
        }
        return false;
    }
}
