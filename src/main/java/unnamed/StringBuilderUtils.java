package unnamed;

/**
 * StringBuilder shortcuts.
 */
public final class StringBuilderUtils {
    /** Appends text and then end, and returns the whole builder as a String. */
    public static String appendToString(StringBuilder builder, String text, char end) {
        return builder.append(text).append(end).toString();
    }
}
