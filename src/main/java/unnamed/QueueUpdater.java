package unnamed;

/** Reports changes of the period queue to analytics. */
public class QueueUpdater {
    public AnalyticsDispatcher analytics;
}
