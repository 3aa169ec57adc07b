package unnamed;

/** kotlin.ranges' coercions, and the argument and state checks of the media code. */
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

    /** The index kept within 0..max (0 when max is negative). */
    public static int clampIndex(int value, int max) {
        return Math.max(0, Math.min(value, max));
    }

    /** The value kept within 0..max (0 when max is negative). */
    public static int clamp(int value, int max) {
        return clampIndex(value, max);
    }

    public static long clamp(long value, long max) {
        return Math.max(0L, Math.min(value, max));
    }

    public static long clampLong(long value, long max) {
        return clamp(value, max);
    }

    /** Throws IllegalStateException when expression is false. */
    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }
}
