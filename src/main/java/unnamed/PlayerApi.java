package unnamed;

/** The player as seen by its analytics. */
public abstract class PlayerApi extends PlayerCore {
}
