package unnamed;

/** Track groups of a stream; get(i) is group i. */
public final class TrackGroupList {
    public final TrackGroupEntry[] groups;

    public TrackGroupList(TrackGroupEntry[] groups) {
        this.groups = groups;
    }

    public TrackGroupEntry get(int index) {
        return groups[index];
    }
}
