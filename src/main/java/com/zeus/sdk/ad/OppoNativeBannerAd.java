/*
 * Shows one native ad from the OPPO ad SDK as a banner inside a container supplied by the caller.
 * The ad view is inflated from layout resources looked up by name. show(container) displays the
 * most recently delivered ad if it is still valid; otherwise it requests a load whose result is
 * displayed on arrival. After each display, a background preload is scheduled 3000 ms later, and
 * its result is stored but not shown. The mCache flag tells the SDK listener which kind of request
 * is pending. Each request, ready, show, click, close and error event is reported to
 * ChannelCallbackHelper, tagged with NATIVE_BANNER and the values from setParams.
 */
package com.zeus.sdk.ad;

import android.app.Activity;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.oppo.mobad.api.ad.NativeAd;
import com.oppo.mobad.api.listener.INativeAdListener;
import com.oppo.mobad.api.params.INativeAdData;
import com.oppo.mobad.api.params.INativeAdFile;
import com.oppo.mobad.api.params.NativeAdError;
import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.plugin.ChannelCallbackHelper;
import com.zeus.sdk.ad.tool.PluginTools;

import java.util.List;

public class OppoNativeBannerAd {

    private static final String TAG = OppoNativeAd.class.getName();

    private ViewGroup mContainer;

    private Activity mActivity;

    private String mEventType;

    private boolean mIsReward;

    /**
     * The SDK listener reads this. False means show() had nothing valid, so the result is
     * displayed when it arrives; true means a background preload whose result is only stored.
     */
    private boolean mCache = false;

    private View mNativeAdContainer;

    private Button mNativeAdClickBtn;

    private TextView mNativeAdDesc;

    private ImageView mNativeAdClose;

    private ImageView mNativeAdIcon;

    private ImageView mNativeAdLogo;

    private TextView mNativeAdTitle;

    private INativeAdData mNativeAdData;

    /**
     * Latest ad delivered by the SDK, written in onAdSuccess and copied into mNativeAdData by
     * show(). It is not cleared after display, so a later show() reuses it while isAdValid()
     * holds, until the next preload replaces it.
     */
    private INativeAdData mNativeAdDataTemp;

    private NativeAd mNativeAd;

    public OppoNativeBannerAd(Activity activity, String nativePosId) {
        init(activity, nativePosId);
    }

