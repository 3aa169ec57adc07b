package unnamed;

import java.util.ArrayDeque;

/**
 * Pool of unused segments, up to 64 KiB, so buffers reuse their arrays.
 */
public final class SegmentPool {
    private static final int MAX_SEGMENTS = 8;
    private static final ArrayDeque<Segment> POOL = new ArrayDeque<>();

    /** A segment from the pool, or a new one. */
    public static Segment take() {
        synchronized (POOL) {
            Segment segment = POOL.pollFirst();
            return segment != null ? segment : new Segment();
        }
    }

    /** Gives an unlinked segment back; shared arrays and a full pool are left to the GC. */
    public static void recycle(Segment segment) {
        if (segment.next != null || segment.prev != null) {
            throw new IllegalArgumentException();
        }
        if (segment.shared) {
            return;
        }
        synchronized (POOL) {
            if (POOL.size() < MAX_SEGMENTS) {
                segment.pos = 0;
                segment.limit = 0;
                POOL.addFirst(segment);
            }
        }
    }
}
