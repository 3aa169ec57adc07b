package uk.garralio.mytv.legacy.utils;

import android.content.Context;
import android.os.Build;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;

import java.io.InputStream;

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
import kotlin.jvm.internal.Intrinsics;
import unnamed.TlsSocketFactory;

/**
 * Glide configuration module.
 */
@GlideModule
public final class MyAppGlideModule extends AppGlideModule {

    @Override
    public final void applyOptions(Context context, GlideBuilder builder) {
        Intrinsics.checkNotNullParameter(context, "context");
        // DiskCacheStrategy's constants in declaration order: ALL, NONE, DATA, RESOURCE, AUTOMATIC.
        builder.setDefaultRequestOptions(
            new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
                .timeout(10000));
    }

    @Override
    public final void registerComponents(Context context, Glide glide, Registry registry) {
        Intrinsics.checkNotNullParameter(glide, "glide");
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
                Intrinsics.checkNotNullExpressionValue(socketFactory, "getSocketFactory(...)");
                builder.sslSocketFactory(new TlsSocketFactory(socketFactory), trustManager);
            } catch (Exception e) {
                // ignore, fall back to default
            }
        }
        OkHttpClient build = builder.build();
        Intrinsics.checkNotNullExpressionValue(build, "build(...)");
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(build));
    }

    public MyAppGlideModule() {
    }

    /**
     * Initialising with a null KeyStore selects the platform's default trust store. The first
     * X509TrustManager is returned. If there is none, the method throws; the module's catch above
     * then falls back to the defaults. The HTTP client and the shared TLS cache use it too.
     */
    public static X509TrustManager defaultTrustManager() throws Exception {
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
