package unnamed;

/** A provisioning request. */
public final class ProvisionRequestData {
}
