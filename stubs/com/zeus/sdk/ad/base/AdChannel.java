// Stand-in for the host game SDK's ad types.
package com.zeus.sdk.ad.base;

public enum AdChannel {
    OPPO_AD
}
