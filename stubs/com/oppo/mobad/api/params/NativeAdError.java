// Stand-in for the channel's ad SDK: why a native ad failed.
package com.oppo.mobad.api.params;

public class NativeAdError {
    public final int code;
    public final String msg;

    public NativeAdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
