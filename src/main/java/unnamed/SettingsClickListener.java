/*
 * Handles every tap on the settings screen: the action number given at construction picks one
 * branch of onClick, so one class serves many setting rows. Most branches read a value from the
 * shared AppPreferences.sp store, flip or step it, write it back with apply() and then call
 * refreshSettingValues() on the activity to redraw the rows. Other branches open another screen,
 * show an update dialog, zero the cache stamps or start the X5 download on TbsInstaller's
 * executor. Each branch that touches preferences needs AppPreferences.sp to be assigned first, or
 * it throws UninitializedPropertyAccessException. Toasts pick Simplified Chinese, Traditional
 * Chinese or English from the saved app language.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

import uk.garralio.mytv.legacy.R;
import uk.garralio.mytv.legacy.activities.PackageSelectActivity;
import uk.garralio.mytv.legacy.activities.RedeemCodeActivity;
import uk.garralio.mytv.legacy.activities.SettingsActivity;
import uk.garralio.mytv.legacy.activities.TbsDebugActivity;

public final class SettingsClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Values 0 to 20 each have their own case, and any other value
     * falls to the default branch, which toggles boot_launch.
     */
    public final int action;
    /**
     * Screen that every branch works on. Its rows are redrawn, its public fields (apkPath,
     * apkVersion, x5Downloading and the X5 views) are read or changed, and it is the context for
     * toasts, the dialog and started activities.
     */
    public final SettingsActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Set only in the language branch, where it holds the language whose text the confirmation
        // toast uses.
        String strHZ;
        switch (this.action) {
            case 0:
                // checkNotNullParameter throws if activity is null. Each branch repeats this check
                // before it touches the activity.
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Each read of AppPreferences.sp is followed by a null check that throws
                // UninitializedPropertyAccessException, so the store must be assigned before any
                // setting row is tapped.
                SharedPreferences sharedPreferences = AppPreferences.sp;
                if (sharedPreferences == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("sp");
                    throw null;
                }
                // A missing key counts as true, so the first tap on a fresh install stores false.
                boolean z = !sharedPreferences.getBoolean("channel_flip", true);
                SharedPreferences sharedPreferences2 = AppPreferences.sp;
                if (sharedPreferences2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("sp");
                    throw null;
                }
                // apply() updates the in-memory preferences at once and writes to disk later, so
                // refreshSettingValues() below already sees the new value.
                sharedPreferences2.edit().putBoolean("channel_flip", z).apply();
                activity.refreshSettingValues();
                break;
            case 1:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                SharedPreferences sharedPreferences3 = AppPreferences.sp;
                if (sharedPreferences3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("sp");
                    throw null;
                }
                // A missing key counts as false, so the first tap turns this voice option on.
                boolean z3 = !sharedPreferences3.getBoolean("sharjeck_voice_enabled", false);
                SharedPreferences sharedPreferences4 = AppPreferences.sp;
                if (sharedPreferences4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("sp");
                    throw null;
                }
                PrefsUtils.putBooleanPref(sharedPreferences4, "sharjeck_voice_enabled", z3);
                SharedPreferences sharedPreferences5 = AppPreferences.sp;
                if (sharedPreferences5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("sp");
                    throw null;
                }
                // Marks the voice setup as changed on every tap, even when the option is switched
                // back to its earlier value. Nothing in this class clears the flag.
                sharedPreferences5.edit().putBoolean("has_voice_config_changed", true).apply();
                activity.refreshSettingValues();
                break;
            case 2:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                SharedPreferences sharedPreferences6 = AppPreferences.sp;
                if (sharedPreferences6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("sp");
                    throw null;
                }
                // Flipped independently of the voice option in case 1. As far as this code goes,
                // both may be on at once.
                boolean z5 = !sharedPreferences6.getBoolean("iflytek_voice_enabled", false);
                SharedPreferences sharedPreferences7 = AppPreferences.sp;
                if (sharedPreferences7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("sp");
                    throw null;
                }
                PrefsUtils.putBooleanPref(sharedPreferences7, "iflytek_voice_enabled", z5);
                SharedPreferences sharedPreferences8 = AppPreferences.sp;
                if (sharedPreferences8 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("sp");
                    throw null;
                }
                sharedPreferences8.edit().putBoolean("has_voice_config_changed", true).apply();
                activity.refreshSettingValues();
                break;
            case 3:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                SharedPreferences sharedPreferences9 = AppPreferences.sp;
                if (sharedPreferences9 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("sp");
                    throw null;
                }
                boolean z7 = !sharedPreferences9.getBoolean("favorites_enabled", false);
                SharedPreferences sharedPreferences10 = AppPreferences.sp;
                if (sharedPreferences10 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("sp");
                    throw null;
                }
                sharedPreferences10.edit().putBoolean("favorites_enabled", z7).apply();
                activity.refreshSettingValues();
                break;
            case 4:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                SharedPreferences sharedPreferences11 = AppPreferences.sp;
                if (sharedPreferences11 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("sp");
                    throw null;
                }
                // Defaults to true, like channel_flip, so on a fresh install the first tap turns
                // EPG off.
                boolean z9 = !sharedPreferences11.getBoolean("epg_enabled", true);
                SharedPreferences sharedPreferences12 = AppPreferences.sp;
                if (sharedPreferences12 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("sp");
                    throw null;
                }
                sharedPreferences12.edit().putBoolean("epg_enabled", z9).apply();
                activity.refreshSettingValues();
                break;
            case 5:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // The current language is read only to choose the next one. Any value other than
                // zh-CN or zh-TW, including en, leads to zh-CN.
                String lang = AppPreferences.getAppLanguage();
                // Cycle zh-CN -> zh-TW -> en -> zh-CN
                String strKk = "zh-CN";
                // Switching on hashCode() narrows the choice to a case, and equals() confirms it.
                // A different string with the same hash keeps the zh-CN default.
                switch (lang.hashCode()) {
                    case 115813226:
                        if (lang.equals("zh-CN")) {
                            strKk = "zh-TW";
                            break;
                        }
                        break;
                    case 115813762:
                        if (lang.equals("zh-TW")) {
                            strKk = "en";
                            break;
                        }
                        break;
                }
                SharedPreferences sharedPreferences13 = AppPreferences.sp;
                if (sharedPreferences13 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("sp");
                    throw null;
                }
                // Stored before the toast and recreate(), so the new value is already saved when
                // the activity is rebuilt.
                sharedPreferences13.edit().putString("app_language", strKk).apply();
                String displayName = AppPreferences.getLanguageDisplayName(strKk);
                // All three confirmation texts are built up front. Which one is shown is decided
                // after the new language is stored.
                String strHZ2 = "语言已切换为".concat(displayName);
                String strHZ3 = "語言已切換為".concat(displayName);
                String str = "Language switched to ".concat(displayName);
                SharedPreferences sharedPreferences14 = AppPreferences.sp;
                if (sharedPreferences14 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("sp");
                    throw null;
                }
                // Reads back the value just stored. apply() updates the in-memory map immediately,
                // so this is strKk and the toast appears in the newly chosen language. For
                // example, switching from zh-TW to en shows the English text.
                String savedLang = sharedPreferences14.getString("app_language", "");
                if (savedLang == null) {
                    savedLang = "";
                }
                // An empty saved language falls back to default_language and then to zh-CN. The
                // same fallback chain is repeated in the update, cache and X5 branches.
                if (savedLang.length() == 0) {
                    SharedPreferences sharedPreferences15 = AppPreferences.sp;
                    if (sharedPreferences15 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("sp");
                        throw null;
                    }
                    String strDefaultLang = sharedPreferences15.getString("default_language", "zh-CN");
                    strHZ = strDefaultLang != null ? strDefaultLang : "zh-CN";
                } else {
                    strHZ = savedLang;
                }
                String strHZ4 = (strHZ.equals("zh-TW") ? strHZ3 : strHZ.equals("en") ? str : strHZ2);
                Toast.makeText(activity, strHZ4, Toast.LENGTH_SHORT).show();
                // recreate() rebuilds the whole activity; this branch does not call
                // refreshSettingValues().
                activity.recreate();
                break;
            case 6:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                SharedPreferences sharedPreferences16 = AppPreferences.sp;
                if (sharedPreferences16 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("sp");
                    throw null;
                }
                // A null result and the value neon are both treated as modern, so neon steps to
                // classic.
                String strPrevTheme = sharedPreferences16.getString("ui_theme", "modern");
                if (strPrevTheme == null) {
                    strPrevTheme = "modern";
                }
                if (strPrevTheme.equals("neon")) {
                    strPrevTheme = "modern";
                }
                // Cycle modern -> classic -> elderly -> minimal -> elegant -> modern
                String strNextTheme = "modern";
                // elegant and any unknown name have no case here and keep the modern default,
                // which closes the cycle. As in the language branch, each hash case is confirmed
                // with equals().
                switch (strPrevTheme.hashCode()) {
                    case -1663986409:
                        if (strPrevTheme.equals("elderly")) {
                            strNextTheme = "minimal";
                            break;
                        }
                        break;
                    case -1068799201:
                        if (strPrevTheme.equals("modern")) {
                            strNextTheme = "classic";
                            break;
                        }
                        break;
                    case 853620882:
                        if (strPrevTheme.equals("classic")) {
                            strNextTheme = "elderly";
                            break;
                        }
                        break;
                    case 1064537505:
                        if (strPrevTheme.equals("minimal")) {
                            strNextTheme = "elegant";
                            break;
                        }
                        break;
                }
                SharedPreferences sharedPreferences17 = AppPreferences.sp;
                if (sharedPreferences17 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("sp");
                    throw null;
                }
                PrefsUtils.putStringPref(sharedPreferences17, "ui_theme", strNextTheme);
                SharedPreferences sharedPreferences18 = AppPreferences.sp;
                if (sharedPreferences18 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("sp");
                    throw null;
                }
                // Records that the user chose a theme. It stays true on later taps, including when
                // the cycle returns to modern.
                sharedPreferences18.edit().putBoolean("ui_theme_user_set", true).apply();
                // This toast text is Chinese only. SettingsActivity.themeName supplies the display
                // name of the new theme.
                Toast.makeText(activity, "主题已切换为: " + SettingsActivity.themeName(strNextTheme), Toast.LENGTH_SHORT).show();
                activity.refreshSettingValues();
                // Sets the shared sourceCacheReady flag after the new theme is stored; this class
                // never reads it.
                AppPreferences.sourceCacheReady = true;
                break;
            case 7:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // apkPath is compared as a version string below. While it is empty, the branch
                // shows only a try-later toast and opens no dialog.
                if (activity.apkPath.length() == 0) {
                    SharedPreferences sharedPreferences19 = AppPreferences.sp;
                    if (sharedPreferences19 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("sp");
                        throw null;
                    }
                    String savedLang2 = sharedPreferences19.getString("app_language", "");
                    if (savedLang2 == null) {
                        savedLang2 = "";
                    }
                    if (savedLang2.length() == 0) {
                        SharedPreferences sharedPreferences20 = AppPreferences.sp;
                        if (sharedPreferences20 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("sp");
                            throw null;
                        }
                        String strDefaultLang2 = sharedPreferences20.getString("default_language", "zh-CN");
                        if (strDefaultLang2 == null) {
                            strDefaultLang2 = "zh-CN";
                        }
                        savedLang2 = strDefaultLang2;
                    }
                    // The message language follows the saved app_language chain, not LocaleText,
                    // which the dialog below uses.
                    String msg = savedLang2.equals("zh-TW") ? "請稍後再試" : savedLang2.equals("en") ? "Please try later" : "请稍后再试";
                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                    break;
                } else {
                    // Fallback used when the package lookup throws or versionName is null. Any
                    // exception from getPackageInfo is swallowed, so the comparison still runs.
                    String currentVersion = "1.4.6";
                    try {
                        PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
                        String strVersionName = packageInfo.versionName;
                        if (strVersionName == null) {
                            strVersionName = "1.4.6";
                        }
                        currentVersion = strVersionName;
                    } catch (Exception e) {
                    }
                    // Any result at or below zero shows the latest-version toast. Only a positive
                    // result builds the update dialog.
                    if (SettingsActivity.compareVersions(activity.apkPath, currentVersion) <= 0) {
                        // LocaleText.localized is given Simplified Chinese, Traditional Chinese
                        // and English texts, in that order, here and in the dialog.
                        Toast.makeText(activity, LocaleText.localized("已是最新版本", "已是最新版本", "Latest version"), Toast.LENGTH_SHORT).show();
                        break;
                    } else {
                        // The dialog is built in code: a vertical layout holding a title, a
                        // version text and a right-aligned button row.
                        LinearLayout contentLayout = new LinearLayout(activity);
                        contentLayout.setOrientation(LinearLayout.VERTICAL);
                        contentLayout.setBackgroundColor(-432852173);
                        contentLayout.setPadding(32, 24, 32, 24);
                        TextView title = new TextView(activity);
                        title.setText(LocaleText.localized("发现新版本", "發現新版本", "New Version Found"));
                        title.setTextColor(-1);
                        title.setTextSize(18.0f);
                        title.setPadding(0, 0, 0, 16);
                        contentLayout.addView(title);
                        TextView content = new TextView(activity);
                        // Shows the installed version, then apkPath as the latest version, then
                        // apkVersion after a blank line.
                        content.setText(LocaleText.localized("当前版本", "當前版本", "Current Version") + ": " + currentVersion + "\n" + LocaleText.localized("最新版本", "最新版本", "Latest Version") + ": " + activity.apkPath + "\n\n" + activity.apkVersion);
                        content.setTextColor(-3355444);
                        content.setTextSize(14.0f);
                        content.setPadding(0, 0, 0, 24);
                        contentLayout.addView(content);
                        LinearLayout buttonRow = new LinearLayout(activity);
                        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
                        buttonRow.setGravity(Gravity.END);
                        Button btnLater = new Button(activity);
                        btnLater.setText(LocaleText.localized("稍后再说", "稍後再說", "Later"));
                        btnLater.setTextColor(-1);
                        btnLater.setBackgroundResource(R.drawable.bg_update_button);
                        btnLater.setFocusable(true);
                        btnLater.setFocusableInTouchMode(true);
                        // Only the Later button gets explicit layout params with the margin from
                        // LayoutParamsUtils. Update Now uses the row's default params.
                        LinearLayout.LayoutParams laterParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        LayoutParamsUtils.applyButtonMargin(laterParams);
                        btnLater.setLayoutParams(laterParams);
                        buttonRow.addView(btnLater);
                        Button btnUpdate = new Button(activity);
                        btnUpdate.setText(LocaleText.localized("立即更新", "立即更新", "Update Now"));
                        btnUpdate.setTextColor(-1);
                        btnUpdate.setBackgroundResource(R.drawable.bg_update_button);
                        btnUpdate.setFocusable(true);
                        btnUpdate.setFocusableInTouchMode(true);
                        buttonRow.addView(btnUpdate);
                        contentLayout.addView(buttonRow);
                        // The dialog is created before the listeners so both button handlers
                        // receive the same instance. ClickDispatcher also gets the activity and
                        // the value 7.
                        final AlertDialog dialog = new AlertDialog.Builder(activity).setView(contentLayout).create();
                        btnLater.setOnClickListener(new DialogButtonListener(1, dialog));
                        btnUpdate.setOnClickListener(new ClickDispatcher(dialog, activity, 7));
                        dialog.show();
                        // getWindow() is read after show(), and the background resource is set
                        // only when a window exists.
                        Window window = dialog.getWindow();
                        if (window != null) {
                            window.setBackgroundDrawableResource(17170445);
                        }
                        // After a 100 ms delay, a ViewRunnable built with the Update Now button
                        // and the value 2 is run.
                        btnUpdate.postDelayed(new ViewRunnable(btnUpdate, 2), 100L);
                        break;
                    }
                }
            case 8:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Opens the redeem screen. Nothing is stored and the rows are not redrawn here.
                activity.startActivity(new Intent(activity, RedeemCodeActivity.class));
                break;
            case 9:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.startActivity(new Intent(activity, PackageSelectActivity.class));
                break;
            case 10:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                SharedPreferences sharedPreferences21 = AppPreferences.sp;
                if (sharedPreferences21 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("sp");
                    throw null;
                }
                // Stored in milliseconds, with a one-hour default when the key is missing.
                long jJ = sharedPreferences21.getLong("source_cache_time", 3600000L);
                // Step the cache time by one hour, wrapping after 24 hours
                long jJ2 = ((((int) (jJ / 3600000)) + 1) % 25) * 3600000L;
                SharedPreferences sharedPreferences22 = AppPreferences.sp;
                if (sharedPreferences22 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("sp");
                    throw null;
                }
                sharedPreferences22.edit().putLong("source_cache_time", jJ2).apply();
                activity.refreshSettingValues();
                break;
            case 11:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                SharedPreferences sharedPreferences23 = AppPreferences.sp;
                if (sharedPreferences23 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("sp");
                    throw null;
                }
                // The cached channel lists are dropped; both last-update stamps are set to 0
                // rather than removed. The toast tells the user the change takes effect after a
                // restart.
                AppPreferences.resetSourceCaches();
                sharedPreferences23.edit().putLong("source_cache_last_update", 0L).apply();
                SharedPreferences sharedPreferences24 = AppPreferences.sp;
                if (sharedPreferences24 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("sp");
                    throw null;
                }
                sharedPreferences24.edit().putLong("config_cache_last_update", 0L).apply();
                SharedPreferences sharedPreferences25 = AppPreferences.sp;
                if (sharedPreferences25 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("sp");
                    throw null;
                }
                String savedLang3 = sharedPreferences25.getString("app_language", "");
                if (savedLang3 == null) {
                    savedLang3 = "";
                }
                if (savedLang3.length() == 0) {
                    SharedPreferences sharedPreferences26 = AppPreferences.sp;
                    if (sharedPreferences26 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("sp");
                        throw null;
                    }
                    String strDefaultLang3 = sharedPreferences26.getString("default_language", "zh-CN");
                    if (strDefaultLang3 == null) {
                        strDefaultLang3 = "zh-CN";
                    }
                    savedLang3 = strDefaultLang3;
                }
                String msg2 = savedLang3.equals("zh-TW") ? "緩存已清除，重啟後生效" : savedLang3.equals("en") ? "Cache cleared, restart to apply" : "缓存已清除，重启后生效";
                Toast.makeText(activity, msg2, Toast.LENGTH_SHORT).show();
                break;
            case 12:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                SharedPreferences sharedPreferences27 = AppPreferences.sp;
                if (sharedPreferences27 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("sp");
                    throw null;
                }
                // This order is used when the key is missing or its value is null.
                String prevOrder = sharedPreferences27.getString("player_order", "ijk,exo,system,vlc");
                if (prevOrder == null) {
                    prevOrder = "ijk,exo,system,vlc";
                }
                boolean includeSystemCycle = Build.VERSION.SDK_INT >= 21;
                // Each entry is trimmed and lower-cased, so " EXO" matches exo. Empty entries from
                // a stray comma are kept but match no player.
                Iterable<String> orderParts = StringsKt.split(prevOrder, new String[]{","}, false, 0);
                List<String> orderList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(orderParts, 10));
                for (String it : orderParts) {
                    orderList.add(StringsKt.trim((CharSequence) it).toString().toLowerCase(Locale.ROOT));
                }
                // From API 21 the system player is skipped, below it VLC is skipped
                List<String> availableOrder = new ArrayList<>();
                for (String item : orderList) {
                    if (includeSystemCycle ? !item.equals("system") : !item.equals("vlc")) {
                        availableOrder.add(item);
                    }
                }
                SharedPreferences sharedPreferences28 = AppPreferences.sp;
                if (sharedPreferences28 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("sp");
                    throw null;
                }
                // player_type codes: 0 is system, 2 is vlc and 3 is exo. A stored 1, or any other
                // number, is read as ijk.
                int prevPlayType = sharedPreferences28.getInt("player_type", 0);
                String currentPlayer;
                switch (prevPlayType) {
                    case 0:
                        currentPlayer = "system";
                        break;
                    case 2:
                        currentPlayer = "vlc";
                        break;
                    case 3:
                        currentPlayer = "exo";
                        break;
                    default:
                        currentPlayer = "ijk";
                        break;
                }
                // Trace with the default order on API 21 or above: the available list is ijk, exo,
                // vlc. A stored 0 maps to system, which is not in the list, so indexOf gives -1
                // and the first entry, ijk (code 1), is chosen. From ijk it goes to exo (3), then
                // vlc (2), then back to ijk.
                int currentIndex = availableOrder.indexOf(currentPlayer);
                int nextIndex = 0;
                // The modulo runs only when currentIndex was found, so the list is non-empty and
                // size() is never zero here.
                if (currentIndex >= 0) {
                    nextIndex = (currentIndex + 1) % availableOrder.size();
                }
                // An empty list falls back to ijk. For example, a stored order of only system on
                // API 21 or above leaves the list empty.
                String nextPlayer = !availableOrder.isEmpty() ? availableOrder.get(nextIndex) : "ijk";
                int nextPlayType;
                // exoplayer is accepted as another spelling of exo. Any unmatched name, including
                // ijk, becomes code 1.
                switch (nextPlayer) {
                    case "system":
                        nextPlayType = 0;
                        break;
                    case "exoplayer":
                    case "exo":
                        nextPlayType = 3;
                        break;
                    case "vlc":
                        nextPlayType = 2;
                        break;
                    default:
                        nextPlayType = 1;
                        break;
                }
                SharedPreferences sharedPreferences29 = AppPreferences.sp;
                if (sharedPreferences29 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("sp");
                    throw null;
                }
                sharedPreferences29.edit().putInt("player_type", nextPlayType).apply();
                activity.refreshSettingValues();
                break;
            case 13:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                SharedPreferences sharedPreferences30 = AppPreferences.sp;
                if (sharedPreferences30 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("sp");
                    throw null;
                }
                // Cycles 0, 1, 2, 0. A larger stored value is brought back into range by the
                // modulo; for example, 5 becomes 0.
                int decoder = (sharedPreferences30.getInt("decoder_type", 0) + 1) % 3;
                SharedPreferences sharedPreferences31 = AppPreferences.sp;
                if (sharedPreferences31 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("sp");
                    throw null;
                }
                sharedPreferences31.edit().putInt("decoder_type", decoder).apply();
                activity.refreshSettingValues();
                break;
            case 14:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                SharedPreferences sharedPreferences32 = AppPreferences.sp;
                if (sharedPreferences32 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("sp");
                    throw null;
                }
                // Cycles 0 to 3 and returns to 0 on the fourth tap.
                int ratio = (sharedPreferences32.getInt("aspect_ratio", 0) + 1) % 4;
                SharedPreferences sharedPreferences33 = AppPreferences.sp;
                if (sharedPreferences33 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("sp");
                    throw null;
                }
                sharedPreferences33.edit().putInt("aspect_ratio", ratio).apply();
                activity.refreshSettingValues();
                break;
            case 15:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                SharedPreferences sharedPreferences34 = AppPreferences.sp;
                if (sharedPreferences34 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("sp");
                    throw null;
                }
                int prevWv = sharedPreferences34.getInt("webview_type", 0);
                // Only 0 moves to 1. A stored 1, and any other value, goes back to 0.
                int newWv = prevWv == 0 ? 1 : 0;
                SharedPreferences sharedPreferences35 = AppPreferences.sp;
                if (sharedPreferences35 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("sp");
                    throw null;
                }
                sharedPreferences35.edit().putInt("webview_type", newWv).apply();
                activity.refreshSettingValues();
                break;
            case 16:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                SharedPreferences sharedPreferences36 = AppPreferences.sp;
                if (sharedPreferences36 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("sp");
                    throw null;
                }
                boolean z11 = !sharedPreferences36.getBoolean("webview_load_images", false);
                SharedPreferences sharedPreferences37 = AppPreferences.sp;
                if (sharedPreferences37 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("sp");
                    throw null;
                }
                sharedPreferences37.edit().putBoolean("webview_load_images", z11).apply();
                activity.refreshSettingValues();
                break;
            case 17:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                SharedPreferences sharedPreferences38 = AppPreferences.sp;
                if (sharedPreferences38 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("sp");
                    throw null;
                }
                int timeoutSwitchLineSec = sharedPreferences38.getInt("play_timeout_switch_line", 5);
                // Steps through 0, 3, 5, 10 and 15 seconds, then back to 0. 15 and any value not
                // listed also go to 0. With the default of 5, a fresh install steps to 10 first.
                switch (timeoutSwitchLineSec) {
                    case 0:
                        timeoutSwitchLineSec = 3;
                        break;
                    case 3:
                        timeoutSwitchLineSec = 5;
                        break;
                    case 5:
                        timeoutSwitchLineSec = 10;
                        break;
                    case 10:
                        timeoutSwitchLineSec = 15;
                        break;
                    default:
                        timeoutSwitchLineSec = 0;
                        break;
                }
                SharedPreferences sharedPreferences39 = AppPreferences.sp;
                if (sharedPreferences39 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("sp");
                    throw null;
                }
                sharedPreferences39.edit().putInt("play_timeout_switch_line", timeoutSwitchLineSec).apply();
                activity.refreshSettingValues();
                break;
            case 18:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                SharedPreferences sharedPreferences40 = AppPreferences.sp;
                if (sharedPreferences40 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("sp");
                    throw null;
                }
                boolean z13 = !sharedPreferences40.getBoolean("play_timeout_switch_channel", false);
                SharedPreferences sharedPreferences41 = AppPreferences.sp;
                if (sharedPreferences41 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("sp");
                    throw null;
                }
                sharedPreferences41.edit().putBoolean("play_timeout_switch_channel", z13).apply();
                activity.refreshSettingValues();
                break;
            case 19:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Three states are checked in order. If x5Downloading is set, a "downloading" toast is
                // shown and nothing starts. If refreshPending is set, a "ready" toast is shown.
                // Otherwise the download is started.
                if (activity.x5Downloading) {
                    SharedPreferences sharedPreferences42 = AppPreferences.sp;
                    if (sharedPreferences42 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("sp");
                        throw null;
                    }
                    String savedLang4 = sharedPreferences42.getString("app_language", "");
                    if (savedLang4 == null) {
                        savedLang4 = "";
                    }
                    if (savedLang4.length() == 0) {
                        SharedPreferences sharedPreferences43 = AppPreferences.sp;
                        if (sharedPreferences43 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("sp");
                            throw null;
                        }
                        String strDefaultLang4 = sharedPreferences43.getString("default_language", "zh-CN");
                        if (strDefaultLang4 == null) {
                            strDefaultLang4 = "zh-CN";
                        }
                        savedLang4 = strDefaultLang4;
                    }
                    String msg3 = savedLang4.equals("zh-TW") ? "正在下載中..." : savedLang4.equals("en") ? "Downloading..." : "正在下载中...";
                    Toast.makeText(activity, msg3, Toast.LENGTH_SHORT).show();
                    break;
                } else {
                    // refreshPending is a shared flag on AppPreferences. While it is set and no
                    // download is running, taps only report that the kernel is ready.
                    if (AppPreferences.refreshPending) {
                        SharedPreferences sharedPreferences44 = AppPreferences.sp;
                        if (sharedPreferences44 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("sp");
                            throw null;
                        }
                        String savedLang5 = sharedPreferences44.getString("app_language", "");
                        if (savedLang5 == null) {
                            savedLang5 = "";
                        }
                        if (savedLang5.length() == 0) {
                            SharedPreferences sharedPreferences45 = AppPreferences.sp;
                            if (sharedPreferences45 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("sp");
                                throw null;
                            }
                            String strDefaultLang5 = sharedPreferences45.getString("default_language", "zh-CN");
                            if (strDefaultLang5 == null) {
                                strDefaultLang5 = "zh-CN";
                            }
                            savedLang5 = strDefaultLang5;
                        }
                        String msg4 = savedLang5.equals("zh-TW") ? "X5內核已就緒" : savedLang5.equals("en") ? "X5 kernel ready" : "X5内核已就绪";
                        Toast.makeText(activity, msg4, Toast.LENGTH_SHORT).show();
                        break;
                    } else {
                        // x5Downloading is set before the task starts, so further taps while the
                        // download runs only show the toast instead of starting another download.
                        activity.x5Downloading = true;
                        // The title, progress bar and status views must already be set up by the
                        // activity. Otherwise each access throws
                        // UninitializedPropertyAccessException after x5Downloading has already
                        // been set to true.
                        TextView textView = activity.x5DownloadTitle;
                        if (textView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("x5DownloadTitle");
                            throw null;
                        }
                        textView.setText(LocaleText.localized("下载中...", "下載中...", "Downloading..."));
                        View view2 = activity.x5DownloadProgress;
                        if (view2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("x5DownloadProgress");
                            throw null;
                        }
                        view2.setVisibility(View.VISIBLE);
                        ProgressBar progressBar = activity.x5DownloadProgress;
                        if (progressBar == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("x5DownloadProgress");
                            throw null;
                        }
                        // Resets the bar to 0 before the download reports any progress.
                        progressBar.setProgress(0);
                        TextView textView2 = activity.x5DownloadStatus;
                        if (textView2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("x5DownloadStatus");
                            throw null;
                        }
                        textView2.setText(LocaleText.localized("正在连接...", "正在連接...", "Connecting..."));
                        ExecutorService executorService = TbsInstaller.executor;
                        X5DownloadCallback downloadCallback = new X5DownloadCallback(activity);
                        // init() is called before downloadTask() builds the runnable. The task
                        // reports through X5DownloadCallback, which is given the activity.
                        TbsInstaller.init();
                        // Run the X5 download in the background, reporting to the callback
                        Runnable downloadTask = TbsInstaller.downloadTask(activity, downloadCallback);
                        // execute() hands the task to TbsInstaller's executor and returns, so
                        // onClick finishes while the download runs.
                        TbsInstaller.executor.execute(downloadTask);
                        break;
                    }
                }
            case 20:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.startActivity(new Intent(activity, TbsDebugActivity.class));
                break;
            default:
                // Reached for any action number outside 0 to 20.
                Intrinsics.checkNotNullParameter(activity, "this$0");
                SharedPreferences sharedPreferences46 = AppPreferences.sp;
                if (sharedPreferences46 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("sp");
                    throw null;
                }
                // A missing key counts as false, so the first tap turns launch at boot on.
                boolean z15 = !sharedPreferences46.getBoolean("boot_launch", false);
                SharedPreferences sharedPreferences47 = AppPreferences.sp;
                if (sharedPreferences47 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("sp");
                    throw null;
                }
                sharedPreferences47.edit().putBoolean("boot_launch", z15).apply();
                activity.refreshSettingValues();
                break;
        }
    }

    /**
     * Only stores the two values. No check is made that action is in range, and a null activity is
     * caught only when a branch runs its not-null check.
     */
    public SettingsClickListener(int i, SettingsActivity settingsActivity) {
        this.action = i;
        this.activity = settingsActivity;
    }
}
