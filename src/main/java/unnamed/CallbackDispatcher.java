package unnamed;

/** Hands callbacks to its listener. */
public class CallbackDispatcher {
    public Object listener;
}
