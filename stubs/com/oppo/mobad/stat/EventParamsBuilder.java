// Stand-in for the channel's ad SDK: the values that every ad event carries.
package com.oppo.mobad.stat;

import android.content.Context;
import android.os.Build;

import com.oppo.cmn.biz.app.InstallInfo;

import java.util.HashMap;
import java.util.Map;

public class EventParamsBuilder {
    public static Map getCommonParams(Context context) {
        Map<String, String> params = new HashMap<>();
        params.put("pkgName", context.getPackageName());
        params.put("appVer", InstallInfo.getInstallVersion(context));
        params.put("osVer", Build.VERSION.RELEASE);
        params.put("model", Build.MODEL);
        params.put("brand", Build.BRAND);
        return params;
    }
}
