// Stand-in for the host game SDK: the ad adapter that each channel plug-in implements.
package com.zeus.sdk.ad.plugin;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.base.INativeAdListener;
import com.zeus.sdk.ad.base.ISplashAdListener;

public abstract class IAdAdapter {
    public abstract void init();

    public abstract AdChannel getAdChannel();

    public abstract void showSplashAd(Activity activity, Class<Activity> target, ViewGroup container, int defaultSplashId, String eventType, ISplashAdListener listener);

    public abstract void showNativeSplashAd(Activity activity, Class<Activity> target, ViewGroup container, int defaultSplashId, String eventType, ISplashAdListener listener);

    public abstract void showBannerAd(Activity activity, ViewGroup container, String eventType, boolean isReward);

    public abstract void showNativeBannerAd(Activity activity, ViewGroup container, String eventType, boolean isReward);

    public abstract boolean hasInterstitialAd(Activity activity, String eventType);

    public abstract void showInterstitialAd(Activity activity, String eventType, boolean isReward);

    public abstract boolean hasNativeAd(Activity activity, String eventType);

    public abstract void showNativeAd(Activity activity, ViewGroup container, String eventType, boolean isReward, INativeAdListener listener);

    public abstract void hideNativeAd();

    public abstract void onNativeAdShow(View v);

    public abstract void onNativeAdClick(View v);

    public abstract boolean hasVideoAd(Activity activity, String eventType);

    public abstract void showVideoAd(Activity activity, ViewGroup container, String eventType, boolean isReward);

    public abstract void closeAd(AdType type);

    public abstract void exit();
}
