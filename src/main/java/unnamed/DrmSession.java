package unnamed;

/** A DRM session; getState() gives its state (1 is error) and getError() the error. */
public interface DrmSession {
    int getState();

    DrmSessionException getError();
}
