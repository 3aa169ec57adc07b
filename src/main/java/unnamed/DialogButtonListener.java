package unnamed;

import android.app.Dialog;
import android.view.View;

/** A dialog button that closes its dialog (kind 1: the update dialog's "Later"). */
public final class DialogButtonListener implements View.OnClickListener {
    public final int kind;
    public final Dialog dialog;

    public DialogButtonListener(int kind, Dialog dialog) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
