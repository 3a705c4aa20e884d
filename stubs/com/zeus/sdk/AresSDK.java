// Stand-in for the host game SDK, which loads this plug-in and can't be had here.
package com.zeus.sdk;

import android.app.Activity;
import android.app.Application;

import com.zeus.sdk.param.SDKParams;
import com.zeus.sdk.tools.LogUtils;

/**
 * Holds what the host hands the plug-in: its Application, its settings and the current Activity.
 * Results for the game are written to the log.
 */
public class AresSDK {
    private static final String TAG = "AresSDK";
    private static final AresSDK INSTANCE = new AresSDK();

    private Application mApplication;
    private SDKParams mSDKParams;
    private Activity mActivity;
    private ActivityCallbackAdapter mActivityCallback;

    public static AresSDK getInstance() {
        return INSTANCE;
    }

    public void init(Application application, SDKParams sdkParams, Activity activity) {
        mApplication = application;
        mSDKParams = sdkParams;
        mActivity = activity;
    }

    public Application getApplication() {
        return mApplication;
    }

    public SDKParams getSDKParams() {
        return mSDKParams;
    }

    public Activity getContext() {
        return mActivity;
    }

    public void setActivityCallback(ActivityCallbackAdapter callback) {
        mActivityCallback = callback;
    }

    public void onResult(int code, String msg) {
        LogUtils.i(TAG, "onResult code=" + code + " msg=" + msg);
    }

    public void onLoginResult(String uid, String userName, String result) {
        LogUtils.i(TAG, "onLoginResult uid=" + uid + " userName=" + userName + " result=" + result);
    }

    public void onDestroy() {
        mActivity = null;
    }
}
