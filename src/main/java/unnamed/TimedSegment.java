package unnamed;

/** A segment from startTimeMs to endTimeMs with a value, e.g. a speed divisor. */
public final class TimedSegment {
    public final int value;
    public final long startTimeMs;
    public final long endTimeMs;

    public TimedSegment(int value, long startTimeMs, long endTimeMs) {
        this.value = value;
        this.startTimeMs = startTimeMs;
        this.endTimeMs = endTimeMs;
    }
}
