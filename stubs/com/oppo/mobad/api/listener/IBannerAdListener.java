// Stand-in for the channel's ad SDK: banner ad events.
package com.oppo.mobad.api.listener;

public interface IBannerAdListener {
    void onAdShow();

    void onAdFailed(String msg);

    void onAdReady();

    void onAdClick();

    void onAdClose();
}
