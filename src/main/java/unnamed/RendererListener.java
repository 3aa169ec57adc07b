package unnamed;

/** Component listener that renderers report to. */
public class RendererListener extends PlayerComponentListener {
}
