/*
 * Hosts a debug page for the X5/TBS WebView core and manages that core's setup and download.
 * onCreate applies the TBS settings, registers a listener, starts a core download only when one is
 * needed and not already running, and then initializes the X5 environment before configuring and
 * loading the WebView. resetAndDownloadCore, guarded by initStarted, resets the core and forces a
 * fresh download at most once per activity instance. onDestroy clears the SDK listener and tears
 * down the WebView, and the Back key walks the page history before closing.
 */
package uk.garralio.mytv.legacy.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsDownloader;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import uk.garralio.mytv.legacy.R;
import unnamed.DebugChromeClient;
import unnamed.Pair2;
import unnamed.PairMaps;
import unnamed.PlayerWebViewClient;
import unnamed.TbsListenerImpl;
import unnamed.X5InitCallback;

public final class TbsDebugActivity extends Activity {
    public WebView webView;
    public LinearLayout rootLayout;
    /**
     * Set by the first resetAndDownloadCore call so later calls do nothing.
     */
    public boolean initStarted = false;

    // Resets the TBS core once and starts downloading it again
    public static final void resetAndDownloadCore(TbsDebugActivity activity) {
        if (!activity.initStarted) {
            activity.initStarted = true;
            try {
                // Failures from reset, settings or download are caught below and their message
                // discarded, so the activity keeps running.
                QbSdk.reset(activity);
                Boolean b = Boolean.TRUE;
                QbSdk.initTbsSettings(PairMaps.mapOfPairs(new Pair2("use_speedy_classloader", b), new Pair2("use_dexloader_service", b)));
                QbSdk.setDownloadWithoutWifi(true);
                if (!TbsDownloader.isDownloading()) {
                    TbsDownloader.startDownload(activity);
                }
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tbs_debug);

        webView = (WebView) findViewById(R.id.web_view);
        rootLayout = (LinearLayout) findViewById(R.id.root_layout);


        try {
            Boolean b = Boolean.TRUE;
            // Settings are applied before initX5Environment below so the core loads with them.
            QbSdk.initTbsSettings(PairMaps.mapOfPairs(new Pair2("use_speedy_classloader", b), new Pair2("use_dexloader_service", b)));
            QbSdk.setDownloadWithoutWifi(true);
            QbSdk.setTbsListener(new TbsListenerImpl(7, this));
            // A download starts only if the core is not yet initialized, the SDK reports one is
            // needed and none is already in progress.
            if (!QbSdk.isTbsCoreInited() && TbsDownloader.needDownload(this, false) && !TbsDownloader.isDownloading()) {
                TbsDownloader.startDownload(this);
            }
            QbSdk.initX5Environment(this, new X5InitCallback(this));
        } catch (Exception e) {
            e.getMessage();
        }

        // JavaScript, DOM storage, database and file access are enabled; wide viewport with
        // overview mode fits the page to the screen, and pinch zoom works without on-screen zoom
        // buttons.
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);

        webView.setWebViewClient(new PlayerWebViewClient(this, 1));

        webView.setWebChromeClient(new DebugChromeClient(this));

        webView.loadUrl("https://debugtbs.qq.com");
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Cleared first so SDK callbacks no longer reach this destroyed activity.
        QbSdk.setTbsListener(null);
        try {
            // Exceptions from stopping or destroying the WebView are ignored so teardown still
            // completes.
            webView.stopLoading();
            webView.destroy();
        } catch (Exception ignored) {
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back goes to the previous page while there is history; only with none left does it
            // finish the activity.
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
