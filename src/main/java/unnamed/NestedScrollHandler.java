/*
 * Extends NestedScrollingParentBase with nested-scroll callbacks that each take a type argument.
 * onNestedPreScroll reports through the consumed array, and among these members only
 * onStartNestedScroll returns a value.
 */
package unnamed;

import android.view.View;

public interface NestedScrollHandler extends NestedScrollingParentBase {

    void onNestedPreScroll(int dx, int dy, int type, int[] consumed);

    void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type);

    void onNestedScrollAccepted(View child, View target, int axes, int type);

    boolean onStartNestedScroll(View child, View target, int axes, int type);

    void onStopNestedScroll(View target, int type);
}
