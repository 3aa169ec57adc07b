package unnamed;

import android.content.DialogInterface;

/**
 * Holds the dialog a list belongs to.
 */
public class DialogHolder {
    public DialogInterface dialog;
}
