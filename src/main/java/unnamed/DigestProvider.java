package unnamed;

/**
 * Gives the HashAccumulator it feeds.
 */
public interface DigestProvider {
    HashAccumulator getAccumulator();
}
