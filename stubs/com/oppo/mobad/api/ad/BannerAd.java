// Stand-in for the channel's ad SDK: a banner ad with a close mark.
package com.oppo.mobad.api.ad;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.oppo.mobad.api.listener.IBannerAdListener;

public class BannerAd {
    private final Activity mActivity;
    private final String mPosId;
    private IBannerAdListener mListener;
    private View mAdView;

    public BannerAd(Activity activity, String posId) {
        mActivity = activity;
        mPosId = posId;
    }

    public void setAdListener(IBannerAdListener listener) {
        mListener = listener;
    }

    public View getAdView() {
        return mAdView;
    }

    public void loadAd() {
        LocalAds.post(new Runnable() {
            @Override
            public void run() {
                if (mListener == null) {
                    return;
                }
                String error = LocalAds.error(mPosId);
                if (error != null) {
                    mListener.onAdFailed(error);
                    return;
                }
                final FrameLayout adView = new FrameLayout(mActivity);
                View ad = LocalAds.view(mActivity, "AD", LocalAds.AD_COLOR);
                ad.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.onAdClick();
                    }
                });
                View close = LocalAds.view(mActivity, "X", LocalAds.MARK_COLOR);
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        adView.setVisibility(View.GONE);
                        mListener.onAdClose();
                    }
                });
                adView.addView(ad, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                adView.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END));
                mAdView = adView;
                mListener.onAdReady();
                mListener.onAdShow();
            }
        }, 0);
    }

    public void destroyAd() {
        mListener = null;
        mAdView = null;
    }
}
