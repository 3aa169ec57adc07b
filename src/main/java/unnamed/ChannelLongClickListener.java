/*
 * Handles a long press on one channel row by reporting the row's position and channel name to the
 * adapter's focusListener.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;


public final class ChannelLongClickListener implements View.OnLongClickListener {
    public final ChannelListAdapter adapter;
    public final ChannelViewHolder viewHolder;

    public ChannelLongClickListener(ChannelViewHolder viewHolder, ChannelListAdapter adapter) {
        this.viewHolder = viewHolder;
        this.adapter = adapter;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        RecyclerView.ViewHolder holder = this.viewHolder;
        Intrinsics.checkNotNullParameter(holder, "$holder");
        ChannelListAdapter listAdapter = this.adapter;
        Intrinsics.checkNotNullParameter(listAdapter, "this$0");
        // The position is read when the click happens, so it reflects the row's place in this
        // adapter at that moment.
        int position = holder.getBindingAdapterPosition();
        // A position of -1 from getBindingAdapterPosition() leaves the long click unconsumed.
        if (position == -1) {
            return false;
        }
        Function2 listener = listAdapter.focusListener;
        // The callback's Boolean result decides whether the long click is consumed. With no
        // focusListener set, it returns false.
        return listener != null ? ((Boolean) listener.invoke(Integer.valueOf(position), listAdapter.channels.get(position).getName())).booleanValue() : false;
    }
}
