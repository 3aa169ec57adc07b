package unnamed;

/** Sends player events, each stamped with the time and period it concerns, to analytics listeners. */
public abstract class AnalyticsDispatcher {
    public PlayerApi player;
    public PeriodQueueTracker queueTracker;

    /** Stamp for an event now, in the current period. */
    public abstract EventStamp currentEventStamp();

    /** Sends an event with the given event code to every listener. */
    public abstract void sendEvent(EventStamp eventStamp, int eventCode, EventNotifier notifier);

    public abstract void reportError(int windowIndex, MediaPeriodKey periodKey, Exception error);
}
