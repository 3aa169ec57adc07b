package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/**
 * Orientation 0 measures along x; any other value takes the y branch. Child layout params must be
 * ThemedLayoutParams or the casts throw ClassCastException.
 */
public final class AxisOrientationHelper extends OrientationHelper {
    public final int orientation;

    public AxisOrientationHelper(LayoutManager layoutManager, int orientation) {
        super(layoutManager);
        this.orientation = orientation;
    }

    @Override
    public final int b(View view) {
        switch (this.orientation) {
            case 0:
                ThemedLayoutParams layoutParams = (ThemedLayoutParams) view.getLayoutParams();
                ((LayoutManager) this.b).getClass();
                // End edge including inset and margin. Right 300, inset 4 and margin 8 give 312.
                return ((ThemedLayoutParams) view.getLayoutParams()).insets.right + view.getRight() + ((ViewGroup.MarginLayoutParams) layoutParams).rightMargin;
            default:
                ThemedLayoutParams layoutParams2 = (ThemedLayoutParams) view.getLayoutParams();
                ((LayoutManager) this.b).getClass();
                return ((ThemedLayoutParams) view.getLayoutParams()).insets.bottom + view.getBottom() + ((ViewGroup.MarginLayoutParams) layoutParams2).bottomMargin;
        }
    }

    @Override
    public final int c(View view) {
        switch (this.orientation) {
            case 0:
                ThemedLayoutParams layoutParams = (ThemedLayoutParams) view.getLayoutParams();
                ((LayoutManager) this.b).getClass();
                Rect rect = ((ThemedLayoutParams) view.getLayoutParams()).insets;
                // Size along the axis with insets and margins on both sides. Width 200, insets 4+4
                // and margins 8+8 give 224.
                return view.getMeasuredWidth() + rect.left + rect.right + ((ViewGroup.MarginLayoutParams) layoutParams).leftMargin + ((ViewGroup.MarginLayoutParams) layoutParams).rightMargin;
            default:
                ThemedLayoutParams layoutParams2 = (ThemedLayoutParams) view.getLayoutParams();
                ((LayoutManager) this.b).getClass();
                Rect rect2 = ((ThemedLayoutParams) view.getLayoutParams()).insets;
                return view.getMeasuredHeight() + rect2.top + rect2.bottom + ((ViewGroup.MarginLayoutParams) layoutParams2).topMargin + ((ViewGroup.MarginLayoutParams) layoutParams2).bottomMargin;
        }
    }

    @Override
    public final int d(View view) {
        switch (this.orientation) {
            case 0:
                ThemedLayoutParams layoutParams = (ThemedLayoutParams) view.getLayoutParams();
                ((LayoutManager) this.b).getClass();
                Rect rect = ((ThemedLayoutParams) view.getLayoutParams()).insets;
                // Same sum as c but across the axis: height for orientation 0, width otherwise.
                return view.getMeasuredHeight() + rect.top + rect.bottom + ((ViewGroup.MarginLayoutParams) layoutParams).topMargin + ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin;
            default:
                ThemedLayoutParams layoutParams2 = (ThemedLayoutParams) view.getLayoutParams();
                ((LayoutManager) this.b).getClass();
                Rect rect2 = ((ThemedLayoutParams) view.getLayoutParams()).insets;
                return view.getMeasuredWidth() + rect2.left + rect2.right + ((ViewGroup.MarginLayoutParams) layoutParams2).leftMargin + ((ViewGroup.MarginLayoutParams) layoutParams2).rightMargin;
        }
    }

    @Override
    public final int e(View view) {
        switch (this.orientation) {
            case 0:
                ThemedLayoutParams layoutParams = (ThemedLayoutParams) view.getLayoutParams();
                ((LayoutManager) this.b).getClass();
                // Start edge pulled back by inset and margin. Left 100, inset 4 and margin 8 give
                // 88.
                return (view.getLeft() - ((ThemedLayoutParams) view.getLayoutParams()).insets.left) - ((ViewGroup.MarginLayoutParams) layoutParams).leftMargin;
            default:
                ThemedLayoutParams layoutParams2 = (ThemedLayoutParams) view.getLayoutParams();
                ((LayoutManager) this.b).getClass();
                return (view.getTop() - ((ThemedLayoutParams) view.getLayoutParams()).insets.top) - ((ViewGroup.MarginLayoutParams) layoutParams2).topMargin;
        }
    }

    @Override
    public final int f() {
        switch (this.orientation) {
            case 0:
                return ((LayoutManager) this.b).m;
            default:
                return ((LayoutManager) this.b).n;
        }
    }

    @Override
    public final int g() {
        switch (this.orientation) {
            case 0:
                LayoutManager layoutManager = (LayoutManager) this.b;
                return layoutManager.m - layoutManager.aa();
            default:
                LayoutManager layoutManager2 = (LayoutManager) this.b;
                return layoutManager2.n - layoutManager2.y();
        }
    }

    @Override
    public final int h() {
        switch (this.orientation) {
            case 0:
                return ((LayoutManager) this.b).aa();
            default:
                return ((LayoutManager) this.b).y();
        }
    }

    @Override
    public final int i() {
        switch (this.orientation) {
            case 0:
                // i and j read k and l swapped, so each orientation gets the other's value from j.
                return ((LayoutManager) this.b).k;
            default:
                return ((LayoutManager) this.b).l;
        }
    }

    @Override
    public final int j() {
        switch (this.orientation) {
            case 0:
                return ((LayoutManager) this.b).l;
            default:
                return ((LayoutManager) this.b).k;
        }
    }

    @Override
    public final int k() {
        switch (this.orientation) {
            case 0:
                return ((LayoutManager) this.b).z();
            default:
                return ((LayoutManager) this.b).ab();
        }
    }

    @Override
    public final int l() {
        switch (this.orientation) {
            case 0:
                LayoutManager layoutManager = (LayoutManager) this.b;
                // m minus both z() and aa(). With m 1080, z 24 and aa 16 this gives 1040; g
                // subtracts only aa().
                return (layoutManager.m - layoutManager.z()) - layoutManager.aa();
            default:
                LayoutManager layoutManager2 = (LayoutManager) this.b;
                return (layoutManager2.n - layoutManager2.ab()) - layoutManager2.y();
        }
    }

    @Override
    public final int n(View view) {
        switch (this.orientation) {
            case 0:
                LayoutManager layoutManager = (LayoutManager) this.b;
                // The shared Rect c is overwritten on every call, so its value is only good until
                // the next n or o call.
                Rect rect = (Rect) this.c;
                layoutManager.af(view, rect);
                return rect.right;
            default:
                LayoutManager layoutManager2 = (LayoutManager) this.b;
                Rect rect2 = (Rect) this.c;
                layoutManager2.af(view, rect2);
                return rect2.bottom;
        }
    }

    @Override
    public final int o(View view) {
        switch (this.orientation) {
            case 0:
                LayoutManager layoutManager = (LayoutManager) this.b;
                Rect rect = (Rect) this.c;
                layoutManager.af(view, rect);
                return rect.left;
            default:
                LayoutManager layoutManager2 = (LayoutManager) this.b;
                Rect rect2 = (Rect) this.c;
                layoutManager2.af(view, rect2);
                return rect2.top;
        }
    }

    @Override
    public final void p(int offset) {
        switch (this.orientation) {
            case 0:
                ((LayoutManager) this.b).aj(offset);
                return;
            default:
                ((LayoutManager) this.b).ak(offset);
                return;
        }
    }
}
