package unnamed;

import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import uk.garralio.mytv.legacy.utils.MyAppGlideModule;

/**
 * The TLS socket factory and trust manager shared by every client that needs TLSv1.2 on old
 * systems, made once by whoever asks first.
 */
public class SslSocketCache {
    public static volatile SSLSocketFactory socketFactory;
    public static volatile X509TrustManager trustManager;

    /** A settings entry switched on: (key, true). */
    public static Pair2<String, Object> enabledSetting(String key) {
        return new Pair2<>(key, Boolean.TRUE);
    }

    /** Makes the shared TLSv1.2 factory and sets it as the default for HttpsURLConnection. */
    public static void install() throws Exception {
        X509TrustManager manager = MyAppGlideModule.defaultTrustManager();
        SSLContext context = SSLContext.getInstance("TLSv1.2");
        context.init(null, new TrustManager[]{manager}, new SecureRandom());
        SSLSocketFactory factory = new TlsSocketFactory(context.getSocketFactory());
        socketFactory = factory;
        trustManager = manager;
        HttpsURLConnection.setDefaultSSLSocketFactory(factory);
    }

    /** Same as install with the platform's default TLS context, for systems without TLSv1.2. */
    public static void installFallback() {
        try {
            X509TrustManager manager = MyAppGlideModule.defaultTrustManager();
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, new TrustManager[]{manager}, new SecureRandom());
            SSLSocketFactory factory = new TlsSocketFactory(context.getSocketFactory());
            socketFactory = factory;
            trustManager = manager;
            HttpsURLConnection.setDefaultSSLSocketFactory(factory);
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
