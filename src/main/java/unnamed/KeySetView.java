package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

/**
 * Key set of a multimap's map. Removing a key, directly or through the iterator, removes its
 * values from the map and from the multimap's total.
 */
public class KeySetView extends AbstractSet {
    public final MultimapBase multimap;
    public final Map map;

    public KeySetView(MultimapBase multimap, Map map) {
        this.multimap = multimap;
        this.map = map;
    }

    @Override
    public Iterator iterator() {
        return new KeySetIterator(this.multimap, this.map.entrySet().iterator());
    }

    @Override
    public int size() {
        return this.map.size();
    }
}
