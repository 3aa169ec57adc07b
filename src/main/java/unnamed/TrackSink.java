package unnamed;

/** Output that a NAL unit parser reports to. */
public interface TrackSink {
}
