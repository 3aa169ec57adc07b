/*
 * Maps OrientationHelper's axis-neutral queries onto one axis of a LayoutManager. Orientation 0
 * reads left, right, width and horizontal offsets; any other value reads top, bottom, height and
 * vertical offsets. Edge and size queries add each child's decoration insets from its
 * ThemedLayoutParams plus its margins, so every child must carry those params or the cast fails.
 * Container queries read the layout manager's size and padding, and offsetChildren moves all
 * children along the chosen axis.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

public final class AxisOrientationHelper extends OrientationHelper {
    /**
     * 0 selects the horizontal axis; every other value, not just 1, selects the vertical one.
     */
    public final int orientation;

    public AxisOrientationHelper(LayoutManager layoutManager, int orientation) {
        super(layoutManager);
        this.orientation = orientation;
    }

    @Override
    public final int getDecoratedEnd(View view) {
        switch (this.orientation) {
            case 0:
                ThemedLayoutParams layoutParams = (ThemedLayoutParams) view.getLayoutParams();
                this.layoutManager.getClass();
                // The end edge is the view's right plus its right inset and right margin: right
                // 300, inset 4 and margin 8 give 312.
                return ((ThemedLayoutParams) view.getLayoutParams()).insets.right + view.getRight() + layoutParams.rightMargin;
            default:
                ThemedLayoutParams layoutParams2 = (ThemedLayoutParams) view.getLayoutParams();
                this.layoutManager.getClass();
                return ((ThemedLayoutParams) view.getLayoutParams()).insets.bottom + view.getBottom() + layoutParams2.bottomMargin;
        }
    }

    @Override
    public final int getDecoratedMeasurement(View view) {
        switch (this.orientation) {
            case 0:
                ThemedLayoutParams layoutParams = (ThemedLayoutParams) view.getLayoutParams();
                this.layoutManager.getClass();
                Rect rect = ((ThemedLayoutParams) view.getLayoutParams()).insets;
                // Full extent along the axis: a measured width of 200 with insets 4 and 4 and
                // margins 8 and 8 gives 224. It uses the measured size, so it reflects the last
                // measure pass rather than the laid-out bounds.
                return view.getMeasuredWidth() + rect.left + rect.right + layoutParams.leftMargin + layoutParams.rightMargin;
            default:
                ThemedLayoutParams layoutParams2 = (ThemedLayoutParams) view.getLayoutParams();
                this.layoutManager.getClass();
                Rect rect2 = ((ThemedLayoutParams) view.getLayoutParams()).insets;
                return view.getMeasuredHeight() + rect2.top + rect2.bottom + layoutParams2.topMargin + layoutParams2.bottomMargin;
        }
    }

    @Override
    public final int getDecoratedMeasurementInOther(View view) {
        switch (this.orientation) {
            case 0:
                ThemedLayoutParams layoutParams = (ThemedLayoutParams) view.getLayoutParams();
                this.layoutManager.getClass();
                Rect rect = ((ThemedLayoutParams) view.getLayoutParams()).insets;
                // Same sum as getDecoratedMeasurement but across the axis: height for orientation 0,
                // width otherwise.
                return view.getMeasuredHeight() + rect.top + rect.bottom + layoutParams.topMargin + layoutParams.bottomMargin;
            default:
                ThemedLayoutParams layoutParams2 = (ThemedLayoutParams) view.getLayoutParams();
                this.layoutManager.getClass();
                Rect rect2 = ((ThemedLayoutParams) view.getLayoutParams()).insets;
                return view.getMeasuredWidth() + rect2.left + rect2.right + layoutParams2.leftMargin + layoutParams2.rightMargin;
        }
    }

    @Override
    public final int getDecoratedStart(View view) {
        switch (this.orientation) {
            case 0:
                ThemedLayoutParams layoutParams = (ThemedLayoutParams) view.getLayoutParams();
                this.layoutManager.getClass();
                // The start edge moves outward past the inset and margin, mirroring
                // getDecoratedEnd: left 100, inset 4 and margin 8 give 88.
                return (view.getLeft() - ((ThemedLayoutParams) view.getLayoutParams()).insets.left) - layoutParams.leftMargin;
            default:
                ThemedLayoutParams layoutParams2 = (ThemedLayoutParams) view.getLayoutParams();
                this.layoutManager.getClass();
                return (view.getTop() - ((ThemedLayoutParams) view.getLayoutParams()).insets.top) - layoutParams2.topMargin;
        }
    }

    @Override
    public final int getEnd() {
        switch (this.orientation) {
            case 0:
                // The whole width with padding included; getEndAfterPadding and getTotalSpace are
                // the ones that subtract padding.
                return this.layoutManager.width;
            default:
                return this.layoutManager.height;
        }
    }

    @Override
    public final int getEndAfterPadding() {
        switch (this.orientation) {
            case 0:
                // Width 1080 with right padding 16 gives 1064.
                return this.layoutManager.width - this.layoutManager.getPaddingRight();
            default:
                return this.layoutManager.height - this.layoutManager.getPaddingBottom();
        }
    }

    @Override
    public final int getEndPadding() {
        switch (this.orientation) {
            case 0:
                return this.layoutManager.getPaddingRight();
            default:
                return this.layoutManager.getPaddingBottom();
        }
    }

    @Override
    public final int getMode() {
        switch (this.orientation) {
            case 0:
                // getMode and getModeInOther read the two modes swapped, so each orientation gets
                // the other's mode from getModeInOther.
                return this.layoutManager.widthMode;
            default:
                return this.layoutManager.heightMode;
        }
    }

    @Override
    public final int getModeInOther() {
        switch (this.orientation) {
            case 0:
                return this.layoutManager.heightMode;
            default:
                return this.layoutManager.widthMode;
        }
    }

    @Override
    public final int getStartAfterPadding() {
        switch (this.orientation) {
            case 0:
                // Start after padding is just the start padding, since the container's own start
                // is 0.
                return this.layoutManager.getPaddingLeft();
            default:
                return this.layoutManager.getPaddingTop();
        }
    }

    @Override
    public final int getTotalSpace() {
        switch (this.orientation) {
            case 0:
                // Width minus both paddings. With width 1080, left 24 and right 16 this gives 1040;
                // getEndAfterPadding subtracts only the right one.
                return (this.layoutManager.width - this.layoutManager.getPaddingLeft()) - this.layoutManager.getPaddingRight();
            default:
                return (this.layoutManager.height - this.layoutManager.getPaddingTop()) - this.layoutManager.getPaddingBottom();
        }
    }

    @Override
    public final int getTransformedEndWithDecoration(View view) {
        switch (this.orientation) {
            case 0:
                // The shared tmpRect is overwritten on every call, so its value is only good until
                // the next call of either getTransformed...WithDecoration method.
                this.layoutManager.getTransformedBoundingBox(view, this.tmpRect);
                return this.tmpRect.right;
            default:
                this.layoutManager.getTransformedBoundingBox(view, this.tmpRect);
                return this.tmpRect.bottom;
        }
    }

    @Override
    public final int getTransformedStartWithDecoration(View view) {
        switch (this.orientation) {
            case 0:
                // Has layoutManager compute the view's transformed box into tmpRect and returns
                // its left or top edge.
                this.layoutManager.getTransformedBoundingBox(view, this.tmpRect);
                return this.tmpRect.left;
            default:
                this.layoutManager.getTransformedBoundingBox(view, this.tmpRect);
                return this.tmpRect.top;
        }
    }

    @Override
    public final void offsetChildren(int offset) {
        switch (this.orientation) {
            case 0:
                // Shifts every child along the axis by offset pixels through the layout manager.
                this.layoutManager.offsetChildrenHorizontal(offset);
                return;
            default:
                this.layoutManager.offsetChildrenVertical(offset);
                return;
        }
    }
}
