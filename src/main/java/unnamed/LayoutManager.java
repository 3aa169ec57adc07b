package unnamed;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays out the children of host, with its width and height and their measure modes; the padding
 * getters read the host and give 0 without one.
 */
public abstract class LayoutManager {
    public ViewGroup host;
    public int widthMode;
    public int heightMode;
    public int width;
    public int height;

    /** Left padding. */
    public int getPaddingLeft() {
        return host != null ? host.getPaddingLeft() : 0;
    }

    /** Top padding. */
    public int getPaddingTop() {
        return host != null ? host.getPaddingTop() : 0;
    }

    /** Right padding. */
    public int getPaddingRight() {
        return host != null ? host.getPaddingRight() : 0;
    }

    /** Bottom padding. */
    public int getPaddingBottom() {
        return host != null ? host.getPaddingBottom() : 0;
    }

    /**
     * Bounds of child with its decoration insets, mapped through the child's transform, in the
     * host's coordinates.
     */
    public void getTransformedBoundingBox(View child, Rect out) {
        Rect insets = ((ThemedLayoutParams) child.getLayoutParams()).insets;
        out.set(-insets.left, -insets.top, child.getWidth() + insets.right, child.getHeight() + insets.bottom);
        Matrix matrix = child.getMatrix();
        if (matrix != null && !matrix.isIdentity()) {
            RectF bounds = new RectF(out);
            matrix.mapRect(bounds);
            out.set((int) Math.floor(bounds.left), (int) Math.floor(bounds.top), (int) Math.ceil(bounds.right), (int) Math.ceil(bounds.bottom));
        }
        out.offset(child.getLeft(), child.getTop());
    }

    /** Moves every child horizontally by dx. */
    public void offsetChildrenHorizontal(int dx) {
        for (int i = 0; host != null && i < host.getChildCount(); i++) {
            host.getChildAt(i).offsetLeftAndRight(dx);
        }
    }

    /** Moves every child vertically by dy. */
    public void offsetChildrenVertical(int dy) {
        for (int i = 0; host != null && i < host.getChildCount(); i++) {
            host.getChildAt(i).offsetTopAndBottom(dy);
        }
    }
}
