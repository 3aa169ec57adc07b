package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import uk.garralio.mytv.legacy.R;

/** A group row; its label is tv_title, as in the group layouts. */
public final class ChannelGroupViewHolder extends RecyclerView.ViewHolder {
    public final TextView label;

    public ChannelGroupViewHolder(View itemView) {
        super(itemView);
        this.label = itemView.findViewById(R.id.tv_title);
    }
}
