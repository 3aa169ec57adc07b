/*
 * Static helpers: a mode check, a secondary display's window, string-plus-long concatenation, and
 * single-key SharedPreferences writes saved with apply.
 */
package unnamed;

import android.content.SharedPreferences;
import android.view.Window;

import org.videolan.libvlc.util.DisplayManager;

public abstract class PrefsUtils {
    /**
     * Only 4 and 5 return true, while 1, 2 and 3 return false. Any other value, such as 0 or 6,
     * throws a NullPointerException.
     */
    public static boolean isSupportedMode(int flag) {
        if (flag == 1 || flag == 2) {
            return false;
        }
        if (flag == 3) {
            return false;
        }
        if (flag != 4) {
            if (flag == 5) {
                return true;
            }
            throw null;
        }
        return true;
    }

    public static Window windowOf(DisplayManager.SecondaryDisplay display) {
        return display.getWindow();
    }

    public static String appendLong(String str, long value) {
        return new StringBuilder(str).append(value).toString();
    }

    public static void putStringPref(SharedPreferences sp, String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public static void putBooleanPref(SharedPreferences sp, String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }
}
