/*
 * Opens a file descriptor for a content URI through the ContentResolver overload that takes a mode
 * string, passed here as message, and a CancellationSignal.
 */
package unnamed;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;

public abstract class ContentResolverCompat {
  public static ParcelFileDescriptor openFileDescriptor(
      ContentResolver contentResolver,
      Uri uri,
      String message,
      CancellationSignal cancellationSignal) throws FileNotFoundException {
    return contentResolver.openFileDescriptor(uri, message, cancellationSignal);
  }
}
