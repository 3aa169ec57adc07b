package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Texts in the app's language (app_language, else default_language, else "zh-CN"; zh-TW and en
 * have their own text, every other code gets the zh-CN one), and the update APK's file and
 * installer intent.
 */
public final class LocaleText {
    public static String localized(String zhCn, String zhTw, String en) {
        String language = AppPreferences.getAppLanguage();
        return language.equals("zh-TW") ? zhTw : language.equals("en") ? en : zhCn;
    }

    public static String on() {
        return localized("开启", "開啟", "On");
    }

    public static String off() {
        return localized("关闭", "關閉", "Off");
    }

    public static String autoLabel() {
        return localized("自动", "自動", "Auto");
    }

    public static String vipDaysText(int days) {
        return localized(days + "天", days + "天", days + " days");
    }

    public static String packageCountText(int count) {
        return localized(count + "个套餐可选", count + "個套餐可選", count + " packages available");
    }

    /** A failed download's message, as the toast shows it. */
    public static String downloadFailedText(String message) {
        return localized("下载失败: " + message, "下載失敗: " + message, "Download failed: " + message);
    }

    /** Where the update APK is downloaded to (the cache folder, shared through the FileProvider). */
    public static File getUpdateApkFile(Context context) {
        return new File(context.getCacheDir(), "update.apk");
    }

    /** The system installer for the APK; from Android 7 the file goes through the FileProvider. */
    public static Intent installIntent(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static String localize(String zh, String tw, String en) {
        return localized(zh, tw, en);
    }

    public static String pick(String zh, String tw, String en) {
        return localized(zh, tw, en);
    }

    public static String select(String zh, String tw, String en) {
        return localized(zh, tw, en);
    }

    public static String byLocale(String zh, String tw, String en) {
        return localized(zh, tw, en);
    }

    public static String lineLabel(int number) {
        return localized("线路" + number, "線路" + number, "Line " + number);
    }

    public static String lineName(int number) {
        return lineLabel(number);
    }

    public static String lineSwitchText(String line) {
        return localized("已切换到" + line, "已切換到" + line, "Switched to " + line);
    }

    public static String autoDecoder() {
        return localized("自动", "自動", "Auto");
    }

    public static String vipStatusText(String status) {
        return status;
    }

    public static String redeemSuccessMessage(int vipDays) {
        return localized("兑换成功！会员剩余 " + vipDays + " 天", "兌換成功！會員剩餘 " + vipDays + " 天",
                "Redeemed! VIP days: " + vipDays);
    }
}
