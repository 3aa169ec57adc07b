package unnamed;

/** Listener registered by a player on its components. */
public class PlayerComponentListener {
    public PlayerCore player;
}
