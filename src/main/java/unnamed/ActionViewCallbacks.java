package unnamed;

/**
 * Told when a collapsible action view is expanded or collapsed.
 */
public interface ActionViewCallbacks {
    void onExpanded();

    void onCollapsed();
}
