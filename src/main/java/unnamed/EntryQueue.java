package unnamed;

import java.util.ArrayDeque;

/** Queue of pending stream entries, oldest first. */
public final class EntryQueue extends ArrayDeque {
}
