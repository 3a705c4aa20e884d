/*
 * Loads and shows an OPPO rewarded video ad, keeping one ad ready at a time. The mReady flag is
 * set only when the SDK reports a loaded ad and is cleared by failures, clicks and playback
 * events, and loadAd skips a request while it is set. hasVideoAd and loadAd preload quietly, while
 * show() on an unready ad loads with mCache false so that onAdSuccess shows the ad when it
 * arrives. Every SDK event is reported to ChannelCallbackHelper tagged with mEventType and
 * mIsReward, so setParams should come before loading. Closing the video or its landing page
 * preloads the next ad.
 */
package com.zeus.sdk.ad;

import android.app.Activity;

import com.oppo.mobad.api.ad.RewardVideoAd;
import com.oppo.mobad.api.listener.IRewardVideoAdListener;
import com.oppo.mobad.api.params.RewardVideoAdParams;
import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.plugin.ChannelCallbackHelper;
import com.zeus.sdk.ad.tool.PluginTools;
import com.zeus.sdk.ad.tool.ToastUtils;
import com.zeus.sdk.tools.LogUtils;

/**
 * @desc OPPO视频广告
 **/
public class OppoVideoAd {
    private static final String TAG = OppoVideoAd.class.getName();

    private static final String REWARD_SCENE_PLAY_COMPLETE_TIPS = "观看完整视频获得奖励！";
    private static final String REWARD_SCENE_INSTALL_COMPLETE_TIPS = "成功安装应用才能获得奖励哦！";
    private static final String REWARD_SCENE_LAUNCH_APP_TIPS = "成功安装应用后，点击打开安装的应用才能获得奖励哦！";

    private RewardVideoAd mRewardVideoAd;
    private String mRewardTips;
    /**
     * True only between onAdSuccess and the next failure, click or playback event.
     */
    private boolean mReady;
    private String mEventType;
    private boolean mIsReward;
    /**
     * False means the pending load came from show() and the ad should be shown as soon as it is
     * loaded; true means it only waits for a later show().
     */
    private boolean mCache = false;

    public OppoVideoAd(Activity activity, String videoPosId) {
        init(activity, videoPosId);
    }

    private void init(Activity activity, String videoPosId) {
        mRewardVideoAd = new RewardVideoAd(activity, videoPosId, mRewardVideoAdListener);
    }

    /**
     * These values tag every later channel callback; isReward also gates the reward report and the
     * guide toast.
     */
    public void setParams(String eventType, boolean isReward) {
        mEventType = eventType;
        mIsReward = isReward;
    }

    public boolean hasVideoAd() {
        if (mRewardVideoAd != null && mReady) {
            LogUtils.d(TAG, "hasVideoAd:true");
            return true;
        }
        LogUtils.d(TAG, "hasVideoAd:false");
        // Asking also starts a cached load when no ad is ready, so a false answer may turn true
        // later.
        loadAd();
        return false;
    }

    public void loadAd() {
        loadAd(true);
    }

    private void loadAd(boolean isCache) {
        // Recorded even when the request below is skipped, so the latest caller decides whether
        // onAdSuccess shows the ad.
        mCache = isCache;
        LogUtils.d(TAG, "cache=" + isCache);
        // After destroyAd the null reference turns every load into a no-op, and a ready ad is
        // never reloaded.
        if (mRewardVideoAd != null && !mReady) {
            RewardVideoAdParams rewardVideoAdParams = new RewardVideoAdParams.Builder()
                    .setFetchTimeout(3000)
                    .build();
            mRewardVideoAd.loadAd(rewardVideoAdParams);
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.REQUEST_AD,
                    0, "video ad request.", AdType.VIDEO, mEventType, mIsReward);
        }
    }

    public void show() {
        if (mRewardVideoAd != null) {
            if (mReady) {
                // Scenes 1 to 3 pick a tip for the toast shown at playback start; any other value
                // keeps the previous tip, which is null before the first match.
                int rewardScene = mRewardVideoAd.getRewardScene();
                switch (rewardScene) {
                    case 1:
                        mRewardTips = REWARD_SCENE_PLAY_COMPLETE_TIPS;
                        break;
                    case 2:
                        mRewardTips = REWARD_SCENE_INSTALL_COMPLETE_TIPS;
                        break;
                    case 3:
                        mRewardTips = REWARD_SCENE_LAUNCH_APP_TIPS;
                        break;
                    default:
                        break;
                }
                LogUtils.d(TAG, "mRewardTips:" + mRewardTips);
                mRewardVideoAd.showAd();
            } else {
                // Example: show() with nothing ready calls loadAd(false), onAdSuccess then sees
                // mCache false and calls show() again, which now finds mReady true and plays the
                // ad.
                loadAd(false);
            }
        }
    }

    public void destroyAd() {
        if (mRewardVideoAd != null) {
            mRewardVideoAd.destroyAd();
            mRewardVideoAd = null;
        }
    }

    private IRewardVideoAdListener mRewardVideoAdListener = new IRewardVideoAdListener() {
        @Override
        public void onAdSuccess() {
            // Set before the show() below, because show() only plays the ad when this flag is
            // true.
            mReady = true;
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.READY_AD,
                    0, "video ad ready.", AdType.VIDEO, mEventType, mIsReward);
            if (!mCache) {
                show();
            }
        }

        @Override
        public void onAdFailed(String msg) {
            mReady = false;
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.ERROR_AD,
                    0, "video ad error." + msg, AdType.VIDEO, mEventType, mIsReward);
        }

        @Override
        public void onAdClick(long time) {
            mReady = false;
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.CLICK_AD,
                    0, "video ad click.", AdType.VIDEO, mEventType, mIsReward);
        }

        @Override
        public void onVideoPlayStart() {
            mReady = false;
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.SHOW_AD,
                    0, "video ad show.", AdType.VIDEO, mEventType, mIsReward);
            // The tip toast appears only for reward ads and only when the guide switch is on.
            if (mIsReward && PluginTools.adGuideSwitch()) {
                ToastUtils.showLong(AresAdSdk.getInstance().getContext(), mRewardTips);
            }
        }

        @Override
        public void onVideoPlayComplete() {
            mReady = false;
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.PLAY_FINISH,
                    0, "video ad finish.", AdType.VIDEO, mEventType, mIsReward);
        }

        @Override
        public void onVideoPlayError(String msg) {
            mReady = false;
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.ERROR_AD,
                    0, "video ad play error." + msg, AdType.VIDEO, mEventType, mIsReward);
        }

        @Override
        public void onVideoPlayClose(long time) {
            mReady = false;
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.CLOSE_AD,
                    0, "video ad close.", AdType.VIDEO, mEventType, mIsReward);
            // Preloads with mCache true, so the next ad waits for an explicit show().
            loadAd();
        }

        @Override
        public void onReward(Object... objects) {
            // Reward events are reported only when setParams marked this ad as a reward ad.
            if (mIsReward) {
                ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.ON_REWARD,
                        0, "on video ad reward.", AdType.VIDEO, mEventType, mIsReward);
            }
        }

        @Override
        public void onLandingPageOpen() {
        }

        @Override
        public void onLandingPageClose() {
            mReady = false;
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.CLOSE_AD,
                    0, "video ad landing page close.", AdType.VIDEO, mEventType, mIsReward);
            // Leaving the landing page counts as a close and also preloads the next ad.
            loadAd();
        }
    };
}
