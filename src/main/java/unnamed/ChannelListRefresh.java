/*
 * Coroutine body that installs a freshly loaded channel list into MainActivity and re-syncs the
 * panel's selection to it. create copies the captured activity and list into a new instance for
 * each continuation, and invoke runs that instance's invokeSuspend, which has no suspension
 * points. The body replaces activity.channelData, looks up the current channel and group by name,
 * stores the resulting group and channel positions, and refreshes the group list. Only when
 * canToggleFavorite is set does it also refresh channels, scroll both lists and post a follow-up
 * task.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.internal.Intrinsics;

import uk.garralio.mytv.legacy.activities.MainActivity;
import uk.garralio.mytv.legacy.data.ChannelList;

public final class ChannelListRefresh extends SuspendLambda implements Function2<Object, Object, Object> {
  public final MainActivity activity;
  public final ChannelList channelList;

  public ChannelListRefresh(MainActivity activity, ChannelList channelList, Continuation continuation) {
    super(2, continuation);
    this.activity = activity;
    this.channelList = channelList;
  }

  @Override
  public final Continuation create(Object scope, Continuation continuation) {
    return new ChannelListRefresh(this.activity, this.channelList, continuation);
  }

  @Override
  public final Object invoke(Object scope, Object continuation) {
    // A new instance is built per call, so the captured activity and list are reused but nothing
    // else carries over between runs; Unit is only the resume value.
    return ((ChannelListRefresh) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object result) {
    // Rethrows if the coroutine was resumed with a failure, before the activity is touched.
    ResultKt.throwOnFailure(result);
    MainActivity activity = this.activity;
    // Assigned before the lookups below, which run on the same activity using its current channel
    // and group names.
    activity.channelData = this.channelList;
    activity.findChannel(activity.currentChannelName, activity.currentGroupName);
    // The pair holds the group position first and the channel position second; both are stored on
    // the activity and reused below as scroll targets.
    android.util.Pair channelPair = activity.findChannelPosition();
    int intValue = ((Number) channelPair.first).intValue();
    int intValue2 = ((Number) channelPair.second).intValue();
    activity.groupIndex = intValue;
    activity.channelIndex2 = intValue2;
    activity.refreshGroupList();
    if (activity.canToggleFavorite) {
      activity.refreshChannels();
      RecyclerView recyclerView = activity.groupList;
      // groupList and channelList are late-initialised views; reaching this point before they are
      // set throws an uninitialized-property exception naming the field, not a bare
      // NullPointerException.
      if (recyclerView == null) {
        Intrinsics.throwUninitializedPropertyAccessException("groupList");
        throw null;
      }
      recyclerView.scrollToPosition(activity.groupIndex);
      RecyclerView recyclerView2 = activity.channelList;
      if (recyclerView2 == null) {
        Intrinsics.throwUninitializedPropertyAccessException("channelList");
        throw null;
      }
      recyclerView2.scrollToPosition(activity.channelIndex2);
      View view = activity.channelList;
      if (view == null) {
        Intrinsics.throwUninitializedPropertyAccessException("channelList");
        throw null;
      }
      // Posting to channelList's queue makes the action-19 ActivityTask run on a later pass of the
      // UI thread instead of inline with the scroll requests.
      view.post(new ActivityTask(19, activity));
    }
    // Logs on both branches; the boxed return value of Log.d becomes the coroutine's result.
    return new Integer(Log.d("MainActivity", "面板刷新模式：频道数据已更新，当前播放不受影响"));
  }
}
