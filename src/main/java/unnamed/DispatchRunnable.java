/*
 * Packs one of seven jobs and up to three arguments into a single Runnable. run picks the job by
 * type and casts first, second and third to what that job needs, so a wrong pairing fails with
 * ClassCastException only when run executes. Type 0 and the default send load events to the
 * player's analytics with codes 1009 and 1017. Types 1, 4 and 5 forward errors or load events to
 * listeners, type 2 starts emoji font metadata loading on a given executor, type 3 refreshes the
 * analytics period queue, and type 6 resolves a play URL and posts it to the main looper.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class DispatchRunnable implements Runnable {
   /**
    * Any value other than 0 to 6 runs the default job.
    */
   public final int type;
   public final Object first;
   public final Object second;
   public final Object third;

   public DispatchRunnable(Object first, Object second, Object third, int type) {
      this.type = type;
      this.first = first;
      this.second = second;
      this.third = third;
   }

   @Override
   public final void run() {
      Object first = this.first;
      Object second = this.second;
      Object third = this.third;
      switch(this.type) {
      case 0: {
         ListenerDispatcher dispatcher = (ListenerDispatcher)first;
         // These getClass calls work as null checks and throw NullPointerException before any
         // event is sent.
         dispatcher.getClass();
         PlayerComponentListener listener = (PlayerComponentListener)((RendererListener)dispatcher.listener);
         listener.getClass();
         PlayerCore player = listener.player;
         player.getClass();
         AnalyticsDispatcher analytics = player.analytics;
         // One stamp is shared by the notifier and sendEvent, so both describe the same event.
         EventStamp eventStamp = analytics.currentEventStamp();
         EventNotifier notifier = new EventNotifier(eventStamp, (LoadDetails)second, (MediaDetails)third, 26);
         analytics.sendEvent(eventStamp, 1009, notifier);
         break;
      }
      case 1: {
         EventContext context = (EventContext)first;
         int windowIndex = context.windowIndex;
         MediaPeriodKey periodKey = context.periodKey;
         ((ErrorListener)second).onError(windowIndex, periodKey, (Exception)third);
         break;
      }
      case 2: {
         EmojiFontLoader loader = (EmojiFontLoader)first;
         MetadataLoadCallback callback = (MetadataLoadCallback)second;
         ThreadPoolExecutor executor = (ThreadPoolExecutor)third;
         loader.getClass();
         try {
            FontLookupResult result = FontProviderHelper.lookupFont(loader.fontSource);
            // A null lookup is turned into an exception so it takes the same failure path as any
            // other error.
            if (result == null) {
               throw new RuntimeException("EmojiCompat font provider not available on this device.");
            }

            FontRequestLoader requestLoader = (FontRequestLoader)((MetadataLoader)result.loader);
            synchronized(requestLoader.lock) {
               // The executor is stored on the font loader under its lock before load is called,
               // so it is already in place when loading starts.
               requestLoader.executor = executor;
            }

            ((MetadataLoader)result.loader).load(new LoadCallbackAdapter(callback, executor));
         } catch (Throwable e) {
            // On any failure the callback is told and the executor passed in is shut down, so its
            // threads are not left running after a failed start.
            callback.onFailed(e);
            executor.shutdown();
         }
         break;
      }
      case 3: {
         QueueUpdater updater = (QueueUpdater)first;
         updater.getClass();
         ArrayBackedSequence periods = ((PeriodListSource)second).toList();
         AnalyticsDispatcher analytics = updater.analytics;
         PlayerApi player = analytics.player;
         player.getClass();
         PeriodQueueTracker tracker = analytics.queueTracker;
         tracker.getClass();
         // The queue is replaced as a whole by an immutable copy of the new list.
         tracker.queue = ImmutableSequence.copyOfList(periods);
         // With an empty list, the playing and reading periods keep their previous values.
         if (!periods.isEmpty()) {
            tracker.playingPeriod = (MediaPeriodKey)periods.get(0);
            MediaPeriodKey readingPeriod = (MediaPeriodKey)third;
            readingPeriod.getClass();
            tracker.readingPeriod = readingPeriod;
         }

         // The current period is computed only when none is set, using the new queue and playing
         // period.
         if ((MediaPeriodKey)tracker.currentPeriod == null) {
            tracker.currentPeriod = PeriodQueueTracker.resolveCurrentPeriod(player, (ImmutableSequence)tracker.queue, (MediaPeriodKey)tracker.playingPeriod, (TimelinePeriod)tracker.timelinePeriod);
         }

         // The tracker state is then refreshed against the player's current timeline.
         tracker.update(((PlayerCore)player).currentTimeline());
         break;
      }
      case 4: {
         IndexedEntry entry = (IndexedEntry)first;
         int index = entry.index;
         MediaPeriodKey periodKey = (MediaPeriodKey)entry.value;
         ((LoadListener)second).onLoadEvent(index, periodKey, (LoadEventData)third);
         break;
      }
      case 5: {
         AnalyticsDispatcher analytics = ((AnalyticsForwarder)((CallbackDispatcher)first).listener).analytics;
         Pair pair = (Pair)second;
         // Unboxing the Integer window index throws if the pair holds null.
         analytics.reportError((Integer)pair.first, (MediaPeriodKey)pair.second, (Exception)third);
         break;
      }
      case 6: {
         PlayerController controller = (PlayerController)first;
         Intrinsics.checkNotNullParameter(controller, "this$0");
         // playUrl is a shared Kotlin reference cell, so its element is read when run executes,
         // not when the runnable was built.
         Ref.ObjectRef playUrl = (Ref.ObjectRef)second;
         Intrinsics.checkNotNullParameter(playUrl, "$playUrl");
         Map headers = (Map)third;
         Intrinsics.checkNotNullParameter(headers, "$linePlayerHeaders");

         // fall back to the original url when it cannot be resolved
         String resolvedUrl;
         try {
            resolvedUrl = controller.prefetchHls((String)playUrl.element, (LinkedHashMap)headers);
            if (resolvedUrl == null) {
               resolvedUrl = (String)playUrl.element;
            }
         } catch (Exception e) {
            resolvedUrl = (String)playUrl.element;
         }

         // Posting through a main-looper Handler makes the URL update run on the main thread,
         // whichever thread ran this job.
         Handler mainHandler = new Handler(Looper.getMainLooper());
         mainHandler.post(new PlayUrlUpdateRunnable(controller, resolvedUrl, 5));
         break;
      }
      default: {
         CallbackDispatcher dispatcher = (CallbackDispatcher)first;
         dispatcher.getClass();
         PlayerComponentListener listener = (PlayerComponentListener)dispatcher.listener;
         listener.getClass();
         PlayerCore player = listener.player;
         player.getClass();
         AnalyticsDispatcher analytics = player.analytics;
         EventStamp eventStamp = analytics.currentEventStamp();
         EventNotifier notifier = new EventNotifier(eventStamp, (LoadDetails)second, (MediaDetails)third, 28);
         analytics.sendEvent(eventStamp, 1017, notifier);
      }
      }

   }
}
