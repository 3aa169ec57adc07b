package unnamed;

import java.util.Arrays;

/** Growable byte buffer: a the data, c the limit of valid bytes. */
public final class Fr {
    public byte[] a;
    public int c;
    public int position;

    public Fr(byte[] data, int limit) {
        this.a = data;
        this.c = limit;
    }

    /** Back to position 0 with the given limit, keeping the array when it is large enough. */
    public void ac(int limit) {
        if (a.length < limit) {
            a = new byte[limit];
        }
        position = 0;
        c = limit;
    }

    /** Grows the array to at least minCapacity, keeping its content. */
    public void b(int minCapacity) {
        if (minCapacity > a.length) {
            a = Arrays.copyOf(a, minCapacity);
        }
    }

    public void ae(int limit) {
        Bo.h(limit >= 0 && limit <= a.length);
        c = limit;
    }
}
