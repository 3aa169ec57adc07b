package unnamed;

import android.content.DialogInterface;

/**
 * Holds the dialog (b) a list belongs to.
 */
public class E {
    public DialogInterface b;
}
