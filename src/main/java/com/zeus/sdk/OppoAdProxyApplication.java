/*
 * On proxy application creation, reads the app id configured for the OPPO ad channel and
 * initializes the ad manager with it and the plugin application. The debug flag comes from
 * PluginTools. An empty or null id skips initialization entirely.
 */
package com.zeus.sdk;

import android.text.TextUtils;

import com.oppo.mobad.api.InitParams;
import com.oppo.mobad.api.MobAdManager;
import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.tool.PluginTools;
import com.zeus.sdk.plugin.ifc.ApplicationListenerAdapter;

public class OppoAdProxyApplication extends ApplicationListenerAdapter {
    /**
     * Public and static, so other code can read the id used for initialization; it holds whatever
     * getAppId returned, even when that was empty.
     */
    public static String sInitAppId;

    @Override
    public void onProxyCreate() {
        sInitAppId = PluginTools.getAppId(AdChannel.OPPO_AD);
        if (!TextUtils.isEmpty(sInitAppId)) {
            InitParams initParams = new InitParams.Builder().setDebug(PluginTools.isDebug()).build();
            MobAdManager.getInstance().init(PluginTools.getApplication(), sInitAppId, initParams);
        }
    }
}
