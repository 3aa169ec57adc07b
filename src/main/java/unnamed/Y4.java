package unnamed;

/** A media chunk: d its format, e selection reason, f selection data, g start time (us). */
public abstract class Y4 {
    public Ae d;
    public int e;
    public Object f;
    public long g;
}
