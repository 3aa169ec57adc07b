/*
 * Works out a stream address by running a source's script and posting the outcome back to the main
 * thread. evaluateInWebView loads a blank page at the script's URL and runs the script wrapped so
 * it yields [ok, text]. onScriptValue then sends success to applyResult and failures to
 * scheduleLoadX5. resolveScript and resolveChannelUrl do the same work synchronously in Rhino.
 * finished lets only the first result through, and released stops pending page callbacks from
 * starting the script.
 */
package unnamed;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.io.File;
import java.nio.charset.Charset;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import kotlin.io.FilesKt;
import kotlin.text.Charsets;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeJSON;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

import uk.garralio.mytv.legacy.activities.MainActivity;
import uk.garralio.mytv.legacy.utils.ScriptBridge;

/**
 * Works out a stream URL by running a javascript:// source's script, in the system WebView or the
 * X5 WebView (pref webview_type 1 once X5 is ready), or below API 21 in Rhino. Scripts reach
 * {@link ScriptBridge} as {@link #BRIDGE_NAME}; the script's completion
 * value (a URL, or JSON with url, headers, error) goes to {@link JsSourceTask}.
 */
public final class ScriptResolver {
    /**
     * Scripts see the bridge under this name, both as a WebView JavaScript interface and as a
     * Rhino global.
     */
    public static final String BRIDGE_NAME = "ScriptBridge";
    public static final LinkedHashMap tokenPairs = new LinkedHashMap();
    // Channel ids for the sh.js and sz.js pages; their contents are not in the tree.
    public static final Map<String, String> idMap = new LinkedHashMap<>();
    public static final Map<String, String> urlMap = new LinkedHashMap<>();
    /**
     * All resolvers share one client and its connection pool. It keeps no cookies itself, so
     * request copies Set-Cookie headers into CookieManager by hand.
     */
    private static final OkHttpClient client = new OkHttpClient();

    public final MainActivity activity;
    public final String referer;
    public final boolean x5Ready;
    /**
     * Every JsSourceTask and ScriptTask runs on the main thread, whatever thread produced the
     * result.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Bridge calls can read this field off the main thread, hence volatile.
     */
    public volatile ResolveJob session;
    public volatile boolean finished;
    public volatile boolean released;
    private WebView webView;
    private com.tencent.smtt.sdk.WebView x5WebView;

    public ScriptResolver(MainActivity activity, String referer, boolean x5Ready) {
        this.activity = activity;
        this.referer = referer;
        this.x5Ready = x5Ready;
    }

    /**
     * Kind 0 carries a result. scheduleLoadX5 posts kind 1, which onScriptValue uses for script
     * errors and for values it cannot parse.
     */
    public void scheduleLoad(String json) {
        handler.post(new JsSourceTask(this, json, 0));
    }

    public void scheduleLoadX5(String message) {
        handler.post(new JsSourceTask(this, message, 1));
    }

    /**
     * Only the first call is forwarded. Later calls, and any call after invalidate, are dropped.
     */
    public void applyResult(String result) {
        if (finished) return;
        finished = true;
        scheduleLoad(result);
    }

    public void invalidate() {
        finished = true;
        released = true;
    }

    public void loadResolverPage(String url, String script) {
        handler.post(new ScriptTask(this, url, script, 0));
    }

