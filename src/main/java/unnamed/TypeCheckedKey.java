/*
 * Key whose equality also requires the other object to be a TypeCheckedKey.
 */
package unnamed;

public class TypeCheckedKey extends KeyBase {
   @Override
   public final boolean equals(final Object other) {
      return other instanceof TypeCheckedKey && super.equals(other);
   }
}
