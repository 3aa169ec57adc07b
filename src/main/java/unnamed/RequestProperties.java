package unnamed;

import java.util.HashMap;

/** Request properties: map holds them (initial capacity as given), value a snapshot derived from it, reset when map changes. */
public final class RequestProperties {
    public Object map;
    public Object value;

    public RequestProperties(int initialCapacity, byte unused) {
        this.map = new HashMap(initialCapacity);
    }
}
