package unnamed;

/** Receiver passed to MediaSink.bind. */
public interface SinkReceiver {
}
