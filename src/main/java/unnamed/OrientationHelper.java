package unnamed;

import android.graphics.Rect;
import android.view.View;

/**
 * Measures children of a LayoutManager along one axis. b is the layout manager; c is a Rect that
 * n and o overwrite on every call.
 */
public abstract class OrientationHelper {
    public final LayoutManager b;
    public final Rect c = new Rect();

    public OrientationHelper(LayoutManager layoutManager) {
        this.b = layoutManager;
    }

    /** End edge of the child, with its insets and margin. */
    public abstract int b(View view);

    /** Size of the child along the axis, with insets and margins. */
    public abstract int c(View view);

    /** Size of the child across the axis, with insets and margins. */
    public abstract int d(View view);

    /** Start edge of the child, with its insets and margin. */
    public abstract int e(View view);

    /** Size of the layout along the axis. */
    public abstract int f();

    /** End of the layout area, before the end padding. */
    public abstract int g();

    /** End padding. */
    public abstract int h();

    /** Measure mode along the axis. */
    public abstract int i();

    /** Measure mode across the axis. */
    public abstract int j();

    /** Start padding. */
    public abstract int k();

    /** Space between the paddings. */
    public abstract int l();

    /** End edge of the child's transformed bounds. */
    public abstract int n(View view);

    /** Start edge of the child's transformed bounds. */
    public abstract int o(View view);

    /** Moves every child by offset along the axis. */
    public abstract void p(int offset);
}
