package unnamed;

/**
 * Byte buffer held in a circular list of segments: head is the first segment (null when empty),
 * size the number of bytes held.
 */
public final class Buffer {
    public Segment head;
    public long size;

    /** The tail segment, with room for at least minimumCapacity more bytes. */
    public Segment writableSegment(int minimumCapacity) {
        if (minimumCapacity < 1 || minimumCapacity > Segment.SIZE) {
            throw new IllegalArgumentException("unexpected capacity");
        }
        if (this.head == null) {
            Segment result = SegmentPool.take();
            this.head = result;
            result.prev = result;
            result.next = result;
            return result;
        }
        Segment tail = this.head.prev;
        if (tail.limit + minimumCapacity > Segment.SIZE || !tail.owner) {
            tail = tail.push(SegmentPool.take());
        }
        return tail;
    }
}
