/*
 * Reusable composite key of an object and two ints, recycled through a shared deque guarded by its
 * own monitor. obtain takes a pooled instance or allocates one, then sets the key and resets both
 * ints to 0, so callers assign them afterwards. equals and hashCode cover all three fields and
 * call key's own methods, so key must be non-null.
 */
package unnamed;

import java.util.ArrayDeque;

public final class PooledKey {
  public static final ArrayDeque pool;

  static {
    // Reading the table makes sure its class is initialized first.
    char[] chars = CharTables.TABLE;
    pool = new ArrayDeque(0);
  }

  public Object key;
  public int firstValue;
  public int secondValue;

  public static PooledKey obtain(Object key) {
    PooledKey pooled;
    ArrayDeque arrayDeque = pool;
    // Only the poll is locked; when the pool is empty, a new instance is created outside the lock.
    synchronized (arrayDeque) {
      pooled = (PooledKey) arrayDeque.poll();
    }
    if (pooled == null) {
      pooled = new PooledKey();
    }
    pooled.key = key;
    pooled.secondValue = 0;
    pooled.firstValue = 0;
    return pooled;
  }

  @Override
  public final boolean equals(Object obj) {
    if (obj instanceof PooledKey) {
      PooledKey other = (PooledKey) obj;
      if (this.secondValue == other.secondValue && this.firstValue == other.firstValue && this.key.equals(other.key)) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // For example, firstValue 1 and secondValue 2 add (31 + 2) * 31 = 1023 to the key's hash.
    return this.key.hashCode() + ((((this.firstValue * 31) + this.secondValue) * 31) + 0);
  }
}
