package unnamed;

import android.content.DialogInterface;

/**
 * Settings of a list dialog: onClickListener is told of item clicks; keepOpenOnClick keeps the
 * dialog open after a click.
 */
public class ListDialogParams {
    public DialogInterface.OnClickListener onClickListener;
    public boolean keepOpenOnClick;
}
