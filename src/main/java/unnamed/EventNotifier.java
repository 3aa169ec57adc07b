package unnamed;

/** Event for analytics listeners: load and media details under a stamp; kind tells which callback. */
public final class EventNotifier {
    public final EventStamp eventStamp;
    public final LoadDetails loadDetails;
    public final MediaDetails mediaDetails;
    public final int kind;

    public EventNotifier(EventStamp eventStamp, LoadDetails loadDetails, MediaDetails mediaDetails, int kind) {
        this.eventStamp = eventStamp;
        this.loadDetails = loadDetails;
        this.mediaDetails = mediaDetails;
        this.kind = kind;
    }
}
