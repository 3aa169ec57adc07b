/*
 * Mutable holder for an entry list, a limit starting at five, and offsets.
 */
package unnamed;

import java.util.ArrayList;

public final class ChunkBuffer {
   public final ArrayList entries = new ArrayList();
   public int limit = 5;
   public long startOffset = 0L;
   public long endOffset = 0L;
}
