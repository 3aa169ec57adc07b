/*
 * Wraps a Timeline and passes every count, index and uid query through unchanged. getPeriod and
 * getWindow first let the wrapped timeline fill the caller's object and then set its isPlaceholder
 * flag. The structure of the wrapped timeline is kept, and only that flag differs.
 */
package unnamed;

/** The wrapped timeline with every window and period marked as a placeholder. */
public final class PlaceholderTimeline extends Timeline {
    public final Timeline timeline;

    public PlaceholderTimeline(Timeline timeline) {
        this.timeline = timeline;
    }

    @Override
    public int getIndexOfPeriod(Object uid) {
        return timeline.getIndexOfPeriod(uid);
    }

    @Override
    public Period getPeriod(int periodIndex, Period period, boolean setIds) {
        // The flag must be set after this call: if the wrapped timeline fills the period through
        // Period.set, which assigns isPlaceholder, a flag set earlier would be overwritten.
        timeline.getPeriod(periodIndex, period, setIds);
        period.isPlaceholder = true;
        return period;
    }

    @Override
    public int getPeriodCount() {
        return timeline.getPeriodCount();
    }

    @Override
    public Object getUidOfPeriod(int periodIndex) {
        return timeline.getUidOfPeriod(periodIndex);
    }

    @Override
    public Window getWindow(int windowIndex, Window window, long defaultPositionProjectionUs) {
        // Same order as in getPeriod: the window is filled first and then flagged.
        timeline.getWindow(windowIndex, window, defaultPositionProjectionUs);
        window.isPlaceholder = true;
        return window;
    }

    @Override
    public int getWindowCount() {
        return timeline.getWindowCount();
    }
}
