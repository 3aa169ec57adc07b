package unnamed;

public final class Util {
    /** Equal when both are null or equals says so. */
    public static boolean areEqual(Object o1, Object o2) {
        return o1 == null ? o2 == null : o1.equals(o2);
    }
}
