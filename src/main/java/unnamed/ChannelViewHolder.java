/*
 * Holds a channel row's four views, each looked up once by id when the holder is built, so binding
 * code can fill them without searching the row again.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import uk.garralio.mytv.legacy.R;

/** A channel row: number, name, current programme and logo. */
public final class ChannelViewHolder extends RecyclerView.ViewHolder {
    public final TextView numberView;
    public final TextView nameView;
    public final TextView programmeView;
    public final ImageView logoView;

    public ChannelViewHolder(View itemView) {
        super(itemView);
        // findViewById returns null when the row's layout lacks the id, so a field can be null for
        // such a layout.
        this.numberView = itemView.findViewById(R.id.channel_number);
        this.nameView = itemView.findViewById(R.id.channel_name);
        this.programmeView = itemView.findViewById(R.id.channel_programme);
        this.logoView = itemView.findViewById(R.id.channel_logo);
    }
}
