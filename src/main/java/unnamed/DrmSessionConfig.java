package unnamed;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Also serves as the HTTP data source factory of the player: every source it creates uses the
 * user agent, timeouts, redirect setting and default request properties set here.
 */
public final class DrmSessionConfig implements DataSource.Factory {
    public String userAgent;
    public int connectTimeoutMs = DefaultHttpDataSource.DEFAULT_CONNECT_TIMEOUT_MILLIS;
    public int readTimeoutMs = DefaultHttpDataSource.DEFAULT_READ_TIMEOUT_MILLIS;
    public boolean allowCrossProtocolRedirects;
    public final Map defaultRequestProperties = new HashMap();

    public UUID sessionId;
    public Uri licenseUri;
    public byte[] initData;
    public boolean multiSession;
    public boolean playClearContent;
    public boolean forceDefaultLicense;
    public KeyStatusPolicy keyStatusPolicy;
    public KeyRequestType keyRequestType;
    /**
     * Both constructors set the same defaults. This one leaves sessionId null, and licenseUri and
     * initData start null in both.
     */
    public DrmSessionConfig() {
        keyRequestType = KeyRequestType.DEFAULT;
        PolicyIterator defaultPolicy = KeyStatusPolicy.EMPTY_ITERATOR;
        keyStatusPolicy = EmptyKeyStatusPolicy.EMPTY;
    }

    public DrmSessionConfig(UUID sessionId) {
        this.sessionId = sessionId;
        keyRequestType = KeyRequestType.DEFAULT;
        PolicyIterator defaultPolicy = KeyStatusPolicy.EMPTY_ITERATOR;
        keyStatusPolicy = EmptyKeyStatusPolicy.EMPTY;
    }

    /** HTTP factory constructor; the variant argument selects that role and is not kept. */
    public DrmSessionConfig(int variant) {
        this();
    }

    /** Replaces the default request properties; the map is copied. */
    public void setDefaultRequestProperties(Map properties) {
        defaultRequestProperties.clear();
        defaultRequestProperties.putAll(properties);
    }

    @Override
    public DataSource createDataSource() {
        return new DefaultHttpDataSource.Factory()
                .setUserAgent(userAgent)
                .setConnectTimeoutMs(connectTimeoutMs)
                .setReadTimeoutMs(readTimeoutMs)
                .setAllowCrossProtocolRedirects(allowCrossProtocolRedirects)
                .setDefaultRequestProperties(defaultRequestProperties)
                .createDataSource();
    }
}
