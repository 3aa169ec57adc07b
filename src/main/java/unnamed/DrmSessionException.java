package unnamed;

import java.io.IOException;

/** Error of a DRM session. */
public class DrmSessionException extends IOException {
    public DrmSessionException(Throwable cause) {
        super(cause);
    }
}
