package unnamed;

/**
 * Named load option with its default value; two options are equal when their keys are.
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

    @Override
    public boolean equals(Object o) {
        return o instanceof LoadOption && key.equals(((LoadOption) o).key);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }
}
