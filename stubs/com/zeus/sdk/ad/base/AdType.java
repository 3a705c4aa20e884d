// Stand-in for the host game SDK's ad types.
package com.zeus.sdk.ad.base;

public enum AdType {
    SPLASH, NATIVE_SPLASH, BANNER, NATIVE_BANNER, INTERSTITIAL, NATIVE, VIDEO
}
