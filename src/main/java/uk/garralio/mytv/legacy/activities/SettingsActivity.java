/*
 * Builds a tabbed settings screen. Seven category views and seven section panels are kept in two
 * lists in the same order, so a single index picks both a tab and its panel. onCreate binds the
 * views, gives each row a numbered SettingsClickListener and fills the value labels from the
 * shared AppPreferences.sp store. onResume reads those values again and resets the static labels
 * for the resolved language, so a change made on another screen shows up when the user comes back.
 * Work that waits on data runs in a main-thread coroutine scope, which onDestroy cancels. Static
 * helpers compare dotted version strings, name UI themes and start an APK install.
 */
package uk.garralio.mytv.legacy.activities;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.smtt.sdk.QbSdk;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

import uk.garralio.mytv.legacy.R;
import unnamed.AppPreferences;
import unnamed.CoroutineUtils;
import unnamed.CategoryClickListener;
import unnamed.CheckUpdateCoroutineKt;
import unnamed.ClickDispatcher;
import unnamed.X5DownloadCallback;
import unnamed.FocusChangeListener;
import unnamed.LateinitChecks;
import unnamed.LocaleText;
import unnamed.PackageStatusLoaderKt;
import unnamed.PostRunnable;
import unnamed.SettingsClickListener;
import unnamed.TouchListener;
import unnamed.VipDaysLoaderKt;

public final class SettingsActivity extends Activity {
    public static final int defaultTab;

