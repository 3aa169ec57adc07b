/*
 * Presents a sorted map's keys as a sorted set. The comparator, first and last come straight from
 * the map. Each range view is a new view over the map's matching range view and shares the same
 * multimap.
 */
package unnamed;

import java.util.Comparator;
import java.util.SortedMap;
import java.util.SortedSet;

/**
 * Key set over a SortedMap; its range views wrap the map's range views.
 */
public class SortedKeySetView extends KeySetView implements SortedSet {
    public SortedKeySetView(MultimapBase multimap, SortedMap map) {
        super(multimap, map);
    }

    public SortedMap getBackingMap() {
        return (SortedMap) this.map;
    }

    @Override
    public Comparator comparator() {
        return getBackingMap().comparator();
    }

    @Override
    public Object first() {
        // Throws NoSuchElementException on an empty map, as SortedMap.firstKey does.
        return getBackingMap().firstKey();
    }

    @Override
    public Object last() {
        return getBackingMap().lastKey();
    }

    @Override
    public SortedSet headSet(Object toKey) {
        return new SortedKeySetView(this.multimap, getBackingMap().headMap(toKey));
    }

    @Override
    public SortedSet subSet(Object fromKey, Object toKey) {
        return new SortedKeySetView(this.multimap, getBackingMap().subMap(fromKey, toKey));
    }

    @Override
    public SortedSet tailSet(Object fromKey) {
        return new SortedKeySetView(this.multimap, getBackingMap().tailMap(fromKey));
    }
}
