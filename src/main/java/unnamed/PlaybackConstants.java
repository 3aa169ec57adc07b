package unnamed;

/** Ad playback state; NONE is the state of content without ads. */
public final class PlaybackConstants {
    public static final PlaybackConstants NONE = new PlaybackConstants();
}
