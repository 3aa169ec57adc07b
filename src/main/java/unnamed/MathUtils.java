package unnamed;

/** kotlin.ranges' coercions as the files call them. */
public final class MathUtils {
    private MathUtils() {
    }

    /** The value kept within 0..1. */
    public static float coerceFraction(float value) {
        return kotlin.ranges.RangesKt.coerceIn(value, 0f, 1f);
    }

    /** Throws NullPointerException for null, else returns the reference. */
    public static Object checkNotNull(Object reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    /** Throws IllegalArgumentException when false. */
    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    /** Throws IllegalStateException when false. */
    public static void checkCondition(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }
}
