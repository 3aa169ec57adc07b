package unnamed;

/** Two times, in the order they were read. */
public final class TimeRange {
    public final long first;
    public final long second;

    public TimeRange(long first, long second) {
        this.first = first;
        this.second = second;
    }
}
