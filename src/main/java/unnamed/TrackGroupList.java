package unnamed;

/** Track groups of a stream; a(i) is group i. */
public final class TrackGroupList {
    public final TrackGroupEntry[] groups;

    public TrackGroupList(TrackGroupEntry[] groups) {
        this.groups = groups;
    }

    public TrackGroupEntry a(int index) {
        return groups[index];
    }
}
