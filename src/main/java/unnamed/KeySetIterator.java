/*
 * Walks the entries of a multimap's backing map and hands out only their keys. Removing through
 * this iterator drops the whole entry and keeps the multimap's totalSize in step.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

/**
 * Iterates the keys of a multimap's entries; remove drops the key with all its values.
 */
public final class KeySetIterator implements Iterator {
    public final MultimapBase multimap;
    public final Iterator entryIterator;
    /**
     * The entry last returned by next. It is null before the first next and after each remove,
     * which is what remove checks.
     */
    public Map.Entry entry;

    public KeySetIterator(MultimapBase multimap, Iterator entryIterator) {
        this.multimap = multimap;
        this.entryIterator = entryIterator;
    }

    @Override
    public boolean hasNext() {
        return this.entryIterator.hasNext();
    }

    @Override
    public Object next() {
        this.entry = (Map.Entry) this.entryIterator.next();
        return this.entry.getKey();
    }

    @Override
    public void remove() {
        if (this.entry == null) {
            throw new IllegalStateException("no calls to next() since the last call to remove()");
        }
        // The values are read before the entry leaves the map so their count can be subtracted.
        // For example, a key with 3 values takes totalSize from 10 to 7.
        Collection values = (Collection) this.entry.getValue();
        this.entryIterator.remove();
        this.multimap.totalSize -= values.size();
        values.clear();
        this.entry = null;
    }
}
