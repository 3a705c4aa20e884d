// Stand-in for the host game SDK's ad types.
package com.zeus.sdk.ad.base;

public enum NativeType {
    NONE, TEXT, IMAGE, TEXT_IMAGE, VIDEO
}
