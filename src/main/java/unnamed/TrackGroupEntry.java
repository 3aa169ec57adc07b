package unnamed;

/** One track group; d holds the formats of its tracks. */
public final class TrackGroupEntry {
    public final Ae[] d;

    public TrackGroupEntry(Ae[] formats) {
        this.d = formats;
    }
}
