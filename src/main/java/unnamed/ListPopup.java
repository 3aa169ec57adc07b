package unnamed;

/**
 * Popup showing a list that touch events can be forwarded to.
 */
public interface ListPopup {
    boolean isShowing();

    void dismiss();

    PopupListView getListView();
}
