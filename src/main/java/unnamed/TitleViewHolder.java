/*
 * RecyclerView holder that looks up the tv_title TextView once at construction and keeps it in
 * label. The not-null check throws if the row layout lacks that id.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import uk.garralio.mytv.legacy.R;
import kotlin.jvm.internal.Intrinsics;

public final class TitleViewHolder extends RecyclerView.ViewHolder {
    public final TextView label;

    public TitleViewHolder(View itemView) {
        super(itemView);
        View findViewById = itemView.findViewById(R.id.tv_title);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.label = (TextView) findViewById;
    }
}
