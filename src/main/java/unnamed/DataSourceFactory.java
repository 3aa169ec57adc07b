package unnamed;

/** Builds a DataSource from its current values. */
public interface DataSourceFactory {
    DataSource createDataSource();
}
