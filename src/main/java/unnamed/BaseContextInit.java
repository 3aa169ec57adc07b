package unnamed;

import android.content.Context;

/**
 * Called from LegacyApplication.attachBaseContext. The code shows no work for it: nothing it could
 * set is read anywhere, and its result is unused.
 */
public final class BaseContextInit {
    private BaseContextInit() {
    }

    public static void install(Context context) {
    }
}
