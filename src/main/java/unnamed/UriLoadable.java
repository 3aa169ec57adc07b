/*
 * Loadable that fetches one URI in a single pass and parses the resulting stream into result. The
 * constructor builds a fixed request with empty headers, wraps the upstream source in a
 * byte-counting source, and takes the next id from a shared counter. load resets the byte count,
 * opens a stream, passes it with the source's URI to the parser, and closes the stream even when
 * parsing throws.
 */
package unnamed;

import android.net.Uri;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;

public final class UriLoadable implements Loadable {
  public final long loadTaskId;
    public final ResultParser loader;
    public final DataRequest dataSpec;
    public volatile Object result;

    public UriLoadable(UpstreamSource factory, Uri uri, ResultParser loader) {
      Map map;
      map = Collections.emptyMap();
        // Checked before any request is built, so a null uri throws IllegalStateException.
        if (uri == null) {
            throw new IllegalStateException("The uri must be set.");
        }
        DataRequest dataSpec = new DataRequest(uri, 0L, 1, null, map,
                0L, -1L, null, 1, null);

        this.dataSource = new CountingDataSource(factory);
        this.dataSpec = dataSpec;
        this.minLoadableRetryCount = 4;
        this.loader = loader;
        // Each instance takes the next value from LoadTaskInfo.idCounter, so ids differ between
        // instances built from the same counter.
        this.loadTaskId = LoadTaskInfo.idCounter.getAndIncrement();
    }

    public final CountingDataSource dataSource;
    public final int minLoadableRetryCount;

    @Override
    public final void load() throws IOException {
        // Reset so that bytesRead covers only this load; a repeated load starts again from 0.
        this.dataSource.bytesRead = 0;

        SourceInputStream reader                  = new SourceInputStream(this.dataSource, this.dataSpec);
        try {
            reader.open();
            // The URI is read from the upstream source after open rather than taken from the
            // request.
            Uri uri = this.dataSource.upstream.getUri();
            uri.getClass();
            // result is volatile, so a thread other than the loading one sees the parsed value
            // once it is written.
            this.result = this.loader.parse(uri, reader);
        } finally {
            // Runs on both success and failure, so the stream is closed even when open or parse
            // throws.
            IoUtils.closeQuietly(reader);
        }
    }

    @Override
    public final void cancelLoad() {
    }
}
