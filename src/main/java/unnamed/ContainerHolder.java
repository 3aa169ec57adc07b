package unnamed;

/** The holder whose owner is the drawn container's owner, for MarqueeScrollListener's redraw mode. */
public class ContainerHolder {
    public Object owner;
}
