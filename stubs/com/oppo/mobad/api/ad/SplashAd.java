// Stand-in for the channel's ad SDK: a splash ad over the activity, gone after a few seconds or a
// tap on skip.
package com.oppo.mobad.api.ad;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.oppo.mobad.api.listener.ISplashAdListener;
import com.oppo.mobad.api.params.SplashAdParams;

public class SplashAd {
    private static final long SHOW_MILLIS = 3000L;

    private ISplashAdListener mListener;
    private FrameLayout mAdView;

    public SplashAd(final Activity activity, final String posId, ISplashAdListener listener, final SplashAdParams params) {
        mListener = listener;
        LocalAds.post(new Runnable() {
            @Override
            public void run() {
                if (mListener == null) {
                    return;
                }
                String error = LocalAds.error(posId);
                if (error != null) {
                    mListener.onAdFailed(error);
                    return;
                }
                mAdView = new FrameLayout(activity);
                View ad = LocalAds.view(activity, "AD\n" + params.title + "\n" + params.desc, LocalAds.AD_COLOR);
                ad.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.onAdClick();
                    }
                });
                View skip = LocalAds.view(activity, "Skip", LocalAds.MARK_COLOR);
                skip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
                mAdView.addView(ad);
                mAdView.addView(skip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END));
                ((ViewGroup) activity.findViewById(android.R.id.content)).addView(mAdView);
                mListener.onAdShow();
                LocalAds.post(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                }, SHOW_MILLIS);
            }
        }, 0);
    }

    private void remove() {
        if (mAdView != null) {
            ((ViewGroup) mAdView.getParent()).removeView(mAdView);
            mAdView = null;
        }
    }

    private void dismiss() {
        if (mAdView != null && mListener != null) {
            remove();
            mListener.onAdDismissed();
        }
    }

    public void destroyAd() {
        mListener = null;
        remove();
    }
}