    /**
     * The View, TextView and ProgressBar fields declared here stay null until onCreate assigns
     * them with findViewById. A method that reads one first checks it and calls
     * LateinitChecks.throwUninitialized when it is still null. So calling refreshSettingValues or
     * updateCategoryLabels before onCreate, or with a layout that lacks the id, fails at once
     * instead of writing to a missing view.
     */
    public TextView settingDecoder;
    public TextView settingAspect;
    public TextView settingWebview;
    public TextView settingWebviewLoadImages;
    public TextView settingTimeoutLine;
    public TextView settingTimeoutChannel;
    public View btnDownloadX5;
    public TextView x5DownloadTitle;
    public TextView x5DownloadStatus;
    public ProgressBar x5DownloadProgress;
    public boolean x5Downloading;
    public TextView settingBoot;
    public TextView settingFlip;
    public TextView settingSharjeckVoice;
    public TextView settingIflytekVoice;
    public TextView settingFavorites;
    public TextView settingEpgEnabled;
    public TextView settingLanguage;
    public TextView settingTheme;
    public TextView settingVersion;
    public TextView settingUpdateCheck;
    public View catUser;
    public TextView settingAboutContent;
    public View catApp;
    public View catEpg;
    public View catUi;
    public View catUpdate;
    public View catPlayer;
    public View catAbout;
    public View sectionUser;
    public View sectionApp;
    public View sectionEpg;
    public View sectionUi;
    public View sectionUpdate;
    public View sectionPlayer;
    public TextView settingDeviceId;
    public TextView settingMacAddress;
    public TextView settingVipDays;
    public View btnRedeem;
    public View btnBuyPackage;
    public TextView buyPackageText;
    public TextView settingCacheTime;
    public View settingCacheItem;
    public View settingSourceItem;
    public TextView settingPlayer;
    /**
     * The scope runs its coroutines on the main dispatcher, so the loaders launched here can touch
     * views directly. The SupervisorJob stops one failing child from cancelling the scope or its
     * other children. onDestroy cancels the whole scope.
     */
    public final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getMain().plus(SupervisorKt.SupervisorJob(null)));
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public String apkPath = "";
    public String apkUrl = "";
    public String apkVersion = "";
    /**
     * onCreate fills this list in tab order: user, app, EPG, UI, update, player, about. An index
     * into it is the same index used for sectionViews, for the listeners attached in onCreate, and
     * for showSection and selectCategory.
     */
    public final ArrayList<View> categoryViews = new ArrayList<>();
    /**
     * The panels are held in the same order as categoryViews. showSection depends on this, because
     * its hard-coded index 4 must land on the update panel.
     */
    public final ArrayList<View> sectionViews = new ArrayList<>();

    static {
        defaultTab = 0;
    }

    /**
     * Static and given the activity explicitly, so any code holding a SettingsActivity can start
     * an install. A missing file only produces a short toast. Otherwise the intent built by
     * LocaleText.installIntent is started. Any exception from building or starting the intent is
     * caught and shown as a toast, so a failed install never crashes the screen.
     */
    public static final void installApk(SettingsActivity activity, File file) {
        try {
            if (!file.exists()) {
                Toast.makeText(activity,
                        LocaleText.localized("APK\u6587\u4ef6\u4e0d\u5b58\u5728", "APK\u6587\u4ef6\u4e0d\u5b58\u5728",
                        "APK file not found"), 0).show();
            } else {
                // startActivity throws when no activity can handle the intent. The catch below
                // turns that into a toast.
                activity.startActivity(LocaleText.installIntent(activity, file));
            }
        } catch (Exception e) {
            // getMessage can be null for many exception types. It is replaced by an empty string
            // so concat never receives null and the toast still shows its prefix.
            String message = e.getMessage();
            if (message == null) {
                message = "";
            }
            // The duration value 0 is Toast.LENGTH_SHORT, the same as in the not-found toast
            // above.
            Toast.makeText(activity,
                    LocaleText.localized("\u5b89\u88c5\u5931\u8d25: ".concat(message), "\u5b89\u88dd\u5931\u6557: ".concat(message),
                    "Install failed: ".concat(message)), 0).show();
        }
    }

    /**
     * Compares two dotted version strings part by part; missing or non-numeric parts count as 0.
     */
    public static int compareVersions(String version, String otherVersion) {
        // Splits on every dot, with no limit and a case-sensitive delimiter. An empty string gives
        // one empty part, and a trailing dot gives an empty last part. Either part later counts as
        // 0.
        Iterable parts = StringsKt.split(version, new String[]{"."}, false, 0);
        // The size hint only presizes the list. It falls back to 10 when the parts are not a
        // Collection, and it never changes the result.
        ArrayList<Integer> numbers = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(parts, 10));
        for (String part : (Iterable<String>) parts) {
            // A part such as "6-beta" or "" fails toIntOrNull and is stored as 0. So "1.2.x"
            // compares equal to "1.2.0".
            Integer number = StringsKt.toIntOrNull(part);
            numbers.add(Integer.valueOf(number != null ? number.intValue() : 0));
        }
        Iterable otherParts = StringsKt.split(otherVersion, new String[]{"."}, false, 0);
        ArrayList<Integer> otherNumbers = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(otherParts, 10));
        for (String part : (Iterable<String>) otherParts) {
            Integer number = StringsKt.toIntOrNull(part);
            otherNumbers.add(Integer.valueOf(number != null ? number.intValue() : 0));
        }
        // The loop runs to the longer length, and getOrNull pads the shorter list with 0. So "1.2"
        // against "1.2.0" walks three positions, finds no difference and returns 0.
        int max = Math.max(numbers.size(), otherNumbers.size());
        for (int i = 0; i < max; i++) {
            Integer number = CollectionsKt.getOrNull(numbers, i);
            int value = number != null ? number : 0;
            Integer otherNumber = CollectionsKt.getOrNull(otherNumbers, i);
            int otherValue = otherNumber != null ? otherNumber : 0;
            if (value != otherValue) {
                // Only the sign matters to callers. For "1.4.6" against "1.10", position 0 gives 1
                // and 1, and position 1 gives 4 and 10, so the method returns -6 and "1.4.6" is
                // the older version. Numeric comparison is why 10 counts as greater than 4 here,
                // even though "10" sorts before "4" as text.
                return value - otherValue;
            }
        }
        return 0;
    }

    /**
     * Maps a theme key to a display name. Any key other than the four checked in the first
     * condition, including an empty one, gets the Modern name through LocaleText. The four known
     * keys pick their text from the language resolved below instead of going through LocaleText.
     */
    public static String themeName(String theme) {
        if (!theme.equals("elderly") && !theme.equals("elegant") && !theme.equals("classic") && !theme.equals("minimal")) {
            return LocaleText.localized("\u73b0\u4ee3\u4e3b\u9898", "\u73fe\u4ee3\u4e3b\u984c", "Modern");
        }
        // The language comes from app_language. When that is missing or empty, it comes from
        // default_language, which itself defaults to "zh-CN". A null from getString is also
        // replaced, so the equals calls below never see null.
        SharedPreferences sp = AppPreferences.sp;
        if (sp == null) {
            LateinitChecks.throwUninitialized("sp");
            throw null;
        }
        String language = sp.getString("app_language", "");
        if (language == null) {
            language = "";
        }
        if (language.length() == 0) {
            SharedPreferences sp1 = AppPreferences.sp;
            if (sp1 == null) {
                LateinitChecks.throwUninitialized("sp");
                throw null;
            }
            language = sp1.getString("default_language", "zh-CN");
            if (language == null) {
                language = "zh-CN";
            }
        }
        // For each known theme, "zh-TW" picks the first string and "en" picks the second. Any
        // other code, including "zh-CN" and unknown values, falls to the third string. For
        // example, "classic" with app_language empty and default_language "en" returns "Classic".
        if (theme.equals("elderly")) {
            return language.equals("zh-TW") ? "\u8001\u5e74\u4e3b\u984c"
                    : language.equals("en") ? "Elderly" : "\u8001\u5e74\u4e3b\u9898";
        }
        if (theme.equals("elegant")) {
            return language.equals("zh-TW") ? "\u85cd\u8272\u4e3b\u984c"
                    : language.equals("en") ? "Blue" : "\u84dd\u8272\u4e3b\u9898";
        }
        if (theme.equals("classic")) {
            return language.equals("zh-TW") ? "\u7d93\u5178\u4e3b\u984c"
                    : language.equals("en") ? "Classic" : "\u7ecf\u5178\u4e3b\u9898";
        }
        // Only "minimal" reaches this line, because the guard at the top already sent every other
        // unknown key to Modern.
        return language.equals("zh-TW") ? "\u6975\u7c21\u4e3b\u984c"
                : language.equals("en") ? "Minimal" : "\u6781\u7b80\u4e3b\u9898";
    }

    /**
     * Hides every panel first, so that at most one panel is visible after each call, whichever
     * panel was shown before.
     */
    public final void showSection(int section) {
        ArrayList<View> sectionViews = this.sectionViews;
        for (View sv : sectionViews) {
            // GONE rather than INVISIBLE, so hidden sections also give up their layout space.
            sv.setVisibility(View.GONE);
        }
        // An index outside 0 to 6 leaves all panels hidden. It still reaches selectCategory, and
        // there it matches no tab, so no tab stays selected either.
        if (section >= 0 && section < sectionViews.size()) {
            sectionViews.get(section).setVisibility(View.VISIBLE);
        }
        // Keeps the highlighted tab in step with the visible panel. It relies on categoryViews and
        // sectionViews sharing the same order.
        this.selectCategory(section);
        // Index 4 is the update panel in the order built by onCreate. Each call with 4 launches a
        // new update-check coroutine in the activity scope, so showing the panel twice starts two
        // checks. Reordering the lists in onCreate would need this constant to change.
        if (section == 4) {
            BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> CheckUpdateCoroutineKt.checkUpdateCoroutine(this, c));
        }
    }

    /**
     * Walks every tab and sets selected to true for the one whose position equals the argument,
     * and to false for the rest. Clearing the others is what moves the highlight when a new tab is
     * chosen.
     */
    public final void selectCategory(int selected) {
        int catIndex = 0;
        for (View categoryView : this.categoryViews) {
            int next = catIndex + 1;
            // The counter starts at 0 and only goes up. This guard can fire only if the counter
            // wraps past Integer.MAX_VALUE, which the fixed list of seven tabs never reaches.
            if (catIndex < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            categoryView.setSelected(catIndex == selected);
            catIndex = next;
        }
    }

    /**
     * Each tab is expected to be a ViewGroup whose second child, at index 1, is its text label. A
     * tab that is not a ViewGroup, has fewer than two children, or has a non-TextView there is
     * skipped silently. The null checks on the fields themselves still throw if onCreate has not
     * run.
     */
    public final void updateCategoryLabels() {
        View catUser = this.catUser;
        if (catUser == null) {
            LateinitChecks.throwUninitialized("catUser");
            throw null;
        }
        // instanceof returns false for null, so each step of this chain yields null instead of
        // throwing. ViewGroup.getChildAt also returns null for an index past the last child.
        ViewGroup userGroup = catUser instanceof ViewGroup ? (ViewGroup) catUser : null;
        View userChild = userGroup != null ? userGroup.getChildAt(1) : null;
        TextView catUserLabel = userChild instanceof TextView ? (TextView) userChild : null;
        if (catUserLabel != null) {
            catUserLabel.setText(LocaleText.localized("个人中心", "個人中心", "Profile"));
        }
        View catApp = this.catApp;
        if (catApp == null) {
            LateinitChecks.throwUninitialized("catApp");
            throw null;
        }
        ViewGroup appGroup = catApp instanceof ViewGroup ? (ViewGroup) catApp : null;
        View appChild = appGroup != null ? appGroup.getChildAt(1) : null;
        TextView catAppLabel = appChild instanceof TextView ? (TextView) appChild : null;
        if (catAppLabel != null) {
            catAppLabel.setText(LocaleText.localized("应用", "應用", "App"));
        }
        View catEpg = this.catEpg;
        if (catEpg == null) {
            LateinitChecks.throwUninitialized("catEpg");
            throw null;
        }
        ViewGroup epgGroup = catEpg instanceof ViewGroup ? (ViewGroup) catEpg : null;
        View epgChild = epgGroup != null ? epgGroup.getChildAt(1) : null;
        TextView catEpgLabel = epgChild instanceof TextView ? (TextView) epgChild : null;
        if (catEpgLabel != null) {
            catEpgLabel.setText(LocaleText.localized("节目单", "節目單", "EPG"));
        }
        View catUi = this.catUi;
        if (catUi == null) {
            LateinitChecks.throwUninitialized("catUi");
            throw null;
        }
        ViewGroup uiGroup = catUi instanceof ViewGroup ? (ViewGroup) catUi : null;
        View uiChild = uiGroup != null ? uiGroup.getChildAt(1) : null;
        TextView catUiLabel = uiChild instanceof TextView ? (TextView) uiChild : null;
        if (catUiLabel != null) {
            catUiLabel.setText(LocaleText.localized("界面", "界面", "UI"));
        }
        View catUpdate = this.catUpdate;
        if (catUpdate == null) {
            LateinitChecks.throwUninitialized("catUpdate");
            throw null;
        }
        ViewGroup updateGroup = catUpdate instanceof ViewGroup ? (ViewGroup) catUpdate : null;
        View updateChild = updateGroup != null ? updateGroup.getChildAt(1) : null;
        TextView catUpdateLabel = updateChild instanceof TextView ? (TextView) updateChild : null;
        if (catUpdateLabel != null) {
            catUpdateLabel.setText(LocaleText.localized("更新", "更新", "Update"));
        }
        View catPlayer = this.catPlayer;
        if (catPlayer == null) {
            LateinitChecks.throwUninitialized("catPlayer");
            throw null;
        }
        ViewGroup playerGroup = catPlayer instanceof ViewGroup ? (ViewGroup) catPlayer : null;
        View playerChild = playerGroup != null ? playerGroup.getChildAt(1) : null;
        TextView catPlayerLabel = playerChild instanceof TextView ? (TextView) playerChild : null;
        if (catPlayerLabel != null) {
            catPlayerLabel.setText(LocaleText.localized("播放器", "播放器", "Player"));
        }
        // The seven tabs are handled in the same order as categoryViews. The about tab is the last
        // one and closes that sequence.
        View catAbout = this.catAbout;
        if (catAbout == null) {
            LateinitChecks.throwUninitialized("catAbout");
            throw null;
        }
        ViewGroup aboutGroup = catAbout instanceof ViewGroup ? (ViewGroup) catAbout : null;
        View aboutChild = aboutGroup != null ? aboutGroup.getChildAt(1) : null;
        TextView catAboutLabel = aboutChild instanceof TextView ? (TextView) aboutChild : null;
        if (catAboutLabel != null) {
            catAboutLabel.setText(LocaleText.localized("关于", "關於", "About"));
        }
    }

    /**
     * Reads each stored setting fresh from AppPreferences.sp and writes a display string into its
     * value view. onCreate and onResume both call it, so values changed elsewhere appear when the
     * screen becomes visible again. Each value is checked against its default so that a missing
     * key still shows a sensible label.
     */
    public final void refreshSettingValues() {
        SharedPreferences sharedPrefs = AppPreferences.sp;
        if (sharedPrefs == null) {
            LateinitChecks.throwUninitialized("sp");
            throw null;
        }
        // source_cache_time is stored in milliseconds and divided by one hour, with the default
        // equal to one hour. Integer division truncates, so 7200000 shows as 2 hours and 1800000
        // becomes 0, which shows the no-cache text rather than a fraction.
        int cacheHours = (int) (sharedPrefs.getLong("source_cache_time", 3600000L) / 3600000);
        TextView textView = this.settingCacheTime;
        if (textView == null) {
            LateinitChecks.throwUninitialized("settingCacheTime");
            throw null;
        }
        // The cacheHours > 0 check also covers negative stored values, which show the same
        // no-cache text as 0.
        textView.setText(cacheHours > 0 ? LocaleText.localized(cacheHours + "小时", cacheHours + "小時", cacheHours + "h") : LocaleText.localized("不缓存", "不緩存", "No cache"));
        TextView textView2 = this.settingPlayer;
        if (textView2 == null) {
            LateinitChecks.throwUninitialized("settingPlayer");
            throw null;
        }
        SharedPreferences sharedPrefs2 = AppPreferences.sp;
        if (sharedPrefs2 == null) {
            LateinitChecks.throwUninitialized("sp");
            throw null;
        }
        String playerName;
        // player_type 0 shows AndroidMediaPlayer, 2 shows VLC and 3 shows ExoPlayer. Every other
        // value, including 1 and any unknown number, falls to the default branch and shows IJK.
        switch (sharedPrefs2.getInt("player_type", 0)) {
            case 0:
                playerName = "AndroidMediaPlayer";
                break;
            case 2:
                playerName = "VLC";
                break;
            case 3:
                playerName = "ExoPlayer";
                break;
            default:
                playerName = "IJK";
                break;
        }
        textView2.setText(playerName);
        TextView textView3 = this.settingDecoder;
        if (textView3 == null) {
            LateinitChecks.throwUninitialized("settingDecoder");
            throw null;
        }
        SharedPreferences sharedPrefs3 = AppPreferences.sp;
        if (sharedPrefs3 == null) {
            LateinitChecks.throwUninitialized("sp");
            throw null;
        }
        String decoderName;
        // decoder_type 1 and 2 get the hardware and software labels. 0, the default, and any other
        // value use LocaleText.autoLabel.
        switch (sharedPrefs3.getInt("decoder_type", 0)) {
            case 1:
                decoderName = LocaleText.localized("硬解", "硬解", "Hardware");
                break;
            case 2:
                decoderName = LocaleText.localized("软解", "軟解", "Software");
                break;
            default:
                decoderName = LocaleText.autoLabel();
                break;
        }
        textView3.setText(decoderName);
        TextView textView4 = this.settingAspect;
        if (textView4 == null) {
            LateinitChecks.throwUninitialized("settingAspect");
            throw null;
        }
        SharedPreferences sharedPrefs4 = AppPreferences.sp;
        if (sharedPrefs4 == null) {
            LateinitChecks.throwUninitialized("sp");
            throw null;
        }
        String aspect;
        // aspect_ratio 1 shows 16:9, 2 shows 4:3 and 3 shows Auto. 0, the default, and unknown
        // values show Original.
        switch (sharedPrefs4.getInt("aspect_ratio", 0)) {
            case 1:
                aspect = "16:9";
                break;
            case 2:
                aspect = "4:3";
                break;
            case 3:
                aspect = LocaleText.localized("自动", "自動", "Auto");
                break;
            default:
                aspect = LocaleText.localized("原始", "原始", "Original");
                break;
        }
        textView4.setText(aspect);
        TextView textView5 = this.settingWebview;
        if (textView5 == null) {
            LateinitChecks.throwUninitialized("settingWebview");
            throw null;
        }
        SharedPreferences sharedPrefs5 = AppPreferences.sp;
        if (sharedPrefs5 == null) {
            LateinitChecks.throwUninitialized("sp");
            throw null;
        }
        // Only the value 1 shows X5, and then the label also depends on AppPreferences.refreshPending.
        // Every other value is shown as System.
        int webviewType = sharedPrefs5.getInt("webview_type", 0);
        textView5.setText(webviewType != 0 && webviewType == 1
                ? AppPreferences.refreshPending ? LocaleText.localized("腾讯X5", "騰訊X5", "Tencent X5")
                : LocaleText.localized("腾讯X5(未就绪)", "騰訊X5(未就緒)", "Tencent X5 (Not Ready)")
                : LocaleText.localized("系统自带", "系統自帶", "System"));
        TextView textView6 = this.settingWebviewLoadImages;
        if (textView6 == null) {
            LateinitChecks.throwUninitialized("settingWebviewLoadImages");
            throw null;
        }
        SharedPreferences sharedPrefs6 = AppPreferences.sp;
        if (sharedPrefs6 == null) {
            LateinitChecks.throwUninitialized("sp");
            throw null;
        }
        // Boolean settings are rendered through LocaleText.on and off. webview_load_images
        // defaults to false, so a missing key shows off.
        textView6.setText(sharedPrefs6.getBoolean("webview_load_images", false) ? LocaleText.on() : LocaleText.off());
        TextView textView7 = this.settingTimeoutLine;
        if (textView7 == null) {
            LateinitChecks.throwUninitialized("settingTimeoutLine");
            throw null;
        }
        SharedPreferences sharedPrefs7 = AppPreferences.sp;
        if (sharedPrefs7 == null) {
            LateinitChecks.throwUninitialized("sp");
            throw null;
        }
        // The line-switch timeout is a count of seconds and defaults to 5, which shows as "5s" in
        // English. Any value of 0 or below shows the off label instead of "0s".
        int timeoutSecs = sharedPrefs7.getInt("play_timeout_switch_line", 5);
        textView7.setText(timeoutSecs > 0 ? LocaleText.localized(timeoutSecs + "秒", timeoutSecs + "秒", timeoutSecs + "s") : LocaleText.off());
        TextView textView8 = this.settingTimeoutChannel;
        if (textView8 == null) {
            LateinitChecks.throwUninitialized("settingTimeoutChannel");
            throw null;
        }
        SharedPreferences sharedPrefs8 = AppPreferences.sp;
        if (sharedPrefs8 == null) {
            LateinitChecks.throwUninitialized("sp");
            throw null;
        }
        textView8.setText(sharedPrefs8.getBoolean("play_timeout_switch_channel", false) ? LocaleText.on() : LocaleText.off());
        TextView textView9 = this.settingBoot;
        if (textView9 == null) {
            LateinitChecks.throwUninitialized("settingBoot");
            throw null;
        }
        SharedPreferences sharedPrefs9 = AppPreferences.sp;
        if (sharedPrefs9 == null) {
            LateinitChecks.throwUninitialized("sp");
            throw null;
        }
        textView9.setText(sharedPrefs9.getBoolean("boot_launch", false) ? LocaleText.on() : LocaleText.off());
        TextView textView10 = this.settingFlip;
        if (textView10 == null) {
            LateinitChecks.throwUninitialized("settingFlip");
            throw null;
        }
        SharedPreferences sharedPrefs10 = AppPreferences.sp;
        if (sharedPrefs10 == null) {
            LateinitChecks.throwUninitialized("sp");
            throw null;
        }
        // Unlike the other toggles here, channel_flip defaults to true, so a fresh install shows
        // it as on.
        textView10.setText(sharedPrefs10.getBoolean("channel_flip", true) ? LocaleText.on() : LocaleText.off());
        TextView textView11 = this.settingSharjeckVoice;
        if (textView11 == null) {
            LateinitChecks.throwUninitialized("settingSharjeckVoice");
            throw null;
        }
        SharedPreferences sharedPrefs11 = AppPreferences.sp;
        if (sharedPrefs11 == null) {
            LateinitChecks.throwUninitialized("sp");
            throw null;
        }
        textView11.setText(sharedPrefs11.getBoolean("sharjeck_voice_enabled", false) ? LocaleText.on() : LocaleText.off());
        TextView textView12 = this.settingIflytekVoice;
        if (textView12 == null) {
            LateinitChecks.throwUninitialized("settingIflytekVoice");
            throw null;
        }
        // This toggle is read through AppPreferences.isIflytekVoiceEnabled rather than a direct sp
        // key, so its default and storage are decided there.
        textView12.setText(AppPreferences.isIflytekVoiceEnabled() ? LocaleText.on() : LocaleText.off());
        TextView textView13 = this.settingFavorites;
        if (textView13 == null) {
            LateinitChecks.throwUninitialized("settingFavorites");
            throw null;
        }
        SharedPreferences sharedPrefs12 = AppPreferences.sp;
        if (sharedPrefs12 == null) {
            LateinitChecks.throwUninitialized("sp");
            throw null;
        }
        textView13.setText(sharedPrefs12.getBoolean("favorites_enabled", false) ? LocaleText.on() : LocaleText.off());
        TextView textView14 = this.settingEpgEnabled;
        if (textView14 == null) {
            LateinitChecks.throwUninitialized("settingEpgEnabled");
            throw null;
        }
        SharedPreferences sharedPrefs13 = AppPreferences.sp;
        if (sharedPrefs13 == null) {
            LateinitChecks.throwUninitialized("sp");
            throw null;
        }
        // epg_enabled also defaults to true, which makes it one of two toggles in this method that
        // read as on when the key is missing.
        textView14.setText(sharedPrefs13.getBoolean("epg_enabled", true) ? LocaleText.on() : LocaleText.off());
        TextView textView15 = this.settingLanguage;
        if (textView15 == null) {
            LateinitChecks.throwUninitialized("settingLanguage");
            throw null;
        }
        // The language row shows the name AppPreferences gives for the current code, and the theme
        // row reuses the static themeName mapping.
        textView15.setText(AppPreferences.getLanguageDisplayName(AppPreferences.getAppLanguage()));
        TextView textView16 = this.settingTheme;
        if (textView16 == null) {
            LateinitChecks.throwUninitialized("settingTheme");
            throw null;
        }
        textView16.setText(SettingsActivity.themeName(AppPreferences.getUiTheme()));
    }

    /**
     * Builds the screen in a fixed order. It inflates the layout, binds the tabs and panels into
     * their parallel lists, binds the value views, attaches listeners, fills static values, then
     * starts the async loaders and shows the first panel. Each listener receives this activity, so
     * listeners can call back into showSection and the fields.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // setContentView must come before every findViewById below. Otherwise each lookup returns
        // null and the first null check throws.
        this.setContentView(R.layout.activity_settings);
        this.catUser = this.findViewById(R.id.category_tab_user);
        this.catApp = this.findViewById(R.id.category_tab_app);
        this.catEpg = this.findViewById(R.id.category_tab_epg);
        this.catUi = this.findViewById(R.id.category_tab_ui);
        this.catUpdate = this.findViewById(R.id.category_tab_update);
        this.catPlayer = this.findViewById(R.id.category_tab_player);
        // catAbout is kept in a local as well as the field, so the null check before building the
        // list uses that local directly.
        View catAbout = this.findViewById(R.id.category_tab_about);
        this.catAbout = catAbout;
        View catUser = this.catUser;
        if (catUser == null) {
            LateinitChecks.throwUninitialized("catUser");
            throw null;
        }
        View catApp = this.catApp;
        if (catApp == null) {
            LateinitChecks.throwUninitialized("catApp");
            throw null;
        }
        View catEpg = this.catEpg;
        if (catEpg == null) {
            LateinitChecks.throwUninitialized("catEpg");
            throw null;
        }
        View catUi = this.catUi;
        if (catUi == null) {
            LateinitChecks.throwUninitialized("catUi");
            throw null;
        }
        View catUpdate = this.catUpdate;
        if (catUpdate == null) {
            LateinitChecks.throwUninitialized("catUpdate");
            throw null;
        }
        View catPlayer = this.catPlayer;
        if (catPlayer == null) {
            LateinitChecks.throwUninitialized("catPlayer");
            throw null;
        }
        if (catAbout == null) {
            LateinitChecks.throwUninitialized("catAbout");
            throw null;
        }
        // The order here defines the tab indices used everywhere else: user 0, app 1, EPG 2, UI 3,
        // update 4, player 5, about 6. Any null among them has already thrown above, so the list
        // never holds null.
        this.categoryViews.addAll(CollectionsKt.listOf(new View[]{catUser, catApp, catEpg, catUi, catUpdate, catPlayer, catAbout}));
        this.sectionUser = this.findViewById(R.id.section_user);
        this.sectionApp = this.findViewById(R.id.section_app);
        this.sectionEpg = this.findViewById(R.id.section_epg);
        this.sectionUi = this.findViewById(R.id.section_ui);
        this.sectionUpdate = this.findViewById(R.id.section_update);
        this.sectionPlayer = this.findViewById(R.id.section_player);
        View sectionAbout = this.findViewById(R.id.section_about);
        View sectionUser = this.sectionUser;
        if (sectionUser == null) {
            LateinitChecks.throwUninitialized("sectionUser");
            throw null;
        }
        View sectionApp = this.sectionApp;
        if (sectionApp == null) {
            LateinitChecks.throwUninitialized("sectionApp");
            throw null;
        }
        View sectionEpg = this.sectionEpg;
        if (sectionEpg == null) {
            LateinitChecks.throwUninitialized("sectionEpg");
            throw null;
        }
        View sectionUi = this.sectionUi;
        if (sectionUi == null) {
            LateinitChecks.throwUninitialized("sectionUi");
            throw null;
        }
        View sectionUpdate = this.sectionUpdate;
        if (sectionUpdate == null) {
            LateinitChecks.throwUninitialized("sectionUpdate");
            throw null;
        }
        View sectionPlayer = this.sectionPlayer;
        if (sectionPlayer == null) {
            LateinitChecks.throwUninitialized("sectionPlayer");
            throw null;
        }
        if (sectionAbout == null) {
            LateinitChecks.throwUninitialized("sectionAbout");
            throw null;
        }
        // The panels are added in exactly the tab order above. sectionAbout is only a local and
        // has no field, so this list is the only place that holds it.
        this.sectionViews.addAll(CollectionsKt.listOf(new View[]{sectionUser, sectionApp, sectionEpg, sectionUi, sectionUpdate, sectionPlayer, sectionAbout}));
        this.settingDeviceId = this.findViewById(R.id.value_device_id);
        this.settingMacAddress = this.findViewById(R.id.value_mac);
        this.settingVipDays = this.findViewById(R.id.value_vip_days);
        this.btnRedeem = this.findViewById(R.id.row_redeem);
        this.btnBuyPackage = this.findViewById(R.id.row_buy_package);
        this.buyPackageText = this.findViewById(R.id.buy_package_text);
        this.settingCacheTime = this.findViewById(R.id.value_cache_time);
        // settingSourceItem holds the cache-time row and settingCacheItem holds the clear-cache
        // row. The click codes 10 and 11 below follow that binding.
        this.settingSourceItem = this.findViewById(R.id.row_cache_time);
        this.settingCacheItem = this.findViewById(R.id.row_clear_cache);
        this.settingPlayer = this.findViewById(R.id.value_player);
        this.settingDecoder = this.findViewById(R.id.value_decoder);
        this.settingAspect = this.findViewById(R.id.value_aspect);
        this.settingWebview = this.findViewById(R.id.value_webview);
        this.settingWebviewLoadImages = this.findViewById(R.id.value_load_images);
        this.settingTimeoutLine = this.findViewById(R.id.value_timeout_to_line);
        this.settingTimeoutChannel = this.findViewById(R.id.value_timeout_to_channel);
        this.btnDownloadX5 = this.findViewById(R.id.row_x5_download);
        this.x5DownloadTitle = this.findViewById(R.id.x5_download_title);
        this.x5DownloadStatus = this.findViewById(R.id.x5_download_status);
        this.x5DownloadProgress = this.findViewById(R.id.x5_progress);
        this.settingBoot = this.findViewById(R.id.value_boot);
        this.settingFlip = this.findViewById(R.id.value_channel_flip);
        this.settingSharjeckVoice = this.findViewById(R.id.value_sharjeck_voice);
        this.settingIflytekVoice = this.findViewById(R.id.value_iflytek_voice);
        this.settingFavorites = this.findViewById(R.id.value_favorites);
        this.settingEpgEnabled = this.findViewById(R.id.value_epg_enabled);
        this.settingLanguage = this.findViewById(R.id.value_language);
        this.settingTheme = this.findViewById(R.id.value_theme);
        this.settingVersion = this.findViewById(R.id.value_version);
        this.settingUpdateCheck = this.findViewById(R.id.value_update_check);
        this.settingAboutContent = this.findViewById(R.id.value_about_content);
        // Each tab gets a click listener and a focus listener carrying its own index. The index is
        // captured per tab, so a click or a focus change on a tab reports that tab's position in
        // categoryViews. The overflow guard works as in selectCategory.
        int catIndex = 0;
        for (View categoryView : this.categoryViews) {
            int next = catIndex + 1;
            if (catIndex < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            categoryView.setOnClickListener(new CategoryClickListener(catIndex, this));
            categoryView.setOnFocusChangeListener(new FocusChangeListener(this, catIndex, 1));
            catIndex = next;
        }
        View btnRedeem = this.btnRedeem;
        if (btnRedeem == null) {
            LateinitChecks.throwUninitialized("btnRedeem");
            throw null;
        }
        // Each row gets a SettingsClickListener with its own integer code, from 0 through 21
        // across this method. The listener decides from that code what to do, so the code must
        // stay unique per row and must match the dispatch inside SettingsClickListener.
        btnRedeem.setOnClickListener(new SettingsClickListener(8, this));
        View btnBuyPackage = this.btnBuyPackage;
        if (btnBuyPackage == null) {
            LateinitChecks.throwUninitialized("btnBuyPackage");
            throw null;
        }
        btnBuyPackage.setOnClickListener(new SettingsClickListener(9, this));
        View settingSourceItem = this.settingSourceItem;
        if (settingSourceItem == null) {
            LateinitChecks.throwUninitialized("settingSourceItem");
            throw null;
        }
        settingSourceItem.setOnClickListener(new SettingsClickListener(10, this));
        View settingCacheItem = this.settingCacheItem;
        if (settingCacheItem == null) {
            LateinitChecks.throwUninitialized("settingCacheItem");
            throw null;
        }
        settingCacheItem.setOnClickListener(new SettingsClickListener(11, this));
        // The region row shows only when manual region selection is enabled, and is otherwise
        // GONE, so it takes no space. Its value text lists the region and ISP joined by " - " only
        // when both are non-empty. Otherwise the fixed not-selected text is shown.
        View regionItem = this.findViewById(R.id.row_region);
        TextView settingRegionIsp = this.findViewById(R.id.value_region_isp);
        if (AppPreferences.isManualRegionEnabled()) {
            regionItem.setVisibility(View.VISIBLE);
            String regionText = AppPreferences.getSelectedRegion().length() > 0 && AppPreferences.getSelectedIsp().length() > 0 ? "当前：" + AppPreferences.getSelectedRegion() + " - " + AppPreferences.getSelectedIsp() : "当前：未选择";
            settingRegionIsp.setText(regionText);
            // ClickDispatcher receives the value view as well, so it can update the shown region
            // text after a choice without finding the view again.
            regionItem.setOnClickListener(new ClickDispatcher(this, settingRegionIsp, 6));
        } else {
            regionItem.setVisibility(View.GONE);
        }
        this.findViewById(R.id.row_player).setOnClickListener(new SettingsClickListener(12, this));
        this.findViewById(R.id.row_decoder).setOnClickListener(new SettingsClickListener(13, this));
        this.findViewById(R.id.row_aspect).setOnClickListener(new SettingsClickListener(14, this));
        this.findViewById(R.id.row_webview).setOnClickListener(new SettingsClickListener(15, this));
        this.findViewById(R.id.row_load_images).setOnClickListener(new SettingsClickListener(16, this));
        this.findViewById(R.id.row_timeout_to_line).setOnClickListener(new SettingsClickListener(17, this));
        this.findViewById(R.id.row_timeout_to_channel).setOnClickListener(new SettingsClickListener(18, this));
        View btnDownloadX5 = this.btnDownloadX5;
        if (btnDownloadX5 == null) {
            LateinitChecks.throwUninitialized("btnDownloadX5");
            throw null;
        }
        btnDownloadX5.setOnClickListener(new SettingsClickListener(19, this));
        // Registers an X5DownloadCallback holding this activity with the Tencent SDK, so download
        // events can reach the X5 row views bound just above.
        QbSdk.setTbsListener(new X5DownloadCallback(this));
        // When AppPreferences.refreshPending is true, the X5 row reads as ready and its progress
        // bar is hidden. Otherwise it shows the download prompt, and the progress bar keeps its
        // layout visibility.
        if (AppPreferences.refreshPending) {
            TextView textView = this.x5DownloadTitle;
            if (textView == null) {
                LateinitChecks.throwUninitialized("x5DownloadTitle");
                throw null;
            }
            textView.setText(LocaleText.localized("已就绪", "已就緒", "Ready"));
            TextView textView2 = this.x5DownloadStatus;
            if (textView2 == null) {
                LateinitChecks.throwUninitialized("x5DownloadStatus");
                throw null;
            }
            textView2.setText(LocaleText.localized("X5内核可用", "X5內核可用", "X5 kernel available"));
            ProgressBar progressBar = this.x5DownloadProgress;
            if (progressBar == null) {
                LateinitChecks.throwUninitialized("x5DownloadProgress");
                throw null;
            }
            progressBar.setVisibility(View.GONE);
        } else {
            TextView textView3 = this.x5DownloadTitle;
            if (textView3 == null) {
                LateinitChecks.throwUninitialized("x5DownloadTitle");
                throw null;
            }
            textView3.setText(LocaleText.localized("下载X5内核", "下載X5內核", "Download X5 Kernel"));
            TextView textView4 = this.x5DownloadStatus;
            if (textView4 == null) {
                LateinitChecks.throwUninitialized("x5DownloadStatus");
                throw null;
            }
            textView4.setText(LocaleText.localized("点击下载腾讯X5内核(约30MB)", "點擊下載騰訊X5內核(約30MB)", "Click to download Tencent X5 (~30MB)"));
        }
        // The remaining toggle and picker rows are looked up by id on the spot rather than stored,
        // because nothing else in the class reads them.
        this.findViewById(R.id.row_x5_debug).setOnClickListener(new SettingsClickListener(20, this));
        this.findViewById(R.id.row_boot_launch).setOnClickListener(new SettingsClickListener(21, this));
        this.findViewById(R.id.row_channel_flip).setOnClickListener(new SettingsClickListener(0, this));
        this.findViewById(R.id.row_sharjeck_voice).setOnClickListener(new SettingsClickListener(1, this));
        this.findViewById(R.id.row_iflytek_voice).setOnClickListener(new SettingsClickListener(2, this));
        this.findViewById(R.id.row_favorites).setOnClickListener(new SettingsClickListener(3, this));
        this.findViewById(R.id.row_epg_enabled).setOnClickListener(new SettingsClickListener(4, this));
        this.findViewById(R.id.row_language).setOnClickListener(new SettingsClickListener(5, this));
        this.findViewById(R.id.row_theme).setOnClickListener(new SettingsClickListener(6, this));
        this.findViewById(R.id.row_update_check).setOnClickListener(new SettingsClickListener(7, this));
        // These ids get a TouchListener with the argument 3. The list includes the seven tabs and
        // most rows. row_load_images, row_buy_package, row_region and row_x5_debug are not in it,
        // so they get no touch listener here.
        Iterator viewIdIterator = CollectionsKt.listOf(new Integer[]{
                R.id.category_tab_user, R.id.category_tab_app, R.id.category_tab_epg, R.id.category_tab_ui,
                R.id.category_tab_update, R.id.category_tab_player, R.id.category_tab_about, R.id.row_redeem,
                R.id.row_cache_time, R.id.row_clear_cache, R.id.row_player, R.id.row_decoder, R.id.row_aspect,
                R.id.row_webview, R.id.row_timeout_to_line, R.id.row_timeout_to_channel, R.id.row_x5_download,
                R.id.row_boot_launch, R.id.row_channel_flip, R.id.row_sharjeck_voice, R.id.row_iflytek_voice,
                R.id.row_favorites, R.id.row_epg_enabled, R.id.row_update_check, R.id.row_language, R.id.row_theme}).iterator();
        while (viewIdIterator.hasNext()) {
            View touchView = this.findViewById(((Number) viewIdIterator.next()).intValue());
            // An id missing from the layout makes findViewById return null. That id is skipped, so
            // this loop never throws on a missing row.
            if (touchView != null) {
                touchView.setOnTouchListener(new TouchListener(3));
            }
        }
        TextView textView5 = this.settingDeviceId;
        if (textView5 == null) {
            LateinitChecks.throwUninitialized("settingDeviceId");
            throw null;
        }
        SharedPreferences sharedPrefs = AppPreferences.sp;
        if (sharedPrefs == null) {
            LateinitChecks.throwUninitialized("sp");
            throw null;
        }
        // The device id comes from the stored android_id preference, not from the system, and
        // shows as empty text when the key is missing.
        String androidId = sharedPrefs.getString("android_id", "");
        textView5.setText(androidId == null ? "" : androidId);
        TextView textView6 = this.settingMacAddress;
        if (textView6 == null) {
            LateinitChecks.throwUninitialized("settingMacAddress");
            throw null;
        }
        // CoroutineUtils.macAddress produces the MAC text synchronously during onCreate.
        textView6.setText(CoroutineUtils.macAddress(this));
        TextView textView7 = this.settingVersion;
        if (textView7 == null) {
            LateinitChecks.throwUninitialized("settingVersion");
            throw null;
        }
        // "1.4.6" is shown only if the package lookup throws or returns a null versionName. Any
        // exception, including NameNotFoundException, is swallowed so the row still gets text.
        String versionName = "1.4.6";
        try {
            String packageVersion = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
            if (packageVersion != null) {
                versionName = packageVersion;
            }
        } catch (Exception exception) {
        }
        textView7.setText(versionName);
        TextView aboutView = this.settingAboutContent;
        if (aboutView == null) {
            LateinitChecks.throwUninitialized("settingAboutContent");
            throw null;
        }
        SharedPreferences aboutPrefs = AppPreferences.sp;
        if (aboutPrefs == null) {
            LateinitChecks.throwUninitialized("sp");
            throw null;
        }
        // Stored about_content wins when it is non-empty. Otherwise a placeholder is picked by the
        // same rule themeName uses: app_language, then default_language, then "zh-CN". "zh-TW" and
        // "en" get their own strings, and every other code gets the third.
        String aboutContent = aboutPrefs.getString("about_content", "");
        if (aboutContent == null) {
            aboutContent = "";
        }
        if (aboutContent.length() == 0) {
            SharedPreferences languagePrefs = AppPreferences.sp;
            if (languagePrefs == null) {
                LateinitChecks.throwUninitialized("sp");
                throw null;
            }
            String languageCode = languagePrefs.getString("app_language", "");
            if (languageCode == null) {
                languageCode = "";
            }
            if (languageCode.length() == 0) {
                SharedPreferences defaultPrefs = AppPreferences.sp;
                if (defaultPrefs == null) {
                    LateinitChecks.throwUninitialized("sp");
                    throw null;
                }
                languageCode = defaultPrefs.getString("default_language", "zh-CN");
                if (languageCode == null) {
                    languageCode = "zh-CN";
                }
            }
            aboutContent = languageCode.equals("zh-TW") ? "暫無內容" : (languageCode.equals("en") ? "No content" : "暂无内容");
        }
        aboutView.setText(aboutContent);
        // Runs after every value view is bound, because refreshSettingValues and
        // updateCategoryLabels null-check those fields and would throw if they were still unset.
        this.refreshSettingValues();
        this.updateCategoryLabels();
        TextView vipDaysView = this.settingVipDays;
        if (vipDaysView == null) {
            LateinitChecks.throwUninitialized("settingVipDays");
            throw null;
        }
        // The placeholder goes in before the loader starts, so the row has text until loadVipDays
        // completes.
        vipDaysView.setText(LocaleText.localized("加载中...", "加載中...", "Loading..."));
        // Both loaders run in the main-thread scope and receive this activity. Cancelling the
        // scope in onDestroy stops them if the screen closes first. They are launched
        // independently, so their results can arrive in either order.
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> VipDaysLoaderKt.loadVipDays(this, c));
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> PackageStatusLoaderKt.loadPackageStatus(this, c));
        // Opens on the user panel, index 0. The update check in showSection does not run at start,
        // because it fires only for index 4.
        this.showSection(0);
        View firstCategory = this.catUser;
        if (firstCategory == null) {
            LateinitChecks.throwUninitialized("catUser");
            throw null;
        }
        // View.post queues PostRunnable on the main thread, so it runs after onCreate returns
        // rather than in the middle of setup.
        firstCategory.post(new PostRunnable(0, this));
    }

    /**
     * Reapplies language-dependent text whenever the screen comes to the front. It refreshes
     * values and tab labels, then sets the seven panel titles and each row label for the current
     * language. Each label is found by id and skipped when absent, so a layout without one of
     * these ids still works.
     */
    @Override
    public final void onResume() {
        super.onResume();
        this.refreshSettingValues();
        this.updateCategoryLabels();
        // The panel titles go through LocaleText.localized, while most row labels below resolve
        // the language inline from the stored preferences.
        TextView userTitle = this.findViewById(R.id.section_title_user);
        if (userTitle != null) {
            userTitle.setText(LocaleText.localized("\u4e2a\u4eba\u4e2d\u5fc3", "\u500b\u4eba\u4e2d\u5fc3", "Profile"));
        }
        TextView appTitle = this.findViewById(R.id.section_title_app);
        if (appTitle != null) {
            appTitle.setText(LocaleText.localized("\u5e94\u7528", "\u61c9\u7528", "App"));
        }
        TextView uiTitle = this.findViewById(R.id.section_title_ui);
        if (uiTitle != null) {
            uiTitle.setText(LocaleText.localized("\u754c\u9762", "\u754c\u9762", "UI"));
        }
        TextView epgTitle = this.findViewById(R.id.section_title_epg);
        if (epgTitle != null) {
            epgTitle.setText(LocaleText.localized("\u8282\u76ee\u5355", "\u7bc0\u76ee\u55ae", "EPG"));
        }
        TextView updateTitle = this.findViewById(R.id.section_title_update);
        if (updateTitle != null) {
            updateTitle.setText(LocaleText.localized("\u66f4\u65b0", "\u66f4\u65b0", "Update"));
        }
        TextView playerTitle = this.findViewById(R.id.section_title_player);
        if (playerTitle != null) {
            playerTitle.setText(LocaleText.localized("\u64ad\u653e\u5668", "\u64ad\u653e\u5668", "Player"));
        }
        TextView aboutTitle = this.findViewById(R.id.section_title_about);
        if (aboutTitle != null) {
            aboutTitle.setText(LocaleText.localized("\u5173\u4e8e", "\u95dc\u65bc", "About"));
        }
        // Each inline block reads app_language and falls back to default_language, then to
        // "zh-CN", if the value is null or empty. "zh-TW" picks the first string and "en" picks
        // the second. Any other code, including "zh-CN", picks the third.
        TextView deviceIdLabel = this.findViewById(R.id.label_device_id);
        if (deviceIdLabel != null) {
            SharedPreferences sp = AppPreferences.sp;
            if (sp == null) {
                LateinitChecks.throwUninitialized("sp");
                throw null;
            }
            String language = sp.getString("app_language", "");
            if (language == null) {
                language = "";
            }
            if (language.length() == 0) {
                SharedPreferences sp1 = AppPreferences.sp;
                if (sp1 == null) {
                    LateinitChecks.throwUninitialized("sp");
                    throw null;
                }
                language = sp1.getString("default_language", "zh-CN");
                if (language == null) {
                    language = "zh-CN";
                }
            }
            deviceIdLabel.setText(language.equals("zh-TW") ? "\u8a2d\u5099ID"
                    : language.equals("en") ? "Device ID" : "\u8bbe\u5907ID");
        }
        TextView macAddressLabel = this.findViewById(R.id.label_mac);
        if (macAddressLabel != null) {
            SharedPreferences sp = AppPreferences.sp;
            if (sp == null) {
                LateinitChecks.throwUninitialized("sp");
                throw null;
            }
            String language = sp.getString("app_language", "");
            if (language == null) {
                language = "";
            }
            if (language.length() == 0) {
                SharedPreferences sp1 = AppPreferences.sp;
                if (sp1 == null) {
                    LateinitChecks.throwUninitialized("sp");
                    throw null;
                }
                language = sp1.getString("default_language", "zh-CN");
                if (language == null) {
                    language = "zh-CN";
                }
            }
            // Only two variants exist here: "en" gets "MAC Address", and "zh-TW" shares the same
            // non-English string as every other code.
            macAddressLabel.setText(!language.equals("zh-TW") && language.equals("en") ? "MAC Address" : "MAC\u5730\u5740");
        }
        TextView vipDaysLabel = this.findViewById(R.id.label_vip_days);
        if (vipDaysLabel != null) {
            SharedPreferences sp = AppPreferences.sp;
            if (sp == null) {
                LateinitChecks.throwUninitialized("sp");
                throw null;
            }
            String language = sp.getString("app_language", "");
            if (language == null) {
                language = "";
            }
            if (language.length() == 0) {
                SharedPreferences sp1 = AppPreferences.sp;
                if (sp1 == null) {
                    LateinitChecks.throwUninitialized("sp");
                    throw null;
                }
                language = sp1.getString("default_language", "zh-CN");
                if (language == null) {
                    language = "zh-CN";
                }
            }
            vipDaysLabel.setText(language.equals("zh-TW") ? "\u6703\u54e1\u5269\u9918\u5929\u6578"
                    : language.equals("en") ? "VIP Remaining Days" : "\u4f1a\u5458\u5269\u4f59\u5929\u6570");
        }
        TextView redeemLabel = this.findViewById(R.id.label_redeem);
        if (redeemLabel != null) {
            SharedPreferences sp = AppPreferences.sp;
            if (sp == null) {
                LateinitChecks.throwUninitialized("sp");
                throw null;
            }
            String language = sp.getString("app_language", "");
            if (language == null) {
                language = "";
            }
            if (language.length() == 0) {
                SharedPreferences sp1 = AppPreferences.sp;
                if (sp1 == null) {
                    LateinitChecks.throwUninitialized("sp");
                    throw null;
                }
                language = sp1.getString("default_language", "zh-CN");
                if (language == null) {
                    language = "zh-CN";
                }
            }
            redeemLabel.setText(language.equals("zh-TW") ? "\u514c\u63db\u6703\u54e1\u78bc"
                    : language.equals("en") ? "Redeem Code" : "\u5151\u6362\u4f1a\u5458\u7801");
        }
        TextView redeemHint = this.findViewById(R.id.hint_redeem);
        if (redeemHint != null) {
            SharedPreferences sp = AppPreferences.sp;
            if (sp == null) {
                LateinitChecks.throwUninitialized("sp");
                throw null;
            }
            String language = sp.getString("app_language", "");
            if (language == null) {
                language = "";
            }
            if (language.length() == 0) {
                SharedPreferences sp1 = AppPreferences.sp;
                if (sp1 == null) {
                    LateinitChecks.throwUninitialized("sp");
                    throw null;
                }
                language = sp1.getString("default_language", "zh-CN");
                if (language == null) {
                    language = "zh-CN";
                }
            }
            redeemHint.setText(language.equals("zh-TW") ? "\u8f38\u5165\u6703\u54e1\u514c\u63db\u78bc\u6fc0\u6d3b\u6703\u54e1"
                    : language.equals("en") ? "Enter code to activate VIP"
                    : "\u8f93\u5165\u4f1a\u5458\u5151\u6362\u7801\u6fc0\u6d3b\u4f1a\u5458");
        }
        TextView buyPackageTitle = this.findViewById(R.id.label_buy_package);
        if (buyPackageTitle != null) {
            SharedPreferences sp = AppPreferences.sp;
            if (sp == null) {
                LateinitChecks.throwUninitialized("sp");
                throw null;
            }
            String language = sp.getString("app_language", "");
            if (language == null) {
                language = "";
            }
            if (language.length() == 0) {
                SharedPreferences sp1 = AppPreferences.sp;
                if (sp1 == null) {
                    LateinitChecks.throwUninitialized("sp");
                    throw null;
                }
                language = sp1.getString("default_language", "zh-CN");
                if (language == null) {
                    language = "zh-CN";
                }
            }
            buyPackageTitle.setText(language.equals("zh-TW") ? "\u5957\u9910\u8cfc\u8cb7"
                    : language.equals("en") ? "Buy Package" : "\u5957\u9910\u8d2d\u4e70");
        }
        TextView bootLabel = this.findViewById(R.id.label_boot_launch);
        if (bootLabel != null) {
            SharedPreferences sp = AppPreferences.sp;
            if (sp == null) {
                LateinitChecks.throwUninitialized("sp");
                throw null;
            }
            String language = sp.getString("app_language", "");
            if (language == null) {
                language = "";
            }
            if (language.length() == 0) {
                SharedPreferences sp1 = AppPreferences.sp;
                if (sp1 == null) {
                    LateinitChecks.throwUninitialized("sp");
                    throw null;
                }
                language = sp1.getString("default_language", "zh-CN");
                if (language == null) {
                    language = "zh-CN";
                }
            }
            bootLabel.setText(language.equals("zh-TW") ? "\u958b\u6a5f\u81ea\u555f"
                    : language.equals("en") ? "Boot Launch" : "\u5f00\u673a\u81ea\u542f");
        }
        TextView cacheTimeLabel = this.findViewById(R.id.label_cache_time);
        if (cacheTimeLabel != null) {
            SharedPreferences sp = AppPreferences.sp;
            if (sp == null) {
                LateinitChecks.throwUninitialized("sp");
                throw null;
            }
            String language = sp.getString("app_language", "");
            if (language == null) {
                language = "";
            }
            if (language.length() == 0) {
                SharedPreferences sp1 = AppPreferences.sp;
                if (sp1 == null) {
                    LateinitChecks.throwUninitialized("sp");
                    throw null;
                }
                language = sp1.getString("default_language", "zh-CN");
                if (language == null) {
                    language = "zh-CN";
                }
            }
            cacheTimeLabel.setText(language.equals("zh-TW") ? "\u7de9\u5b58\u6642\u9593"
                    : language.equals("en") ? "Cache Time" : "\u7f13\u5b58\u65f6\u95f4");
        }
        TextView clearCacheLabel = this.findViewById(R.id.label_clear_cache);
        if (clearCacheLabel != null) {
            SharedPreferences sp = AppPreferences.sp;
            if (sp == null) {
                LateinitChecks.throwUninitialized("sp");
                throw null;
            }
            String language = sp.getString("app_language", "");
            if (language == null) {
                language = "";
            }
            if (language.length() == 0) {
                SharedPreferences sp1 = AppPreferences.sp;
                if (sp1 == null) {
                    LateinitChecks.throwUninitialized("sp");
                    throw null;
                }
                language = sp1.getString("default_language", "zh-CN");
                if (language == null) {
                    language = "zh-CN";
                }
            }
            clearCacheLabel.setText(language.equals("zh-TW") ? "\u6e05\u9664\u7de9\u5b58"
                    : language.equals("en") ? "Clear Cache" : "\u6e05\u9664\u7f13\u5b58");
        }
        TextView clearCacheHint = this.findViewById(R.id.hint_clear_cache);
        if (clearCacheHint != null) {
            SharedPreferences sp = AppPreferences.sp;
            if (sp == null) {
                LateinitChecks.throwUninitialized("sp");
                throw null;
            }
            String language = sp.getString("app_language", "");
            if (language == null) {
                language = "";
            }
            if (language.length() == 0) {
                SharedPreferences sp1 = AppPreferences.sp;
                if (sp1 == null) {
                    LateinitChecks.throwUninitialized("sp");
                    throw null;
                }
                language = sp1.getString("default_language", "zh-CN");
                if (language == null) {
                    language = "zh-CN";
                }
            }
            clearCacheHint.setText(language.equals("zh-TW")
                    ? "\u6e05\u9664\u76f4\u64ad\u6e90\u7de9\u5b58\uff0c\u91cd\u555f\u5f8c\u751f\u6548"
                    : language.equals("en") ? "Clear source cache, restart to apply"
                    : "\u6e05\u9664\u76f4\u64ad\u6e90\u7f13\u5b58\uff0c\u91cd\u542f\u540e\u751f\u6548");
        }
        TextView themeLabel = this.findViewById(R.id.label_theme);
        if (themeLabel != null) {
            SharedPreferences sp = AppPreferences.sp;
            if (sp == null) {
                LateinitChecks.throwUninitialized("sp");
                throw null;
            }
            String language = sp.getString("app_language", "");
            if (language == null) {
                language = "";
            }
            if (language.length() == 0) {
                SharedPreferences sp1 = AppPreferences.sp;
                if (sp1 == null) {
                    LateinitChecks.throwUninitialized("sp");
                    throw null;
                }
                language = sp1.getString("default_language", "zh-CN");
                if (language == null) {
                    language = "zh-CN";
                }
            }
            themeLabel.setText(language.equals("zh-TW") ? "\u4e3b\u984c" : language.equals("en") ? "Theme" : "\u4e3b\u9898");
        }
        TextView languageLabel = this.findViewById(R.id.label_language);
        if (languageLabel != null) {
            SharedPreferences sp = AppPreferences.sp;
            if (sp == null) {
                LateinitChecks.throwUninitialized("sp");
                throw null;
            }
            String language = sp.getString("app_language", "");
            if (language == null) {
                language = "";
            }
            if (language.length() == 0) {
                SharedPreferences sp1 = AppPreferences.sp;
                if (sp1 == null) {
                    LateinitChecks.throwUninitialized("sp");
                    throw null;
                }
                language = sp1.getString("default_language", "zh-CN");
                if (language == null) {
                    language = "zh-CN";
                }
            }
            languageLabel.setText(language.equals("zh-TW") ? "\u8a9e\u8a00" : language.equals("en") ? "Language" : "\u8bed\u8a00");
        }
        TextView flipLabel = this.findViewById(R.id.label_channel_flip);
        if (flipLabel != null) {
            SharedPreferences sp = AppPreferences.sp;
            if (sp == null) {
                LateinitChecks.throwUninitialized("sp");
                throw null;
            }
            String language = sp.getString("app_language", "");
            if (language == null) {
                language = "";
            }
            if (language.length() == 0) {
                SharedPreferences sp1 = AppPreferences.sp;
                if (sp1 == null) {
                    LateinitChecks.throwUninitialized("sp");
                    throw null;
                }
                language = sp1.getString("default_language", "zh-CN");
                if (language == null) {
                    language = "zh-CN";
                }
            }
            flipLabel.setText(language.equals("zh-TW") ? "\u63db\u53f0\u53cd\u8f49"
                    : language.equals("en") ? "Channel Flip" : "\u6362\u53f0\u53cd\u8f6c");
        }
        TextView sharjeckVoiceLabel = this.findViewById(R.id.label_sharjeck_voice);
        if (sharjeckVoiceLabel != null) {
            SharedPreferences sp = AppPreferences.sp;
            if (sp == null) {
                LateinitChecks.throwUninitialized("sp");
                throw null;
            }
            String language = sp.getString("app_language", "");
            if (language == null) {
                language = "";
            }
            if (language.length() == 0) {
                SharedPreferences sp1 = AppPreferences.sp;
                if (sp1 == null) {
                    LateinitChecks.throwUninitialized("sp");
                    throw null;
                }
                language = sp1.getString("default_language", "zh-CN");
                if (language == null) {
                    language = "zh-CN";
                }
            }
            sharjeckVoiceLabel.setText(language.equals("zh-TW") ? "\u590f\u6770\u8a9e\u97f3"
                    : language.equals("en") ? "Sharjeck Voice" : "\u590f\u6770\u8bed\u97f3");
        }
        TextView iflytekVoiceLabel = this.findViewById(R.id.label_iflytek_voice);
        if (iflytekVoiceLabel != null) {
            SharedPreferences sp = AppPreferences.sp;
            if (sp == null) {
                LateinitChecks.throwUninitialized("sp");
                throw null;
            }
            String language = sp.getString("app_language", "");
            if (language == null) {
                language = "";
            }
            if (language.length() == 0) {
                SharedPreferences sp1 = AppPreferences.sp;
                if (sp1 == null) {
                    LateinitChecks.throwUninitialized("sp");
                    throw null;
                }
                language = sp1.getString("default_language", "zh-CN");
                if (language == null) {
                    language = "zh-CN";
                }
            }
            iflytekVoiceLabel.setText(language.equals("zh-TW") ? "\u8a0a\u98db\u8a9e\u97f3"
                    : language.equals("en") ? "iFlytek Voice" : "\u8baf\u98de\u8bed\u97f3");
        }
        TextView favoritesLabel = this.findViewById(R.id.label_favorites);
        if (favoritesLabel != null) {
            SharedPreferences sp = AppPreferences.sp;
            if (sp == null) {
                LateinitChecks.throwUninitialized("sp");
                throw null;
            }
            String language = sp.getString("app_language", "");
            if (language == null) {
                language = "";
            }
            if (language.length() == 0) {
                SharedPreferences sp1 = AppPreferences.sp;
                if (sp1 == null) {
                    LateinitChecks.throwUninitialized("sp");
                    throw null;
                }
                language = sp1.getString("default_language", "zh-CN");
                if (language == null) {
                    language = "zh-CN";
                }
            }
            // Two variants again: English only for "en", with "zh-TW" and every other code sharing
            // the second string.
            favoritesLabel.setText(!language.equals("zh-TW") && language.equals("en") ? "Favorites" : "\u6536\u85cf\u529f\u80fd");
        }
        TextView epgEnabledLabel = this.findViewById(R.id.label_epg_enabled);
        if (epgEnabledLabel != null) {
            SharedPreferences sp = AppPreferences.sp;
            if (sp == null) {
                LateinitChecks.throwUninitialized("sp");
                throw null;
            }
            String language = sp.getString("app_language", "");
            if (language == null) {
                language = "";
            }
            if (language.length() == 0) {
                SharedPreferences sp1 = AppPreferences.sp;
                if (sp1 == null) {
                    LateinitChecks.throwUninitialized("sp");
                    throw null;
                }
                language = sp1.getString("default_language", "zh-CN");
                if (language == null) {
                    language = "zh-CN";
                }
            }
            epgEnabledLabel.setText(language.equals("zh-TW") ? "EPG\u7bc0\u76ee\u55ae"
                    : language.equals("en") ? "EPG Program" : "EPG\u8282\u76ee\u5355");
        }
        TextView epgSourceLabel = this.findViewById(R.id.label_epg_source);
        if (epgSourceLabel != null) {
            SharedPreferences sp = AppPreferences.sp;
            if (sp == null) {
                LateinitChecks.throwUninitialized("sp");
                throw null;
            }
            String language = sp.getString("app_language", "");
            if (language == null) {
                language = "";
            }
            if (language.length() == 0) {
                SharedPreferences sp1 = AppPreferences.sp;
                if (sp1 == null) {
                    LateinitChecks.throwUninitialized("sp");
                    throw null;
                }
                language = sp1.getString("default_language", "zh-CN");
                if (language == null) {
                    language = "zh-CN";
                }
            }
            // Two variants as well: "EPG Source" for "en", and one string for all other codes,
            // "zh-TW" included.
            epgSourceLabel.setText(!language.equals("zh-TW") && language.equals("en") ? "EPG Source" : "EPG\u6e90");
        }
        TextView checkUpdateLabel = this.findViewById(R.id.label_check_update);
        if (checkUpdateLabel != null) {
            SharedPreferences sp = AppPreferences.sp;
            if (sp == null) {
                LateinitChecks.throwUninitialized("sp");
                throw null;
            }
            String language = sp.getString("app_language", "");
            if (language == null) {
                language = "";
            }
            if (language.length() == 0) {
                SharedPreferences sp1 = AppPreferences.sp;
                if (sp1 == null) {
                    LateinitChecks.throwUninitialized("sp");
                    throw null;
                }
                language = sp1.getString("default_language", "zh-CN");
                if (language == null) {
                    language = "zh-CN";
                }
            }
            checkUpdateLabel.setText(language.equals("zh-TW") ? "\u6aa2\u67e5\u66f4\u65b0"
                    : language.equals("en") ? "Check Update" : "\u68c0\u67e5\u66f4\u65b0");
        }
        // The version label goes through LocaleText instead of the inline rule, so its language
        // choice is whatever LocaleText decides.
        TextView versionLabel = this.findViewById(R.id.label_version);
        if (versionLabel != null) {
            versionLabel.setText(LocaleText.localized("\u5f53\u524d\u7248\u672c", "\u7576\u524d\u7248\u672c", "Current Version"));
        }
        TextView playerKernelLabel = this.findViewById(R.id.label_player_kernel);
        if (playerKernelLabel != null) {
            SharedPreferences sp = AppPreferences.sp;
            if (sp == null) {
                LateinitChecks.throwUninitialized("sp");
                throw null;
            }
            String language = sp.getString("app_language", "");
            if (language == null) {
                language = "";
            }
            if (language.length() == 0) {
                SharedPreferences sp1 = AppPreferences.sp;
                if (sp1 == null) {
                    LateinitChecks.throwUninitialized("sp");
                    throw null;
                }
                language = sp1.getString("default_language", "zh-CN");
                if (language == null) {
                    language = "zh-CN";
                }
            }
            playerKernelLabel.setText(language.equals("zh-TW") ? "\u64ad\u653e\u5668\u5167\u6838"
                    : language.equals("en") ? "Player Kernel" : "\u64ad\u653e\u5668\u5185\u6838");
        }
        TextView decoderLabel = this.findViewById(R.id.label_decoder);
        if (decoderLabel != null) {
            SharedPreferences sp = AppPreferences.sp;
            if (sp == null) {
                LateinitChecks.throwUninitialized("sp");
                throw null;
            }
            String language = sp.getString("app_language", "");
            if (language == null) {
                language = "";
            }
            if (language.length() == 0) {
                SharedPreferences sp1 = AppPreferences.sp;
                if (sp1 == null) {
                    LateinitChecks.throwUninitialized("sp");
                    throw null;
                }
                language = sp1.getString("default_language", "zh-CN");
                if (language == null) {
                    language = "zh-CN";
                }
            }
            decoderLabel.setText(language.equals("zh-TW") ? "\u89e3\u78bc\u65b9\u5f0f"
                    : language.equals("en") ? "Decoder Type" : "\u89e3\u7801\u65b9\u5f0f");
        }
        TextView aspectLabel = this.findViewById(R.id.label_aspect);
        if (aspectLabel != null) {
            SharedPreferences sp = AppPreferences.sp;
            if (sp == null) {
                LateinitChecks.throwUninitialized("sp");
                throw null;
            }
            String language = sp.getString("app_language", "");
            if (language == null) {
                language = "";
            }
            if (language.length() == 0) {
                SharedPreferences sp1 = AppPreferences.sp;
                if (sp1 == null) {
                    LateinitChecks.throwUninitialized("sp");
                    throw null;
                }
                language = sp1.getString("default_language", "zh-CN");
                if (language == null) {
                    language = "zh-CN";
                }
            }
            aspectLabel.setText(language.equals("zh-TW") ? "\u756b\u9762\u6bd4\u4f8b"
                    : language.equals("en") ? "Aspect Ratio" : "\u753b\u9762\u6bd4\u4f8b");
        }
        TextView webviewLabel = this.findViewById(R.id.label_webview);
        if (webviewLabel != null) {
            SharedPreferences sp = AppPreferences.sp;
            if (sp == null) {
                LateinitChecks.throwUninitialized("sp");
                throw null;
            }
            String language = sp.getString("app_language", "");
            if (language == null) {
                language = "";
            }
            if (language.length() == 0) {
                SharedPreferences sp1 = AppPreferences.sp;
                if (sp1 == null) {
                    LateinitChecks.throwUninitialized("sp");
                    throw null;
                }
                language = sp1.getString("default_language", "zh-CN");
                if (language == null) {
                    language = "zh-CN";
                }
            }
            webviewLabel.setText(language.equals("zh-TW") ? "WebView\u5167\u6838"
                    : language.equals("en") ? "WebView Kernel" : "WebView\u5185\u6838");
        }
        TextView timeoutLineLabel = this.findViewById(R.id.label_timeout_to_line);
        if (timeoutLineLabel != null) {
            SharedPreferences sp = AppPreferences.sp;
            if (sp == null) {
                LateinitChecks.throwUninitialized("sp");
                throw null;
            }
            String language = sp.getString("app_language", "");
            if (language == null) {
                language = "";
            }
            if (language.length() == 0) {
                SharedPreferences sp1 = AppPreferences.sp;
                if (sp1 == null) {
                    LateinitChecks.throwUninitialized("sp");
                    throw null;
                }
                language = sp1.getString("default_language", "zh-CN");
                if (language == null) {
                    language = "zh-CN";
                }
            }
            timeoutLineLabel.setText(language.equals("zh-TW") ? "\u8d85\u6642\u5207\u63db\u7dda\u8def"
                    : language.equals("en") ? "Timeout Switch Line" : "\u8d85\u65f6\u5207\u6362\u7ebf\u8def");
        }
        TextView timeoutChannelLabel = this.findViewById(R.id.label_timeout_to_channel);
        if (timeoutChannelLabel != null) {
            SharedPreferences sp = AppPreferences.sp;
            if (sp == null) {
                LateinitChecks.throwUninitialized("sp");
                throw null;
            }
            String language = sp.getString("app_language", "");
            if (language == null) {
                language = "";
            }
            if (language.length() == 0) {
                SharedPreferences sp1 = AppPreferences.sp;
                if (sp1 == null) {
                    LateinitChecks.throwUninitialized("sp");
                    throw null;
                }
                language = sp1.getString("default_language", "zh-CN");
                if (language == null) {
                    language = "zh-CN";
                }
            }
            timeoutChannelLabel.setText(language.equals("zh-TW") ? "\u8d85\u6642\u81ea\u52d5\u63db\u53f0"
                    : language.equals("en") ? "Auto Switch Channel" : "\u8d85\u65f6\u81ea\u52a8\u6362\u53f0");
        }
        // The X5 title and status are reset from AppPreferences.refreshPending, matching the text
        // set in onCreate. The progress bar visibility is left as it is here.
        TextView x5Title = this.x5DownloadTitle;
        if (x5Title == null) {
            LateinitChecks.throwUninitialized("x5DownloadTitle");
            throw null;
        }
        x5Title.setText(AppPreferences.refreshPending ? LocaleText.localized("已就绪", "已就緒", "Ready")
                : LocaleText.localized("下载X5内核", "下載X5內核", "Download X5 Kernel"));
        TextView x5Status = this.x5DownloadStatus;
        if (x5Status == null) {
            LateinitChecks.throwUninitialized("x5DownloadStatus");
            throw null;
        }
        x5Status.setText(AppPreferences.refreshPending ? LocaleText.localized("X5内核可用", "X5內核可用", "X5 kernel available")
                : LocaleText.localized("点击下载腾讯X5内核(约30MB)", "點擊下載騰訊X5內核(約30MB)", "Click to download Tencent X5 (~30MB)"));
    }

    /**
     * Cancelling the scope stops the VIP-days and package-status loaders and any update check
     * still running. This keeps them from writing to views of a destroyed activity.
     * super.onDestroy runs first, and the cancel follows it.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        CoroutineScopeKt.cancel(this.scope, null);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // On Back the activity finishes itself and consumes the key. Other
        // keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }
}
