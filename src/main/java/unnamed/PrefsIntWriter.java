package unnamed;

import android.content.SharedPreferences;

public final class PrefsIntWriter {
    private PrefsIntWriter() {
    }

    public static void putInt(SharedPreferences sp, String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    /** Appends value and the closing character; the whole text (a data class's toString tail). */
    public static String appendClosing(StringBuilder builder, String value, char closing) {
        return builder.append(value).append(closing).toString();
    }
}
