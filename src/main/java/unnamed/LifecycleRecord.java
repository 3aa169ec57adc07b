/*
 * Tracks one indexed component's lifecycle through its current and target states and fields for
 * start, stop, pause and resume counts. Both states start at RESUMED when the record is built with
 * an owner.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;

public final class LifecycleRecord {
   public int index;
   public LifecycleComponent owner;
   public Lifecycle.State currentState;
   public Lifecycle.State targetState;
   public int startCount;
   public int stopCount;
   public int pauseCount;
   public int resumeCount;

   /**
    * The no-argument form leaves both states null and index at 0.
    */
   public LifecycleRecord() {
   }

   public LifecycleRecord(int index, LifecycleComponent owner) {
      this.index = index;
      this.owner = owner;
      this.targetState = this.currentState = Lifecycle.State.RESUMED;
   }
}
