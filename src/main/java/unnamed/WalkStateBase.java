package unnamed;

import java.io.File;

/**
 * State of a walk over the files under root.
 */
public abstract class WalkStateBase {
    public final File root;

    public WalkStateBase(File root) {
        this.root = root;
    }
}
