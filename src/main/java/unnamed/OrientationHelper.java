package unnamed;

import android.graphics.Rect;
import android.view.View;

/**
 * Measures children of a LayoutManager along one axis. tmpRect is a Rect that
 * getTransformedEndWithDecoration and getTransformedStartWithDecoration overwrite on every call.
 */
public abstract class OrientationHelper {
    public final LayoutManager layoutManager;
    public final Rect tmpRect = new Rect();

    public OrientationHelper(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    /** End edge of the child, with its insets and margin. */
    public abstract int getDecoratedEnd(View view);

    /** Size of the child along the axis, with insets and margins. */
    public abstract int getDecoratedMeasurement(View view);

    /** Size of the child across the axis, with insets and margins. */
    public abstract int getDecoratedMeasurementInOther(View view);

    /** Start edge of the child, with its insets and margin. */
    public abstract int getDecoratedStart(View view);

    /** Size of the layout along the axis. */
    public abstract int getEnd();

    /** End of the layout area, before the end padding. */
    public abstract int getEndAfterPadding();

    /** End padding. */
    public abstract int getEndPadding();

    /** Measure mode along the axis. */
    public abstract int getMode();

    /** Measure mode across the axis. */
    public abstract int getModeInOther();

    /** Start padding. */
    public abstract int getStartAfterPadding();

    /** Space between the paddings. */
    public abstract int getTotalSpace();

    /** End edge of the child's transformed bounds. */
    public abstract int getTransformedEndWithDecoration(View view);

    /** Start edge of the child's transformed bounds. */
    public abstract int getTransformedStartWithDecoration(View view);

    /** Moves every child by offset along the axis. */
    public abstract void offsetChildren(int offset);
}
