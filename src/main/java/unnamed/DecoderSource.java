package unnamed;

/** Source a DecoderState decodes from. */
public interface DecoderSource {
}
