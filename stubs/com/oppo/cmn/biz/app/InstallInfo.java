// Stand-in for the channel's ad SDK: the app's installed version.
package com.oppo.cmn.biz.app;

import android.content.Context;
import android.content.pm.PackageManager;

public class InstallInfo {
    public static String getInstallVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
