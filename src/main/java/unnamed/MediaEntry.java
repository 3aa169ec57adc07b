package unnamed;

/** A media item: properties for playback, liveSettings for live streams. */
public class MediaEntry {
    public PlaybackProperties properties;
    public LiveSettings liveSettings;
}
