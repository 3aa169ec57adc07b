package unnamed;

/**
 * Menu item that an ActionProviderWrapper reports to.
 */
public interface MenuItemWrapper {
}
