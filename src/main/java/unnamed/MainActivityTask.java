/*
 * Runs one of several MainActivity UI jobs on a handler, chosen by kind. The jobs are status
 * messages, panel hiding, marquee and ad display, channel-number entry, channel reload,
 * resume-position retries, a splash countdown, and a clock with network speed. Some kinds post
 * this same instance again to keep running: kind 2 every 10 s, kind 11 every second and the
 * default kind every one or two seconds. Kind 10 posts the activity's resetRunnable instead. Most
 * branches need AppPreferences.sp and the named views to be set already; otherwise they throw the
 * Kotlin uninitialized-property exception.
 */
package unnamed;

import android.content.SharedPreferences;
import android.net.TrafficStats;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import android.util.Pair;

import kotlin.text.StringsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlin.jvm.internal.Intrinsics;

import uk.garralio.mytv.legacy.R;
import uk.garralio.mytv.legacy.activities.MainActivity;
import uk.garralio.mytv.legacy.data.ChannelGroup;

public final class MainActivityTask implements Runnable {
  /**
   * Selects the job in run; any value outside 0 through 11 runs the clock and network-speed
   * update.
   */
  public final int kind;
  public final MainActivity activity;

  public MainActivityTask(int i, MainActivity mainActivity) {
    this.kind = i;
    this.activity = mainActivity;
  }