    /** Loads an empty page at the script's URL with the bridge, then evaluates the script there. */
    public void evaluateInWebView(String url, String body) {
        // The indirect eval runs the body in global scope. Its completion value becomes [true,
        // text], with objects as JSON and anything else through String, and a thrown error becomes
        // [false, message]. JSONObject.quote turns the body into a JS string literal, so quotes
        // and newlines inside it survive.
        String wrapped = "(function(){try{var r=(0,eval)(" + JSONObject.quote(body) + ");return [true,typeof r==='object'&&r!==null?JSON.stringify(r):String(r)]}"
                + "catch(e){return [false,String(e&&e.message||e)]}})()";
        // The page is only there so the script runs with url as its origin, which gives it that
        // origin's cookies and relative URLs.
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body></body></html>";
        boolean loadImages = AppPreferences.sp.getBoolean("webview_load_images", false);
        // The X5 view is used only when it is ready and webview_type is 1. Every other case uses
        // the system WebView.
        if (x5Ready && AppPreferences.sp.getInt("webview_type", 0) == 1) {
            com.tencent.smtt.sdk.WebView view = x5WebView = new com.tencent.smtt.sdk.WebView(activity);
            view.getSettings().setJavaScriptEnabled(true);
            view.getSettings().setLoadsImagesAutomatically(loadImages);
            view.addJavascriptInterface(new ScriptBridge(this), BRIDGE_NAME);
            view.setWebChromeClient(new WebChromeDelegate(0));
            view.setWebViewClient(new com.tencent.smtt.sdk.WebViewClient() {
                @Override
                public void onPageFinished(com.tencent.smtt.sdk.WebView v, String u) {
                    if (!released) v.evaluateJavascript(wrapped, value -> onScriptValue(value));
                }
            });
            view.loadDataWithBaseURL(url, page, "text/html", "utf-8", null);
        } else {
            WebView view = webView = new WebView(activity);
            view.getSettings().setJavaScriptEnabled(true);
            view.getSettings().setLoadsImagesAutomatically(loadImages);
            view.addJavascriptInterface(new ScriptBridge(this), BRIDGE_NAME);
            view.setWebViewClient(new PlainWebViewClient());
            view.setWebChromeClient(new WebChromeClient() {
                // ran limits the script to one evaluation even if progress reports 100 again.
                private boolean ran;

                @Override
                public void onProgressChanged(WebView v, int progress) {
                    if (progress == 100 && !ran && !released) {
                        ran = true;
                        v.evaluateJavascript(wrapped, value -> onScriptValue(value));
                    }
                }
            });
            view.loadDataWithBaseURL(url, page, "text/html", "utf-8", null);
        }
    }

    private void onScriptValue(String value) {
        try {
            // evaluateJavascript returns the array in JSON form. For example, [false,"x is not
            // defined"] sends "x is not defined" to scheduleLoadX5.
            JSONArray r = new JSONArray(value);
            if (r.getBoolean(0)) applyResult(r.getString(1));
            else scheduleLoadX5(r.getString(1));
        } catch (JSONException e) {
            // Anything other than such an array, for example a null completion, is passed on as
            // its raw text.
            scheduleLoadX5(String.valueOf(value));
        }
    }

    /** Runs the script in Rhino with the bridge bound; its completion value is the result. */
    public String resolveScript(String url, String body) {
        // Rhino binds the Context to the calling thread, and the exit in finally pairs with this
        // enter.
        Context cx = Context.enter();
        try {
            // Interpreted mode generates no JVM bytecode, which Android could not load.
            cx.setInterpretedMode(true);
            // Java strings and numbers returned by the bridge reach the script as JS primitives
            // rather than wrapped Java objects.
            cx.getWrapFactory().setJavaPrimitiveWrap(false);
            ScriptableObject scope = cx.initStandardObjects();
            ScriptableObject.putProperty(scope, BRIDGE_NAME, Context.javaToJS(new ScriptBridge(this), scope));
            Object r = cx.evaluateString(scope, body, url, 1, null);
            // Objects and arrays come back as JSON, and other values as their JS string form; for
            // example, undefined becomes "undefined".
            return r instanceof Scriptable ? String.valueOf(NativeJSON.stringify(cx, scope, r, null, null)) : Context.toString(r);
        } finally {
            Context.exit();
        }
    }

    /** mgd_gitee.js: fetches the script and runs it here; throws when it gives nothing. */
    public String resolveChannelUrl(String url) {
        String script = httpGetText(url, referer);
        // request returns "" on any failure, so an unreachable URL also ends up here.
        if (script.trim().isEmpty()) throw new IllegalStateException("获取JS源失败");
        String result = resolveScript(url, script);
        if (result.trim().isEmpty()) throw new IllegalStateException("JS源返回空地址");
        return result;
    }

    /** The WebView's cookies for url as a Cookie header added to headers; empty when there is none to add. */
    public Map<String, String> buildCookieHeader(String url, Map<String, String> headers) {
        Map<String, String> result = new LinkedHashMap<>();
        String cookie = CookieManager.getInstance().getCookie(url);
        // A Cookie header already in headers, in any letter case, wins, and the empty map comes
        // back. With headers {Referer: r} and a stored cookie a=1 the result is {Referer: r,
        // Cookie: a=1}.
        for (String name : headers.keySet()) if (name.equalsIgnoreCase("Cookie")) cookie = null;
        if (cookie == null || cookie.isEmpty()) return result;
        result.putAll(headers);
        result.put("Cookie", cookie);
        return result;
    }