    private void init(Activity activity, String nativePosId) {
        mActivity = activity;
        mNativeAd = new NativeAd(activity, nativePosId, new NativeAdListener());
        // Layout and view ids are resolved by name in the activity's package at runtime, so the
        // host app must contain resources with these names. The view is inflated once with no
        // parent and reused for every display.
        mNativeAdContainer = LayoutInflater.from(activity).inflate(activity.getResources().getIdentifier("ares_oppo_layout_native_default", "layout", activity.getPackageName()), null, false);
        mNativeAdIcon = mNativeAdContainer.findViewById(activity.getResources().getIdentifier("ares_oppo_iv_native_ad_icon", "id", activity.getPackageName()));
        mNativeAdLogo = mNativeAdContainer.findViewById(activity.getResources().getIdentifier("ares_oppo_iv_native_ad_logo", "id", activity.getPackageName()));
        mNativeAdTitle = mNativeAdContainer.findViewById(activity.getResources().getIdentifier("ares_oppo_tv_native_ad_title", "id", activity.getPackageName()));
        mNativeAdDesc = mNativeAdContainer.findViewById(activity.getResources().getIdentifier("ares_oppo_tv_native_ad_desc", "id", activity.getPackageName()));
        mNativeAdClickBtn = mNativeAdContainer.findViewById(activity.getResources().getIdentifier("ares_oppo_btn_native_ad_click", "id", activity.getPackageName()));
        // Clicks go through onNativeAdClick, so the SDK click and the channel report happen only
        // when ad data exists.
        mNativeAdClickBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onNativeAdClick(view);
            }
        });
        mNativeAdClose = mNativeAdContainer.findViewById(activity.getResources().getIdentifier("ares_oppo_iv_native_ad_close", "id", activity.getPackageName()));
        // The close icon only empties and hides the caller's container. The SDK ad and the stored
        // data stay, so show() can display again.
        mNativeAdClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideNativeAd();
            }
        });
        mNativeAdClose.setVisibility(View.VISIBLE);
        mNativeAdContainer.setVisibility(View.GONE);
    }

    /**
     * These values travel with every channel callback, so set them before show() for the request
     * and show reports to carry them.
     */
    public void setParams(String eventType, boolean isReward) {
        mEventType = eventType;
        mIsReward = isReward;
    }

    /**
     * The request is sent and reported only while the SDK ad exists, so after destroyAd() this
     * does nothing.
     */
    private void loadAd(boolean cache) {
        mCache = cache;
        if (mNativeAd != null) {
            mNativeAd.loadAd();
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.REQUEST_AD, 0, "native ad request.", AdType.NATIVE_BANNER, mEventType, mIsReward);
        }
    }

    /**
     * Remembers the container for this call and for later displays driven by the listener, then
     * shows stored data or requests a load.
     */
    public void show(ViewGroup container) {
        mContainer = container;
        show();
    }

    private void show() {
        // Example: the first call finds mNativeAdDataTemp null, so loadAd(false) runs. onAdSuccess
        // stores the ad and, since mCache is false, calls show() again. That call displays the ad
        // and schedules loadAd(true) 3000 ms later.
        mNativeAdData = mNativeAdDataTemp;
        if (mNativeAdData != null && mNativeAdData.isAdValid()) {
            if (mContainer != null) {
                // The reused ad view can have only one parent. It is detached from the container it
                // was last shown in, which may be another one, before it is added back below.
                mContainer.removeAllViews();
                if (mNativeAdContainer.getParent() != null) {
                    ((ViewGroup) mNativeAdContainer.getParent()).removeView(mNativeAdContainer);
                }
                if (mNativeAdData.getIconFiles() != null && mNativeAdData.getIconFiles().size() > 0) {
                    INativeAdFile icon = mNativeAdData.getIconFiles().get(0);
                    try {
                        // isDestroyed() exists only from API 17 (JELLY_BEAN_MR1), so older devices
                        // skip the check. Glide errors are caught, so a failed image does not stop
                        // the display.
                        if ((mActivity != null) && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !mActivity.isDestroyed())) {
                            Glide.with(mActivity).load(icon.getUrl()).into(mNativeAdIcon);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (mNativeAdData.getLogoFile() != null) {
                    try {
                        if ((mActivity != null) && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !mActivity.isDestroyed())) {
                            Glide.with(mActivity).load(mNativeAdData.getLogoFile().getUrl()).into(mNativeAdLogo);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                mNativeAdTitle.setText(mNativeAdData.getTitle() != null ? mNativeAdData.getTitle() : "");
                mNativeAdDesc.setText(mNativeAdData.getDesc() != null ? mNativeAdData.getDesc() : "");
                mNativeAdClickBtn.setText(mNativeAdData.getClickBnText() != null ? mNativeAdData.getClickBnText() : "");
                // Both views are made visible again because hideNativeAd() and destroyAd() leave
                // the container GONE.
                mNativeAdContainer.setVisibility(View.VISIBLE);
                mContainer.addView(mNativeAdContainer);
                mContainer.setVisibility(View.VISIBLE);
                onNativeAdShow(mNativeAdContainer);
            }
            // preload the next ad into the cache
            PluginTools.post(new Runnable() {
                @Override
                public void run() {
                    loadAd(true);
                }
            }, 3000L);
        } else {
            // Missing or expired data triggers a load that displays its result: the success
            // callback calls show() again.
            loadAd(false);
        }
    }

    private void onNativeAdShow(View view) {
        if (mNativeAdData != null) {
            mNativeAdData.onAdShow(view);
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.SHOW_AD, 0, "native ad show.", AdType.NATIVE_BANNER, mEventType, mIsReward);
        }
    }

    private void onNativeAdClick(View view) {
        if (mNativeAdData != null) {
            mNativeAdData.onAdClick(view);
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.CLICK_AD, 0, "native ad click.", AdType.NATIVE_BANNER, mEventType, mIsReward);
        }
    }

    /**
     * Releases the SDK ad and drops the view and activity references. Because mNativeAd becomes
     * null, later loadAd() calls request nothing.
     */
    public void destroyAd() {
        if (mNativeAd != null) {
            mNativeAd.destroyAd();
            mNativeAd = null;
        }
        if (mContainer != null) {
            mContainer.removeAllViews();
            mContainer.setVisibility(View.GONE);
        }
        if (mNativeAdContainer != null) {
            mNativeAdContainer.setVisibility(View.GONE);
            mNativeAdContainer = null;
        }
        mActivity = null;
    }

    private void hideNativeAd() {
        if (mContainer != null) {
            mContainer.removeAllViews();
            mContainer.setVisibility(View.GONE);
        }
        ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.CLOSE_AD, 0, "native ad close.", AdType.NATIVE_BANNER, mEventType, mIsReward);
    }

    /**
     * Receives SDK results. Only the first ad in a delivered list is used.
     */
    private class NativeAdListener implements INativeAdListener {

        @Override
        public void onAdSuccess(List list) {
            // A null or empty list produces no callback, so a request that returns nothing leaves
            // the container as it was.
            if (list != null && list.size() > 0) {
                mNativeAdDataTemp = (INativeAdData) list.get(0);
                ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.READY_AD, 0, "native ad ready.", AdType.NATIVE_BANNER, mEventType, mIsReward);
                // A preload result is kept for the next show() instead of replacing the ad
                // currently on screen.
                if (!mCache) {
                    show();
                }
            }
        }

        @Override
        public void onAdFailed(NativeAdError nativeAdError) {
            // Failures are only reported. mCache and any stored data are left untouched, so a
            // previously delivered ad can still be shown.
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.ERROR_AD, 0, "native ad failed:code=" + nativeAdError.code + ",msg=" + nativeAdError.msg, AdType.NATIVE_BANNER, mEventType, mIsReward);
        }

        @Override
        public void onAdError(NativeAdError nativeAdError, INativeAdData nativeAdData) {
            // Reported the same way as onAdFailed; the ad data passed with the error is not used.
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.ERROR_AD, 0, "native ad failed:code=" + nativeAdError.code + ",msg=" + nativeAdError.msg, AdType.NATIVE_BANNER, mEventType, mIsReward);
        }
    }

}
