package unnamed;

/** The wrapped timeline with every window and period marked as a placeholder. */
public final class PlaceholderTimeline extends Timeline {
    public final Timeline timeline;

    public PlaceholderTimeline(Timeline timeline) {
        this.timeline = timeline;
    }

    @Override
    public int b(Object uid) {
        return timeline.b(uid);
    }

    @Override
    public Period g(int periodIndex, Period period, boolean setIds) {
        timeline.g(periodIndex, period, setIds);
        period.isPlaceholder = true;
        return period;
    }

    @Override
    public int i() {
        return timeline.i();
    }

    @Override
    public Object m(int periodIndex) {
        return timeline.m(periodIndex);
    }

    @Override
    public Window n(int windowIndex, Window window, long defaultPositionProjectionUs) {
        timeline.n(windowIndex, window, defaultPositionProjectionUs);
        window.l = true;
        return window;
    }

    @Override
    public int p() {
        return timeline.p();
    }
}
