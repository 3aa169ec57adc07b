package unnamed;

/**
 * Periods of the player's queue as analytics sees them: queue the whole queue, playingPeriod its
 * first, readingPeriod the one being read, currentPeriod the one the player is at.
 */
public abstract class PeriodQueueTracker {
    public Object queue = ImmutableSequence.copyOfArray(new Object[0]);
    public Object playingPeriod;
    public Object readingPeriod;
    public Object currentPeriod;
    public Object timelinePeriod;

    /** The playing period; with none, the first of the queue; null for an empty queue. */
    public static MediaPeriodKey resolveCurrentPeriod(PlayerApi player, ImmutableSequence queue, MediaPeriodKey playingPeriod,
            TimelinePeriod timelinePeriod) {
        if (playingPeriod != null) {
            return playingPeriod;
        }
        return queue.isEmpty() ? null : (MediaPeriodKey) queue.get(0);
    }

    /** Refreshes the timeline of each tracked period from the given timeline. */
    public abstract void update(Timeline timeline);
}
