package unnamed;

/** Checked failure of MediaSink.writeSample. */
public class SampleWriteException extends Exception {
    public SampleWriteException(String message) {
        super(message);
    }
}
