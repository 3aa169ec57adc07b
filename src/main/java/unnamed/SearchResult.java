package unnamed;

/**
 * Outcome of one timestamp search: type 0 target found at byteOffset, -1 the position was too
 * late, -2 too early (with the timestamp found), -3 no timestamp in the searched range.
 */
public final class SearchResult {
    public static final SearchResult NO_TIMESTAMP_IN_RANGE = new SearchResult(-3, -9223372036854775807L, -1L);

    public final int type;
    public final long timestamp;
    public final long byteOffset;

    public SearchResult(int type, long timestamp, long byteOffset) {
        this.type = type;
        this.timestamp = timestamp;
        this.byteOffset = byteOffset;
    }
}
