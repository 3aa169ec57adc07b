package unnamed;

/** Receives the error text of a javascript:// play request (PlayerScriptLoader, JsSourceTask). */
public interface Listener {
    void onError(String message);
}
