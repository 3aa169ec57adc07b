/*
 * Holds live playback offset settings and derives a single target offset from them.
 * updateTargetOffset starts from the user maximum, or from the user minimum when no maximum is
 * set. It then clamps that value between the ceiling and floor values and resets the timing fields
 * whenever the result changes. The value -9223372036854775807 marks each unset long field; the
 * speed fields start at 0.97, 1.03 and 1.0.
 */
package unnamed;

public final class LiveOffsetController {

  public final long minOffsetUs;

  public final long maxOffsetUs;

  public final float speedAdjustFactor;

  public long userMinOffset;

  public long userMaxOffset;

  public long ceilingOffset;

  public long floorOffset;

  public float minSpeed;

  public float maxSpeed;

  public float currentSpeed;

  public long lastAdjustTime;

  public long adjustedOffset;

  public long lastEventTime;

  public long nextEventTime;

  public long pendingOffset;

  public LiveOffsetController(
      long minOffsetUs,
      long maxOffsetUs,
      float speedAdjustFactor) {

    this.minOffsetUs = minOffsetUs;
    this.maxOffsetUs = maxOffsetUs;
    this.speedAdjustFactor = speedAdjustFactor;
    userMinOffset = -9223372036854775807L;
    userMaxOffset = -9223372036854775807L;
    ceilingOffset = -9223372036854775807L;
    floorOffset = -9223372036854775807L;
    minSpeed = 0.97f;
    maxSpeed = 1.03f;
    currentSpeed = 1.0f;
    lastAdjustTime = -9223372036854775807L;
    adjustedOffset = -9223372036854775807L;
    lastEventTime = -9223372036854775807L;
    nextEventTime = -9223372036854775807L;
    pendingOffset = -9223372036854775807L;
  }

  public final void updateTargetOffset() {
    long target = -9223372036854775807L;

    // With no user minimum the target stays unset, even when a user maximum exists.
    if (userMinOffset != -9223372036854775807L) {
      target = userMaxOffset != -9223372036854775807L ? userMaxOffset : userMinOffset;

      // The ceiling raises a smaller target and the floor then lowers a larger one, so when the
      // ceiling exceeds the floor, the floor wins. For example, target 5000 with ceiling 8000 and
      // floor 6000 gives 6000.
      if (ceilingOffset != -9223372036854775807L && target < ceilingOffset) {
        target = ceilingOffset;
      }

      if (floorOffset != -9223372036854775807L && target > floorOffset) {
        target = floorOffset;
      }
    }

    // An unchanged target leaves the timing state untouched.
    if (adjustedOffset == target) {
      return;
    }

    adjustedOffset = target;
    lastEventTime = target;
    nextEventTime = -9223372036854775807L;
    pendingOffset = -9223372036854775807L;
    lastAdjustTime = -9223372036854775807L;
  }
}
