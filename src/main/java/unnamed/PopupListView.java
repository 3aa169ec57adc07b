package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * List of a popup that takes touch events forwarded from the view that opened it: the item under
 * the pointer is pressed, and lifting the pointer on it clicks it.
 */
public class PopupListView extends ListView {
    public PopupListView(Context context) {
        super(context);
    }

    /**
     * Returns false when the gesture is cancelled, the pointer is gone, or it is lifted away from
     * every item; true otherwise.
     */
    public boolean onForwardedEvent(MotionEvent event, int activePointerId) {
        int action = event.getActionMasked();
        boolean handled = action != MotionEvent.ACTION_CANCEL && action != MotionEvent.ACTION_UP;
        View child = null;
        if (action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            int index = event.findPointerIndex(activePointerId);
            int position = index < 0 ? INVALID_POSITION : pointToPosition((int) event.getX(index), (int) event.getY(index));
            if (index < 0) {
                handled = false;
            } else if (position != INVALID_POSITION) {
                child = getChildAt(position - getFirstVisiblePosition());
                handled = true;
                if (action == MotionEvent.ACTION_UP) {
                    performItemClick(child, position, getItemIdAtPosition(position));
                }
            }
        }
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setPressed(handled && getChildAt(i) == child);
        }
        return handled;
    }
}
