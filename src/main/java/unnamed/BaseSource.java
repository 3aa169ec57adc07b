package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Base of media sources: playerSession is set before prepare, mediaEvents and drmEvents hold the
 * listeners for every period, publishTimeline stores the latest timeline.
 */
public abstract class BaseSource {
    public LogSessionHolder playerSession;
    public final SourceEventDispatcher mediaEvents = new SourceEventDispatcher(new CopyOnWriteArrayList(), 0, null);
    public final DrmEventDispatcher drmEvents = new DrmEventDispatcher(new CopyOnWriteArrayList(), 0, null);
    public Timeline timeline;

    public abstract MediaPeriodBase createPeriod(PeriodId periodId, BufferAllocator allocator, long positionUs);

    public abstract MediaEntry getMediaItem();

    public abstract void prepareSourceInternal(TransferObserver transferListener);

    public abstract void releasePeriod(MediaPeriodBase period);

    public abstract void releaseSourceInternal();

    public abstract void releaseSource();

    public final void publishTimeline(Timeline timeline) {
        this.timeline = timeline;
    }
}
