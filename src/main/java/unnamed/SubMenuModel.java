package unnamed;

/**
 * Submenu an action provider may fill.
 */
public interface SubMenuModel {
}
