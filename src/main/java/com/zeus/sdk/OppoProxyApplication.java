/*
 * On proxy application creation, logs and starts the channel SDK singleton with the parameters and
 * application held by the AresSDK singleton.
 */
package com.zeus.sdk;

import com.zeus.sdk.plugin.ifc.ApplicationListenerAdapter;
import com.zeus.sdk.tools.LogUtils;

public class OppoProxyApplication extends ApplicationListenerAdapter{

    private static final String TAG = OppoProxyApplication.class.getName();

    @Override
    public void onProxyCreate() {
        LogUtils.d(TAG, "OppoProxyApplication");
        OppoSDK.getInstance().initSDK(AresSDK.getInstance().getSDKParams(),AresSDK.getInstance().getApplication());
    }

}
