/*
 * Shared fixture that repeats the plug-in start-up with a full settings map and reads the SDK's
 * results back from Robolectric's captured log. start() must run before activity or ad are used.
 * The settings map stays writable afterwards, and tests change it after start to see what later
 * calls read. The static helpers turn the log lines of a tag into lists and counts, which is how
 * tests see callbacks to the host.
 */
package com.zeus.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;

import com.zeus.sdk.ad.AresAdSdk;
import com.zeus.sdk.param.SDKParams;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Does the host's part for the tests, as the example start does. */
public class Host {
    public final Map<String, String> settings = new HashMap<>();
    public Activity activity;
    public OppoAd ad;

    /**
     * Each ad position id is the setting's name plus 1. For example, OPPO_AD_NativeId maps to
     * NativeId1, which the tests then look for in reports.
     */
    public Host() {
        settings.put("Oppo_AppID", "3001");
        settings.put("Oppo_AppSecret", "secret");
        settings.put("GameOrApp", "true");
        settings.put("NotifyUrl", "http://localhost/notify");
        settings.put("OPPO_AD_AppId", "3001");
        for (String id : new String[]{"SplashId", "BannerId", "NativeId", "InterstitialId", "VideoId"}) {
            settings.put("OPPO_AD_" + id, id + "1");
        }
        settings.put("OPPO_AD_SplashTitle", "Title");
        settings.put("OPPO_AD_SplashDesc", "Desc");
    }

    /**
     * Returns this so a test can write new Host().start(). Calling it again replaces activity and
     * ad with new ones.
     */
    public Host start() {
        activity = newActivity();
        AresSDK.getInstance().init(activity.getApplication(), new SDKParams(settings), activity);
        new OppoProxyApplication().onProxyCreate();
        new OppoAdProxyApplication().onProxyCreate();
        OppoSDK.getInstance().onActivityCreate();
        ad = new OppoAd(activity);
        AresAdSdk.getInstance().setAdAdapter(ad);
        ad.init();
        return this;
    }

    public static Activity newActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Both permissions are granted up front. bannerErrorCodes denies READ_PHONE_STATE again to
        // reach the permission failure.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return activity;
    }

    public static void idle(long millis) {
        // Runs main-looper tasks that fall due within millis of fake time. idle(0) runs only the
        // tasks already due, and the tests call it after each show so that posted work takes
        // effect.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Returns an empty list when the tag has logged nothing, so callers can test isEmpty instead
     * of checking for null.
     */
    public static List<String> logs(String tag) {
        List<String> logs = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            logs.add(item.msg);
        }
        return logs;
    }

    /** How many logged messages of the tag start with the prefix. */
    public static int count(String tag, String prefix) {
        int count = 0;
        for (String log : logs(tag)) {
            if (log.startsWith(prefix)) {
                count++;
            }
        }
        return count;
    }

    /** How many ad events of the type reached the host, e.g. "BANNER/SHOW_AD code=0". */
    public static int events(String prefix) {
        return count("ChannelCallbackHelper", prefix);
    }

    /**
     * The trailing space keeps code=1 from also matching code=10 or code=11.
     */
    public static int results(int code) {
        return count("AresSDK", "onResult code=" + code + " ");
    }
}
