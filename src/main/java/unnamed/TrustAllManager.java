package unnamed;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/** Accepts every certificate chain; used with TlsSocketFactory on old systems. */
public final class TrustAllManager implements X509TrustManager {
    public final int kind;

    public TrustAllManager(int kind) {
        this.kind = kind;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) {
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) {
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
    }
}
