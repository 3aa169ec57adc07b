package unnamed;

/** Hands events to its listener. */
public class ListenerDispatcher {
    public Object listener;
}
