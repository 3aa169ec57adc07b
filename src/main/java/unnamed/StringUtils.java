package unnamed;

/** kotlin.text's string helpers, for Java and Kotlin callers. */
public final class StringUtils {
    private StringUtils() {
    }

    public static CharSequence trim(CharSequence text) {
        return kotlin.text.StringsKt.trim(text);
    }

    public static boolean isBlank(CharSequence text) {
        return kotlin.text.StringsKt.isBlank(text);
    }

    public static String substringBefore(String text, char delimiter) {
        return kotlin.text.StringsKt.substringBefore(text, delimiter, text);
    }

    public static String substringAfter(String text, char delimiter, String missingDelimiterValue) {
        return kotlin.text.StringsKt.substringAfter(text, delimiter, missingDelimiterValue);
    }

    /** Logs text in pieces of at most chunk characters (logcat cuts long lines). */
    public static void logLong(int chunk, String text) {
        for (int i = 0; i < text.length(); i += chunk) {
            android.util.Log.d("StringUtils", text.substring(i, Math.min(text.length(), i + chunk)));
        }
    }
}
