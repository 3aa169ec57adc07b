/*
 * Forwards a popup window's dismissal to the owning PopupHelper through onPopupDismissed.
 */
package unnamed;

import android.widget.PopupWindow;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final PopupHelper owner;

    public PopupDismissListener(PopupHelper owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss() {
        this.owner.onPopupDismissed();
    }
}
