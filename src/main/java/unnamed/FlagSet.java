package unnamed;

import android.util.SparseBooleanArray;

/**
 * Set of int flags, built by TaskDispatcher.
 */
public final class FlagSet {
    public final SparseBooleanArray flags;

    public FlagSet(SparseBooleanArray flags) {
        this.flags = flags;
    }
}
