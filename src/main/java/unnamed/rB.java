package unnamed;

import android.os.Build;

public final class rB {
    public static final int a = Build.VERSION.SDK_INT;

    /** Equal when both are null or equals says so. */
    public static boolean a(Object o1, Object o2) {
        return o1 == null ? o2 == null : o1.equals(o2);
    }

    /** Microseconds to milliseconds; the unset value (and end of source) pass unchanged. */
    public static long ao(long timeUs) {
        return (timeUs == -9223372036854775807L || timeUs == Long.MIN_VALUE) ? timeUs : timeUs / 1000;
    }
}
