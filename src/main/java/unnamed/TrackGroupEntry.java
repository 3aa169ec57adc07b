package unnamed;

/** One track group and the formats of its tracks. */
public final class TrackGroupEntry {
    public final Format[] formats;

    public TrackGroupEntry(Format[] formats) {
        this.formats = formats;
    }
}
