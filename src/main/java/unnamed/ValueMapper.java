/*
 * Base for one-method value mappers, printed as the simple class name, @, and
 * ResultChecks.identityOf(this).
 */
package unnamed;

public abstract class ValueMapper {
    public abstract Object map(Object value);

    @Override
    public final String toString() {
        String simpleName = this.getClass().getSimpleName();
        return simpleName + "@" + ResultChecks.identityOf(this);
    }
}
