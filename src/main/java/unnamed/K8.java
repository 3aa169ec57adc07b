package unnamed;

/** Values taken from an OggPacketReader built with a variant other than 1. */
public final class K8 implements r7 {
    public final String a;
    public final int b;
    public final int c;
    public final boolean d;
    public final ValueHolder e;

    public K8(String a, int b, int c, boolean d, ValueHolder e) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
    }
}
