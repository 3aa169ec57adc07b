/*
 * Callback contract for media loading, keyed by window index and period id. The period callbacks
 * mark creation and release, and the load callbacks report a task as started, completed, canceled
 * or failed, each with its load data; onLoadError also receives the IOException and a wasCaught
 * flag.
 */
package unnamed;

import java.io.IOException;

public interface LoadEventListener {
  void onMediaPeriodCreated(int windowIndex, PeriodId mediaPeriodId, MediaLoadInfo mediaLoadData);
  void onMediaPeriodReleased(int windowIndex, PeriodId mediaPeriodId, MediaLoadInfo mediaLoadData);
  void onLoadStarted(int windowIndex, PeriodId mediaPeriodId, LoadTaskInfo loadTaskId, MediaLoadInfo mediaLoadData);
  void onLoadCompleted(int windowIndex, PeriodId mediaPeriodId, LoadTaskInfo loadTaskId, MediaLoadInfo mediaLoadData);
  void onLoadCanceled(int windowIndex, PeriodId mediaPeriodId, LoadTaskInfo loadTaskId, MediaLoadInfo mediaLoadData);
  void onLoadError(int windowIndex, PeriodId mediaPeriodId, LoadTaskInfo loadTaskId, MediaLoadInfo mediaLoadData, IOException exception, boolean wasCaught);
}
