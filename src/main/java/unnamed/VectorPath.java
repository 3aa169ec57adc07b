package unnamed;

import androidx.core.graphics.PathParser;

/**
 * Path of a vector drawable; fillRule 0 is non-zero winding, any other value even-odd.
 */
public abstract class VectorPath extends VectorNode {
    public PathParser.PathDataNode[] nodes;
    public int fillRule;

    public VectorPath() {
    }

    public VectorPath(VectorPath copy) {
        this.name = copy.name;
        this.nodes = PathParser.deepCopyNodes(copy.nodes);
        this.fillRule = copy.fillRule;
    }
}
