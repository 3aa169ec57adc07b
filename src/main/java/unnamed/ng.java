package unnamed;

public final class ng {
    /** The long as an int; throws IllegalArgumentException when it does not fit. */
    public static int d(long value) {
        int result = (int) value;
        if (result != value) {
            throw new IllegalArgumentException("Out of range: " + value);
        }
        return result;
    }
}
