/*
 * Mutable holder of public fields with no behaviour of its own. Only indices, offset, count and
 * pending start with explicit values: null, zero, zero and an empty list.
 */
package unnamed;

import java.util.ArrayList;

public final class DecoderState {
    public int width;
    public int height;
    public int start;
    public DecoderSource source;
    public int end;

    public int[] indices = null;
    public int offset = 0;
    public int count = 0;

    public final ArrayList pending = new ArrayList();

    public int index;
    public boolean done;
}
