package unnamed;

/** Audio sink whose output routing can be set. */
public class RoutedAudioSink extends AudioSinkState {
}
