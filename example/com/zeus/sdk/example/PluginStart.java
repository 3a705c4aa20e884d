/*
 * Starts the plug-in once under Robolectric from a fixed settings map, in the same order
 * Host.start uses. AresSDK.init receives the application, settings and activity. Both
 * proxy-application onProxyCreate hooks follow, then OppoSDK.onActivityCreate, and last an OppoAd
 * is registered as AresAdSdk's adapter before its own init. Nothing is asserted, so the SDK's log
 * lines are the only output.
 */
package com.zeus.sdk.example;

import android.app.Activity;

import com.zeus.sdk.AresSDK;
import com.zeus.sdk.OppoAd;
import com.zeus.sdk.OppoAdProxyApplication;
import com.zeus.sdk.OppoProxyApplication;
import com.zeus.sdk.OppoSDK;
import com.zeus.sdk.ad.AresAdSdk;
import com.zeus.sdk.param.SDKParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Starts the plug-in as the host game SDK does, under Robolectric, and prints what comes back.
 * Run it with: mvn -B -Pexample test
 */
@RunWith(RobolectricTestRunner.class)
public class PluginStart {
    @Test
    public void start() {
        // This is set before any SDK call, so every log line from init onward is copied to the
        // console.
        ShadowLog.stream = System.out;

        Map<String, String> settings = new HashMap<>();
        settings.put("Oppo_AppID", "3001");
        settings.put("Oppo_AppSecret", "secret");
        settings.put("GameOrApp", "true");
        settings.put("OPPO_AD_AppId", "3001");
        settings.put("OPPO_AD_BannerId", "banner1");
        settings.put("OPPO_AD_NativeId", "native1");
        settings.put("OPPO_AD_InterstitialId", "interstitial1");
        settings.put("OPPO_AD_VideoId", "video1");
        settings.put("OPPO_AD_SplashId", "splash1");
        settings.put("OPPO_AD_SplashTitle", "Game");
        settings.put("OPPO_AD_SplashDesc", "Play now");

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AresSDK.getInstance().init(activity.getApplication(), new SDKParams(settings), activity);

        new OppoProxyApplication().onProxyCreate();
        new OppoAdProxyApplication().onProxyCreate();

        OppoSDK.getInstance().onActivityCreate();
        OppoAd ad = new OppoAd(activity);
        // The adapter is registered before ad.init() runs, in the same order as Host.start.
        AresAdSdk.getInstance().setAdAdapter(ad);
        ad.init();
    }
}
