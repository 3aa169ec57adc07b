/*
 * Gives a navigable key-set view over a NavigableMap that belongs to a multimap owner. Each
 * navigation query calls the matching key method of the backing map. Each range or descending
 * request wraps the matching map view in a new MapKeySetView with the same owner, so changes made
 * through any view reach the same map. pollFirst and pollLast remove through the set's own
 * iterators rather than through the map directly.
 */
package unnamed;

import java.util.Iterator;
import java.util.NavigableMap;
import java.util.NavigableSet;
import java.util.SortedMap;
import java.util.SortedSet;

public final class MapKeySetView extends SortedKeySetView implements NavigableSet {
   public final MultimapBase owner;

   public MapKeySetView(MultimapBase owner, NavigableMap map) {
      super(owner, map);
      this.owner = owner;
   }

   @Override
   public final NavigableMap getBackingMap() {
      // The constructor only ever passes a NavigableMap to the superclass, which this cast relies
      // on.
      return (NavigableMap)(SortedMap)this.map;
   }

   @Override
   public final Object ceiling(final Object key) {
      return this.getBackingMap().ceilingKey(key);
   }

   @Override
   public final Iterator descendingIterator() {
      // Iterates a fresh descending view, so its remove acts on the same backing map.
      return ((KeySetView)this.descendingSet()).iterator();
   }

   @Override
   public final NavigableSet descendingSet() {
      NavigableMap descending = this.getBackingMap().descendingMap();
      return new MapKeySetView(this.owner, descending);
   }

   @Override
   public final Object floor(final Object key) {
      return this.getBackingMap().floorKey(key);
   }

   @Override
   public final NavigableSet headSet(final Object toKey, final boolean inclusive) {
      NavigableMap head = this.getBackingMap().headMap(toKey, inclusive);
      return new MapKeySetView(this.owner, head);
   }

   @Override
   public final Object higher(final Object key) {
      return this.getBackingMap().higherKey(key);
   }

   @Override
   public final Object lower(final Object key) {
      return this.getBackingMap().lowerKey(key);
   }

   @Override
   public final Object pollFirst() {
      // Returns null on an empty set instead of throwing, as NavigableSet requires.
      KeySetIterator iterator = (KeySetIterator)this.iterator();
      Object first;
      if (iterator.hasNext()) {
         first = iterator.next();
         iterator.remove();
      } else {
         first = null;
      }

      return first;
   }

   @Override
   public final Object pollLast() {
      Iterator iterator = this.descendingIterator();
      Object last;
      if (iterator.hasNext()) {
         last = iterator.next();
         iterator.remove();
      } else {
         last = null;
      }

      return last;
   }

   @Override
   public final NavigableSet subSet(final Object fromKey, final boolean fromInclusive, final Object toKey, final boolean toInclusive) {
      NavigableMap sub = this.getBackingMap().subMap(fromKey, fromInclusive, toKey, toInclusive);
      return new MapKeySetView(this.owner, sub);
   }

   @Override
   public final NavigableSet tailSet(final Object fromKey, final boolean inclusive) {
      NavigableMap tail = this.getBackingMap().tailMap(fromKey, inclusive);
      return new MapKeySetView(this.owner, tail);
   }

   /**
    * The one-argument forms keep SortedSet bounds: head excludes toKey, tail includes fromKey, and
    * subSet includes the lower bound and excludes the upper one. With keys 1 to 6, subSet(2, 5)
    * gives 2, 3 and 4.
    */
   @Override
   public final SortedSet headSet(final Object toKey) {
      return this.headSet(toKey, false);
   }

   @Override
   public final SortedSet subSet(final Object fromKey, final Object toKey) {
      return this.subSet(fromKey, true, toKey, false);
   }

   @Override
   public final SortedSet tailSet(final Object fromKey) {
      return this.tailSet(fromKey, true);
   }
}
