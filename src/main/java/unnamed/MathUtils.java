package unnamed;

public final class MathUtils {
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
