/*
 * Media source for a single URI that publishes a one-period timeline and creates UriMediaPeriods
 * to load it. prepareSourceInternal stores the transfer listener, binds the DrmSessions object to
 * the current looper and player session, prepares it, and publishes a placeholder timeline.
 * createPeriod builds a new data source and event dispatchers for each period and passes this
 * source to the period. updateSourceInfo replaces the placeholder with real live offset and flags,
 * republishing only on a change. releasePeriod tears down one period, and releaseSource releases
 * the DrmSessions object.
 */
package unnamed;

import android.net.Uri;
import android.os.Looper;

import java.util.concurrent.CopyOnWriteArrayList;

public final class SingleUriMediaSource extends BaseSource {
  public final SourceFactory dataSourceFactory;
  /**
   * Supplies the extractor factory that createPeriod wraps for each period.
   */
  public final ExtractorFactoryHolder drmSessionManager;
  public final UnitValue eventDispatcher;
  /**
   * 1048576 bytes (1 MiB), passed unchanged to every period created here.
   */
  public final int continueLoadingBytes;
  /**
   * The DrmSessions object that prepareSourceInternal binds and prepares, releaseSource releases,
   * and createPeriod hands to each period.
   */
  public final DrmSessions loadErrorHandler;
  public final PlaybackProperties mediaItemHolder;
  public final MediaEntry mediaSourceFactory;
  public boolean isDynamic;
  public boolean isLive;
  /**
   * Starts at -9223372036854775807L, the value that updateSourceInfo treats as no offset.
   */
  public long liveOffsetUs;
  /**
   * Starts true, so the first published timeline is wrapped in a PlaceholderTimeline until
   * updateSourceInfo supplies values.
   */
  public boolean timelineIsPlaceholder;
  /**
   * Null until prepareSourceInternal runs; once set, it is attached to each new data source.
   */
  public TransferObserver transferListener;

  public SingleUriMediaSource(MediaEntry mediaEntry, SourceFactory dataSourceFactory, ExtractorFactoryHolder drmSessionManager, DrmSessions loadErrorHandler, UnitValue eventDispatcher) {
    PlaybackProperties properties = mediaEntry.properties;
    // getClass forces a NullPointerException at construction if the entry has no playback
    // properties.
    properties.getClass();
    this.mediaItemHolder = properties;
    this.mediaSourceFactory = mediaEntry;
    this.dataSourceFactory = dataSourceFactory;
    this.drmSessionManager = drmSessionManager;
    this.loadErrorHandler = loadErrorHandler;
    this.eventDispatcher = eventDispatcher;
    this.continueLoadingBytes = 1048576;
    this.timelineIsPlaceholder = true;
    this.liveOffsetUs = -9223372036854775807L;
  }

  @Override
  public final MediaPeriodBase createPeriod(PeriodId periodId, BufferAllocator allocator, long positionUs) {
    // Each period gets its own data source from the factory.
    UpstreamSource dataSource = this.dataSourceFactory.create();
    TransferObserver transferListener = this.transferListener;
    if (transferListener != null) {
      dataSource.addListener(transferListener);
    }
    Object periodMarker = UriMediaPeriod.SHARED;
    Uri uri = this.mediaItemHolder.uri;
    // Fails fast if playerSession is unset, before any period objects are built.
    MathUtils.checkNotNull(this.playerSession);
    ExtractorSupplier extractorSupplier = this.drmSessionManager.factory;
    // The extractor supplier must be a DefaultExtractorSupplier, or this cast throws.
    ExtractorAdapter extractorAdapter = new ExtractorAdapter((DefaultExtractorSupplier) extractorSupplier);
    CopyOnWriteArrayList mediaListeners = this.mediaEvents.listeners;
    // The media and DRM dispatchers share the base class's listener lists and are tagged with
    // window index 0 and this period's id.
    SourceEventDispatcher sourceEvents = new SourceEventDispatcher(mediaListeners, 0, periodId);

    CopyOnWriteArrayList drmListeners = this.drmEvents.listeners;
    DrmEventDispatcher drmDispatcher = new DrmEventDispatcher(drmListeners, 0, periodId);
    DrmSessions errorHandler = this.loadErrorHandler;
    String cacheKey = this.mediaItemHolder.cacheKey;
    return new UriMediaPeriod(uri, dataSource, extractorAdapter, errorHandler, sourceEvents, this.eventDispatcher, drmDispatcher, this, allocator, cacheKey, this.continueLoadingBytes);
  }

