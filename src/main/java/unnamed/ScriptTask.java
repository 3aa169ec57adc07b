/*
 * Runs one of two script jobs for a ScriptResolver, chosen by mode. Mode 0 evaluates the script in
 * the WebView unless the resolver is released. Any other mode first tries to resolve the script
 * directly and apply the result. If that fails, the task reposts itself as a mode 0 task on the
 * resolver's handler.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class ScriptTask implements Runnable {
   public final int mode;
   public final ScriptResolver host;
   public final String scriptSourceUrl;
   public final String scriptBody;

   public ScriptTask(ScriptResolver host, String scriptSourceUrl, String scriptBody, int mode) {
      this.mode = mode;
      this.host = host;
      this.scriptSourceUrl = scriptSourceUrl;
      this.scriptBody = scriptBody;
   }

   @Override
   public final void run() {
      switch(this.mode) {
         case 0:
            ScriptResolver resolver = this.host;
            Intrinsics.checkNotNullParameter(resolver, "this$0");
            String url = this.scriptSourceUrl;
            Intrinsics.checkNotNullParameter(url, "$scriptSourceUrl");
            String body = this.scriptBody;
            Intrinsics.checkNotNullParameter(body, "$scriptBody");
            // The released check runs when the task executes, not when it was posted, so a task
            // queued before release does nothing.
            if (!resolver.released) {
               resolver.evaluateInWebView(url, body);
            }
            break;
         default:
            resolver = this.host;
            Intrinsics.checkNotNullParameter(resolver, "this$0");
            url = this.scriptSourceUrl;
            Intrinsics.checkNotNullParameter(url, "$scriptSourceUrl");
            body = this.scriptBody;
            Intrinsics.checkNotNullParameter(body, "$scriptBody");

            try {
               // Throwable is caught, so errors as well as exceptions from resolving or applying
               // trigger the fallback.
               resolver.applyResult(resolver.resolveScript(url, body));
            } catch (Throwable e) {
               // Fall back to evaluating the script on the handler's thread
               if (!resolver.released) {
                  e.getMessage();
                  // A released resolver gets no fallback task.
                  resolver.handler.post(new ScriptTask(resolver, url, body, 0));
               }
            }
      }

   }
}
