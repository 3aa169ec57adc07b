/*
 * Static one-line forwards to platform setters: system and stable insets onto a
 * WindowInsets.Builder, and input method mode 1 onto a SearchView's text field.
 */
package unnamed;

import android.graphics.Insets;
import android.view.WindowInsets;

import androidx.appcompat.widget.SearchView;

public abstract class WindowInsetsHelper {
   public static void setSystemInsets(WindowInsets.Builder builder, Insets insets) {
      builder.setSystemWindowInsets(insets);
   }

   public static void setStableInsets(WindowInsets.Builder builder, Insets insets) {
      builder.setStableInsets(insets);
   }

   public static void enableInputMethodMode(SearchView.SearchAutoComplete autoComplete) {
      autoComplete.setInputMethodMode(1);
   }
}
