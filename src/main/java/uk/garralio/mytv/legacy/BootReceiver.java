/*
 * Starts the main activity automatically when a boot, power, unlock, media-mount or connectivity
 * broadcast arrives. It does so only if the "boot_launch" preference is on, the active network
 * reports internet, and no earlier call in this process has already tried. onReceive initializes
 * the shared preferences first, then checks these conditions in order and returns at the first
 * that fails. The static bootStarted flag is shared by all receiver instances in the process, so
 * later broadcasts do nothing once a launch attempt has run.
 */
package uk.garralio.mytv.legacy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import uk.garralio.mytv.legacy.activities.MainActivity;

import unnamed.NetworkUtils;
import unnamed.AppPreferences;
import kotlin.jvm.internal.Intrinsics;

public final class BootReceiver extends BroadcastReceiver {
    /**
     * Set only after every check passes; being static, it outlives each receiver instance but
     * resets when the process restarts.
     */
    public static boolean bootStarted;

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        String ac = intent.getAction();
        try {
            // AppPreferences.sp is read below, so it must be initialized first; if init throws,
            // the exception is swallowed and the null check further down throws instead.
            AppPreferences.init(context);
        } catch (Exception e) {
            e.getMessage();
        }
        // Mixes the standard boot action with vendor and power variants; any other action,
        // including a null one, falls through and nothing happens.
        if ("android.intent.action.BOOT_COMPLETED".equals(ac)
                || "android.net.conn.CONNECTIVITY_CHANGE".equals(ac)
                || "com.dangbei.action.BOOT_COMPLETED".equals(ac)
                || "android.intent.action.USER_PRESENT".equals(ac)
                || "android.intent.action.MEDIA_MOUNTED".equals(ac)
                || "android.intent.action.LOCKED_BOOT_COMPLETED".equals(ac)
                || "android.intent.action.QUICKBOOT_POWERON".equals(ac)
                || "com.htc.intent.action.QUICKBOOT_POWERON".equals(ac)
                || "android.intent.action.ACTION_POWER_CONNECTED".equals(ac)
                || "android.intent.action.REBOOT".equals(ac)
                || "android.intent.action.ACTION_SHUTDOWN".equals(ac)
                || "com.amlogic.action.BOOT_COMPLETED".equals(ac)
                || "com.realtek.action.BOOT_COMPLETED".equals(ac)
                || "com.rockchip.action.BOOT_COMPLETED".equals(ac)) {
            //通用
            SharedPreferences sp = AppPreferences.sp;
            if (sp == null) {
                Intrinsics.throwUninitializedPropertyAccessException("sp");
                throw null;
            }
            // Auto-launch is opt-in: a missing key reads as false.
            if (!sp.getBoolean("boot_launch", false)) return;
            if (this.bootStarted) return;
            boolean hasInternet = false;
            try {
                Object service = context.getSystemService(Context.CONNECTIVITY_SERVICE);
                ConnectivityManager cm = null;
                if (service instanceof ConnectivityManager) {
                    cm = (ConnectivityManager) service;
                }
                if (cm != null) {
                    // From API 23 the active network's capabilities are checked through
                    // NetworkUtils.hasInternet.
                    if (Build.VERSION.SDK_INT >= 23) {
                        Network activeNetwork = cm.getActiveNetwork();
                        if (activeNetwork != null) {
                            NetworkCapabilities caps = cm.getNetworkCapabilities(activeNetwork);
                            if (caps != null) {
                                hasInternet = NetworkUtils.hasInternet(caps);
                            }
                        }
                    } else {

                        NetworkInfo info = cm.getActiveNetworkInfo();
                        // 旧系统只检查 isConnected
                        hasInternet = (info != null && info.isConnected());
                    }
                }
            } catch (Exception e) {
                // A failure while querying connectivity leaves hasInternet false, so the launch is
                // skipped and a later CONNECTIVITY_CHANGE broadcast can try again.
                e.getMessage();
            }
            if (!hasInternet) return;

            //条件通过,自启动
            try {
                Intent activityIntent = new Intent(context, MainActivity.class);
            // NEW_TASK is needed to start an activity from a receiver's context; REORDER_TO_FRONT
            // brings an existing MainActivity forward instead of stacking another.
            activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            activityIntent.putExtra("uk.garralio.mytv.legacy.BOOT_START", true);
                context.startActivity(activityIntent);
            } catch (Exception e) {
                e.getMessage();
            }

            // Set even when startActivity threw, so a failed attempt is not retried until the
            // process restarts.
            this.bootStarted = true;
        }

    }
}
