package unnamed;

/** A value with its index. */
public class IndexedEntry {
    public int index;
    public Object value;
}
