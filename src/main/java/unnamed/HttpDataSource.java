package unnamed;

/**
 * HTTP source settings taken from an OggPacketReader built with a variant other than 1;
 * requestProperties holds the map given to its setMetadata.
 */
public final class HttpDataSource implements DataSource {
    public final String userAgent;
    public final int connectTimeoutMs;
    public final int readTimeoutMs;
    public final boolean allowCrossProtocolRedirects;
    public final RequestProperties requestProperties;

    public HttpDataSource(String userAgent, int connectTimeoutMs, int readTimeoutMs,
            boolean allowCrossProtocolRedirects, RequestProperties requestProperties) {
        this.userAgent = userAgent;
        this.connectTimeoutMs = connectTimeoutMs;
        this.readTimeoutMs = readTimeoutMs;
        this.allowCrossProtocolRedirects = allowCrossProtocolRedirects;
        this.requestProperties = requestProperties;
    }
}
