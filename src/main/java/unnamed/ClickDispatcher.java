package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import uk.garralio.mytv.legacy.activities.MainActivity;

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
