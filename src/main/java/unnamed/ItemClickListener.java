package unnamed;

import android.view.View;
import android.widget.AdapterView;

public final class ItemClickListener implements AdapterView.OnItemClickListener {
    public final ListDialogParams owner;
    public final DialogHolder holder;

    public ItemClickListener(ListDialogParams owner, DialogHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The listener runs before any dismiss, so it sees the dialog still open. The dialog is
        // then dismissed only when owner.keepOpenOnClick is false.
        this.owner.onClickListener.onClick(this.holder.dialog, position);
        if (this.owner.keepOpenOnClick) {
            return;
        }
        this.holder.dialog.dismiss();
    }
}
