package unnamed;

import java.util.HashMap;

/** map holds a map (initial capacity as given), value the value derived from it, reset when map changes. */
public final class ValueHolder {
    public Object map;
    public Object value;

    public ValueHolder(int initialCapacity, byte unused) {
        this.map = new HashMap(initialCapacity);
    }
}
