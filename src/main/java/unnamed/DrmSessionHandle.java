package unnamed;

/** A DRM session acquired by a sample queue. */
public interface DrmSessionHandle {
    /** Releases the session, reporting to the given dispatcher. */
    void release(DrmEventDispatcher eventDispatcher);
}
