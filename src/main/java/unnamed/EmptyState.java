/*
 * Holds a single active flag for a ChildState that has no parent; toString labels it Active or
 * New.
 */
package unnamed;

/** @noinspection unused*/
public final class EmptyState implements ChildState
{
    public final boolean active;

    @Override
    public final boolean isActive() {
        return this.active;
    }

    @Override
    public final ChildNode getParent() {
        // An empty state is never attached, so it always reports no parent.
        return null;
    }

    @Override
    public final String toString() {
        return StringBuilderUtils.appendToString(new StringBuilder("Empty{"), this.active ? "Active" : "New", '}');
    }

    public EmptyState(final boolean active) {
        this.active = active;
    }
}
