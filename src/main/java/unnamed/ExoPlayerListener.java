package unnamed;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;

/**
 * ExoPlayer's events for the controller, as MediaPlayerListener passes IJK's: ready is prepared (once per
 * start), buffering after that is info 701/702, ended is completion; an error marks ExoPlayer as tried and
 * switches to the next player, else it goes to the error callback.
 */
public final class ExoPlayerListener implements Player.Listener {
    public final PlayerController owner;

    public ExoPlayerListener(PlayerController owner) {
        this.owner = owner;
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        PlayerController controller = this.owner;
        if (playbackState == Player.STATE_BUFFERING) {
            if (controller.isPrepared && controller.infoCallback != null) {
                controller.infoCallback.invoke(701, 0);
            }
        } else if (playbackState == Player.STATE_READY) {
            if (controller.isPrepared) {
                if (controller.infoCallback != null) {
                    controller.infoCallback.invoke(702, 0);
                }
                return;
            }
            if (controller.preparedCallback != null) {
                controller.preparedCallback.invoke();
            }
            controller.isPrepared = true;
            controller.onReady();
            controller.retryCount = 0;
        } else if (playbackState == Player.STATE_ENDED) {
            if (controller.completionCallback != null) {
                controller.completionCallback.invoke();
            }
        }
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        PlayerController controller = this.owner;
        controller.triedPlayers.add(3);
        if (controller.switchToNextPlayer(controller.currentUrl)) {
            return;
        }
        if (controller.errorCallback != null) {
            controller.errorCallback.invoke(-1, error.errorCode);
        }
    }
}
