/*
 * OkHttp interceptor that inflates gzip responses. When Content-Encoding is gzip, matched
 * case-insensitively, and a body exists, the body is re-wrapped through a GzipSource; otherwise
 * the response passes through unchanged.
 */
package unnamed;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.GzipSource;
import okio.Okio;

public final class GzipDecodingInterceptor implements Interceptor {
    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        if (response.header("Content-Encoding") != null && response.header("Content-Encoding").equalsIgnoreCase("gzip")) {
            ResponseBody body = response.body();
            if (body != null) {
                GzipSource source = new GzipSource(body.source());
                // Both headers are dropped because the decoded body no longer matches them, and
                // its length is unknown, hence -1.
                Headers newHeaders = response.headers().newBuilder().removeAll("Content-Encoding").removeAll("Content-Length").build();
                return response.newBuilder().headers(newHeaders).body(ResponseBody.create(body.contentType(), -1L, Okio.buffer(source))).build();
            }
        }
        return response;
    }
}
