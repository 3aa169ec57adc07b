// Stand-in for the iFlytek Xiri SDK's AppService (stubs/xiri; the SDK is not served). Only the members the app
// calls: it keeps what the app hands on (channel list, live status) for a caller to read, and lets a caller (a
// test, the start) drive the registered TV-live listener as the assistant would.
package com.iflytek.xiri;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.iflytek.xiri.video.channel.ChannelItem;

import java.util.ArrayList;
import java.util.List;

public abstract class AppService extends Service {

    /** The assistant's TV-live commands. */
    public interface ITVLiveListener {
        void onOpen();

        void onChangeChannel(int channelNum);

        void onChangeChannel(String channelName, String episode);

        void onPrevChannel();

        void onNextChannel();
    }

    private ITVLiveListener tvLiveListener;
    private final List<ChannelItem> channels = new ArrayList<>();
    private String liveChannel;
    private boolean live;

    /** The assistant has connected (here: on bind). */
    public void onInit() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        onInit();
        return new Binder();
    }

    public void setTVLiveListener(ITVLiveListener listener) {
        this.tvLiveListener = listener;
    }

    /** The listener the app registered, for a caller to drive; null when none. */
    public ITVLiveListener getTVLiveListener() {
        return tvLiveListener;
    }

    public void notifyTVLiveStatus(Context context, String channelName, boolean isLive) {
        this.liveChannel = channelName;
        this.live = isLive;
    }

    public void updateTVChannel(Context context, List<ChannelItem> list) {
        channels.clear();
        channels.addAll(list);
    }

    /** The channel list last handed on by updateTVChannel. */
    public List<ChannelItem> getTVChannels() {
        return new ArrayList<>(channels);
    }

    /** The channel last handed on by notifyTVLiveStatus, or null. */
    public String getLiveChannel() {
        return liveChannel;
    }

    public boolean isLive() {
        return live;
    }
}
