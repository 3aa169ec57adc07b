package unnamed;

import java.io.IOException;

/** Error of a DRM session. */
public class ta extends IOException {
    public ta(Throwable cause) {
        super(cause);
    }
}
