package unnamed;

import java.io.Closeable;

/**
 * While the cursor is unpositioned, offset, start and end are -1 and segment and data are null.
 */
public final class BufferCursor implements Closeable {
    public Buffer buffer;
    public byte[] data;
    public int end = -1;
    public long offset = -1;
    public boolean shared;
    public Segment segment;
    public int start = -1;

    // Moves the cursor to the given offset; returns the bytes readable in the current segment, or -1 at the ends.
    public final int seek(long offset) {
        // Valid offsets run from -1 to the buffer size. Both -1 and the size leave the cursor
        // without a segment and return -1.
        if (offset >= -1L) {
            Buffer buffer = this.buffer;
            long maxOffset = buffer.size;
            if (offset <= maxOffset) {
                if (offset != -1L && offset != maxOffset) {
                    Segment tail = buffer.head;
                    Segment next = this.segment;
                    long nextOffset = 0L;
                    if (next != null) {
                        // This is the buffer offset where the current segment begins. With offset
                        // 100, start 30 and segment start 10, the segment begins at 80.
                        long segmentOffset = this.offset - (start - next.pos);
                        // When the target lies before the current segment, the search runs between
                        // the head at 0 and this segment. Otherwise it runs between this segment
                        // and the end of the buffer.
                        if (segmentOffset > offset) {
                            maxOffset = segmentOffset;
                            Segment current = next;
                            next = tail;
                            tail = current;
                        } else {
                            nextOffset = segmentOffset;
                        }
                    } else {
                        next = tail;
                    }
                    // The walk starts from whichever bound is nearer. With size 10000, a lower
                    // bound of 0 and offset 9000, it walks backward from the end.
                    if (maxOffset - offset > offset - nextOffset) {
                        // Walk forward from the lower bound.
                        while (true) {
                            long segmentEnd = next.limit - next.pos + nextOffset;
                            if (offset < segmentEnd) {
                                break;
                            }
                            next = next.next;
                            nextOffset = segmentEnd;
                        }
                    } else {
                        // Walk backward from the upper bound.
                        for (; maxOffset > offset; maxOffset -= tail.limit - tail.pos) {
                            // Stepping back via prev from the head reaches the last segment, so the
                            // segment list has to be circular.
                            tail = tail.prev;
                        }
                        next = tail;
                        nextOffset = maxOffset;
                    }
                    // When shared is set and the segment's shared flag is set, a copy of its bytes
                    // replaces the segment, and the buffer head is moved to the copy if it pointed
                    // at the original. data then refers to the copy's array.
                    if (this.shared && next.shared) {
                        Segment copy = new Segment(next.data.clone(), next.pos, next.limit, false, true);
                        Buffer owner = this.buffer;
                        if (owner.head == next) {
                            owner.head = copy;
                        }
                        next.push(copy);
                        copy.prev.pop();
                        next = copy;
                    }
                    this.segment = next;
                    this.offset = offset;
                    this.data = next.data;
                    // This maps the buffer offset to an index in the segment array; end minus
                    // start is the number of bytes readable here.
                    this.start = next.pos + (int) (offset - nextOffset);
                    this.end = next.limit;
                    return this.end - this.start;
                }
                this.segment = null;
                this.offset = offset;
                this.data = null;
                this.start = -1;
                this.end = -1;
                return -1;
            }
        }
        // Reached for offsets below -1 or above the size.
        throw new ArrayIndexOutOfBoundsException("offset=" + offset + " > size=" + this.buffer.size);
    }

    @Override // java.io.Closeable, java.lang.AutoCloseable
    public final void close() {
        // Closing twice, or closing a cursor that was never attached, throws.
        if (this.buffer == null) {
            throw new IllegalStateException("not attached to a buffer");
        }
        this.buffer = null;
        this.segment = null;
        this.offset = -1L;
        this.data = null;
        this.start = -1;
        this.end = -1;
    }
}
