// Stand-in for the host game SDK: the game's listener for a native ad it renders itself.
package com.zeus.sdk.ad.base;

import com.zeus.sdk.ad.module.NativeAdData;

public interface INativeAdListener {
    void onAdShow(NativeAdData data);
}
