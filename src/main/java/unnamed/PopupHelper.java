package unnamed;

/**
 * Owner of a popup, told when the popup window is dismissed.
 */
public interface PopupHelper {
    void onPopupDismissed();
}
