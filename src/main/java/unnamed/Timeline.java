package unnamed;

/**
 * Windows and periods of the media: p() windows, i() periods, n(...) fills window i, g(...)
 * fills period i, b(uid) is the index of the period with that uid (-1 none), m(i) its uid.
 */
public abstract class Timeline {
    public abstract int b(Object uid);

    public abstract Period g(int periodIndex, Period period, boolean setIds);

    public abstract int i();

    public abstract Object m(int periodIndex);

    public abstract Window n(int windowIndex, Window window, long defaultPositionProjectionUs);

    public abstract int p();
}
