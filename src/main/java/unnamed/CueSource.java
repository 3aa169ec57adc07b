package unnamed;

import java.util.List;

/** Cues over time, in windows indexed from 0. */
public interface CueSource {
    int getWindowCount();

    int getIndexForPosition(long timeUs);

    long getPeriodDurationUs(int index);

    List getCuesAt(long timeUs);
}
