/*
 * Records a sample's track id, its priority and whether it is a sync sample; the constructor takes
 * priority before the flag.
 */
package unnamed;

public final class SampleInfo {
   public final int trackId;
   public final boolean isSync;
   public final int priority;

   public SampleInfo(int trackId, int priority, boolean isSync) {
      this.trackId = trackId;
      this.isSync = isSync;
      this.priority = priority;
   }
}
