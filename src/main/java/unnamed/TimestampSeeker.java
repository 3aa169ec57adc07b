package unnamed;

import java.io.IOException;

/** Finds where a timestamp lies in a window of the input. */
public interface TimestampSeeker {
    SearchResult searchForTimestamp(SeekInput input, long targetTimestamp) throws IOException;

    void onSeekFinished();
}
