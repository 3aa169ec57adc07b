package unnamed;

/**
 * Base of keys; equality is identity unless a subclass narrows it further.
 */
public class KeyBase {
}
