/*
 * Wraps one channel banner ad and shows its view inside a host container. The container is either
 * the one passed in or a new frame added to the activity's content frame. The SDK listener
 * forwards each load, show, click, close and error event to ChannelCallbackHelper. The ad view is
 * placed at construction and placed again each time the banner reports a show. loadAd requests an
 * ad, and destroyAd tears the ad down, after which loadAd does nothing.
 */
package com.zeus.sdk.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.oppo.mobad.api.ad.BannerAd;
import com.oppo.mobad.api.listener.IBannerAdListener;
import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.plugin.ChannelCallbackHelper;

/**
 * Wraps a channel banner. Its view goes into a container, and every listener event goes to
 * ChannelCallbackHelper with the event type and reward flag set by setParams.
 */
public class OppoBannerAd {
    private BannerAd mBannerAd;
    private ViewGroup mContainer;
    private String mEventType;
    private boolean mIsReward;

    /**
     * Each event reads mEventType and mIsReward when it fires, so values given to setParams after
     * construction still tag later events.
     */
    private IBannerAdListener mBannerAdListener = new IBannerAdListener() {
        @Override
        public void onAdShow() {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.SHOW_AD, 0, "banner ad show.", AdType.BANNER, mEventType, mIsReward);
            // The ad view is placed again here so the container holds the view of the banner that
            // is now showing.
            addContainerView();
        }

        @Override
        public void onAdFailed(String msg) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.ERROR_AD, 1302, "banner ad error," + msg, AdType.BANNER, mEventType, mIsReward);
        }

        @Override
        public void onAdReady() {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.READY_AD, 0, "banner ad ready.", AdType.BANNER, mEventType, mIsReward);
        }

        @Override
        public void onAdClick() {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.CLICK_AD, 0, "banner ad click.", AdType.BANNER, mEventType, mIsReward);
        }

        @Override
        public void onAdClose() {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.CLOSE_AD, 0, "banner ad close.", AdType.BANNER, mEventType, mIsReward);
        }
    };

    public OppoBannerAd(Activity activity, String bannerPosId, ViewGroup container) {
        init(activity, bannerPosId, container);
    }

    private void init(Activity activity, String bannerPosId, ViewGroup container) {
        // With no container given, the banner gets a frame of its own in the activity's content
        // frame, so clearing the container leaves the activity's views alone.
        if (container == null) {
            mContainer = new FrameLayout(activity);
            ((FrameLayout) activity.getWindow().getDecorView().findViewById(android.R.id.content)).addView(mContainer);
        } else {
            mContainer = container;
        }

        mBannerAd = new BannerAd(activity, bannerPosId);
        mBannerAd.setAdListener(mBannerAdListener);

        // Before any load the SDK may have no ad view yet; addContainerView then only clears the
        // container.
        addContainerView();
    }

    /**
     * The container is cleared before adding, so repeated calls from init and onAdShow never stack
     * two ad views.
     */
    private void addContainerView() {
        if (null != mContainer) {
            mContainer.removeAllViews();
            View adView = mBannerAd.getAdView();
            if (null != adView) {
                mContainer.addView(adView);
            }
        }
    }

    public void setParams(String eventType, boolean isReward) {
        this.mEventType = eventType;
        this.mIsReward = isReward;
    }

    public void loadAd() {
        if (null != mBannerAd) {
            mBannerAd.loadAd();
            // REQUEST_AD is reported as soon as the request is made, not when it succeeds; after
            // destroyAd no request or callback happens, because mBannerAd is null.
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.REQUEST_AD, 0, "banner ad request.", AdType.BANNER, mEventType, mIsReward);
        }
    }

    /**
     * The SDK object is nulled, so a second call only clears the container; a frame created in
     * init stays in the content frame with no children.
     */
    public void destroyAd() {
        if (null != mBannerAd) {
            View adView = mBannerAd.getAdView();
            if (null != adView && null != mContainer) {
                mContainer.removeView(adView);
            }
            mBannerAd.destroyAd();
            mBannerAd = null;
        }

        if (null != mContainer) {
            mContainer.removeAllViews();
        }
    }
}
