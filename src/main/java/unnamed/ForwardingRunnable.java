package unnamed;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

/**
 * Delayed step of a ForwardingListener. Kind 0 (after the tap timeout) stops the parents from
 * intercepting the gesture; kind 1 (after the long-press delay) starts forwarding when the view is
 * enabled and not long-clickable.
 */
public final class ForwardingRunnable implements Runnable {
    public final ForwardingListener owner;
    public final int kind;

    public ForwardingRunnable(ForwardingListener owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        View view = owner.view;
        if (kind == 0) {
            ViewParent parent = view.getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
            return;
        }
        owner.cancelCallbacks();
        if (!view.isEnabled() || view.isLongClickable() || !owner.onForwardingStarted()) {
            return;
        }
        view.getParent().requestDisallowInterceptTouchEvent(true);
        // A cancel makes the view drop its own press state.
        long now = SystemClock.uptimeMillis();
        MotionEvent cancel = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0);
        view.onTouchEvent(cancel);
        cancel.recycle();
        owner.forwarding = true;
    }
}
