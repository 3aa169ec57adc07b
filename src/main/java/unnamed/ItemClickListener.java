package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

public final class ItemClickListener implements AdapterView.OnItemClickListener {
    public final B owner;
    public final E holder;

    public ItemClickListener(B owner, E holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The listener runs before any dismiss, so it sees the dialog still open. The dialog is
        // then dismissed only when owner.i is false.
        DialogInterface.OnClickListener listener = this.owner.h;
        listener.onClick(this.holder.b, position);
        if (this.owner.i) {
            return;
        }
        this.holder.b.dismiss();
    }
}
