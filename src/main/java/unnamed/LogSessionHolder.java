/*
 * Holds an optional LogSessionIdWrapper around a platform LogSessionId. The no-argument form
 * leaves it null and requires, through MathUtils.checkCondition, an SDK level below 31, the only
 * case in which the static block builds one.
 */
package unnamed;

import android.media.metrics.LogSessionId;

public final class LogSessionHolder {
   public final LogSessionIdWrapper sessionHolder;

   static {
      if (PlatformInfo.sdkInt < 31) {
         new LogSessionHolder();
      } else {
         int marker = LogSessionIdWrapper.initMarker;
      }
   }

   public LogSessionHolder() {
      this((LogSessionIdWrapper)null);
      MathUtils.checkCondition(PlatformInfo.sdkInt < 31);
   }

   public LogSessionHolder(LogSessionIdWrapper sessionHolder) {
      this.sessionHolder = sessionHolder;
   }

   public LogSessionHolder(LogSessionId sessionId) {
      this(new LogSessionIdWrapper(sessionId));
   }
}
