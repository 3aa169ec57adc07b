package unnamed;

import android.os.Build;

public final class RuntimeInfo {
    public static final int apiLevel = Build.VERSION.SDK_INT;
}
