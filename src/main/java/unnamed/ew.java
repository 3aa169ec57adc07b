package unnamed;

import java.util.ArrayDeque;

/**
 * Pool of unused segments, up to 64 KiB, so buffers reuse their arrays.
 */
public final class ew {
    private static final int MAX_SEGMENTS = 8;
    private static final ArrayDeque<dw> POOL = new ArrayDeque<>();

    /** A segment from the pool, or a new one. */
    public static dw take() {
        synchronized (POOL) {
            dw segment = POOL.pollFirst();
            return segment != null ? segment : new dw();
        }
    }

    /** Gives an unlinked segment back; shared arrays and a full pool are left to the GC. */
    public static void am(dw segment) {
        if (segment.f != null || segment.g != null) {
            throw new IllegalArgumentException();
        }
        if (segment.d) {
            return;
        }
        synchronized (POOL) {
            if (POOL.size() < MAX_SEGMENTS) {
                segment.b = 0;
                segment.c = 0;
                POOL.addFirst(segment);
            }
        }
    }
}
