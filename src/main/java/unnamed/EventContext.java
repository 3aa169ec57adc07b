package unnamed;

/** Window index and period an event concerns. */
public class EventContext {
    public int windowIndex;
    public MediaPeriodKey periodKey;
}
