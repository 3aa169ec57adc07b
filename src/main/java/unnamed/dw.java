package unnamed;

/**
 * Segment of a B3 buffer: bytes a[b..c) are readable. Segments of a buffer form a circular list
 * through f (next) and g (previous). d marks bytes shared with another segment; e marks the owner
 * of the array, the only one that may append to it.
 */
public final class dw {
    public static final int SIZE = 8192;
    public final byte[] a;
    public int b;
    public int c;
    public boolean d;
    public boolean e;
    public dw f;
    public dw g;

    public dw() {
        this.a = new byte[SIZE];
        this.e = true;
    }

    public dw(byte[] data, int pos, int limit, boolean shared, boolean owner) {
        this.a = data;
        this.b = pos;
        this.c = limit;
        this.d = shared;
        this.e = owner;
    }

    /** Unlinks this segment and returns the one after it, or null when it was the only one. */
    public dw a() {
        dw result = this.f != this ? this.f : null;
        this.g.f = this.f;
        this.f.g = this.g;
        this.f = null;
        this.g = null;
        return result;
    }

    /** Links segment in after this one and returns it. */
    public dw b(dw segment) {
        segment.g = this;
        segment.f = this.f;
        this.f.g = segment;
        this.f = segment;
        return segment;
    }
}
