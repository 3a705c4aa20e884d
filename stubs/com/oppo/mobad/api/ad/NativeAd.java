// Stand-in for the channel's ad SDK: native ads, which the app lays out itself.
package com.oppo.mobad.api.ad;

import android.content.Context;

import com.oppo.mobad.api.listener.INativeAdListener;
import com.oppo.mobad.api.params.NativeAdError;

import java.util.Collections;

public class NativeAd {
    private static final int NO_AD = 10001;

    private final Context mContext;
    private final String mPosId;
    private final INativeAdListener mListener;
    boolean mDestroyed;

    public NativeAd(Context context, String posId, INativeAdListener listener) {
        mContext = context;
        mPosId = posId;
        mListener = listener;
    }

    public void loadAd() {
        LocalAds.post(new Runnable() {
            @Override
            public void run() {
                if (mDestroyed) {
                    return;
                }
                String error = LocalAds.error(mPosId);
                if (error != null) {
                    mListener.onAdFailed(new NativeAdError(NO_AD, error));
                } else {
                    mListener.onAdSuccess(Collections.singletonList(new LocalNativeAdData(NativeAd.this, mContext, mPosId)));
                }
            }
        }, 0);
    }

    public void destroyAd() {
        mDestroyed = true;
    }
}
