/*
 * Runnable that performs one deferred action on a MainActivity, chosen by kind, so callers can
 * post UI work to a handler with a small tag. The cases focus particular views, finish a reload
 * into playback, create the embedded WebView, centre the programme guide, advance to the next
 * channel, and lay out and schedule the corner ad. The remaining cases forward to activity
 * methods. Case 10 chains into case 11 by posting a new task after a delay. Reading a view
 * property that was never set throws instead of being skipped, except where a case checks for null
 * itself.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import uk.garralio.mytv.legacy.activities.MainActivity;
import uk.garralio.mytv.legacy.data.Channel;
import uk.garralio.mytv.legacy.data.ChannelGroup;
import kotlin.jvm.internal.Intrinsics;

public final class ActivityTask implements Runnable {
    /**
     * Selects the action in run(). Values 0 to 18 have their own cases, and any other value falls
     * to the default, which focuses the current channel row.
     */
    public final int kind;
    public final MainActivity activity;

    public ActivityTask(int kind, MainActivity mainActivity) {
        this.kind = kind;
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        // Only read in case 8, as the route index given to a channel that has no URLs.
        int index = 0;
        MainActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                // Every case except 18 and the default first asserts that the activity is not
                // null.
                Intrinsics.checkNotNullParameter(activity, "this$0");
                View view = activity.btnSubscribe;
                if (view != null) {
                    view.requestFocus();
                    return;
                } else {
                    // An unset btnSubscribe throws UninitializedPropertyAccessException here, so
                    // the throw after it is never reached.
                    Intrinsics.throwUninitializedPropertyAccessException("btnSubscribe");
                    throw null;
                }
            case 1:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.isAutoPlay = false;
                return;
            case 2:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // The same groupIndex feeds both the scroll and the holder lookup. If there is no holder, or the holder's
                // view is null, focus goes to groupList itself.
                int groupPosition = activity.groupIndex;
                RecyclerView recyclerView = activity.groupList;
                if (recyclerView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("groupList");
                    throw null;
                }
                recyclerView.scrollToPosition(groupPosition);
                RecyclerView recyclerView2 = activity.groupList;
                if (recyclerView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("groupList");
                    throw null;
                }
                RecyclerView.ViewHolder holder = recyclerView2.findViewHolderForAdapterPosition(groupPosition);
                View view2 = holder != null ? holder.itemView : null;
                if (view2 == null) {
                    view2 = activity.groupList;
                    if (view2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("groupList");
                        throw null;
                    }
                }
                view2.requestFocus();
                return;
            case 3:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Unlike case 0, a null btnFavorite is ignored rather than thrown.
                View view3 = activity.btnFavorite;
                if (view3 != null) {
                    view3.requestFocus();
                    return;
                }
                return;
            case 4:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Runs only while the activity is not finishing and has at least one channel
                // group. Otherwise nothing happens, and any loading or error layout stays as it
                // was.
                if (!activity.isFinishing() && !activity.channelData.getGroups().isEmpty()) {
                    activity.hideLoadingLayout();
                    activity.hideErrorLayout();
                    activity.resetSeek();
                    // lastSwitchTime and currentUrl3 are cleared just before playCurrentChannel,
                    // so that call starts from zero and an empty URL instead of from the previous
                    // attempt's values.
                    activity.lastSwitchTime = 0L;
                    activity.currentUrl3 = "";
                    activity.playCurrentChannel();
                    return;
                }
                return;
            case 5:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                try {
                    // The WebView is built at most once; while webView is set, this case returns
                    // without change.
                    if (activity.webView == null) {
                        WebView webView = new WebView(activity);
                        activity.webView = webView;
                        ViewGroup viewGroup = activity.playerContainer;
                        if (viewGroup != null) {
                            // The view is added full-size only when playerContainer exists, but
                            // configureWebView runs either way.
                            viewGroup.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                        }
                        activity.configureWebView();
                        return;
                    }
                    return;
                } catch (Throwable e) {
                    e.getMessage();
                    activity.autoPlay = false;
                    activity.webView = null;
                    return;
                }
            case 6:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.applyMarquee();
                return;
            case 7:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                EpgSelection epgAdapter = activity.adapter;
                // A missing adapter counts as no selection (-1), which takes the else branch and
                // scrolls to the top.
                int selectedIndex = epgAdapter != null ? epgAdapter.currentIndex : -1;
                if (selectedIndex >= 0) {
                    RecyclerView recyclerView3 = activity.epgList;
                    if (recyclerView3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("epgList");
                        throw null;
                    }
                    RecyclerView.LayoutManager layoutManager = recyclerView3.getLayoutManager();
                    LinearLayoutManager linearLayoutManager = layoutManager instanceof LinearLayoutManager ? (LinearLayoutManager) layoutManager : null;
                    // Rows are taken to be 60dp tall, and the offset centres that row. With
                    // density 2 and a 600px list, itemHeight is 120 and the offset is (600 - 120)
                    // / 2 = 240, so the row spans 240 to 360.
                    int itemHeight = (int) (60 * activity.getResources().getDisplayMetrics().density);
                    View view4 = activity.epgList;
                    if (view4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("epgList");
                        throw null;
                    }
                    int height = (view4.getHeight() - itemHeight) / 2;
                    // With any layout manager other than LinearLayoutManager no scroll happens,
                    // but currentTab and focus still change below.
                    if (linearLayoutManager != null) {
                        linearLayoutManager.scrollToPositionWithOffset(selectedIndex, height);
                    }
                } else {
                    RecyclerView recyclerView4 = activity.epgList;
                    if (recyclerView4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("epgList");
                        throw null;
                    }
                    recyclerView4.scrollToPosition(0);
                }
                // currentTab is set on both branches before focus moves to the list.
                activity.currentTab = FocusArea.EPG_PROGRAMMES;
                View view5 = activity.epgList;
                if (view5 != null) {
                    view5.requestFocus();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("epgList");
                    throw null;
                }
            case 8:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                List<ChannelGroup> visibleGroups = activity.getVisibleGroups();
                // getOrNull yields null when groupIndex is outside the visible groups. Like an
                // empty group, that ends in hideLoadingLayout.
                ChannelGroup group = kotlin.collections.CollectionsKt.getOrNull(visibleGroups, activity.groupIndex);
                if (group != null && !group.getChannels().isEmpty()) {
                    int channelPosition = activity.channelIndex2;
                    List<Channel> channels = group.getChannels();
                    Intrinsics.checkNotNullParameter(channels, "<this>");
                    // Advances only while a later channel exists. With 5 channels, indices 0 to 3
                    // advance; from index 4 nothing plays and only the loading layout is hidden.
                    if (channelPosition < channels.size() - 1) {
                        activity.channelIndex2++;
                        List<Channel> channels2 = group.getChannels();
                        Channel channel = kotlin.collections.CollectionsKt.getOrNull(channels2, activity.channelIndex2);
                        // The route is the channel's saved line index capped at its last URL, so a
                        // saved index 3 with 2 URLs gives 1. A channel with no URLs, or one not
                        // found, gets 0.
                        activity.routeIndex = (channel == null || channel.getUrlList().isEmpty()) ? index : kotlin.ranges.RangesKt.coerceAtMost(MainActivity.getSavedLineIndex(channel.getName()), channel.getUrlList().size() - 1);
                        ChannelListAdapter channelAdapter = activity.channelAdapter;
                        if (channelAdapter != null) {
                            // The adapter highlight moves to the new index before playback starts
                            // and the channel info is shown.
                            channelAdapter.setSelectedIndex(activity.channelIndex2);
                        }
                        activity.playCurrentChannel();
                        activity.showChannelInfo();
                        return;
                    }
                }
                activity.hideLoadingLayout();
                return;
            case 9:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.applyMarquee();
                return;
            case 10:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                AppPreferences.isCornerAdEnabled();
                AppPreferences.getCornerAdImages();
                if (AppPreferences.isCornerAdEnabled() && MainActivity.isOutsideCornerAdWindow()) {
                    try {
                        // The stored images value must be a JSON array of strings. A parse or
                        // element error leaves channelGroups empty, and an empty list falls
                        // through to hideCornerAd.
                        JSONArray imagesArray = new JSONArray(AppPreferences.getCornerAdImages());
                        ArrayList arrayList = new ArrayList(imagesArray.length());
                        // For 3 images, indices 0, 1 and 2 are read.
                        for (int next = 0; next < imagesArray.length(); next++) {
                            arrayList.add(imagesArray.getString(next));
                        }
                        activity.channelGroups = arrayList;
                    } catch (Exception e) {
                        activity.channelGroups = java.util.Collections.emptyList();
                    }
                    if (!activity.channelGroups.isEmpty()) {
                        activity.channelGroups.size();
                        AppPreferences.getCornerAdDelay();
                        View view6 = activity.cornerAdImage;
                        if (view6 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("cornerAdImage");
                            throw null;
                        }
                        ViewGroup.LayoutParams layoutParams = view6.getLayoutParams();
                        FrameLayout.LayoutParams layoutParams2 = layoutParams instanceof FrameLayout.LayoutParams ? (FrameLayout.LayoutParams) layoutParams : null;
                        if (layoutParams2 != null) {
                            // Gravity 0 lets the margins alone place the ad, measured from the
                            // parent's top-left corner.
                            layoutParams2.gravity = 0;
                            float density = activity.getResources().getDisplayMetrics().density;
                            View view7 = activity.cornerAdImage;
                            if (view7 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("cornerAdImage");
                                throw null;
                            }
                            ViewParent parent = view7.getParent();
                            View parentView = parent instanceof View ? (View) parent : null;
                            // Scales come from a 1920 by 1080 reference; without a parent view,
                            // the screen size is used. A 1280 by 720 parent gives 2/3 on both
                            // axes.
                            float width = (parentView != null ? parentView.getWidth() : activity.getResources().getDisplayMetrics().widthPixels) / 1920.0f;
                            int parentHeight = parentView != null ? parentView.getHeight() : activity.getResources().getDisplayMetrics().heightPixels;
                            float height2 = parentHeight / 1080.0f;
                            SharedPreferences sharedPreferences = AppPreferences.prefs;
                            if (sharedPreferences == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("sp");
                                throw null;
                            }
                            // Stored sizes are doubled and then scaled. On that parent, the
                            // default width 160 gives 160 * 2 * 2/3 = 213px and the default height
                            // 200 gives 266px.
                            int adWidth = (int) (sharedPreferences.getInt("corner_ad_width", 160) * 2.0f * width);
                            SharedPreferences sharedPreferences2 = AppPreferences.prefs;
                            if (sharedPreferences2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("sp");
                                throw null;
                            }
                            int adHeight = (int) (sharedPreferences2.getInt("corner_ad_height", 200) * 2.0f * height2);
                            layoutParams2.width = adWidth;
                            layoutParams2.height = adHeight;
                            SharedPreferences sharedPreferences3 = AppPreferences.prefs;
                            if (sharedPreferences3 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("sp");
                                throw null;
                            }
                            int marginX = (int) (sharedPreferences3.getInt("corner_ad_margin_x", 16) * 2.0f * width);
                            SharedPreferences sharedPreferences4 = AppPreferences.prefs;
                            if (sharedPreferences4 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("sp");
                                throw null;
                            }
                            // The top margin places the ad marginY above the bottom edge: with the
                            // default margin 16, that is 720 - 21 - 266 = 433. It is clamped to 0
                            // when the ad is taller than the space. The right and bottom margins
                            // are 0.
                            layoutParams2.setMargins(marginX, Math.max(0, parentHeight - ((int) (sharedPreferences4.getInt("corner_ad_margin_y", 16) * 2.0f * height2)) - adHeight), 0, 0);
                            View view9 = activity.cornerAdImage;
                            if (view9 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("cornerAdImage");
                                throw null;
                            }
                            view9.setLayoutParams(layoutParams2);
                        }
                        if (activity.backgroundHandler == null) {
                            // The handler is created lazily on the main looper and reused by later
                            // runs.
                            activity.backgroundHandler = new Handler(Looper.getMainLooper());
                        }
                        // Rotation restarts at the first image each time this case sets the ad up.
                        activity.cornerAdIndex = 0;
                        // The delay is stored in seconds, so 5 becomes 5000 ms. A delay of 0 or
                        // less shows the ad at once instead of posting case 11.
                        long cornerAdDelay = AppPreferences.getCornerAdDelay() * 1000L;
                        if (cornerAdDelay > 0) {
                            AppPreferences.getCornerAdDelay();
                            Handler handler = activity.backgroundHandler;
                            if (handler != null) {
                                handler.postDelayed(new ActivityTask(11, activity), cornerAdDelay);
                                return;
                            }
                            return;
                        }
                        activity.showCornerAdIfEnabled();
                        return;
                    }
                }
                // Reached when the ad is disabled, when isOutsideCornerAdWindow is false, or when
                // the image list is empty.
                activity.hideCornerAd();
                return;
            case 11:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                SharedPreferences sharedPreferences5 = AppPreferences.prefs;
                if (sharedPreferences5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("sp");
                    throw null;
                }
                // The enabled flag and the window are checked again when the delayed task fires,
                // so turning the ad off during the delay keeps it from being shown.
                if (sharedPreferences5.getBoolean("corner_ad_enabled", false) && MainActivity.isOutsideCornerAdWindow()) {
                    activity.showCornerAdIfEnabled();
                    return;
                }
                return;
            case 12:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                View view10 = activity.channelList;
                if (view10 != null) {
                    view10.requestFocus();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("channelList");
                    throw null;
                }
            case 13:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.hideLoadingLayout();
                return;
            case 14:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                try {
                    // Any Throwable from the switch is caught, so it does not propagate out of
                    // run().
                    MainActivity.switchToPreviousChannel(activity);
                    return;
                } catch (Throwable e) {
                    return;
                }
            case 15:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                try {
                    // Failures from playNextChannel are likewise swallowed here.
                    activity.playNextChannel();
                    return;
                } catch (Throwable e) {
                    return;
                }
            case 16:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Posted by ActivityReceiver for its kind-0 broadcasts.
                MainActivity.uploadChannelListForVoice(activity);
                return;
            case 17:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.hideLoadingLayout();
                return;
            case 18:
                MainActivity.rotateCornerAd(activity);
                return;
            default:
                RecyclerView recyclerView5 = activity.channelList;
                if (recyclerView5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("channelList");
                    throw null;
                }
                // Focuses the row at channelIndex2 only if the list has a holder for it. Otherwise nothing
                // gets focus.
                RecyclerView.ViewHolder channelHolder = recyclerView5.findViewHolderForAdapterPosition(activity.channelIndex2);
                if (channelHolder != null) {
                    View view11 = channelHolder.itemView;
                    if (view11 != null) {
                        view11.requestFocus();
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
