// Stand-in for the channel's ad SDK: the device's ad id, as {type, id}.
package com.oppo.mobad.env.device;

import android.content.Context;
import android.provider.Settings;

public class AvdInfoProvider {
    public static String[] getAvdInfo(Context context) {
        return new String[]{"androidId", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)};
    }
}
