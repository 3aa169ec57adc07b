package unnamed;

/** Filter passed to MediaSink.bind. */
public interface SinkFilter {
}
