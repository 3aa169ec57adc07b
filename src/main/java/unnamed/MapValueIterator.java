/*
 * Wraps an iterator over Map.Entry objects and yields each entry's value; hasNext and remove pass
 * straight through.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class MapValueIterator implements Iterator {
   public final Iterator entryIterator;

   public MapValueIterator(Iterator entryIterator) {
      // null check
      entryIterator.getClass();
      this.entryIterator = entryIterator;
   }

   @Override
   public final boolean hasNext() {
      return this.entryIterator.hasNext();
   }

   @Override
   public final Object next() {
      return ((Map.Entry)this.entryIterator.next()).getValue();
   }

   @Override
   public final void remove() {
      this.entryIterator.remove();
   }
}
