/*
 * Loads and shows one channel interstitial ad, using three flags that the SDK listener and the
 * public methods share. loadAd() shows a ready ad at once, or else requests one and lets onAdReady
 * show it. loadAd(true) only preloads, and hasInterstitialAd posts such a preload when no ad is
 * ready. After a close, the next ad is preloaded without being shown. Every event is forwarded to
 * ChannelCallbackHelper with the event type and reward flag from setParams.
 */
package com.zeus.sdk.ad;

import android.app.Activity;

import com.oppo.mobad.api.ad.InterstitialAd;
import com.oppo.mobad.api.listener.IInterstitialAdListener;
import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.plugin.ChannelCallbackHelper;
import com.zeus.sdk.ad.tool.PluginTools;
import com.zeus.sdk.ad.tool.ToastUtils;
import com.zeus.sdk.tools.LogUtils;

import java.lang.ref.WeakReference;

public class OppoInterstitialAd {
    private static final String TAG = OppoInterstitialAd.class.getName();
    //插屏广告指引语
    private static final String INTERSTITIAL_GUIDE_HINT = "点击广告才能获得奖励！";

    private InterstitialAd mInterstitialAd;
    private String mEventType;
    private boolean mIsReward;
    /**
     * Set by onAdReady and cleared when an ad is shown or starts showing, so true means one loaded
     * ad is waiting.
     */
    private boolean mReady = false;
    /**
     * The mode of the last loadAd call; onAdReady reads it to decide whether to show the ad it
     * just got.
     */
    private boolean mCache = false;
    /**
     * True from onAdShow until onAdClose or destroyAd, so destroyAd knows whether a close still
     * has to be reported.
     */
    private boolean mShowing = false;

    public OppoInterstitialAd(Activity activity, String interstitialPosId) {
        init(activity, interstitialPosId);
    }

    private void init(Activity activity, String interstitialPosId) {
        mInterstitialAd = new InterstitialAd(activity, interstitialPosId);
        mInterstitialAd.setAdListener(new InterstitialAdListener(mInterstitialAd));
    }

    public void setParams(String eventType, boolean isReward) {
        this.mEventType = eventType;
        this.mIsReward = isReward;
    }

    public boolean hasInterstitialAd() {
        boolean hasAd = false;
        if (mInterstitialAd != null && mReady) {
            hasAd = true;
            LogUtils.d(TAG, "hasInterstitialAd:" + hasAd);
        } else {
            LogUtils.d(TAG, "hasInterstitialAd:" + hasAd);
            // The preload is posted rather than run inline, so the caller gets false now and a
            // ready ad on a later check.
            PluginTools.post(new Runnable() {
                @Override
                public void run() {
                    loadAd(true);
                }
            });
        }
        return hasAd;
    }

    public void loadAd() {
        loadAd(false);
    }

    /**
     * Example: loadAd() with no ad ready sets mCache false and requests; onAdReady then sets
     * mReady and calls loadAd(), which takes the showAd branch. mCache is recorded even after
     * destroyAd, when nothing else happens.
     */
    public void loadAd(boolean cache) {
        mCache = cache;
        if (null != mInterstitialAd) {
            if (mReady) {
                if (!cache) {
                    mInterstitialAd.showAd();
                    // Cleared at once, so a second call made before onAdShow requests a new ad
                    // instead of showing this one again.
                    mReady = false;
                }
            } else {
                mInterstitialAd.loadAd();
                ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.REQUEST_AD, 0, "interstitial ad request.", AdType.INTERSTITIAL, mEventType, mIsReward);
            }
        }
    }

    public void destroyAd() {
        if (null != mInterstitialAd) {
            mInterstitialAd.destroyAd();
            mInterstitialAd = null;
            // A close is reported for an ad destroyed while on screen, so listeners always see a
            // show followed by a close.
            if (mShowing) {
                ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.CLOSE_AD, 0, "interstitial ad close.", AdType.INTERSTITIAL, mEventType, mIsReward);
                mShowing = false;
            }
        }
    }

    private class InterstitialAdListener implements IInterstitialAdListener {
        private WeakReference<InterstitialAd> mReference;

        public InterstitialAdListener(InterstitialAd interstitialAd) {
            mReference = new WeakReference<>(interstitialAd);
        }

        @Override
        public void onAdShow() {
            mReady = false;
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.SHOW_AD, 0, "interstitial ad show.", AdType.INTERSTITIAL, mEventType, mIsReward);
            // The guide toast appears only when isReward is set and the guide switch is on.
            if (mIsReward && PluginTools.adGuideSwitch()) {
                ToastUtils.showLong(AresAdSdk.getInstance().getContext(), INTERSTITIAL_GUIDE_HINT);
            }
            mShowing = true;
        }

        @Override
        public void onAdFailed(String msg) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.ERROR_AD, 1402, "interstitial ad error," + msg, AdType.INTERSTITIAL, mEventType, mIsReward);
        }

        @Override
        public void onAdReady() {
            mReady = true;
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.READY_AD, 0, "interstitial ad ready.", AdType.INTERSTITIAL, mEventType, mIsReward);
            // When the pending load came from loadAd(), calling it again now finds mReady true and
            // shows the ad.
            if (!mCache) {
                OppoInterstitialAd.this.loadAd();
            }
        }

        @Override
        public void onAdClick() {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.CLICK_AD, 0, "interstitial ad click.", AdType.INTERSTITIAL, mEventType, mIsReward);
            // With isReward set, a click also counts as a reward.
            if (mIsReward) {
                ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.ON_REWARD, 0, "on interstitial ad click reward.", AdType.INTERSTITIAL, mEventType, mIsReward);
            }
        }

        @Override
        public void onAdClose() {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.CLOSE_AD, 0, "interstitial ad close.", AdType.INTERSTITIAL, mEventType, mIsReward);
            mShowing = false;
            // A preload after each close keeps an ad ready for the next hasInterstitialAd or
            // loadAd call without showing it.
            OppoInterstitialAd.this.loadAd(true);
        }
    }
}
