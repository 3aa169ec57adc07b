/*
 * Describes media as a timeline with exactly one window and one period, built from values fixed at
 * construction. Both counts are 1, so the index arguments are never read. The period is identified
 * by the shared UID object, which getIndexOfPeriod maps to 0 and anything else to -1. getWindow
 * and getPeriod fill the scratch object the caller passes in and return it, rather than allocating
 * a new one.
 */
package unnamed;

/** Timeline of one window and one period with fixed values; UID is the period's uid. */
public final class StaticTimeline extends Timeline {
    /**
     * One object is shared by every instance, so a uid taken from one StaticTimeline also matches
     * in another's getIndexOfPeriod.
     */
    public static final Object UID = new Object();

    public final long presentationStartTimeMs;
    public final long windowStartTimeMs;
    public final long periodDurationUs;
    public final long windowDurationUs;
    public final long windowPositionInPeriodUs;
    public final long windowDefaultStartPositionUs;
    public final boolean isSeekable;
    public final boolean isDynamic;
    public final boolean suppressPositionProjection;
    public final Object manifest;
    public final MediaEntry mediaItem;
    public final LiveSettings liveSettings;

    public StaticTimeline(long presentationStartTimeMs, long windowStartTimeMs, long periodDurationUs, long windowDurationUs,
            long windowPositionInPeriodUs, long windowDefaultStartPositionUs, boolean isSeekable, boolean isDynamic,
            boolean suppressPositionProjection, Object manifest, MediaEntry mediaItem, LiveSettings liveSettings) {
        this.presentationStartTimeMs = presentationStartTimeMs;
        this.windowStartTimeMs = windowStartTimeMs;
        this.periodDurationUs = periodDurationUs;
        this.windowDurationUs = windowDurationUs;
        this.windowPositionInPeriodUs = windowPositionInPeriodUs;
        this.windowDefaultStartPositionUs = windowDefaultStartPositionUs;
        this.isSeekable = isSeekable;
        this.isDynamic = isDynamic;
        this.suppressPositionProjection = suppressPositionProjection;
        this.manifest = manifest;
        this.mediaItem = mediaItem;
        this.liveSettings = liveSettings;
    }

    @Override
    public int getIndexOfPeriod(Object uid) {
        return UID.equals(uid) ? 0 : -1;
    }

    @Override
    public Period getPeriod(int periodIndex, Period period, boolean setIds) {
        // With setIds false the period carries a null uid, so a caller that needs to match the
        // period must ask with setIds true.
        Object uid = setIds ? UID : null;
        // The window's offset into the period is passed negated: a window that starts 5,000,000 us
        // into the period gives -5,000,000.
        return period.set(null, uid, 0, periodDurationUs, -windowPositionInPeriodUs, PlaybackConstants.NONE, false);
    }

    @Override
    public int getPeriodCount() {
        return 1;
    }

    @Override
    public Object getUidOfPeriod(int periodIndex) {
        return UID;
    }

    @Override
    public Window getWindow(int windowIndex, Window window, long defaultPositionProjectionUs) {
        // defaultPositionProjectionUs is ignored, so the default start is always
        // windowDefaultStartPositionUs. The first and last period index are both 0, which matches
        // the single period.
        return window.set(Window.SINGLE_WINDOW_UID, mediaItem, manifest, presentationStartTimeMs, windowStartTimeMs,
                -9223372036854775807L, isSeekable, isDynamic, liveSettings, windowDefaultStartPositionUs, windowDurationUs,
                0, 0, windowPositionInPeriodUs);
    }

    @Override
    public int getWindowCount() {
        return 1;
    }
}
