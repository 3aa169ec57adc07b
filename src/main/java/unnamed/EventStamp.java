package unnamed;

/** Time and period of an analytics event. */
public class EventStamp {
}