  @Override // java.lang.Runnable
  public final void run() {
    String string3;
    Pair pair2;
    String sb;
    MainActivity mainActivity = this.activity;
    switch (this.kind) {
      case 0:
        String string6 = mainActivity.getString(R.string.buffering_message);
        Intrinsics.checkNotNullExpressionValue(string6, "getString(...)");
        mainActivity.showMessage(string6);
        return;
      case 1:
        SharedPreferences sharedPreferences2 = AppPreferences.sp;
        if (sharedPreferences2 != null) {
          // The corner ad appears only when the preference is on and controlsLocked is also set;
          // otherwise the task does nothing.
          if (sharedPreferences2.getBoolean("corner_ad_enabled", false) && mainActivity.controlsLocked) {
            mainActivity.showCornerAdIfEnabled();
            return;
          }
          return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("sp");
        throw null;
      case 2:
        mainActivity.savePlaybackProgress();
        // Saves progress first, then posts itself again only while the activity is alive and the
        // player is prepared and playing. The 10-second save loop therefore stops by itself once
        // playback stops or the screen closes.
        if (!mainActivity.isFinishing() && !mainActivity.isDestroyed()) {
          PlayerController playerController = mainActivity.player;
          if (playerController == null) {
            Intrinsics.throwUninitializedPropertyAccessException("player");
            throw null;
          }
          if (playerController.isPrepared() && playerController.isPlaying()) {
            mainActivity.uiHandler.postDelayed(this, 10000L);
            return;
          }
          return;
        }
        return;
      case 3:
        SharedPreferences sharedPreferences3 = AppPreferences.sp;
        if (sharedPreferences3 != null) {
          if (sharedPreferences3.getBoolean("marquee_enabled", false)) {
            mainActivity.getClass();
            // The marquee text is refreshed and started only inside the window that isMarqueeTime
            // reports. Missing stored content becomes an empty string.
            if (MainActivity.isMarqueeTime()) {
              TextView textView = mainActivity.marqueeText;
              if (textView != null) {
                SharedPreferences sharedPreferences4 = AppPreferences.sp;
                if (sharedPreferences4 != null) {
                  String string7 = sharedPreferences4.getString("marquee_content", "");
                  textView.setText(string7 != null ? string7 : "");
                  mainActivity.startMarquee();
                  return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("sp");
                throw null;
              }
              Intrinsics.throwUninitializedPropertyAccessException("marqueeText");
              throw null;
            }
            return;
          }
          return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("sp");
        throw null;
      case 4:
        String str = mainActivity.currentUrl2;
        // An empty currentUrl2 means there is nothing to load. Otherwise any job held in dataStore
        // is cancelled before the new one launches and takes its place there.
        if (str.length() != 0) {
          String str2 = mainActivity.lastTitle;
          Job delayedTask = mainActivity.dataStore;
          if (delayedTask != null) {
            delayedTask.cancel(null);
          }
          ChannelLoadCoroutine channelLoadCoroutine = new ChannelLoadCoroutine(null, str, str2, mainActivity);
          mainActivity.dataStore = BuildersKt.launch(mainActivity.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, channelLoadCoroutine);
          return;
        }
        return;
      case 5:
        mainActivity.hideChannelInfo();
        return;
      case 6:
        mainActivity.hideChannelPanel();
        return;
      case 7:
        StringBuilder sb2 = mainActivity.logBuilder;
        String sb3 = sb2.toString();
        Intrinsics.checkNotNullExpressionValue(sb3, "toString(...)");
        // Clears the typed digits before checking them, so the next entry starts fresh whether or
        // not this one succeeds.
        sb2.setLength(0);
        View view = mainActivity.numberInput;
        if (view != null) {
          view.setVisibility(View.GONE);
          if (sb3.length() == 0) {
            return;
          }
          // Text that does not parse as an integer is dropped silently, with no toast.
          Integer parseOrNull = StringsKt.toIntOrNull(sb3);
          if (parseOrNull != null) {
            int intValue = parseOrNull.intValue();
            if (intValue <= 0) {
              pair2 = null;
            } else if (MainActivity.isCrossGroupChange()) {
              pair2 = MainActivity.findChannelPosition(intValue, mainActivity.getVisibleGroups());
            } else {
              // Without cross-group switching, the number is a 1-based index into the current
              // group. Entering 3 gives index 2, which is valid only if the group holds at least
              // three channels. Zero and negative numbers are always invalid.
              int i2 = intValue - 1;
              ChannelGroup currentGroup = mainActivity.getCurrentGroup();
              if (i2 >= 0 && i2 < currentGroup.getChannels().size()) {
                pair2 = new Pair(mainActivity.groupIndex, Integer.valueOf(i2));
              } else {
                pair2 = null;
              }
            }
            // An unknown position and a failed selectChannel both lead to the invalid-number
            // toast.
            if (pair2 == null || !mainActivity.selectChannel(((Number) pair2.first).intValue(), ((Number) pair2.second).intValue())) {
              SharedPreferences sharedPreferences5 = AppPreferences.sp;
              if (sharedPreferences5 != null) {
                // The toast language is app_language if set, else default_language, else zh-CN.
                // zh-TW gets traditional Chinese, en gets English, and every other value gets
                // simplified Chinese.
                String string8 = sharedPreferences5.getString("app_language", "");
                String string9 = string8 != null ? string8 : "";
                if (string9.length() == 0) {
                  SharedPreferences sharedPreferences6 = AppPreferences.sp;
                  if (sharedPreferences6 != null) {
                    string9 = sharedPreferences6.getString("default_language", "zh-CN");
                    if (string9 == null) {
                      string9 = "zh-CN";
                    }
                  } else {
                    Intrinsics.throwUninitializedPropertyAccessException("sp");
                    throw null;
                  }
                }
                if (string9.equals("zh-TW")) {
                  string3 = "頻道號無效";
                } else if (string9.equals("en")) {
                  string3 = "Invalid channel number";
                } else {
                  string3 = "频道号无效";
                }
                Toast.makeText(mainActivity, string3, Toast.LENGTH_SHORT).show();
                return;
              }
              Intrinsics.throwUninitializedPropertyAccessException("sp");
              throw null;
            }
            mainActivity.showChannelInfo();
            return;
          }
          return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("numberInput");
        throw null;
      case 8:
        mainActivity.hideQuickPanel();
        return;
      case 9:
        mainActivity.resetSeek();
        return;
      case 10:
        String cachePlaybackUrl2 = mainActivity.currentChannelUrl;
        String str3 = mainActivity.currentGroup;
        long j = mainActivity.lastClickTime;
        boolean isPlayableUrl = mainActivity.isPlayableUrl(cachePlaybackUrl2);
        // A resume is tried only for a playable, non-blank current URL with a saved position
        // lastClickTime above 0; otherwise playback is simply reset.
        if (isPlayableUrl && cachePlaybackUrl2 != null && !StringUtils.isBlank(cachePlaybackUrl2) && j > 0) {
          String cachePlaybackUrl = mainActivity.getCachePlaybackUrl();
          // When there is a current group, the stream counts as the expected one if the filter
          // built from the cached URL equals that group. Without a group, the cached URL must
          // equal the current URL.
          String sourceFilter = mainActivity.buildSourceFilter(cachePlaybackUrl);
          Handler handler = mainActivity.uiHandler;
          MainActivityTask resetRunnable = mainActivity.resetRunnable;
          // Retries up to 12 times every 500 ms until the expected stream is playing, then resumes at the saved position.
          if ((str3 != null && !Intrinsics.areEqual(sourceFilter, str3))
              || (str3 == null && (cachePlaybackUrl == null || StringUtils.isBlank(cachePlaybackUrl) || !cachePlaybackUrl.equals(cachePlaybackUrl2)))) {
            // channelIndex counts the attempts. Once it reaches 12, this branch falls through to
            // resetPlayback without another retry.
            if (mainActivity.channelIndex < 12) {
              mainActivity.channelIndex++;
              handler.postDelayed(resetRunnable, 500L);
              return;
            }
          } else {
            PlayerController playerController2 = mainActivity.player;
            if (playerController2 == null) {
              Intrinsics.throwUninitializedPropertyAccessException("player");
              throw null;
            }
            long duration = playerController2.getDuration();
            PlayerController playerController3 = mainActivity.player;
            if (playerController3 == null) {
              Intrinsics.throwUninitializedPropertyAccessException("player");
              throw null;
            }
            if (playerController3.isPlaying() && duration > 0) {
              // The resume point is capped at the duration. A position under 5 s, or within 10 s
              // of the end, is not resumed, and the cached URLs are cleared instead. With a 60000
              // ms stream, 3000 and 55000 are cleared, while 30000 seeks and shows a toast with
              // the formatted time.
              long min = Math.min(j, duration);
              if (min < 5000 || duration - min <= 10000) {
                mainActivity.clearCachedUrls(cachePlaybackUrl2);
              } else {
                PlayerController playerController4 = mainActivity.player;
                if (playerController4 == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("player");
                  throw null;
                }
                // A refused seek is retried in the same way as a stream that is not yet playing.
                if (playerController4.seekTo(min)) {
                  Toast.makeText(mainActivity, "继续播放 ".concat(MainActivity.formatDuration(min)), Toast.LENGTH_SHORT).show();
                } else if (mainActivity.channelIndex < 12) {
                  mainActivity.channelIndex++;
                  handler.postDelayed(resetRunnable, 500L);
                  return;
                }
              }
            } else if (mainActivity.channelIndex < 12) {
              mainActivity.channelIndex++;
              handler.postDelayed(resetRunnable, 500L);
              return;
            }
          }
        }
        // Reached after a resume, a cleared cache, used-up retries or an unusable URL; only a
        // scheduled retry returns before this line.
        mainActivity.resetPlayback();
        return;
      case 11:
        // Counts the splash timer down by one on each one-second tick. Starting at 3, the label
        // shows 2s, then 1s, and the third tick hides the splash. The next tick is scheduled only
        // when handler is set.
        int i3 = mainActivity.maxRetries - 1;
        mainActivity.maxRetries = i3;
        if (i3 <= 0) {
          mainActivity.hideSplashAd();
          return;
        }
        TextView textView2 = mainActivity.splashAdSkip;
        if (textView2 != null) {
          textView2.setText("跳过 " + mainActivity.maxRetries + "s");
          Handler handler2 = mainActivity.handler;
          if (handler2 != null) {
            handler2.postDelayed(this, 1000L);
            return;
          }
          return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("splashAdSkip");
        throw null;
      default:
        mainActivity.getClass();
        Date date = new Date();
        // The time uses the device locale, while the date line uses a Chinese locale for the
        // weekday name.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("MM/dd E", Locale.CHINESE);
        TextView textView3 = mainActivity.topTime;
        if (textView3 != null) {
          textView3.setText(simpleDateFormat.format(date));
          TextView textView4 = mainActivity.topDate;
          if (textView4 != null) {
            textView4.setText(simpleDateFormat2.format(date));
            mainActivity.getClass();
            long totalRxBytes = TrafficStats.getTotalRxBytes();
            long currentTimeMillis = System.currentTimeMillis();
            long j2 = mainActivity.lastUpdateTime;
            // lastUpdateTime holds the previous total of received bytes and lastTouchTime holds
            // its timestamp. The first tick only records this baseline, and an elapsed time of
            // zero skips the display.
            if (j2 > 0) {
              long j3 = mainActivity.lastTouchTime;
              if (j3 > 0) {
                long j4 = currentTimeMillis - j3;
                if (j4 > 0) {
                  // Bytes per second come from the change in received bytes over the elapsed ms.
                  // For example, 204800 bytes in 1000 ms gives 204800, shown as 200KB/s. Below
                  // 1024 it prints raw B/s, and from 1048576 up it prints MB/s with one decimal,
                  // so 2097152 gives 2.0MB/s.
                  long j5 = ((totalRxBytes - j2) * 1000) / j4;
                  if (j5 < 1024) {
                    StringBuilder sb4 = new StringBuilder();
                    sb4.append(j5);
                    sb4.append("B/s");
                    sb = sb4.toString();
                  } else if (j5 >= 1048576) {
                    sb = String.format("%.1fMB/s", Arrays.copyOf(new Object[]{Float.valueOf((((float) j5) / 1024.0f) / 1024.0f)}, 1));
                  } else {
                    StringBuilder sb5 = new StringBuilder();
                    sb5.append(j5 / 1024);
                    sb5.append("KB/s");
                    sb = sb5.toString();
                  }
                  TextView textView5 = mainActivity.netSpeed;
                  if (textView5 != null) {
                    textView5.setText(sb);
                    TextView textView6 = mainActivity.quickNetSpeed;
                    if (textView6 != null) {
                      textView6.setText(sb);
                    } else {
                      Intrinsics.throwUninitializedPropertyAccessException("quickNetSpeed");
                      throw null;
                    }
                  } else {
                    Intrinsics.throwUninitializedPropertyAccessException("netSpeed");
                    throw null;
                  }
                }
              }
            }
            mainActivity.lastUpdateTime = totalRxBytes;
            mainActivity.lastTouchTime = currentTimeMillis;
            // Ticks every 2 s below API 21 and every second otherwise.
            long j6 = Build.VERSION.SDK_INT < 21 ? 2000L : 1000L;
            mainActivity.uiHandler.postDelayed(this, j6);
            return;
          }
          Intrinsics.throwUninitializedPropertyAccessException("topDate");
          throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("topTime");
        throw null;
    }
  }
}
