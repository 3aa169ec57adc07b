package unnamed;

/**
 * Byte buffer held in a circular list of segments: a is the head segment (null when empty), b the
 * number of bytes held.
 */
public final class B3 {
    public dw a;
    public long b;

    /** The tail segment, with room for at least minimumCapacity more bytes. */
    public dw aj(int minimumCapacity) {
        if (minimumCapacity < 1 || minimumCapacity > dw.SIZE) {
            throw new IllegalArgumentException("unexpected capacity");
        }
        if (this.a == null) {
            dw result = ew.take();
            this.a = result;
            result.g = result;
            result.f = result;
            return result;
        }
        dw tail = this.a.g;
        if (tail.c + minimumCapacity > dw.SIZE || !tail.e) {
            tail = tail.b(ew.take());
        }
        return tail;
    }
}
