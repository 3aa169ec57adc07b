package unnamed;

import android.app.Activity;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/** X5 WebView client; kind 1 (the TBS debug page) keeps the page's links inside the WebView. */
public final class PlayerWebViewClient extends WebViewClient {
    public final Activity activity;
    public final int kind;

    public PlayerWebViewClient(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
