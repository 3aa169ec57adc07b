package unnamed;

/**
 * Supplies the view holder of an adapter position, bound before the deadline (nanoTime) if it can.
 */
public abstract class Recycler {
    public abstract ViewHolder getViewHolderForPosition(int position, long deadlineNs);
}
