/*
 * Pairs a MessageDigest with a HashAccumulator created per instance; getAccumulator returns that
 * same accumulator on every call.
 */
package unnamed;

import java.security.MessageDigest;

public final class DigestSink implements DigestProvider {
    public final HashAccumulator accumulator;
    public final MessageDigest digest;

    @Override
    public final HashAccumulator getAccumulator() {
        return this.accumulator;
    }

    public DigestSink(MessageDigest messageDigest) {
        this.accumulator = new HashAccumulator();
        this.digest = messageDigest;
    }
}
