package unnamed;

/** One track group; d holds the formats of its tracks. */
public final class TrackGroupEntry {
    public final Format[] d;

    public TrackGroupEntry(Format[] formats) {
        this.d = formats;
    }
}
