package unnamed;

import java.util.concurrent.Executor;

/** Loads the emoji font from a font provider on executor, set under lock. */
public abstract class FontRequestLoader implements MetadataLoader {
    public final Object lock = new Object();
    public Executor executor;
}