  @Override
  public final MediaEntry getMediaItem() {
    return this.mediaSourceFactory;
  }

  @Override
  public final void releaseSourceInternal() {
  }

  @Override
  public final void prepareSourceInternal(TransferObserver transferListener) {
    this.transferListener = transferListener;
    // Looper.myLooper returns null on a thread without a looper, and getClass then throws, so
    // preparation must run on a looper thread.
    Looper myLooper = Looper.myLooper();
    myLooper.getClass();
    LogSessionHolder playerSession = this.playerSession;
    MathUtils.checkNotNull(playerSession);
    DrmSessions drmSessions = this.loadErrorHandler;
    // The player is set before prepare is called on the sessions object.
    drmSessions.setPlayer(myLooper, playerSession);
    drmSessions.prepare();
    // Publishes the initial timeline, which is still a placeholder at this point.
    refreshSourceInfo();
  }

  @Override
  public final void releasePeriod(MediaPeriodBase period) {
    UriMediaPeriod mediaPeriod = (UriMediaPeriod) period;
    // Sample queues are reset only for prepared periods; the loader release, handler clearing and
    // callback reset below run in either case.
    if (mediaPeriod.prepared) {
      for (SampleBuffer sampleQueue : mediaPeriod.sampleQueues) {
        sampleQueue.reset();
        DrmSessionHandle handler = sampleQueue.drmSession;
        if (handler != null) {
          // Clearing drmSession after the release means a later pass over this queue skips it;
          // downstreamFormat is cleared only on this path.
          handler.release(sampleQueue.drmEvents);
          sampleQueue.drmSession = null;
          sampleQueue.downstreamFormat = null;
        }
      }
    }
    mediaPeriod.loader.release(mediaPeriod);
    // A null token removes every pending callback and message on the period's handler, so nothing
    // queued runs after release.
    mediaPeriod.handler.removeCallbacksAndMessages(null);
    mediaPeriod.callback = null;
    mediaPeriod.released = true;
  }

  @Override
  public final void releaseSource() {
    this.loadErrorHandler.release();
  }

  public final void refreshSourceInfo() {
    Object timelineMarker = StaticTimeline.UID;
    long offsetUs = this.liveOffsetUs;
    boolean live = this.isLive;
    boolean dynamic = this.isDynamic;
    MediaEntry mediaItem = this.mediaSourceFactory;
    // Live settings are attached only for dynamic sources; otherwise null is passed.
    LiveSettings manifest = dynamic ? mediaItem.liveSettings : null;
    // The first two longs get the marker that updateSourceInfo treats as unset, the current offset
    // fills the next two, and isLive is the only boolean argument taken from state.
    StaticTimeline timeline = new StaticTimeline(-9223372036854775807L, -9223372036854775807L, offsetUs, offsetUs, 0L, 0L, live, false, false, null, mediaItem, manifest);
    publishTimeline(this.timelineIsPlaceholder ? new PlaceholderTimeline(timeline) : timeline);
  }

  public final void updateSourceInfo(long offsetUs, boolean live, boolean dynamic) {
    // An unset offset keeps the stored one: with a stored 5000000 and unchanged flags, a
    // non-placeholder source returns at the next check without republishing.
    if (offsetUs == -9223372036854775807L) {
      offsetUs = this.liveOffsetUs;
    }
    // Skips republishing only once placeholder mode has ended; the first call always publishes.
    if (!this.timelineIsPlaceholder && this.liveOffsetUs == offsetUs && this.isLive == live && this.isDynamic == dynamic) {
      return;
    }
    this.liveOffsetUs = offsetUs;
    this.isLive = live;
    this.isDynamic = dynamic;
    // Any update that gets past the check ends placeholder mode, and nothing in this class sets it
    // back to true.
    this.timelineIsPlaceholder = false;
    refreshSourceInfo();
  }
}
