package unnamed;

import android.view.View;

/**
 * Holds one item view and the position it was laid out at.
 */
public abstract class ViewHolder {
    public final View itemView;
    public int position = -1;
    public boolean removed;

    public ViewHolder(View itemView) {
        this.itemView = itemView;
    }

    public boolean isRemoved() {
        return removed;
    }

    public final int getLayoutPosition() {
        return position;
    }
}
