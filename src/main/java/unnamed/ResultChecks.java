package unnamed;

/**
 * Checks and labels for results.
 */
public class ResultChecks {
    /** Hex identity hash of value, as Object.toString prints it. */
    public static String identityOf(Object value) {
        return Integer.toHexString(System.identityHashCode(value));
    }
}
