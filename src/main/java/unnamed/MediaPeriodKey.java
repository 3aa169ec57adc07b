package unnamed;

/** Identifies a media period in the player's queue. */
public class MediaPeriodKey {
}
