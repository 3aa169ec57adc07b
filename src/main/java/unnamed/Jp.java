package unnamed;

/** The holder whose b is the drawn container's owner, for MarqueeScrollListener's redraw mode. */
public class Jp {
    public Object b;
}
