/*
 * Builder whose build passes the builder itself to the DefaultOptions constructor.
 */
package unnamed;

/**
 * Builds DefaultOptions.
 */
public final class OptionsBuilder {
    public DefaultOptions build() {
        return new DefaultOptions(this);
    }
}
