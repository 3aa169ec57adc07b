/*
 * When a channel row gains focus, its adapter position is stored in the
 * FocusAwareLinearLayoutManager's focusedPosition; losing focus leaves the stored value as it was.
 */
package unnamed;

import android.view.View;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

import uk.garralio.mytv.legacy.activities.FocusAwareLinearLayoutManager;

/** Focus on a channel row: the list's layout manager keeps its position for focus searches. */
public final class FocusChangeDispatcher implements View.OnFocusChangeListener {
    public final ChannelListAdapter adapter;
    public final ChannelViewHolder holder;
    public final int kind;

    public FocusChangeDispatcher(ChannelListAdapter adapter, ChannelViewHolder holder, int kind) {
        this.adapter = adapter;
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // -1 while the row is unbound or being removed, and such a row never overwrites the stored
        // position.
        int position = this.holder.getBindingAdapterPosition();
        ViewParent parent = view.getParent();
        // Any other parent or layout manager is ignored, which keeps the cast below from failing.
        if (hasFocus && position != -1 && parent instanceof RecyclerView
                && ((RecyclerView) parent).getLayoutManager() instanceof FocusAwareLinearLayoutManager) {
            ((FocusAwareLinearLayoutManager) ((RecyclerView) parent).getLayoutManager()).focusedPosition = position;
        }
    }
}
