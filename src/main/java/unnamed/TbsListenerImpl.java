/*
 * Reports the TBS SDK's download result, install result and download progress on the debug
 * activity. Each callback posts its UI work through runOnUiThread, so the toast or title change
 * runs on the UI thread whatever thread calls it. The kind field is stored but never read.
 */
package unnamed;

import android.widget.Toast;

import com.tencent.smtt.sdk.TbsListener;

import uk.garralio.mytv.legacy.activities.TbsDebugActivity;

/** The TBS SDK's download and install reports on the TBS debug page (kind 7), shown on the UI thread. */
public final class TbsListenerImpl implements TbsListener {
    public final int kind;
    public final TbsDebugActivity activity;

    public TbsListenerImpl(int kind, TbsDebugActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onDownloadFinish(int code) {
        this.activity.runOnUiThread(() -> Toast.makeText(this.activity, "X5 download: " + code, Toast.LENGTH_SHORT).show());
    }

    @Override
    public final void onInstallFinish(int code) {
        this.activity.runOnUiThread(() -> Toast.makeText(this.activity, "X5 install: " + code, Toast.LENGTH_SHORT).show());
    }

    @Override
    public final void onDownloadProgress(int progress) {
        // Progress replaces the activity title: a progress of 42 shows "X5 42%".
        this.activity.runOnUiThread(() -> this.activity.setTitle("X5 " + progress + "%"));
    }
}
