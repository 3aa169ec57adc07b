/*
 * Serves as a single two-argument callback whose behaviour is fixed by id and carried out on one
 * MainActivity. Ids 0, 5 and any unlisted value select a favourite channel by index. Id 1 reacts
 * to playback errors by retrying the play URL, and id 2 manages a delayed MainActivityTask and the
 * loading layout from player info codes. Id 3 posts a player-name task to the UI thread, and id 4
 * reacts to an EPG programme by its time window. Message language comes from AppPreferences.sp,
 * which must be initialised before id 4 is used.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.Handler;
import android.widget.Toast;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

import uk.garralio.mytv.legacy.activities.MainActivity;
import uk.garralio.mytv.legacy.data.Channel;
import uk.garralio.mytv.legacy.data.EpgProgramme;

/**
 * Every branch of invoke returns either Unit.INSTANCE or whatever selectFavoriteChannel returns.
 */
public final class MainActivityCallbacks implements Function2 {
    /**
     * Chosen once at construction; values other than 0 to 5 behave exactly like 0 and 5.
     */
    public final int id;
    public final MainActivity activity;

    public MainActivityCallbacks(int i, MainActivity mainActivity) {
        this.id = i;
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        MainActivity mainActivity = this.activity;
        switch (this.id) {
            case 0:
                int intValue = ((Integer) obj).intValue();
                String str = (String) obj2;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // The channel name is only checked for null; the index alone picks the channel.
                Intrinsics.checkNotNullParameter(str, "channelName");
                return mainActivity.selectFavoriteChannel(intValue);
            case 1:
                int intValue2 = ((Integer) obj).intValue();
                int intValue3 = ((Integer) obj2).intValue();
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // While isCloseEnabled is set, the error is ignored entirely, before any seek or
                // hide state is reset.
                if (mainActivity.isCloseEnabled) {
                    return Unit.INSTANCE;
                }
                mainActivity.resetSeek();
                mainActivity.cancelPendingHide();
                // Only the pairs (1, -38) and (1, Integer.MIN_VALUE) are dropped here, after seek
                // and pending hide are cleared; a pair such as (1, 5) or (2, -38) goes on to
                // handlePlaybackError.
                if (intValue2 != 1 || (intValue3 != -38 && intValue3 != Integer.MIN_VALUE)) {
                    // A true result means handlePlaybackError dealt with the error. Otherwise the
                    // current play URL is retried through tryPlay, and onPlayFailed runs only when
                    // there is no URL or tryPlay returns false.
                    if (mainActivity.handlePlaybackError(intValue2, intValue3)) {
                        return Unit.INSTANCE;
                    }
                    String playUrl = mainActivity.getPlayUrl();
                    if (playUrl != null) {
                        PlayerController playerController = mainActivity.player;
                        // An unassigned player throws UninitializedPropertyAccessException rather
                        // than a NullPointerException.
                        if (playerController == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("player");
                            throw null;
                        }
                        if (playerController.tryPlay(playUrl)) {
                            return Unit.INSTANCE;
                        }
                    }
                    mainActivity.onPlayFailed();
                }
                return Unit.INSTANCE;
            case 2:
                int intValue4 = ((Integer) obj).intValue();
                int intValue5 = ((Integer) obj2).intValue();
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                if (mainActivity.isCloseEnabled) {
                    return Unit.INSTANCE;
                }
                Handler handler = mainActivity.uiHandler;
                // Any pending tickRunner is removed before the new one is posted, so at most one
                // delayed task from this path waits on uiHandler. It fires after reconnectDelayMs
                // unless code 702 cancels it first.
                if (intValue4 == 701) {
                    MainActivityTask mainActivityTask = mainActivity.tickRunner;
                    if (mainActivityTask != null) {
                        handler.removeCallbacks(mainActivityTask);
                    }
                    MainActivityTask mainActivityTask2 = new MainActivityTask(0, mainActivity);
                    mainActivity.tickRunner = mainActivityTask2;
                    handler.postDelayed(mainActivityTask2, mainActivity.reconnectDelayMs);
                } else if (intValue4 == 702) {
                    MainActivityTask mainActivityTask3 = mainActivity.tickRunner;
                    if (mainActivityTask3 != null) {
                        handler.removeCallbacks(mainActivityTask3);
                    }
                    // Clearing the field leaves nothing for a later 701 to cancel.
                    mainActivity.tickRunner = null;
                    mainActivity.hideLoadingLayout();
                } else if (intValue4 == 10088 && intValue5 == 403) {
                    mainActivity.handlePlaybackError(intValue4, intValue5);
                }
                return Unit.INSTANCE;
            case 3:
                ((Integer) obj).intValue();
                String str2 = (String) obj2;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                Intrinsics.checkNotNullParameter(str2, "playerName");
                // runOnUiThread makes the task run on the main thread whichever thread invoke was
                // called on.
                mainActivity.runOnUiThread(new MainActivityUiTask(mainActivity, str2, 0));
                return Unit.INSTANCE;
            case 4:
                ((Integer) obj).getClass();
                EpgProgramme programme = (EpgProgramme) obj2;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                Intrinsics.checkNotNullParameter(programme, "programme");
                // startAt and endAt are also passed to Date below as epoch milliseconds, so all
                // three values share one scale.
                long currentTimeMillis = System.currentTimeMillis();
                long j = programme.getStartAt();
                String defaultLanguage = "zh-CN";
                String language = "";
                String str3 = programme.getTitle();
                long j2 = programme.getEndAt();
                String message;
                // The window is half-open: a programme from 1000 to 2000 counts as now playing at
                // 1000 but not at 2000. At exactly 2000, neither this test nor the end-before-now
                // test passes, so the not-started message is shown.
                if (currentTimeMillis < j2 && j <= currentTimeMillis) {
                    mainActivity.hideEpgPanel();
                    Intrinsics.checkNotNullParameter(str3, "title");
                    message = "正在播出: ".concat(str3);
                    String traditionalMessage = "正在播出: ".concat(str3);
                    String englishMessage = "Now Playing: ".concat(str3);
                    SharedPreferences sharedPreferences = AppPreferences.sp;
                    if (sharedPreferences == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("sp");
                        throw null;
                    }
                    // An empty or missing app_language falls back to default_language and then to
                    // zh-CN. zh-TW picks the traditional text, en picks the English text, and any
                    // other value keeps the simplified one.
                    String string = sharedPreferences.getString("app_language", "");
                    if (string != null) {
                        language = string;
                    }
                    if (language.length() == 0) {
                        SharedPreferences sharedPreferences2 = AppPreferences.sp;
                        if (sharedPreferences2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("sp");
                            throw null;
                        }
                        String string2 = sharedPreferences2.getString("default_language", "zh-CN");
                        language = string2 != null ? string2 : defaultLanguage;
                    }
                    // Language codes are compared exactly, so a value such as en-GB keeps the
                    // simplified text.
                    if (language.equals("zh-TW")) {
                        message = traditionalMessage;
                    } else if (language.equals("en")) {
                        message = englishMessage;
                    }
                    Toast.makeText(mainActivity, message, Toast.LENGTH_SHORT).show();
                } else if (j2 < currentTimeMillis) {
                    Channel currentChannel = mainActivity.getCurrentChannel();
                    if (currentChannel != null && !currentChannel.getUrlList().isEmpty()) {
                        List<String> urlList = currentChannel.getUrlList();
                        // routeIndex is capped at the last URL, so with two URLs an index of 3
                        // becomes 1, and the capped value is stored back.
                        mainActivity.routeIndex = RangesKt.coerceAtMost(mainActivity.routeIndex, urlList.size() - 1);
                        String str4 = urlList.get(mainActivity.routeIndex);
                        // Entries starting with EURL: are decoded with CoroutineUtils.decodeUrl
                        // before parsing; other entries are parsed as they are.
                        StreamSource source = MainActivity.parseStreamSource(
                                StringsKt.startsWith(str4, "EURL:", false) ? CoroutineUtils.decodeUrl(str4) : str4);
                        // Start and end are formatted as 14-digit local timestamps and joined by a
                        // hyphen to form the playseek value.
                        DateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
                        String format = simpleDateFormat.format(new Date(j));
                        String format2 = simpleDateFormat.format(new Date(j2));
                        String str5 = format + "-" + format2;
                        // The EPG panel is hidden before the toast and before playback starts, in
                        // every replay path.
                        mainActivity.hideEpgPanel();
                        Intrinsics.checkNotNullParameter(str3, "title");
                        Toast.makeText(mainActivity, LocaleText.select("正在加载回放: ".concat(str3), "正在加載回放: ".concat(str3), "Loading replay: ".concat(str3)), Toast.LENGTH_SHORT).show();
                        // The counter grows by one on each replay, and only kind 2 receives the
                        // new value.
                        long j3 = mainActivity.durationMs2 + 1;
                        mainActivity.durationMs2 = j3;
                        // Kind 0 plays the URL with playseek added. Kind 1 loads it in the WebView
                        // and clears pendingMessage. Kind 2 passes the raw start and end strings.
                        // Any other kind throws NoWhenBranchMatchedException.
                        switch (source.kind.ordinal()) {
                            case 0: {
                                String seekUrl = MainActivity.appendQueryParam(source.url, "playseek", str5);
                                String loadingMessage = LocaleText.select("正在加载回放...", "正在加載回放...", "Loading replay...");
                                String proxyType = MainActivity.resolveProxyType(source);
                                mainActivity.playStream(seekUrl, source.channelName, loadingMessage, null, proxyType);
                                break;
                            }
                            case 1: {
                                String appendQueryParam = MainActivity.appendQueryParam(source.url, "playseek", str5);
                                mainActivity.currentUrl = appendQueryParam;
                                AppPreferences.pendingMessage = "";
                                mainActivity.loadStreamInWebView(appendQueryParam, source.channelName);
                                break;
                            }
                            case 2:
                                mainActivity.playChannel(source, LocaleText.select("正在加载回放...", "正在加載回放...", "Loading replay..."), j3, format, format2, null);
                                break;
                            default:
                                throw new NoWhenBranchMatchedException();
                        }
                    } else {
                        SharedPreferences sharedPreferences3 = AppPreferences.sp;
                        if (sharedPreferences3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("sp");
                            throw null;
                        }
                        // Language is resolved the same way as for the now-playing toast.
                        String string3 = sharedPreferences3.getString("app_language", "");
                        if (string3 != null) {
                            language = string3;
                        }
                        if (language.length() == 0) {
                            SharedPreferences sharedPreferences4 = AppPreferences.sp;
                            if (sharedPreferences4 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("sp");
                                throw null;
                            }
                            String string4 = sharedPreferences4.getString("default_language", "zh-CN");
                            language = string4 != null ? string4 : defaultLanguage;
                        }
                        // Duration 0 equals Toast.LENGTH_SHORT.
                        Toast.makeText(mainActivity,
                                language.equals("zh-TW") ? "無法獲取頻道信息"
                                : language.equals("en") ? "Cannot get channel info"
                                : "无法获取频道信息", 0).show();
                    }
                } else {
                    // The start time is shown as HH:mm in the default locale, with no date, even
                    // when the programme starts on a later day.
                    String startTime = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(j));
                    Intrinsics.checkNotNull(startTime);
                    message = "节目尚未开始，预计 " + startTime + " 播出";
                    String traditionalMessage = "節目尚未開始，預計 " + startTime + " 播出";
                    String englishMessage = "Not started yet, starts at ".concat(startTime);
                    SharedPreferences sharedPreferences5 = AppPreferences.sp;
                    if (sharedPreferences5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("sp");
                        throw null;
                    }
                    String string5 = sharedPreferences5.getString("app_language", "");
                    if (string5 != null) {
                        language = string5;
                    }
                    if (language.length() == 0) {
                        SharedPreferences sharedPreferences6 = AppPreferences.sp;
                        if (sharedPreferences6 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("sp");
                            throw null;
                        }
                        String string6 = sharedPreferences6.getString("default_language", "zh-CN");
                        language = string6 != null ? string6 : defaultLanguage;
                    }
                    if (language.equals("zh-TW")) {
                        message = traditionalMessage;
                    } else if (language.equals("en")) {
                        message = englishMessage;
                    }
                    Toast.makeText(mainActivity, message, Toast.LENGTH_SHORT).show();
                }
                return Unit.INSTANCE;
            // Same as id 0: the channel name is checked for null and then ignored.
            case 5:
                int intValue6 = ((Integer) obj).intValue();
                String str6 = (String) obj2;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                Intrinsics.checkNotNullParameter(str6, "channelName");
                return mainActivity.selectFavoriteChannel(intValue6);
            default:
                int intValue7 = ((Integer) obj).intValue();
                String str7 = (String) obj2;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                Intrinsics.checkNotNullParameter(str7, "channelName");
                return mainActivity.selectFavoriteChannel(intValue7);
        }
    }
}
