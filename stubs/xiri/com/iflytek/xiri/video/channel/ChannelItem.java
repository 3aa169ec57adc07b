// Stand-in for the iFlytek Xiri SDK's ChannelItem (stubs/xiri; the SDK is not served): a channel's name and number.
package com.iflytek.xiri.video.channel;

public class ChannelItem {
    public String name;
    public String number;
}
