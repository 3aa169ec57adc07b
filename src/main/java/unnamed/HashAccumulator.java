package unnamed;

/**
 * Accumulates a hash; each DigestSink owns one.
 */
public final class HashAccumulator {
}
