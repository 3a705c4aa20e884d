// Stand-in for the host game SDK: ad events for the game are written to the log.
package com.zeus.sdk.ad.plugin;

import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.tools.LogUtils;

public class ChannelCallbackHelper {
    private static final ChannelCallbackHelper INSTANCE = new ChannelCallbackHelper();

    public static ChannelCallbackHelper getInstance() {
        return INSTANCE;
    }

    public void onAdCallback(AdChannel channel, AdCallbackType callbackType, int code, String msg, AdType adType, String eventType, boolean isReward) {
        LogUtils.i("ChannelCallbackHelper", adType + "/" + callbackType + " code=" + code + " msg=" + msg + " channel=" + channel
                + " eventType=" + eventType + " isReward=" + isReward);
    }
}
