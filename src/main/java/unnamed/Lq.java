package unnamed;

/**
 * Observer of a LiveData's value.
 */
public interface Lq {
}
