// Stand-in for the host game SDK's ad side: it hands native ad views to the channel's ad adapter.
package com.zeus.sdk.ad;

import android.app.Activity;
import android.view.View;

import com.zeus.sdk.AresSDK;
import com.zeus.sdk.ad.plugin.IAdAdapter;

public class AresAdSdk {
    private static final AresAdSdk INSTANCE = new AresAdSdk();

    private IAdAdapter mAdAdapter;

    public static AresAdSdk getInstance() {
        return INSTANCE;
    }

    public void setAdAdapter(IAdAdapter adAdapter) {
        mAdAdapter = adAdapter;
    }

    public Activity getContext() {
        return AresSDK.getInstance().getContext();
    }

    public void onNativeAdShow(View view) {
        mAdAdapter.onNativeAdShow(view);
    }

    public void onNativeAdClick(View view) {
        mAdAdapter.onNativeAdClick(view);
    }
}
