package unnamed;

/** Platform MediaDrm whose events are relayed. */
public interface MediaDrmWrapper {
}
