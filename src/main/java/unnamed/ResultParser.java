package unnamed;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/** Parses a loaded stream into a result. */
public interface ResultParser {
    Object parse(Uri uri, InputStream inputStream) throws IOException;
}
