package unnamed;

public final class Bo {
    /** Throws IllegalArgumentException when false. */
    public static void h(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    /** Throws IllegalStateException when false. */
    public static void d(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }
}
