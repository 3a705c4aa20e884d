// Stand-in for the host game SDK: the game's splash ad listener.
package com.zeus.sdk.ad.base;

public interface ISplashAdListener {
    void onAdLoaded();

    void onAdShow(AdChannel channel);

    void onAdClick();

    void onAdClose();

    void onAdFailed(String msg);
}
