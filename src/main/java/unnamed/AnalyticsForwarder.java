package unnamed;

/** Forwards callbacks to analytics. */
public class AnalyticsForwarder {
    public AnalyticsDispatcher analytics;
}
