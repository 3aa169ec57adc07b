/*
 * Base that keeps one WrapperTarget, fixed at construction, for subclasses to use.
 */
package unnamed;

/**
 * Wraps one target.
 */
public abstract class BaseWrapper {
    public final WrapperTarget target;

    public BaseWrapper(WrapperTarget target) {
        this.target = target;
    }
}
