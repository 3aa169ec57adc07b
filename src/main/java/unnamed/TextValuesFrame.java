package unnamed;

/** A text frame: id, optional description, and its values. */
public final class TextValuesFrame {
    public final String id;
    public final String description;
    public final ArrayBackedSequence values;

    public TextValuesFrame(String id, String description, ArrayBackedSequence values) {
        this.id = id;
        this.description = description;
        this.values = values;
    }
}
