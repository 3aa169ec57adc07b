package unnamed;

/** Sample queue of a period: drmSession its current DRM session, drmEvents its DRM event dispatcher. */
public abstract class SampleBuffer {
    public DrmSessionHandle drmSession;
    public DrmEventDispatcher drmEvents;
    public Format downstreamFormat;

    /** Drops every sample. */
    public abstract void reset();
}
