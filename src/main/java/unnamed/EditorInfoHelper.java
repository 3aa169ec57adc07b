/*
 * Assigns directly on EditorInfo the MIME types an editor accepts for rich content.
 */
package unnamed;

import android.view.inputmethod.EditorInfo;

public abstract class EditorInfoHelper {
   public static void setContentMimeTypes(EditorInfo editorInfo, String[] contentMimeTypes) {
      editorInfo.contentMimeTypes = contentMimeTypes;
   }
}
