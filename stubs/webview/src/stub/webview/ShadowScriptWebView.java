/*
 * Stand-in for the host's WebView (not part of the app): Robolectric's android.webkit.WebView runs no
 * JavaScript, so this shadow runs a loaded page's <script> tags (loadDataWithBaseURL, loadData, loadUrl of
 * an http/file page or a javascript: URL) and evaluateJavascript in Rhino, exposes the objects added with
 * addJavascriptInterface (only their @JavascriptInterface methods, from the next page load on, as on a
 * device) and answers evaluateJavascript's callback with the JSON of the value. After a load it calls the
 * WebViewClient's onPageStarted/onPageFinished and the WebChromeClient's onProgressChanged(100).
 * Registered for the tests and the start in src/test/resources/robolectric.properties (shadows=...).
 */
package stub.webview;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeJSON;
import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

@Implements(WebView.class)
public class ShadowScriptWebView extends ShadowWebView {
    private static final Pattern SCRIPT = Pattern.compile("<script([^>]*)>(.*?)</script>", Pattern.DOTALL | Pattern.CASE_INSENSITIVE);
    private static final Pattern SRC = Pattern.compile("src\\s*=\\s*[\"']([^\"']+)[\"']", Pattern.CASE_INSENSITIVE);

    @RealObject private WebView view;
    private final Map<String, Object> interfaces = new LinkedHashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private ScriptableObject scope;
    private boolean destroyed;

    @Implementation
    @Override
    protected void addJavascriptInterface(Object object, String name) {
        super.addJavascriptInterface(object, name);
        interfaces.put(name, object);
    }

    @Implementation
    @Override
    protected void removeJavascriptInterface(String name) {
        super.removeJavascriptInterface(name);
        interfaces.remove(name);
    }

    @Implementation
    @Override
    protected void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        main.post(() -> load(baseUrl == null ? "about:blank" : baseUrl, data));
    }

    @Implementation
    @Override
    protected void loadData(String data, String mimeType, String encoding) {
        super.loadData(data, mimeType, encoding);
        main.post(() -> load("about:blank", data));
    }

    @Implementation
    @Override
    protected void loadUrl(String url) {
        super.loadUrl(url);
        if (url.startsWith("javascript:")) {
            main.post(() -> evaluate(url.substring("javascript:".length())));
        } else {
            main.post(() -> load(url, fetch(url)));
        }
    }

    @Implementation
    @Override
    protected void evaluateJavascript(String script, ValueCallback<String> callback) {
        super.evaluateJavascript(script, callback);
        main.post(() -> {
            String json = evaluate(script);
            if (callback != null && !destroyed) callback.onReceiveValue(json);
        });
    }

    @Implementation
    @Override
    protected void destroy() {
        super.destroy();
        destroyed = true;
    }

    /** A new page: a fresh global scope with the interfaces, its scripts run in order, then the callbacks. */
    private void load(String url, String html) {
        if (destroyed) return;
        WebViewClient client = getWebViewClient();
        if (client != null) client.onPageStarted(view, url, null);
        // The scope is only cleared here and rebuilt at the first script run, so after a page with
        // no scripts an interface added later is seen by the next evaluateJavascript, which a
        // device would hide until the next load.
        scope = null;
        Matcher m = SCRIPT.matcher(html == null ? "" : html);
        // Every script tag runs, whatever its type attribute, including non-JavaScript types that
        // a browser would skip.
        while (m.find() && !destroyed) {
            Matcher src = SRC.matcher(m.group(1));
            evaluate(src.find() ? fetch(resolve(url, src.group(1))) : m.group(2));
        }
        if (destroyed) return;
        if (client != null) client.onPageFinished(view, url);
        WebChromeClient chrome = getWebChromeClient();
        if (chrome != null) chrome.onProgressChanged(view, 100);
    }

    /** Runs a script in the page; the value as evaluateJavascript gives it (JSON, "null" on an error). */
    private String evaluate(String script) {
        Context cx = Context.enter();
        try {
            cx.setInterpretedMode(true);
            cx.getWrapFactory().setJavaPrimitiveWrap(false);
            if (scope == null) scope = newScope(cx);
            Object value = cx.evaluateString(scope, script, "page", 1, null);
            Object json = value instanceof Undefined ? null : NativeJSON.stringify(cx, scope, value, null, null);
            return json instanceof String ? (String) json : "null";
        } catch (RuntimeException e) {
            return "null";
        } finally {
            Context.exit();
        }
    }

    private ScriptableObject newScope(Context cx) {
        // The scope holds Rhino's standard objects plus window as the global itself: there is no
        // document, DOM, setTimeout or other browser API, so scripts that use them throw and
        // evaluate gives "null".
        ScriptableObject global = cx.initStandardObjects();
        ScriptableObject.putProperty(global, "window", global);
        for (Map.Entry<String, Object> e : interfaces.entrySet()) {
            NativeObject object = new NativeObject();
            object.setParentScope(global);
            object.setPrototype(ScriptableObject.getObjectPrototype(global));
            for (Method method : e.getValue().getClass().getMethods()) {
                if (method.isAnnotationPresent(JavascriptInterface.class)) {
                    ScriptableObject.putProperty(object, method.getName(), bridge(global, e.getValue(), method));
                }
            }
            ScriptableObject.putProperty(global, e.getKey(), object);
        }
        return global;
    }

    private static BaseFunction bridge(Scriptable global, Object target, Method method) {
        return new BaseFunction(global, ScriptableObject.getFunctionPrototype(global)) {
            @Override
            public Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
                Class<?>[] types = method.getParameterTypes();
                Object[] javaArgs = new Object[types.length];
                for (int i = 0; i < types.length; i++) {
                    Object arg = i < args.length ? args[i] : null;
                    javaArgs[i] = arg == null || arg instanceof Undefined ? null
                            : types[i] == String.class ? Context.toString(arg) : Context.jsToJava(arg, types[i]);
                }
                try {
                    Object result = method.invoke(target, javaArgs);
                    return method.getReturnType() == void.class ? Undefined.instance : Context.javaToJS(result, scope);
                } catch (Exception e) {
                    throw Context.reportRuntimeError("Java exception was raised during method invocation");
                }
            }
        };
    }

    private static String resolve(String base, String src) {
        try {
            return new URL(new URL(base), src).toString();
        } catch (Exception e) {
            return src;
        }
    }

    private static String fetch(String url) {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // A failed fetch gives an empty page or script and no error callback, unlike a device,
            // which reports load errors to the WebViewClient's onReceivedError.
            return "";
        }
    }
}
