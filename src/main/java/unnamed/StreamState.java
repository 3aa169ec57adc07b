/*
 * Bundles a stream's state code, pending and active entry queues, a pending flag and its last
 * timestamp, which starts unset.
 */
package unnamed;

public final class StreamState {
   public int state;
   public EntryQueue pendingQueue;
   public EntryQueue activeQueue;
   public boolean hasPending;
   public long lastTimestamp;

   public StreamState() {
      this.pendingQueue = new EntryQueue();
      this.activeQueue = new EntryQueue();
      this.lastTimestamp = -9223372036854775807L;
   }
}
