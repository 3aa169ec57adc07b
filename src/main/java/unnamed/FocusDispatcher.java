/*
 * On focus gain a group or source row goes with its adapter position first to setSelectedView,
 * then to the optional secondListener; losing focus does nothing.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Focus on a group or source row: it is highlighted, and the second listener gets the position. */
public final class FocusDispatcher implements View.OnFocusChangeListener {
    public final RecyclerView.ViewHolder holder;
    public final ChannelGroupAdapter adapter;
    public final int kind;

    public FocusDispatcher(RecyclerView.ViewHolder holder, ChannelGroupAdapter adapter, int kind) {
        this.holder = holder;
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        int position = this.holder.getBindingAdapterPosition();
        // -1 means the row is no longer bound, so neither the highlight nor the listener is told.
        if (!hasFocus || position == -1) {
            return;
        }
        this.adapter.setSelectedView(view, position);
        if (this.adapter.secondListener != null) {
            this.adapter.secondListener.invoke(position);
        }
    }
}
