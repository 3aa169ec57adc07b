package unnamed;

/** A command without content (ParcelableFactory type code 17). */
public final class EmptyCommand {
}
