/*
 * Interface for stepping through items with start and end times, plus a shared default instance.
 */
package unnamed;

public interface TimedCursor {
   DefaultCursor DEFAULT_POOL = new DefaultCursor(8);

   long getEndTime();

   long getStartTime();

   boolean next();
}
