// Stand-in for the channel's ad SDK, which can't be had here: it serves local placeholder ads.
package com.oppo.mobad.api;

import android.content.Context;
import android.util.Log;

public class MobAdManager {
    private static final String TAG = "MobAdManager";
    private static final MobAdManager INSTANCE = new MobAdManager();

    private String mAppId;

    public static MobAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, InitParams initParams) {
        mAppId = appId;
        Log.i(TAG, "init appId=" + appId + " debug=" + initParams.debug);
    }

    /** The app id that init was given, null before init and after exit. */
    public String getAppId() {
        return mAppId;
    }

    public void exit(Context context) {
        mAppId = null;
        Log.i(TAG, "exit");
    }
}
