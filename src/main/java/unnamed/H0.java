package unnamed;

import java.util.HashMap;

/** b holds a map (initial capacity as given), c the value derived from it, reset when b changes. */
public final class H0 {
    public Object b;
    public Object c;

    public H0(int initialCapacity, byte unused) {
        this.b = new HashMap(initialCapacity);
    }
}
