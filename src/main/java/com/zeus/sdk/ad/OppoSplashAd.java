/*
 * Requests an OPPO splash ad and passes its lifecycle events to two places. Construction stores
 * the caller's listener and event type, then builds a SplashAd with a shortened title and
 * description and a fetch timeout, and reports a request to ChannelCallbackHelper. Each SDK event
 * on mSplashAdListener is first reported to ChannelCallbackHelper under the OPPO channel and
 * splash type, tagged with mEventType. It is then forwarded to the caller's listener when one was
 * given. destroyAd releases the SDK ad.
 */
package com.zeus.sdk.ad;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.oppo.mobad.api.ad.SplashAd;
import com.oppo.mobad.api.listener.ISplashAdListener;
import com.oppo.mobad.api.params.SplashAdParams;
import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.plugin.ChannelCallbackHelper;

/**
 * @desc OPPO开屏广告
 **/
public class OppoSplashAd {
    private static final String TAG = OppoSplashAd.class.getName();

    private static final int FETCH_TIME_OUT = 3000;
    private static final String APP_TITLE = "OPPO广告联盟";
    private static final String APP_DESC = "让天下没有难做的广告";

    private SplashAd mSplashAd;
    private com.zeus.sdk.ad.base.ISplashAdListener mListener;
    private String mEventType;

    public OppoSplashAd(Activity activity, ViewGroup container, String splashPosId, String splashAdTitle,
                        String splashAdDesc, String eventType, com.zeus.sdk.ad.base.ISplashAdListener listener) {
        mListener = listener;
        mEventType = eventType;
        // Both fields are assigned before init because init's error path and every callback read
        // them; mSplashAdListener is already set at this point, since field initializers run
        // before the constructor body.
        init(activity, splashPosId, splashAdTitle, splashAdDesc);
    }

    private void init(Activity activity, String splashPosId, String splashAdTitle, String splashAdDesc) {
        // A null title or description throws on length() and lands in the catch block; for
        // example, a 12-character title keeps its first 10 characters, while a 15-character
        // description is kept whole.
        try {
            // 标题最多保留10字
            splashAdTitle = (splashAdTitle.length() > 10 ? splashAdTitle.substring(0, 10) : splashAdTitle);
            // 副标题最多保留15字
            splashAdDesc = (splashAdDesc.length() > 15 ? splashAdDesc.substring(0, 15) : splashAdDesc);

            SplashAdParams splashAdParams = new SplashAdParams.Builder()
                    .setFetchTimeout(FETCH_TIME_OUT)
                    .setTitle(splashAdTitle)
                    .setDesc(splashAdDesc)
                    .build();

            mSplashAd = new SplashAd(activity, splashPosId, mSplashAdListener, splashAdParams);
            // Reached only when the SplashAd constructor did not throw, so a failing construction
            // reports an error instead of a request.
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.REQUEST_AD, 0,
                    "splash ad request.", AdType.SPLASH, mEventType, false);
        } catch (Exception e) {
            Log.w(TAG, "", e);
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.ERROR_AD, 0,
                    "splash ad error.", AdType.SPLASH, mEventType, false);
            // The message passed on is e.getMessage(), which may be null.
            if (null != mListener) {
                mListener.onAdFailed(e.getMessage());
            }
        }
    }

    public void destroyAd() {
        // Clearing the reference makes a second call a no-op.
        if (mSplashAd != null) {
            mSplashAd.destroyAd();
            mSplashAd = null;
        }
    }

    /**
     * Each handler reports first and forwards second, so the channel report happens even when no
     * caller listener exists; onAdDismissed maps to the caller's onAdClose.
     */
    private ISplashAdListener mSplashAdListener = new ISplashAdListener() {
        @Override
        public void onAdShow() {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.SHOW_AD,
                    0, "splash ad show.", AdType.SPLASH, mEventType, false);
            if (null != mListener) {
                mListener.onAdShow(AdChannel.OPPO_AD);
            }
        }

        @Override
        public void onAdFailed(String msg) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.ERROR_AD,
                    0, "splash ad error.", AdType.SPLASH, mEventType, false);
            if (null != mListener) {
                mListener.onAdFailed(msg);
            }
        }

        @Override
        public void onAdClick() {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.CLICK_AD,
                    0, "splash ad click.", AdType.SPLASH, mEventType, false);
            if (null != mListener) {
                mListener.onAdClick();
            }
        }

        @Override
        public void onAdDismissed() {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.CLOSE_AD,
                    0, "splash ad close.", AdType.SPLASH, mEventType, false);
            if (null != mListener) {
                mListener.onAdClose();
            }
        }
    };
}
