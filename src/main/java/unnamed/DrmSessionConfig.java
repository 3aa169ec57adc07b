/*
 * Mutable settings object with two constructors, which differ only in whether sessionId is set.
 * Both start keyRequestType at KeyRequestType.DEFAULT and keyStatusPolicy at
 * EmptyKeyStatusPolicy.EMPTY, so neither is null after construction.
 */
package unnamed;

import android.net.Uri;

import java.util.UUID;

public final class DrmSessionConfig {
    public UUID sessionId;
    public Uri licenseUri;
    public byte[] initData;
    public boolean multiSession;
    public boolean playClearContent;
    public boolean forceDefaultLicense;
    public KeyStatusPolicy keyStatusPolicy;
    public KeyRequestType keyRequestType;
    public DrmSessionConfig() {
        keyRequestType = KeyRequestType.DEFAULT;
        keyStatusPolicy = EmptyKeyStatusPolicy.EMPTY;
    }

    public DrmSessionConfig(UUID sessionId) {
        this.sessionId = sessionId;
        keyRequestType = KeyRequestType.DEFAULT;
        keyStatusPolicy = EmptyKeyStatusPolicy.EMPTY;
    }
}
