package unnamed;

import android.content.SharedPreferences;

public final class PrefsIntWriter {
    private PrefsIntWriter() {
    }

    public static void putInt(SharedPreferences sp, String key, int value) {
        sp.edit().putInt(key, value).apply();
    }
}
