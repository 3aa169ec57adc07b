/*
 * Bundles several MainActivity callbacks behind one Function0 so that each can be passed as a
 * lambda. Kind 0 moves focus to the programme list and kind 1 plays the current channel. Kinds 2
 * and 5 and the default each cancel a scheduled update. Kind 3 resets loading and seek state,
 * reschedules timed tasks on uiHandler and saves the line. Kind 4 clears cached URLs and resets
 * playback, resuming it if it was playing; kinds 3 and 4 do nothing while isCloseEnabled is set.
 */
package unnamed;

import android.os.Handler;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import uk.garralio.mytv.legacy.activities.MainActivity;
import uk.garralio.mytv.legacy.data.Channel;

/**
 * Runs one of several actions on the activity, chosen by kind, and always returns
 * Unit.INSTANCE.
 */
public final class MainActivityAction implements Function0 {
   public final int kind;
   public final MainActivity activity;

   public MainActivityAction(int kind, MainActivity activity) {
      this.kind = kind;
      this.activity = activity;
   }

   @Override
   public final Object invoke() {
      MainActivity activity = this.activity;
      switch(this.kind) {
      case 0: {
         // Checks the captured activity, so a null one throws before any work is done.
         Intrinsics.checkNotNullParameter(activity, "this$0");
         activity.currentTab = FocusArea.EPG_PROGRAMMES;
         View epgList = activity.epgList;
         if (epgList == null) {
            // epgList is a lateinit property; reading it before it is set throws
            // UninitializedPropertyAccessException.
            Intrinsics.throwUninitializedPropertyAccessException("epgList");
            throw null;
         }

         epgList.requestFocus();
         break;
      }
      case 1: {
         Intrinsics.checkNotNullParameter(activity, "this$0");
         activity.playCurrentChannel();
         break;
      }
      case 2: {
         Intrinsics.checkNotNullParameter(activity, "this$0");
         activity.cancelScheduledUpdate();
         break;
      }
      case 3: {
         Intrinsics.checkNotNullParameter(activity, "this$0");
         if (activity.isCloseEnabled) {
            return Unit.INSTANCE;
         }

         activity.cancelPendingTask();
         activity.hideLoadingLayout();
         activity.resetSeek();
         long lastClickTime = activity.lastClickTime;
         Handler handler = activity.uiHandler;
         // The reset runnable is reposted only after a click has been recorded and a non-blank
         // channel URL is present. Removing it first keeps a single queued copy.
         if (lastClickTime > 0L) {
            String channelUrl = activity.currentChannelUrl;
            if (channelUrl != null && !StringUtils.isBlank(channelUrl)) {
               MainActivityTask resetRunnable = activity.resetRunnable;
               handler.removeCallbacks(resetRunnable);
               handler.post(resetRunnable);
            }
         }

         MainActivityTask lineRunner = activity.lineRunner;
         // lineRunner is always removed and is reposted with a 10 second delay only for a playable
         // URL, so an unplayable URL leaves no pending run.
         handler.removeCallbacks(lineRunner);
         if (activity.isPlayableUrl(activity.getPlayUrl())) {
            handler.postDelayed(lineRunner, 10000L);
         }

         activity.showChannelInfo();
         Channel channel = activity.getCurrentChannel();
         // The line is saved under the current channel's name; with no current channel, nothing is
         // saved.
         if (channel != null) {
            String name = channel.getName();
            MainActivity.saveChannelLine(activity.routeIndex, name);
         }

         // Task 10 is posted second but fires first, at 3 seconds against 5 seconds for task 9.
         handler.postDelayed(new ActivityTask(9, activity), 5000L);
         handler.postDelayed(new ActivityTask(10, activity), 3000L);
         break;
      }
      case 4: {
         Intrinsics.checkNotNullParameter(activity, "this$0");
         if (activity.isCloseEnabled) {
            return Unit.INSTANCE;
         }

         activity.cancelPendingHide();
         String playUrl = activity.getPlayUrl();
         // wasPlaying is taken before resetPlayback, so the resume check reflects the state before
         // the reset.
         boolean wasPlaying = false;
         if (playUrl != null && !StringUtils.isBlank(playUrl) && activity.isPlayableUrl(playUrl)) {
            PlayerController player = activity.player;
            if (player == null) {
               Intrinsics.throwUninitializedPropertyAccessException("player");
               throw null;
            }

            if (player.isPlaying()) {
               wasPlaying = true;
            }
         }

         // Cached URLs are cleared only for a non-blank play URL, even when it is not playable.
         if (playUrl != null && !StringUtils.isBlank(playUrl)) {
            activity.clearCachedUrls(playUrl);
         }

         activity.resetPlayback();
         // resume playback once the reset has gone through
         if (wasPlaying) {
            Handler handler = activity.uiHandler;
            ActivityTask action = new ActivityTask(8, activity);
            handler.post(action);
         }
         break;
      }
      case 5: {
         Intrinsics.checkNotNullParameter(activity, "this$0");
         activity.cancelScheduledUpdate();
         break;
      }
      default: {
         Intrinsics.checkNotNullParameter(activity, "this$0");
         activity.cancelScheduledUpdate();
      }
      }

      return Unit.INSTANCE;
   }
}
