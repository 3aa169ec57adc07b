/*
 * Extends ArrayMap so that its hash code is computed once and cached until the next mutation. Each
 * overridden mutator resets the cache to 0 before delegating, and hashCode recomputes whenever the
 * cache reads 0.
 */
package unnamed;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

public final class HashCachingMap extends ArrayMap {
   public int cachedHash;

   @Override
   public final void clear() {
      cachedHash = 0;
      super.clear();
   }

   @Override
   public final int hashCode() {
      // 0 doubles as "not computed", so a map whose real hash is 0, such as an empty map,
      // recomputes on every call.
      if (cachedHash == 0) {
         cachedHash = super.hashCode();
      }

      return cachedHash;
   }

   @Override
   public final void putAll(SimpleArrayMap other) {
      cachedHash = 0;
      super.putAll(other);
   }

   @Override
   public final Object removeAt(int index) {
      cachedHash = 0;
      return super.removeAt(index);
   }

   @Override
   public final Object setValueAt(int index, Object obj) {
      cachedHash = 0;
      return super.setValueAt(index, obj);
   }

   @Override
   public final Object put(Object key, Object value) {
      cachedHash = 0;
      return super.put(key, value);
   }
}
