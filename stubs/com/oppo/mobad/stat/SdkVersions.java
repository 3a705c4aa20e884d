// Stand-in for the channel's ad SDK: its version.
package com.oppo.mobad.stat;

public class SdkVersions {
    private static final int SDK_VERSION_CODE = 114;

    public static int getSdkVersionCode() {
        return SDK_VERSION_CODE;
    }
}
