package unnamed;

import android.content.Context;

import com.tencent.smtt.sdk.QbSdk;

/**
 * Result of QbSdk.initX5Environment: AppPreferences.refreshPending tells whether the X5 kernel is
 * ready (read by the settings screen and the script player).
 */
public final class X5InitCallback implements QbSdk.PreInitCallback {
    public final Context context;

    public X5InitCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onCoreInitFinished() {
    }

    @Override
    public void onViewInitFinished(boolean isX5) {
        AppPreferences.refreshPending = isX5;
    }
}
