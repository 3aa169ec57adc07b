/*
 * Holds one media period's identity, its start, content and end positions, its duration and its
 * end flags as an immutable value. The constructor checks that the flags agree. The two copy
 * methods each swap a single position and reuse the instance when nothing changes, and equals and
 * hashCode compare every field.
 */
package unnamed;

import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;

public final class PeriodInfo {
    public final PeriodId periodId;
    public final long startPosition;
    public final long contentPosition;
    public final boolean lastInPeriod;
    public final boolean lastInWindow;
    public final long endPosition;
    public final long duration;
    public final boolean followedByTransition;
    public final boolean isFinal;

    public PeriodInfo(PeriodId periodId, long startPosition, long contentPosition, long endPosition, long duration, boolean followedByTransition, boolean lastInPeriod, boolean lastInWindow, boolean isFinal) {
        // isFinal and lastInWindow each require lastInPeriod, and followedByTransition excludes
        // all three other flags. For example, followedByTransition with lastInPeriod set fails
        // checkState, which throws IllegalStateException.
        Assertions.checkState(!isFinal || lastInPeriod);
        Assertions.checkState(!lastInWindow || lastInPeriod);
        Assertions.checkState(!followedByTransition || !lastInPeriod && !lastInWindow && !isFinal);
        this.periodId = periodId;
        this.startPosition = startPosition;
        this.contentPosition = contentPosition;
        this.endPosition = endPosition;
        this.duration = duration;
        this.followedByTransition = followedByTransition;
        this.lastInPeriod = lastInPeriod;
        this.lastInWindow = lastInWindow;
        this.isFinal = isFinal;
    }

    public final PeriodInfo copyWithContentPosition(long j) {
        // An equal position returns this instead of allocating, so the result may be the receiver
        // itself.
        if (j == this.contentPosition) {
            return this;
        }
        // The copy passes through the constructor checks again, which hold because the flags are
        // copied unchanged.
        return new PeriodInfo(this.periodId, this.startPosition, j, this.endPosition, this.duration, this.followedByTransition, this.lastInPeriod, this.lastInWindow, this.isFinal);
    }

    public final PeriodInfo copyWithStartPosition(long j) {
        if (j == this.startPosition) {
            return this;
        }
        return new PeriodInfo(this.periodId, j, this.contentPosition, this.endPosition, this.duration, this.followedByTransition, this.lastInPeriod, this.lastInWindow, this.isFinal);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && PeriodInfo.class == obj.getClass()) {
            PeriodInfo periodInfo = (PeriodInfo) obj;
            // periodId is compared last and through Util.areEqual, so two null ids count as equal.
            if (this.startPosition == periodInfo.startPosition && this.contentPosition == periodInfo.contentPosition && this.endPosition == periodInfo.endPosition && this.duration == periodInfo.duration && this.followedByTransition == periodInfo.followedByTransition && this.lastInPeriod == periodInfo.lastInPeriod && this.lastInWindow == periodInfo.lastInWindow && this.isFinal == periodInfo.isFinal && Util.areEqual(this.periodId, periodInfo.periodId)) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each long is cast to int, keeping only its low 32 bits; equal objects still hash alike
        // because equals compares the full values.
        return ((((((((((((((((this.periodId.hashCode() + 527) * 31) + ((int) this.startPosition)) * 31) + ((int) this.contentPosition)) * 31) + ((int) this.endPosition)) * 31) + ((int) this.duration)) * 31) + (this.followedByTransition ? 1 : 0)) * 31) + (this.lastInPeriod ? 1 : 0)) * 31) + (this.lastInWindow ? 1 : 0)) * 31) + (this.isFinal ? 1 : 0);
    }
}
