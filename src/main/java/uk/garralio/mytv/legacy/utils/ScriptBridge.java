/*
 * Exposes a set of host calls marked @JavascriptInterface to scripts. Each call forwards to the
 * single ScriptResolver given at construction or to one of its static helpers, covering cache-file
 * reads and writes, HTTP requests, hashing, charset conversion and AES decryption. Results return
 * to the script as strings or a boolean, and the resolver is the only state kept.
 */
package uk.garralio.mytv.legacy.utils;

import android.webkit.JavascriptInterface;

import java.io.File;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;

import kotlin.io.FilesKt;
import kotlin.text.Charsets;
import kotlin.jvm.internal.Intrinsics;
import unnamed.ScriptResolver;

/**
 * Methods exposed to the scripts run by {@link ScriptResolver}, as ScriptResolver.BRIDGE_NAME.
 */
public final class ScriptBridge {

    /**
     * Used by the cache, HTTP and HMAC calls. md5, charset conversion and decryption call static
     * helpers that do not take it.
     */
    private final ScriptResolver resolver;

    public ScriptBridge(ScriptResolver resolver) {
        Intrinsics.checkNotNullParameter(resolver, "resolver");
        this.resolver = resolver;
    }

    /**
     * Script log messages are dropped without output.
     */
    @JavascriptInterface
    public final void log(String msg) {
        // no-op
    }

    @JavascriptInterface
    public final String readFile(String key) throws NoSuchAlgorithmException {
        // A null key becomes an empty string before the cache file is looked up.
        File cacheFile = resolver.cacheFileFor(key == null ? "" : key);
        // A missing file yields an empty string, so a script sees no difference between a missing
        // entry and an empty one.
        return cacheFile.exists() ? FilesKt.readText(cacheFile, Charsets.UTF_8) : "";
    }

    @JavascriptInterface
    public final void writeFile(String key, String text) throws NoSuchAlgorithmException {
        // Unlike readFile, the key is passed on unchanged, null included.
        resolver.writeCache(key, text);
    }

    @JavascriptInterface
    public final boolean fileExists(String key, String text) throws NoSuchAlgorithmException {
        return ScriptResolver.isCacheFresh(resolver, key, text);
    }

    @JavascriptInterface
    public final String httpGet(String url, String referer) {
        return resolver.httpGetText(url, referer);
    }

    @JavascriptInterface
    public final String httpPost(String url, String postData, String optCookie) {
        return ScriptResolver.httpPost(resolver, url, postData, optCookie);
    }

    @JavascriptInterface
    public final String md5(String str) {
        return ScriptResolver.md5(str == null ? "" : str);
    }

    @JavascriptInterface
    public final String convertEncoding(String str, String fromCharset, String toCharset) {
        try {
            if (str == null) str = "";
            // The text is encoded with fromCharset and those bytes are decoded with toCharset. Any
            // exception from either step gives an empty string.
            return ScriptResolver.decodeAs(toCharset, ScriptResolver.encodeAs(str, fromCharset));
        } catch (Exception e) {
            // fall through
        }
        return "";
    }

    @JavascriptInterface
    public final String aesCbcPkcs7DecryptBase64(String data, String key, String keyStr, String cipher, String transform) {
        return ScriptResolver.decryptAes(data, key, keyStr, cipher, transform);
    }

    @JavascriptInterface
    public final String hmacSha256(String key, String message) {
        return ScriptResolver.hmacSha256(resolver, key, message);
    }

    @JavascriptInterface
    public final String httpRequest(String url, String method, String body, String headersJson) throws JSONException {
        return ScriptResolver.httpRequestJson(resolver, url, method, body, headersJson);
    }
}
