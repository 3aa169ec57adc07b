package unnamed;

/**
 * Options made from an OptionsBuilder.
 */
public abstract class BaseOptions {
    public BaseOptions(OptionsBuilder builder) {
    }
}
