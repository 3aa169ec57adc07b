package unnamed;

/** A key request to send to the license server. */
public final class KeyRequestData {
}
