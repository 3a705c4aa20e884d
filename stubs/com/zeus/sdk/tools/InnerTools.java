// Stand-in for the host game SDK's inner tools: settings, preferences, pay callbacks and pay events.
package com.zeus.sdk.tools;

import android.content.Context;

import com.zeus.sdk.AresSDK;
import com.zeus.sdk.param.PayParams;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class InnerTools {
    private static final String TAG = "InnerTools";
    private static final int SDK_VERSION = 20311;
    private static final String SP_NAME = "ares_sdk";

    public static void checkSdkVersion(int required) {
        if (SDK_VERSION < required) {
            LogUtils.e(TAG, "host sdk version " + SDK_VERSION + " is lower than " + required);
        }
    }

    public static boolean isOfflineGame(Context context) {
        return "true".equals(AresSDK.getInstance().getSDKParams().getString("OfflineGame"));
    }

    public static String getNotifyUrl() {
        return AresSDK.getInstance().getSDKParams().getString("NotifyUrl");
    }

    public static boolean getBooleanFromSP(String key) {
        return AresSDK.getInstance().getApplication().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getBoolean(key, false);
    }

    public static void saveBooleanToSP(String key, boolean value) {
        AresSDK.getInstance().getApplication().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    public static String getCallbackParams(PayParams payParams) {
        try {
            return new JSONObject().put("orderId", payParams.getOrderID()).put("productId", payParams.getProductId())
                    .put("price", payParams.getPrice()).put("extraMessage", payParams.getExtraMessage()).toString();
        } catch (JSONException e) {
            LogUtils.e(TAG, "Exception", e);
            return null;
        }
    }

    public static String buildSimpleResult(int code, String content) {
        try {
            return new JSONObject().put("code", code).put("content", content).toString();
        } catch (JSONException e) {
            LogUtils.e(TAG, "Exception", e);
            return null;
        }
    }

    public static void logPayEvent(String event, Map<String, String> values) {
        LogUtils.i(TAG, "logPayEvent " + event + " " + values);
    }
}
