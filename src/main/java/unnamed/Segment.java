package unnamed;

/**
 * Segment of a Buffer: bytes data[pos..limit) are readable. Segments of a buffer form a circular
 * list through next and prev. shared marks bytes shared with another segment; owner marks the
 * owner of the array, the only one that may append to it.
 */
public final class Segment {
    public static final int SIZE = 8192;
    public final byte[] data;
    public int pos;
    public int limit;
    public boolean shared;
    public boolean owner;
    public Segment next;
    public Segment prev;

    public Segment() {
        this.data = new byte[SIZE];
        this.owner = true;
    }

    public Segment(byte[] data, int pos, int limit, boolean shared, boolean owner) {
        this.data = data;
        this.pos = pos;
        this.limit = limit;
        this.shared = shared;
        this.owner = owner;
    }

    /** Unlinks this segment and returns the one after it, or null when it was the only one. */
    public Segment pop() {
        Segment result = this.next != this ? this.next : null;
        this.prev.next = this.next;
        this.next.prev = this.prev;
        this.next = null;
        this.prev = null;
        return result;
    }

    /** Links segment in after this one and returns it. */
    public Segment push(Segment segment) {
        segment.prev = this;
        segment.next = this.next;
        this.next.prev = segment;
        this.next = segment;
        return segment;
    }
}
