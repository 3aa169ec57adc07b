package unnamed;

/**
 * Builds a WindowInsetsHolder. The API-level subclasses build the same value: the holder keeps no
 * platform insets.
 */
public class InsetsBuilder {
    public WindowInsetsHolder build() {
        return new WindowInsetsHolder();
    }
}
