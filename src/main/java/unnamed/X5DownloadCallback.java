package unnamed;

import android.view.View;
import android.widget.ProgressBar;

import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsListener;

import uk.garralio.mytv.legacy.activities.SettingsActivity;

/**
 * The X5 row of the settings screen: takes the download task's reports (progress, error,
 * installed) and the TBS SDK's own (as its TbsListener). Reports arrive on the main thread.
 */
public final class X5DownloadCallback implements TbsListener {
    public final SettingsActivity activity;
    /** The SDK's last install answer (it reports to the listener registered by the screen). */
    public static volatile int installCode;

    public X5DownloadCallback(SettingsActivity activity) {
        this.activity = activity;
    }

    public final void onProgress(int progress) {
        ProgressBar bar = this.activity.x5DownloadProgress;
        bar.setVisibility(View.VISIBLE);
        bar.setProgress(progress);
        this.activity.x5DownloadStatus.setText(LocaleText.localized("已下载 " + progress + "%", "已下載 " + progress + "%",
                "Downloaded " + progress + "%"));
    }

    public final void onError(int code, String message) {
        this.activity.x5Downloading = false;
        this.activity.x5DownloadTitle.setText(LocaleText.localized("下载X5内核", "下載X5內核", "Download X5 Kernel"));
        this.activity.x5DownloadStatus.setText(message + " (" + code + ")");
        this.activity.x5DownloadProgress.setVisibility(View.GONE);
    }

    /**
     * The task's install step ended: the core is ready when the SDK reports an installed version;
     * otherwise the SDK's install answer stays shown.
     */
    public final void onInstalled() {
        this.activity.x5Downloading = false;
        this.activity.x5DownloadProgress.setVisibility(View.GONE);
        if (QbSdk.getTbsVersion(this.activity) > 0) {
            AppPreferences.refreshPending = true;
            this.activity.x5DownloadTitle.setText(LocaleText.localized("已就绪", "已就緒", "Ready"));
            this.activity.x5DownloadStatus.setText(LocaleText.localized("X5内核可用", "X5內核可用", "X5 kernel available"));
            this.activity.refreshSettingValues();
        } else {
            this.activity.x5DownloadTitle.setText(LocaleText.localized("下载X5内核", "下載X5內核", "Download X5 Kernel"));
            this.activity.x5DownloadStatus.setText(LocaleText.localized("X5内核安装失败: ", "X5內核安裝失敗: ", "X5 install failed: ")
                    + installCode);
        }
    }

    @Override
    public final void onDownloadFinish(int code) {
    }

    /** The SDK's answer to the install (200 installed, else its error code), shown in the row. */
    @Override
    public final void onInstallFinish(int code) {
        installCode = code;
        this.activity.runOnUiThread(() -> this.activity.x5DownloadStatus.setText(
                LocaleText.localized("安装结果: ", "安裝結果: ", "Install result: ") + code));
    }

    @Override
    public final void onDownloadProgress(int progress) {
        this.activity.runOnUiThread(() -> onProgress(progress));
    }
}
