package unnamed;

/** kotlin.ranges' coercions as the files call them. */
public final class MathUtils {
    private MathUtils() {
    }

    /** The value kept within 0..1. */
    public static float coerceFraction(float value) {
        return kotlin.ranges.RangesKt.coerceIn(value, 0f, 1f);
    }
}
