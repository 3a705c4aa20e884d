// Stand-in for the channel's ad SDK: a reward video, played as a placeholder in a dialog.
package com.oppo.mobad.api.ad;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.SystemClock;

import com.oppo.mobad.api.listener.IRewardVideoAdListener;
import com.oppo.mobad.api.params.RewardVideoAdParams;

import java.util.Random;

public class RewardVideoAd {
    private static final long PLAY_MILLIS = 3000L;

    private final Context mContext;
    private final String mPosId;
    private IRewardVideoAdListener mListener;
    private boolean mReady;
    private boolean mLoading;
    private int mRewardScene;
    private Dialog mDialog;

    public RewardVideoAd(Context context, String posId, IRewardVideoAdListener listener) {
        mContext = context;
        mPosId = posId;
        mListener = listener;
    }

    public void loadAd(RewardVideoAdParams params) {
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
                mRewardScene = 1 + new Random().nextInt(3);
                mListener.onAdSuccess();
            }
        }, 0);
    }

    /** 1: watch the whole video, 2: install the app, 3: install and open it. */
    public int getRewardScene() {
        return mRewardScene;
    }

    public void showAd() {
        if (!mReady) {
            mListener.onVideoPlayError("no video is ready.");
            return;
        }
        mReady = false;
        final long start = SystemClock.uptimeMillis();
        mDialog = new Dialog(mContext);
        mDialog.setContentView(LocalAds.view(mContext, "VIDEO", LocalAds.AD_COLOR));
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mListener != null) {
                    mListener.onVideoPlayClose(SystemClock.uptimeMillis() - start);
                }
            }
        });
        mDialog.show();
        mListener.onVideoPlayStart();
        final Dialog playing = mDialog;
        LocalAds.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null && playing.isShowing()) {
                    mListener.onVideoPlayComplete();
                    mListener.onReward(mRewardScene);
                }
            }
        }, PLAY_MILLIS);
    }

    public void destroyAd() {
        mListener = null;
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }
}
