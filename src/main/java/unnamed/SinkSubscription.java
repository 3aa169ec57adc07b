package unnamed;

/** Subscription passed to MediaSink.bind. */
public interface SinkSubscription {
}
