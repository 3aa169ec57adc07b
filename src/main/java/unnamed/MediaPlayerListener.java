/*
 * Routes callbacks from two player backends, the IMediaPlayer listener interfaces and libVLC's
 * MediaPlayer event listener, to one PlayerController. Errors are handled in stages. HTTPS URLs
 * retry after 500 ms up to the controller's retry limit, then automatic player switching is tried,
 * and the error callback fires only if nothing takes over. Preparation, through onPrepared or a
 * libVLC Playing event, marks the controller prepared and notifies it. Completion from the current
 * player prefers switching to the next player while auto-switching is enabled.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.Locale;

import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

import org.videolan.libvlc.MediaPlayer;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public final class MediaPlayerListener implements IMediaPlayer.OnPreparedListener, IMediaPlayer.OnErrorListener,
      IMediaPlayer.OnInfoListener, IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnCompletionListener,
      MediaPlayer.EventListener {
   public final PlayerController owner;

   public MediaPlayerListener(PlayerController owner) {
      this.owner = owner;
   }

   @Override
   public void onBufferingUpdate(IMediaPlayer mediaPlayer, int percent) {
      PlayerController controller = this.owner;
      Intrinsics.checkNotNullParameter(controller, "this$0");
   }

   @Override
   public void onCompletion(IMediaPlayer mediaPlayer) {
      PlayerController controller = this.owner;
      Intrinsics.checkNotNullParameter(controller, "this$0");
      // Events from a player other than the controller's current one are ignored. The completion
      // callback fires when auto-switching is off (it defaults to on) or when no next player could
      // be switched to.
      if (mediaPlayer == controller.mediaPlayer && (!AppPreferences.sp.getBoolean("player_auto_switch_enabled", true) || !controller.switchToNextPlayer(controller.currentUrl))) {
        if (controller.completionCallback != null) {
           Function0 callback = controller.completionCallback;
           callback.invoke();
        }
      }
   }

   @Override
   public boolean onError(IMediaPlayer mediaPlayer, int what, int extra) {
      PlayerController controller = this.owner;
      Intrinsics.checkNotNullParameter(controller, "this$0");
      String url = controller.currentUrl;
      String source = url;
      // A missing URL is treated as empty, so it never counts as HTTPS.
      if (url == null) {
         source = "";
      }

      Locale locale = Locale.ROOT;
      String lowerCaseUrl = source.toLowerCase(locale);
      Intrinsics.checkNotNullExpressionValue(lowerCaseUrl, "toLowerCase(...)");
      boolean isHttps;
      if (StringsKt.startsWith(lowerCaseUrl, "https://", false)) {
         isHttps = true;
      } else {
         isHttps = false;
      }

      // The counter is raised before the delayed retry is posted. With maxRetries 3 and a count
      // starting at 0, the fourth error on an HTTPS URL falls through to switching.
      if (isHttps && controller.retryCount < controller.maxRetries) {
         ++controller.retryCount;
         (new Handler(Looper.getMainLooper())).postDelayed(new PlayerTask(controller, 1), 500L);
         return true;
      } else {
         // tryAutoSwitch gets the first chance. After that, the player is switched only if untried
         // player types remain, auto-switch is on and the error codes match.
         if (controller.tryAutoSwitch(what) || controller.triedPlayers.size() < PlayerController.loadPlayerOrder().size() && AppPreferences.sp.getBoolean("player_auto_switch_enabled", true) && (what == -1010 || what == -10000 || extra == -1005) && controller.switchToNextPlayer(controller.currentUrl)) {
            return true;
         } else {
            if (controller.errorCallback != null) {
               controller.errorCallback.invoke(what, extra);
            }

            // Each branch returns true, so the backend always treats the error as handled.
            return true;
         }
      }
   }

   @Override
   public void onEvent(MediaPlayer.Event event) {
      PlayerController owner = this.owner;
      Intrinsics.checkNotNullParameter(owner, "this$0");

      // An exception thrown while handling an event is swallowed here instead of propagating into
      // the libVLC listener.
      try {
         switch (event.type) {
            case MediaPlayer.Event.Buffering:
               event.getBuffering();
               break;
            case MediaPlayer.Event.Playing:
               if (owner.preparedCallback != null) {
                  owner.preparedCallback.invoke();
               }

               // These are the same readiness steps as onPrepared, except that the callback fires
               // before isPrepared is set and the retry counter is not reset. A further task is
               // also posted to the main looper after 100 ms.
               owner.isPrepared = true;
               owner.onReady();
               (new Handler(Looper.getMainLooper())).postDelayed(new PlayerTask(owner, 2), 100L);
               break;
            case MediaPlayer.Event.EndReached:
               if (owner.completionCallback != null) {
                  owner.completionCallback.invoke();
               }
               break;
            case MediaPlayer.Event.EncounteredError:
               // A true result from tryAutoSwitch suppresses the error callback.
               if (owner.tryAutoSwitch(-1)) {
                  break;
               }

               if (owner.errorCallback != null) {
                  owner.errorCallback.invoke(-1, -1);
               }
         }
      } catch (Exception e) {
      }
   }

   @Override
   public boolean onInfo(IMediaPlayer mediaPlayer, int what, int extra) {
      PlayerController controller = this.owner;
      Intrinsics.checkNotNullParameter(controller, "this$0");
      if (controller.infoCallback != null) {
         controller.infoCallback.invoke(what, extra);
      }

      // Returns true for every info event, after forwarding both codes when a callback is set.
      return true;
   }

   @Override
   public void onPrepared(IMediaPlayer mp) {
      PlayerController controller = this.owner;
      Intrinsics.checkNotNullParameter(controller, "this$0");
      // Playback starts as soon as preparation completes, before any callback runs.
      mp.start();

      if (controller.preparedCallback != null) {
         Function0 callback = controller.preparedCallback;
         callback.invoke();
      }

      controller.isPrepared = true;
      controller.onReady();
      // A successful preparation resets the counter, so later HTTPS errors get the full retry
      // allowance again.
      controller.retryCount = 0;
   }
}
