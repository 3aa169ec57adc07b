package unnamed;

import android.content.DialogInterface;

/**
 * Settings of a list dialog: h is told of item clicks; i keeps the dialog open after a click.
 */
public class B {
    public DialogInterface.OnClickListener h;
    public boolean i;
}
