/*
 * Mutable description of one timeline period, filled in through set so that a caller's instance
 * can be refilled, as Timeline.getPeriod does with the period it is given.
 */
package unnamed;

/** One period of a Timeline. */
public final class Period {
    public Object id;
    public Object uid;
    public int windowIndex;
    public long durationUs;
    public long positionInWindowUs;
    public PlaybackConstants adPlaybackState;
    /**
     * PlaceholderTimeline sets this to true after the wrapped timeline has filled the period.
     */
    public boolean isPlaceholder;

    /** Sets every field and returns this period. */
    public Period set(Object id, Object uid, int windowIndex, long durationUs, long positionInWindowUs,
            PlaybackConstants adPlaybackState, boolean isPlaceholder) {
        this.id = id;
        this.uid = uid;
        this.windowIndex = windowIndex;
        this.durationUs = durationUs;
        this.positionInWindowUs = positionInWindowUs;
        this.adPlaybackState = adPlaybackState;
        this.isPlaceholder = isPlaceholder;
        // Returning this lets a getPeriod implementation fill and return the period in one
        // statement.
        return this;
    }
}
