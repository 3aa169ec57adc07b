/*
 * Holds what one media period needs to load a single URI: the source, extractor, DRM and event
 * plumbing come from the constructor, and the period adds its own Loader and a handler bound to
 * the creating thread. Sample queues start as an empty array, and the prepared and released flags
 * start false; nothing shown here changes them. As the Loader's release callback, the period does
 * no work of its own.
 */
package unnamed;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.upstream.Loader;

/** Period that loads one URI with its extractors into sample queues. */
public final class UriMediaPeriod extends MediaPeriodBase implements Loader.ReleaseCallback {
    /** Marker shared by every period. */
    public static final Object SHARED = new Object();

    public final Uri uri;
    public final UpstreamSource dataSource;
    public final ExtractorAdapter extractor;
    public final DrmSessions drmSessions;
    public final SourceEventDispatcher mediaEvents;
    public final UnitValue loadErrorPolicy;
    public final DrmEventDispatcher drmEvents;
    public final SingleUriMediaSource listener;
    public final BufferAllocator allocator;
    public final String cacheKey;
    public final int continueLoadingCheckIntervalBytes;
    /**
     * Each period creates its own Loader, named after this class, rather than sharing one between
     * periods.
     */
    public final Loader loader = new Loader("UriMediaPeriod");
    public final Handler handler;
    /**
     * The array starts empty, not null, so code that loops over the queues works before any track
     * exists.
     */
    public SampleBuffer[] sampleQueues = new SampleBuffer[0];
    public Object callback;
    public boolean prepared;
    public boolean released;

    public UriMediaPeriod(Uri uri, UpstreamSource dataSource, ExtractorAdapter extractor, DrmSessions drmSessions,
            SourceEventDispatcher mediaEvents, UnitValue loadErrorPolicy, DrmEventDispatcher drmEvents,
            SingleUriMediaSource listener, BufferAllocator allocator, String cacheKey,
            int continueLoadingCheckIntervalBytes) {
        this.uri = uri;
        this.dataSource = dataSource;
        this.extractor = extractor;
        this.drmSessions = drmSessions;
        this.mediaEvents = mediaEvents;
        this.loadErrorPolicy = loadErrorPolicy;
        this.drmEvents = drmEvents;
        this.listener = listener;
        this.allocator = allocator;
        this.cacheKey = cacheKey;
        this.continueLoadingCheckIntervalBytes = continueLoadingCheckIntervalBytes;
        // The handler runs on the creating thread's Looper when that thread has one, and on the
        // main Looper otherwise, so a period built on a thread without a Looper still gets a
        // working handler.
        Looper looper = Looper.myLooper();
        this.handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    @Override
    public void onLoaderReleased() {
        // The sample queues are reset by the source's releasePeriod; nothing else is held.
    }
}
