package unnamed;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import uk.garralio.mytv.legacy.activities.TbsDebugActivity;

/** X5 chrome client of the TBS debug page: the page's title becomes the screen's. */
public final class DebugChromeClient extends WebChromeClient {
    public final TbsDebugActivity activity;

    public DebugChromeClient(TbsDebugActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceivedTitle(WebView view, String title) {
        this.activity.setTitle(title);
    }
}
