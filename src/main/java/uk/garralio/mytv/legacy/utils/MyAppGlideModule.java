package uk.garralio.mytv.legacy.utils;

import android.content.Context;
import android.os.Build;

import com.bumptech.glide.Glide;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

import unnamed.GzipDecodingInterceptor;
import unnamed.Intrinsics;
import unnamed.L9;
import unnamed.og;
import unnamed.ResultChecks;
import unnamed.Sq;
import unnamed.St;
import unnamed.TlsSocketFactory;
import unnamed.bu;
import unnamed.vu;

/**
 * Glide configuration module.
 */
public final class MyAppGlideModule extends ResultChecks {

    @Override
    public final void b(Context context, og builder) {
        Intrinsics.e(context, "context");
        builder.m = new bu(18,
            (vu) ((vu) new vu().e(L9.b))
                .v(10000));
    }

    @Override
    public final void y(Context context, Glide glide, St registry) {
        Intrinsics.e(glide, "glide");
        // Connect gives up after 5 s; reads and writes after 10 s.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
            .connectTimeout(5, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS);

        // As a network interceptor it sees each response as it comes off the wire, before OkHttp's
        // own transparent gzip handling.
        builder.addNetworkInterceptor(new GzipDecodingInterceptor());

        // Pre-Lollipop: use a TLSv1.2 context with the platform's default trust manager.
        if (Build.VERSION.SDK_INT < 21) {
            // Any failure here leaves the builder with OkHttp's default socket factory.
            try {
                X509TrustManager trustManager = defaultTrustManager();
                SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
                // With null key managers, no client certificate is offered.
                sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());
                SSLSocketFactory socketFactory = sslContext.getSocketFactory();
                Intrinsics.d(socketFactory, "getSocketFactory(...)");
                builder.sslSocketFactory(new TlsSocketFactory(socketFactory), trustManager);
            } catch (Exception e) {
                // ignore, fall back to default
            }
        }
        OkHttpClient build = builder.build();
        Intrinsics.d(build, "build(...)");
        registry.l(new Sq(build));
    }

    public MyAppGlideModule() {
        super(6);
    }

    /**
     * Initialising with a null KeyStore selects the platform's default trust store. The first
     * X509TrustManager is returned. If there is none, the method throws, and the caller's catch
     * falls back to the defaults.
     */
    private static X509TrustManager defaultTrustManager() throws Exception {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init((KeyStore) null);
        for (TrustManager manager : factory.getTrustManagers()) {
            if (manager instanceof X509TrustManager) {
                return (X509TrustManager) manager;
            }
        }
        throw new IllegalStateException("No X509TrustManager available");
    }
}