    public void destroyWebViews() {
        // released is set first so that a page callback still in the queue does not start the
        // script.
        released = true;
        if (webView != null) webView.destroy();
        if (x5WebView != null) x5WebView.destroy();
        webView = null;
        x5WebView = null;
    }

    public File cacheFileFor(String key) throws NoSuchAlgorithmException {
        File dir = new File(activity.getCacheDir(), "js_cache");
        dir.mkdirs();
        // Hashing the key gives any key, URLs included, a valid file name, and equal keys share
        // one file.
        return new File(dir, md5(key));
    }

    public void writeCache(String key, String text) throws NoSuchAlgorithmException {
        FilesKt.writeText(cacheFileFor(key == null ? "" : key), text == null ? "" : text, Charsets.UTF_8);
    }

    /** The cached file exists and, when text is a number of seconds, is younger than that. */
    public static boolean isCacheFresh(ScriptResolver r, String key, String text) throws NoSuchAlgorithmException {
        File f = r.cacheFileFor(key == null ? "" : key);
        if (!f.exists()) return false;
        try {
            // text is a maximum age in seconds. With 300, a file written 200 s ago gives 200000 <
            // 300000 and is fresh; one written 400 s ago is stale.
            return System.currentTimeMillis() - f.lastModified() < Long.parseLong(text.trim()) * 1000;
        } catch (RuntimeException e) {
            // A null or non-numeric text means no expiry, so any existing file counts as fresh.
            return true;
        }
    }

    public String httpGetText(String url, String referer) {
        // A null or empty referer falls back to the resolver's own.
        return request(url, "GET", null, null, referer == null || referer.isEmpty() ? this.referer : referer, null);
    }

    public static String httpPost(ScriptResolver r, String url, String data, String cookie) {
        return r.request(url, "POST", data == null ? "" : data, null, r.referer, cookie);
    }

    public static String httpRequestJson(ScriptResolver r, String url, String method, String body, String headersJson) throws JSONException {
        Map<String, String> headers = new LinkedHashMap<>();
        if (headersJson != null && !headersJson.trim().isEmpty()) {
            JSONObject json = new JSONObject(headersJson);
            for (Iterator<String> it = json.keys(); it.hasNext(); ) {
                String name = it.next();
                headers.put(name, json.optString(name));
            }
        }
        // The method defaults to GET and is upper-cased, so "post" works. A malformed headersJson
        // throws JSONException instead of returning "".
        return r.request(url, method == null || method.isEmpty() ? "GET" : method.toUpperCase(), body, headers, r.referer, null);
    }

    /** One HTTP call for the bridge: the body text, or "" on failure; Set-Cookie lands in the WebView's cookies. */
    private String request(String url, String method, String body, Map<String, String> headers, String referer, String cookie) {
        try {
            Request.Builder b = new Request.Builder().url(url);
            // The session is read once per call, and its channelName is sent as the User-Agent.
            ResolveJob job = session;
            String ua = job != null ? job.spec.channelName : null;
            if (ua != null && !ua.isEmpty()) b.header("User-Agent", ua);
            if (referer != null && !referer.isEmpty()) b.header("Referer", referer);
            if (cookie != null && !cookie.isEmpty()) b.header("Cookie", cookie);
            String type = "application/x-www-form-urlencoded";
            // Map headers are set after Referer and Cookie, and header() replaces earlier values,
            // so a map entry with the same name overrides them. Content-Type is taken out of the
            // map and becomes the body's media type.
            if (headers != null) for (Map.Entry<String, String> h : headers.entrySet()) {
                if (h.getKey().equalsIgnoreCase("Content-Type")) type = h.getValue();
                else b.header(h.getKey(), h.getValue());
            }
            // OkHttp rejects a body on GET and HEAD and requires one for POST and similar methods.
            // That is why those two get null and the rest get at least "".
            boolean hasBody = !method.equals("GET") && !method.equals("HEAD");
            b.method(method, hasBody ? RequestBody.create(body == null ? "" : body, okhttp3.MediaType.parse(type)) : null);
            try (Response response = client.newCall(b.build()).execute()) {
                // Cookies go into the WebView store for url, where buildCookieHeader and later
                // page loads find them.
                for (String c : response.headers("Set-Cookie")) CookieManager.getInstance().setCookie(url, c);
                return response.body() != null ? response.body().string() : "";
            }
        } catch (Exception e) {
            return "";
        }
    }

