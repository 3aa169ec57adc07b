package unnamed;

/** A period of media created by a source. */
public abstract class MediaPeriodBase {
}
