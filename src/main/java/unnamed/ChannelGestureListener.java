/*
 * Turns touch gestures on the MainActivity into player actions by reading and changing the
 * activity's public flags and calling its panel and playback methods. Double tap and long press
 * open the quick panel. A single tap opens or closes the channel panel. A horizontal fling cycles
 * through the current channel's stream URLs, and a vertical fling steps to a neighbouring channel.
 * Flings are ignored while canToggleFavorite, dialogOpen or channelListOpen is set.
 */
package unnamed;

import android.content.SharedPreferences;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Toast;

import java.util.List;

import uk.garralio.mytv.legacy.activities.MainActivity;
import uk.garralio.mytv.legacy.data.Channel;
import kotlin.jvm.internal.Intrinsics;

public final class ChannelGestureListener extends GestureDetector.SimpleOnGestureListener {

    public final MainActivity activity;

    public ChannelGestureListener(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent event) {
        Intrinsics.checkNotNullParameter(event, "e");

        // Double tap and long press run the same sequence: when canToggleFavorite is set, the
        // channel panel is hidden before the quick panel is shown.
        if (activity.canToggleFavorite) {
            activity.hideChannelPanel();
        }
        activity.showQuickPanel();

        return true;
    }

    @Override
    public final boolean onFling(MotionEvent event1, MotionEvent event2,
                                  float velocityX, float velocityY) {
        Intrinsics.checkNotNullParameter(event2, "e2");

        // The start event can be null, and no distance can be measured without it, so the fling is
        // reported as not handled.
        if (event1 == null) {
            return false;
        }

        int direction;
        Object line;
        Channel channel;
        float deltaX = event2.getX() - event1.getX();
        float deltaY = event2.getY() - event1.getY();

        // Horizontal swipe switches the line of the current channel
        if (Math.abs(deltaX) > Math.abs(deltaY)
                && Math.abs(deltaX) > 100.0F
                && Math.abs(velocityX) > 100.0F
                && !activity.canToggleFavorite
                && !activity.dialogOpen
                && !activity.channelListOpen) {

            if (deltaX > 0.0F) {
                channel = activity.getCurrentChannel();
                if (channel != null) {
                    List<String> roadList = channel.getUrlList();
                    if (roadList.size() > 1) {
                        // The chained assignment stores the new index on the activity and keeps a
                        // local copy for the toast label.
                        int lineIndex = activity.routeIndex = (activity.routeIndex + 1) % roadList.size();
                        String channelName = channel.getName();
                        // The chosen index is saved under the channel's name before the stream is
                        // replayed and the info is shown.
                        MainActivity.saveChannelLine(activity.routeIndex, channelName);
                        activity.playCurrentChannel();
                        activity.showChannelInfo();
                        String msg = LocaleText.lineSwitchText(LocaleText.lineLabel(lineIndex + 1));
                        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                    } else {
                        // With a single URL, routeIndex is left unchanged and only a toast
                        // appears. byLocale receives three texts, and the last one is the English
                        // one.
                        String msg = LocaleText.byLocale("\u5f53\u524d\u9891\u9053\u53ea\u6709\u4e00\u6761\u7ebf\u8def", "\u7576\u524d\u983b\u9053\u53ea\u6709\u4e00\u689d\u7dda\u8def", "Only one line");
                        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                channel = activity.getCurrentChannel();
                if (channel != null) {
                    List<String> roadList = channel.getUrlList();
                    if (roadList.size() > 1) {
                        int idx = activity.routeIndex;
                        // A leftward fling moves to the previous URL. An index of 0 or below is
                        // first raised to the list size, so 0 with 3 URLs becomes 2.
                        if (idx <= 0) {
                            idx = roadList.size();
                        }
                        int lineIndex = activity.routeIndex = idx - 1;
                        String channelName = channel.getName();
                        MainActivity.saveChannelLine(activity.routeIndex, channelName);
                        activity.playCurrentChannel();
                        activity.showChannelInfo();
                        String msg = LocaleText.lineSwitchText(LocaleText.lineLabel(lineIndex + 1));
                        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                    } else {
                        String msg = LocaleText.byLocale("\u5f53\u524d\u9891\u9053\u53ea\u6709\u4e00\u6761\u7ebf\u8def", "\u7576\u524d\u983b\u9053\u53ea\u6709\u4e00\u689d\u7dda\u8def", "Only one line");
                        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                    }
                }
            }
            // A horizontal fling that passes the thresholds is consumed even when there is no
            // current channel.
            return true;
        } else if (Math.abs(deltaY) > Math.abs(deltaX)
                && Math.abs(deltaY) > 100.0F
                && Math.abs(velocityY) > 100.0F
                && !activity.canToggleFavorite
                && !activity.dialogOpen
                && !activity.channelListOpen) {

            // Vertical swipe steps the channel; "channel_flip" inverts the direction
            if (deltaY > 0.0F) {
                line = AppPreferences.prefs;
                // Reading an unset preferences object throws instead of falling back to a default
                // direction.
                if (line == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("sp");
                    throw null;
                }
                // channel_flip defaults to true. A downward swipe then gives +1 when the flag is
                // on or unset and -1 when it is off, and an upward swipe gives the opposite.
                if (((SharedPreferences) line).getBoolean("channel_flip", true)) {
                    direction = 1;
                } else {
                    direction = -1;
                }
            } else {
                line = AppPreferences.prefs;
                if (line == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("sp");
                    throw null;
                }
                if (((SharedPreferences) line).getBoolean("channel_flip", true)) {
                    direction = -1;
                } else {
                    direction = 1;
                }
            }

            activity.stepChannel(direction);
            return true;
        }

        // A fling that is too short (100 px or less), too slow (100 px/s or less), or blocked by
        // an open panel or dialog falls through and is not consumed.
        return false;
    }

    @Override
    public final void onLongPress(MotionEvent event) {
        Intrinsics.checkNotNullParameter(event, "e");

        if (activity.canToggleFavorite) {
            activity.hideChannelPanel();
        }
        activity.showQuickPanel();
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent event) {
        Intrinsics.checkNotNullParameter(event, "e");

        // An open dialog takes priority: the tap only hides the quick panel. Otherwise the tap
        // closes the channel panel when canToggleFavorite is set, or opens it unless the channel
        // list is open.
        if (activity.dialogOpen) {
            activity.hideQuickPanel();
        } else if (!activity.canToggleFavorite) {
            if (!activity.channelListOpen) {
                activity.showChannelPanel();
            }
        } else {
            activity.hideChannelPanel();
        }

        return true;
    }
}
