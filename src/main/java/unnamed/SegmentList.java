package unnamed;

import java.util.List;

/** A list of TimedSegments. */
public final class SegmentList {
    public final List segments;

    public SegmentList(List segments) {
        this.segments = segments;
    }
}
