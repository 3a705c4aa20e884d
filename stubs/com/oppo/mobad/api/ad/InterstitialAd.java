// Stand-in for the channel's ad SDK: an interstitial ad, shown in a dialog.
package com.oppo.mobad.api.ad;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import com.oppo.mobad.api.listener.IInterstitialAdListener;

public class InterstitialAd {
    private final Activity mActivity;
    private final String mPosId;
    private IInterstitialAdListener mListener;
    private boolean mReady;
    private boolean mLoading;
    private Dialog mDialog;

    public InterstitialAd(Activity activity, String posId) {
        mActivity = activity;
        mPosId = posId;
    }

    public void setAdListener(IInterstitialAdListener listener) {
        mListener = listener;
    }

    public void loadAd() {
        // A load while one is on its way gets that one's answer.
        if (mLoading) {
            return;
        }
        mLoading = true;
        LocalAds.post(new Runnable() {
            @Override
            public void run() {
                mLoading = false;
                if (mListener == null) {
                    return;
                }
                String error = LocalAds.error(mPosId);
                if (error != null) {
                    mListener.onAdFailed(error);
                    return;
                }
                mReady = true;
                mListener.onAdReady();
            }
        }, 0);
    }

    public void showAd() {
        if (!mReady) {
            mListener.onAdFailed("no ad is ready.");
            return;
        }
        mReady = false;
        mDialog = new Dialog(mActivity);
        View ad = LocalAds.view(mActivity, "AD", LocalAds.AD_COLOR);
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onAdClick();
            }
        });
        mDialog.setContentView(ad);
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mListener != null) {
                    mListener.onAdClose();
                }
            }
        });
        mDialog.show();
        mListener.onAdShow();
    }

    public void destroyAd() {
        mListener = null;
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }
}
