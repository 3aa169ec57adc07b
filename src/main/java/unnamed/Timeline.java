package unnamed;

/**
 * Windows and periods of the media; getIndexOfPeriod(uid) gives -1 when no period has that uid.
 */
public abstract class Timeline {
    public abstract int getIndexOfPeriod(Object uid);

    public abstract Period getPeriod(int periodIndex, Period period, boolean setIds);

    public abstract int getPeriodCount();

    public abstract Object getUidOfPeriod(int periodIndex);

    public abstract Window getWindow(int windowIndex, Window window, long defaultPositionProjectionUs);

    public abstract int getWindowCount();
}
