/*
 * Marker interface that adds no members to BiFunctionBase; implementers get only the inherited
 * contract.
 */
package unnamed;

public interface ExtendedListener extends BiFunctionBase {
}
