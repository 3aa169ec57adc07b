/*
 * Guards a precondition by throwing IllegalStateException, with no message, when the checked
 * expression is false.
 */
package unnamed;

public final class StateChecks {
    /** Throws IllegalStateException when false. */
    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }
}
