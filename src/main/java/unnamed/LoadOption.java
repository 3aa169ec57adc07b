/*
 * Pairs a key with its default value. Instances come only from create, because the constructor is
 * private.
 */
package unnamed;

/**
 * Named load option with its default value.
 */
public final class LoadOption {
    public final Object defaultValue;
    public final String key;

    private LoadOption(Object defaultValue, String key) {
        this.defaultValue = defaultValue;
        this.key = key;
    }

    public static LoadOption create(Object defaultValue, String key) {
        return new LoadOption(defaultValue, key);
    }
}
