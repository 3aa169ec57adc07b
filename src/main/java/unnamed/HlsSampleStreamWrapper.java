package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Set;

/**
 * Sample streams of one HLS variant: mediaChunks its loaded chunks, trackGroupToSampleQueueIndex
 * the queue index of each track (-1 none), optionalTrackGroups the groups that end at once,
 * downstreamTrackFormat the last reported format, upstreamTrackFormat the upstream format of the
 * primary sample queue.
 */
public abstract class HlsSampleStreamWrapper {
    public SampleQueue[] sampleQueues;
    public final ArrayList mediaChunks = new ArrayList();
    public int[] trackGroupToSampleQueueIndex;
    public boolean[] sampleQueuesEnabledStates;
    public TrackGroupList trackGroups;
    public Set optionalTrackGroups;
    public boolean loadingFinished;
    public Format downstreamTrackFormat;
    public MediaEventDispatcher eventDispatcher;
    public int trackType;
    public int primarySampleQueueIndex;
    public Format upstreamTrackFormat;

    /** Throws IllegalStateException unless prepared. */
    public abstract void assertIsPrepared();

    /** Whether a seek is pending. */
    public abstract boolean isPendingReset();

    /** Throws a load error that stops playback, if there is one. */
    public abstract void maybeThrowError() throws IOException;
}
