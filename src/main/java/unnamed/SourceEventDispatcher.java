package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

/** Media source event listeners bound to a window index and period id (null for all). */
public final class SourceEventDispatcher {
    public final CopyOnWriteArrayList listeners;
    public final int windowIndex;
    public final PeriodId periodId;

    public SourceEventDispatcher(CopyOnWriteArrayList listeners, int windowIndex, PeriodId periodId) {
        this.listeners = listeners;
        this.windowIndex = windowIndex;
        this.periodId = periodId;
    }
}
