package unnamed;

/** Content held by a PayloadHolder. */
public interface Payload {
}
