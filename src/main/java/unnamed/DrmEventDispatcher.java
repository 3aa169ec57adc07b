package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

/** DRM event listeners bound to a window index and period id (null for all). */
public final class DrmEventDispatcher {
    public final CopyOnWriteArrayList listeners;
    public final int windowIndex;
    public final PeriodId periodId;

    public DrmEventDispatcher(CopyOnWriteArrayList listeners, int windowIndex, PeriodId periodId) {
        this.listeners = listeners;
        this.windowIndex = windowIndex;
        this.periodId = periodId;
    }
}
