package unnamed;

import java.util.concurrent.atomic.AtomicLong;

/** Describes one load task; ids come from one shared counter. */
public class LoadTaskInfo {
    public static final AtomicLong idCounter = new AtomicLong();
}
