// Stand-in for ijkplayer's AndroidMediaPlayer, the system-player backend (tv.danmaku.ijk.media.player is not
// served): it behaves as AbstractMediaPlayer describes.
package tv.danmaku.ijk.media.player;

public final class AndroidMediaPlayer extends AbstractMediaPlayer {
    public AndroidMediaPlayer() {
        super();
    }
}
