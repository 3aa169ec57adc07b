/*
 * Declares a marker interface that adds no members to Extension.
 */
package unnamed;

public interface BlankExtension extends Extension {
}
