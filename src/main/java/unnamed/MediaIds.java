package unnamed;

public final class MediaIds {
    /** Uid of the only period of a single-window timeline. */
    public static final Object PERIOD_UID = new Object();
}
