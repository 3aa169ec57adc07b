package unnamed;

/** Crypto configuration of a DRM session. */
public final class CryptoConfigData {
}
