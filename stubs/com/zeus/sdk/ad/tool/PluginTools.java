// Stand-in for the host game SDK's ad plug-in tools: the ad settings come from the host's SDKParams.
package com.zeus.sdk.ad.tool;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.zeus.sdk.AresSDK;
import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.tools.LogUtils;

public class PluginTools {
    private static final int AD_SDK_VERSION = 10401;

    private static String get(AdChannel channel, String name) {
        return AresSDK.getInstance().getSDKParams().getString(channel + "_" + name);
    }

    public static String getAppId(AdChannel channel) {
        return get(channel, "AppId");
    }

    public static String getSplashId(AdChannel channel) {
        return get(channel, "SplashId");
    }

    public static String getSplashTitle(AdChannel channel) {
        return get(channel, "SplashTitle");
    }

    public static String getSplashDesc(AdChannel channel) {
        return get(channel, "SplashDesc");
    }

    public static String getBannerId(AdChannel channel) {
        return get(channel, "BannerId");
    }

    public static String getNativeId(AdChannel channel) {
        return get(channel, "NativeId");
    }

    public static String getInterstitialId(AdChannel channel) {
        return get(channel, "InterstitialId");
    }

    public static String getVideoId(AdChannel channel) {
        return get(channel, "VideoId");
    }

    public static int getAdSdkVersion(AdChannel channel) {
        return AD_SDK_VERSION;
    }

    public static void checkAdSdkVersion(int required) {
        if (AD_SDK_VERSION < required) {
            LogUtils.e("PluginTools", "ad sdk version " + AD_SDK_VERSION + " is lower than " + required);
        }
    }

    public static boolean isDebug() {
        return "true".equals(AresSDK.getInstance().getSDKParams().getString("Ad_Debug"));
    }

    public static boolean adGuideSwitch() {
        return "true".equals(AresSDK.getInstance().getSDKParams().getString("Ad_GuideSwitch"));
    }

    public static Application getApplication() {
        return AresSDK.getInstance().getApplication();
    }

    public static void post(Runnable runnable) {
        post(runnable, 0);
    }

    public static void post(Runnable runnable, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }
}
