package unnamed;

/** Creates data sources. */
public interface SourceFactory {
    UpstreamSource create();
}
