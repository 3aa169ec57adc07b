package unnamed;

/** Crypto info of one sample: a iv, b key, c mode, d clear bytes, e encrypted bytes, f subsample count, g/h pattern blocks. */
public final class W6 {
    public byte[] a;
    public byte[] b;
    public int c;
    public int[] d;
    public int[] e;
    public int f;
    public int g;
    public int h;
}
