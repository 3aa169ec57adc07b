package unnamed;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import uk.garralio.mytv.legacy.activities.MainActivity;
import uk.garralio.mytv.legacy.activities.SettingsActivity;

/**
 * One click listener for several screens; kind picks the branch, first and second hold what that
 * branch works on.
 */
public final class ClickDispatcher implements View.OnClickListener {
    public final Object first;
    public final Object second;
    public final int kind;

    public ClickDispatcher(Object first, Object second, int kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 6: {
                // Settings' region row: the picker runs in the activity's scope and writes the
                // choice into the row's TextView.
                SettingsActivity activity = (SettingsActivity) this.first;
                RegionPickerLoader loader = new RegionPickerLoader(activity, (TextView) this.second);
                BuildersKt.launch(activity.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        (scope, continuation) -> loader.run(continuation));
                break;
            }
            case 7: {
                // The update dialog's "Update Now": close it, show the download's progress (0-100)
                // and download in the activity's scope.
                ((AlertDialog) this.first).dismiss();
                SettingsActivity activity = (SettingsActivity) this.second;
                ProgressDialog progressDialog = new ProgressDialog(activity);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setMax(100);
                progressDialog.setMessage(LocaleText.localized("正在下载更新...", "正在下載更新...", "Downloading update..."));
                progressDialog.setCancelable(false);
                progressDialog.show();
                BuildersKt.launch(activity.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        (scope, continuation) -> ApkDownloaderKt.downloadApk(activity, progressDialog, continuation));
                break;
            }
            case 0: {
                // A channel row: it becomes the selected row and the adapter's listener plays it.
                int position = ((RecyclerView.ViewHolder) this.first).getBindingAdapterPosition();
                ChannelListAdapter adapter = (ChannelListAdapter) this.second;
                if (position == -1) {
                    break;
                }
                adapter.setSelectedIndex(position);
                if (adapter.selectListener != null) {
                    adapter.selectListener.invoke(position);
                }
                break;
            }
            case 5: {
                // The source picker's Refresh: the dialog closes, the config and the channel list
                // are fetched again.
                android.app.Dialog dialog = (android.app.Dialog) ((ObjectHolder) this.first).value;
                if (dialog != null) {
                    dialog.dismiss();
                }
                MainActivity activity = (MainActivity) this.second;
                // The cache goes first (as clear-cache drops it), so the list is fetched again.
                AppPreferences.invalidateSourceCache();
                AppPreferences.resetSourceCaches();
                activity.isSeeking = true;
                BuildersKt.launch(activity.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        (scope, continuation) -> ChannelLoadTaskKt.channelLoadTask(activity, continuation));
                break;
            }
            case 3:
            case 8: {
                // A group row (3) or a source row (8): selected, then the first listener gets the
                // position.
                int position = ((RecyclerView.ViewHolder) this.first).getBindingAdapterPosition();
                ChannelGroupAdapter adapter = (ChannelGroupAdapter) this.second;
                if (position == -1) {
                    break;
                }
                adapter.setSelectedPosition(position);
                if (adapter.firstListener != null) {
                    adapter.firstListener.invoke(position);
                }
                break;
            }
        }
    }
}
