package unnamed;

/** Relays MediaDrm events to owner's handler. */
public final class DrmEventRelay {
    public final DrmSessions owner;

    public DrmEventRelay(DrmSessions owner) {
        this.owner = owner;
    }
}
