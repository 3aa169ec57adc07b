package unnamed;

import android.graphics.Matrix;

import androidx.collection.ArrayMap;

import java.util.ArrayList;

/**
 * Group of child nodes drawn under localMatrix; stackedMatrix is filled in while drawing.
 */
public final class VectorGroup extends VectorNode {
    public final Matrix stackedMatrix = new Matrix();
    public final Matrix localMatrix = new Matrix();
    public final ArrayList children = new ArrayList();

    public VectorGroup() {
    }

    /**
     * Deep copy: child groups and paths are copied too, and every named node of the copy is put
     * into namedNodes.
     */
    public VectorGroup(VectorGroup copy, ArrayMap namedNodes) {
        this.localMatrix.set(copy.localMatrix);
        this.name = copy.name;
        if (this.name != null) {
            namedNodes.put(this.name, this);
        }
        for (Object child : copy.children) {
            if (child instanceof VectorGroup) {
                this.children.add(new VectorGroup((VectorGroup) child, namedNodes));
            } else {
                VectorPath path = child instanceof FullPath ? new FullPath((FullPath) child) : new ClipPath((ClipPath) child);
                this.children.add(path);
                if (path.name != null) {
                    namedNodes.put(path.name, path);
                }
            }
        }
    }
}
