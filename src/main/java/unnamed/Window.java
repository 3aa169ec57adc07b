package unnamed;

/** One window of a Timeline; l marks a placeholder, r is the uid of a timeline's only window. */
public final class Window {
    public static final Object r = new Object();

    public Object uid;
    public Object mediaItem;
    public Object manifest;
    public long presentationStartTimeMs;
    public long windowStartTimeMs;
    public long elapsedRealtimeEpochOffsetMs;
    public boolean isSeekable;
    public boolean isDynamic;
    public Object liveConfiguration;
    public long defaultPositionUs;
    public long durationUs;
    public int firstPeriodIndex;
    public int lastPeriodIndex;
    public long positionInFirstPeriodUs;
    public boolean l;

    /** Sets every field, clears the placeholder mark and returns this window. */
    public Window b(Object uid, Object mediaItem, Object manifest, long presentationStartTimeMs, long windowStartTimeMs,
            long elapsedRealtimeEpochOffsetMs, boolean isSeekable, boolean isDynamic, Object liveConfiguration,
            long defaultPositionUs, long durationUs, int firstPeriodIndex, int lastPeriodIndex,
            long positionInFirstPeriodUs) {
        this.uid = uid;
        this.mediaItem = mediaItem;
        this.manifest = manifest;
        this.presentationStartTimeMs = presentationStartTimeMs;
        this.windowStartTimeMs = windowStartTimeMs;
        this.elapsedRealtimeEpochOffsetMs = elapsedRealtimeEpochOffsetMs;
        this.isSeekable = isSeekable;
        this.isDynamic = isDynamic;
        this.liveConfiguration = liveConfiguration;
        this.defaultPositionUs = defaultPositionUs;
        this.durationUs = durationUs;
        this.firstPeriodIndex = firstPeriodIndex;
        this.lastPeriodIndex = lastPeriodIndex;
        this.positionInFirstPeriodUs = positionInFirstPeriodUs;
        this.l = false;
        return this;
    }
}
