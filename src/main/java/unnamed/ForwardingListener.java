/*
 * Touch listener that hands a gesture over to a popup's list once the finger leaves its anchor
 * view by more than the touch slop, so an item can be picked in one motion. Before forwarding it
 * tracks down, move, up and cancel events and posts two delayed runnables. While forwarding, each
 * event is mapped into the list's coordinates and passed to onForwardedEvent until the list
 * declines it or the gesture ends. Subclasses supply the popup and decide in onForwardingStarted
 * whether forwarding begins, and detaching from the window resets the state.
 */
package unnamed;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/** @noinspection unchecked, unused*/
public abstract class ForwardingListener implements View.OnTouchListener, View.OnAttachStateChangeListener
{
    public final float touchSlop;
    public final View view;
    public final int tapTimeout;
    /**
     * Midpoint of the tap and long-press timeouts; for example, 100 ms and 400 ms give 250 ms.
     */
    public final int longPressDelay;
    /**
     * Two-int buffer reused for screen locations so no array is allocated per event.
     */
    public final int[] locationBuffer;
    public ForwardingRunnable longPressRunnable;
    public ForwardingRunnable tapRunnable;
    /**
     * True while events are being sent to the popup list instead of handled normally.
     */
    public boolean forwarding;
    /**
     * Id of the pointer from the last ACTION_DOWN, followed during moves; -1 after detach.
     */
    public int activePointerId;

    @Override
    public final void onViewDetachedFromWindow(final View view) {
        // Resets the gesture so a reattached view starts fresh; only the long-press runnable is
        // removed here.
        forwarding = false;
        activePointerId = -1;
        if (longPressRunnable != null) {
            this.view.removeCallbacks(longPressRunnable);
        }
    }

    @Override
    public final void onViewAttachedToWindow(final View view) {
    }

    public abstract ListPopup getPopup();

    public abstract boolean onForwardingStarted();

    /**
     * Dismisses a showing popup and returns true, which makes onTouch clear forwarding; an
     * override returning false keeps forwarding on.
     */
    public boolean onForwardingStopped() {
        final ListPopup popup = this.getPopup();
        if (popup != null) {
            if (popup.isShowing()) {
                popup.dismiss();
            }
        }
        return true;
    }

    /**
     * Either runnable may still be null if no ACTION_DOWN has been seen.
     */
    public final void cancelCallbacks() {
        if (tapRunnable != null) {
            view.removeCallbacks(tapRunnable);
        }
        if (longPressRunnable != null) {
            view.removeCallbacks(longPressRunnable);
        }
    }

    public ForwardingListener(final View view) {
        this.locationBuffer = new int[2];
        this.view = view;
        view.setLongClickable(true);
        // Attach events are needed so onViewDetachedFromWindow can reset the state.
        view.addOnAttachStateChangeListener(this);
        this.touchSlop = (float)ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
        this.tapTimeout = ViewConfiguration.getTapTimeout();
        this.longPressDelay = (this.tapTimeout + ViewConfiguration.getLongPressTimeout()) / 2;
    }

    @Override
    public final boolean onTouch(final View view, final MotionEvent motionEvent) {
        // Returns true if forwarding was on before or after this event, so the anchor also
        // consumes the final ACTION_UP of a forwarded gesture.
        final boolean forwarding = this.forwarding;
        final View view2 = this.view;
        boolean forwarding2;
        if (forwarding) {
            final ListPopup popup = this.getPopup();
            if (popup != null && popup.isShowing()) {
                final PopupListView list = popup.getListView();
                if (list != null && list.isShown()) {
                    // Translate the event into the list's coordinates and hand it over
                    final MotionEvent forwardedEvent = MotionEvent.obtainNoHistory(motionEvent);
                    final int[] locationBuffer = this.locationBuffer;
                    view2.getLocationOnScreen(locationBuffer);
                    forwardedEvent.offsetLocation((float)locationBuffer[0], (float)locationBuffer[1]);
                    list.getLocationOnScreen(locationBuffer);
                    forwardedEvent.offsetLocation((float)(-locationBuffer[0]), (float)(-locationBuffer[1]));
                    final boolean b = list.onForwardedEvent(forwardedEvent, this.activePointerId);
                    // The copy is owned here and must be recycled once the list is done with it.
                    forwardedEvent.recycle();
                    final int actionMasked = motionEvent.getActionMasked();
                    // Forwarding continues while the list accepts events and the gesture has not
                    // ended with ACTION_UP (1) or ACTION_CANCEL (3); otherwise onForwardingStopped
                    // decides the outcome.
                    if (b && actionMasked != 1 && actionMasked != 3) {
                        this.forwarding = true;
                        return true;
                    }
                }
            }
            forwarding2 = !this.onForwardingStopped();
        }
        else {
            startForwarding: {
                if (view2.isEnabled()) {
                    final int actionMasked2 = motionEvent.getActionMasked();
                    // On ACTION_DOWN, runnable 0 is posted after tapTimeout and runnable 1 after
                    // longPressDelay; each is created once and reused.
                    if (actionMasked2 == 0) {
                        this.activePointerId = motionEvent.getPointerId(0);
                        if (this.longPressRunnable == null) {
                            this.longPressRunnable = new ForwardingRunnable(this, 0);
                        }
                        view2.postDelayed(this.longPressRunnable, (long)this.tapTimeout);
                        if (this.tapRunnable == null) {
                            this.tapRunnable = new ForwardingRunnable(this, 1);
                        }
                        view2.postDelayed(this.tapRunnable, (long)this.longPressDelay);
                    }
                    else if (actionMasked2 == 1) {
                        this.cancelCallbacks();
                    }
                    else if (actionMasked2 == 2) {
                        // findPointerIndex returns -1 when the tracked pointer is not in this
                        // event, and then the move is ignored.
                        final int pointerIndex = motionEvent.findPointerIndex(this.activePointerId);
                        if (pointerIndex >= 0) {
                            final float x = motionEvent.getX(pointerIndex);
                            final float y = motionEvent.getY(pointerIndex);
                            final float touchSlop = this.touchSlop;
                            final float n2 = -touchSlop;
                            // Pointer left the view (plus slop): start forwarding
                            if (!(x >= n2) || !(y >= n2) || !(x < view2.getRight() - view2.getLeft() + touchSlop) || !(y < view2.getBottom() - view2.getTop() + touchSlop)) {
                                this.cancelCallbacks();
                                // This stops scrolling parents from taking the gesture away while
                                // it moves to the popup.
                                view2.getParent().requestDisallowInterceptTouchEvent(true);
                                if (this.onForwardingStarted()) {
                                    forwarding2 = true;
                                    break startForwarding;
                                }
                            }
                        }
                    }
                    else if (actionMasked2 == 3) {
                        this.cancelCallbacks();
                    }
                }
                // Reached whenever forwarding does not start on this event.
                forwarding2 = false;
            }
            if (forwarding2) {
                final long uptimeMillis = SystemClock.uptimeMillis();
                // A synthetic ACTION_CANCEL ends the anchor view's own handling of the gesture now
                // that the popup receives it.
                final MotionEvent cancelEvent = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                view2.onTouchEvent(cancelEvent);
                cancelEvent.recycle();
            }
        }
        this.forwarding = forwarding2;
        return forwarding2 || forwarding;
    }
}