    public static String md5(String s) {
        return CoroutineUtils.md5(s);
    }

    /**
     * The result is lowercase hex of the 32-byte MAC, so 64 characters. A null key or message
     * counts as "", and any failure gives "".
     */
    public static String hmacSha256(ScriptResolver r, String key, String message) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec((key == null ? "" : key).getBytes(Charsets.UTF_8), "HmacSHA256"));
            return hex(mac.doFinal((message == null ? "" : message).getBytes(Charsets.UTF_8)));
        } catch (Exception e) {
            return "";
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        // %02x prints a byte as unsigned, so -1 gives ff and 10 gives 0a.
        for (byte b : bytes) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    public static byte[] encodeAs(String s, String charset) {
        // An unknown charset name throws, and nothing here catches it.
        return s.getBytes(Charset.forName(charset));
    }

    public static String decodeAs(String charset, byte[] bytes) {
        return new String(bytes, Charset.forName(charset));
    }

    /**
     * Base64 data decrypted with key (UTF-8 bytes) and iv keyStr, algorithm cipher (default AES) and
     * transformation transform (default AES/CBC/PKCS5Padding, which is PKCS#7 for AES); "" on failure.
     */
    public static String decryptAes(String data, String key, String keyStr, String cipher, String transform) {
        try {
            // The key's UTF-8 length has to suit the algorithm (16, 24 or 32 bytes for AES), and a
            // CBC iv has to be 16 bytes. Otherwise init throws and "" is returned.
            Cipher c = Cipher.getInstance(transform == null || transform.isEmpty() ? "AES/CBC/PKCS5Padding" : transform);
            SecretKeySpec spec = new SecretKeySpec(key.getBytes(Charsets.UTF_8), cipher == null || cipher.isEmpty() ? "AES" : cipher);
            // Without an iv, only modes that need none, such as ECB, can decrypt; CBC decryption
            // fails and returns "".
            if (keyStr == null || keyStr.isEmpty()) c.init(Cipher.DECRYPT_MODE, spec);
            else c.init(Cipher.DECRYPT_MODE, spec, new IvParameterSpec(keyStr.getBytes(Charsets.UTF_8)));
            return new String(c.doFinal(android.util.Base64.decode(data, android.util.Base64.DEFAULT)), Charsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    /** The URL's path ends in the file name (e.g. "ysp.js"). */
    public static boolean urlHostMatches(String url, String name) {
        String path = Uri.parse(url).getPath();
        // The match needs a "/" boundary: "/js/ysp.js" matches "ysp.js" but "/js/myysp.js" does
        // not. A URI with no path gives false.
        return path != null && (path.equals(name) || path.endsWith("/" + name));
    }

    /** The URL's query as name → raw value, in order. */
    public static Map<String, String> parseQuery(String url) {
        Map<String, String> params = new LinkedHashMap<>();
        String query = Uri.parse(url).getEncodedQuery();
        if (query == null) return params;
        // Values stay percent-encoded. For example, a=1&b&=x&a=2 gives {a=2, b="", "=x"=""}. A
        // pair with no name is kept whole as a name, and a repeated name keeps its first position
        // but takes the last value.
        for (String pair : query.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) params.put(pair.substring(0, i), pair.substring(i + 1));
            else if (!pair.isEmpty()) params.put(pair, "");
        }
        return params;
    }

    public static String wrapUrlJson(ScriptResolver r, String url) {
        try {
            // A null url makes put drop the key, which gives {}.
            return new JSONObject().put("url", url).toString();
        } catch (JSONException e) {
            return url;
        }
    }

    /** "Name: value" lines as a map. */
    @SuppressWarnings("unchecked")
    public static Map<String, String> parseHeaderLines(String text) {
        // null counts as having no lines.
        return PlayerController.parseHeaders(text == null ? "" : text);
    }
}
