/*
 * Groups single-call static wrappers over Android framework APIs for sizes, errno exceptions,
 * AudioTrack volume, WebView cookies and mixed-content settings.
 */
package unnamed;

import android.media.AudioTrack;
import android.system.ErrnoException;
import android.util.Size;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

public abstract class PlatformHelpers {
  public static void readSizeHeight(Size obj) {
    obj.getHeight();
  }

  public static void readSizeWidth(Size obj) {
    obj.getWidth();
  }

  public static boolean isErrnoException(Object exception) {
    return exception instanceof ErrnoException;
  }

  public static int getErrno(ErrnoException e) {
    return e.errno;
  }

  /**
   * Throws ClassCastException for anything but an ErrnoException, so check with isErrnoException
   * first.
   */
  public static ErrnoException castToErrnoException(Object obj) {
    return (ErrnoException) obj;
  }

  public static void setTrackVolume(AudioTrack audioTrack, float volume) {
    audioTrack.setVolume(volume);
  }

  public static void setAcceptThirdPartyCookies(CookieManager cookieManager, WebView webView) {
    // Third-party cookies are always enabled for the given WebView; no parameter turns them off.
    cookieManager.setAcceptThirdPartyCookies(webView, true);
  }

  public static void setMixedContentAllowed(WebSettings webSettings) {
    // Compatibility mode lets some insecure content load inside secure pages, as the platform
    // defines that mode.
    webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
  }
}
