package unnamed;

/** A player: analytics receives its events. */
public abstract class PlayerCore {
    public AnalyticsDispatcher analytics;

    public abstract Timeline currentTimeline();
}
