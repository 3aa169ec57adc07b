/*
 * Concrete BaseWrapper that adds nothing beyond passing its target on.
 */
package unnamed;

public final class DefaultWrapper extends BaseWrapper {
    public DefaultWrapper(WrapperTarget target) {
        super(target);
    }
}
