package unnamed;

/** Live playback settings of a media item. */
public class LiveSettings {
}
