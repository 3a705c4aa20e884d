// Stand-in for the host game SDK: the host's string settings.
package com.zeus.sdk.param;

import java.util.Map;

public class SDKParams {
    private final Map<String, String> mParams;

    public SDKParams(Map<String, String> params) {
        mParams = params;
    }

    public String getString(String key) {
        return mParams.get(key);
    }
}
