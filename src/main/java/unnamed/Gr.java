package unnamed;

/** Checked failure of MediaSink.writeSample. */
public class Gr extends Exception {
    public Gr(String message) {
        super(message);
    }
}
