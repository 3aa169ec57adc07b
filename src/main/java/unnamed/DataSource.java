package unnamed;

/** Result built by a DataSourceFactory. */
public interface DataSource {
}
