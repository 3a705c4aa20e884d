/*
 * Loads channel native ads and presents them in one of two ways: in a template view built from a
 * layout, or as plain data passed to a caller's listener. The SDK listener stores the first loaded
 * item in mNativeAdDataTemp. show copies that item into mNativeAdData and renders it, then
 * schedules a preload for the next show. Impressions and clicks reach the SDK only through
 * onNativeAdShow and onNativeAdClick, which act on the item shown last. All events go to
 * ChannelCallbackHelper with the event type and reward flag from setParams.
 */
package com.zeus.sdk.ad;

import android.app.Activity;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.oppo.mobad.api.ad.NativeAd;
import com.oppo.mobad.api.params.INativeAdData;
import com.oppo.mobad.api.params.INativeAdFile;
import com.oppo.mobad.api.params.NativeAdError;
import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.base.INativeAdListener;
import com.zeus.sdk.ad.base.NativeType;
import com.zeus.sdk.ad.module.NativeAdData;
import com.zeus.sdk.ad.plugin.ChannelCallbackHelper;
import com.zeus.sdk.ad.tool.PluginTools;
import com.zeus.sdk.tools.LogUtils;

import java.util.List;

public class OppoNativeAd {
    private static final String TAG = OppoNativeAd.class.getName();

    private Activity mActivity;
    private ViewGroup mContainer;
    private NativeAd mNativeAd;
    /**
     * The item that is on screen now, used for impression and click reporting; mNativeAdDataTemp
     * is the newest loaded item, which the next show takes over.
     */
    private INativeAdData mNativeAdData;
    private INativeAdData mNativeAdDataTemp;
    private INativeAdListener mNativeAdListener;
    private String mEventType;
    private boolean mIsReward;
    /**
     * True for preloads; false only when show found no valid data, so onAdSuccess then shows the
     * ad that arrives.
     */
    private boolean mCache = false;
    private View mNativeAdContainer;
    private ImageView mNativeAdIcon;
    private ImageView mNativeAdLogo;
    private TextView mNativeAdTitle;
    private TextView mNativeAdDesc;
    private Button mNativeAdClickBtn;

    public OppoNativeAd(Activity activity, String nativePosId) {
        init(activity, nativePosId);
    }

    private void init(Activity activity, String nativePosId) {
        mActivity = activity;
        mNativeAd = new NativeAd(activity, nativePosId, new NativeAdListener());
        // The layout and view ids are looked up by name at runtime, so these resource names must
        // exist in the host app's package; a missing name makes getIdentifier return 0.
        mNativeAdContainer = LayoutInflater.from(activity).inflate(activity.getResources().getIdentifier("ares_oppo_layout_native_default", "layout", activity.getPackageName()), null, false);
        mNativeAdIcon = mNativeAdContainer.findViewById(activity.getResources().getIdentifier("ares_oppo_iv_native_ad_icon", "id", activity.getPackageName()));
        mNativeAdLogo = mNativeAdContainer.findViewById(activity.getResources().getIdentifier("ares_oppo_iv_native_ad_logo", "id", activity.getPackageName()));
        mNativeAdTitle = mNativeAdContainer.findViewById(activity.getResources().getIdentifier("ares_oppo_tv_native_ad_title", "id", activity.getPackageName()));
        mNativeAdDesc = mNativeAdContainer.findViewById(activity.getResources().getIdentifier("ares_oppo_tv_native_ad_desc", "id", activity.getPackageName()));
        mNativeAdClickBtn = mNativeAdContainer.findViewById(activity.getResources().getIdentifier("ares_oppo_btn_native_ad_click", "id", activity.getPackageName()));
        // Template button clicks go to AresAdSdk.onNativeAdClick with the clicked view, not
        // straight to this class.
        mNativeAdClickBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AresAdSdk.getInstance().onNativeAdClick(v);
            }
        });
        // Hidden until show fills it in and adds it to a container.
        mNativeAdContainer.setVisibility(View.GONE);
    }

    public void setParams(String eventType, boolean isReward) {
        this.mEventType = eventType;
        this.mIsReward = isReward;
    }

    public boolean hasNativeAd() {
        boolean hasAd = false;
        // When no valid ad is held, this starts a preload and returns false; the ad that arrives
        // is stored, not shown.
        if (mNativeAd != null && mNativeAdDataTemp != null && mNativeAdDataTemp.isAdValid()) {
            hasAd = true;
        } else {
            loadAd();
        }
        return hasAd;
    }

    public void loadAd() {
        loadAd(true);
    }

    private void loadAd(boolean cache) {
        mCache = cache;
        if (null != mNativeAd) {
            mNativeAd.loadAd();
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.REQUEST_AD, 0, "native ad request.", AdType.NATIVE, mEventType, mIsReward);
        }
    }

    public void show(ViewGroup container, INativeAdListener adListener) {
        mNativeAdListener = adListener;
        mContainer = container;
        show();
    }

    private void show() {
        // mNativeAdDataTemp is not cleared, so calling show again before a new load shows the same
        // item.
        mNativeAdData = mNativeAdDataTemp;
        if (mNativeAdData != null && mNativeAdData.isAdValid()) {
            NativeAdData adData = new NativeAdData();
            // Only the first icon file and the first image file are used; missing lists leave
            // those URLs unset.
            if (mNativeAdData.getIconFiles() != null && mNativeAdData.getIconFiles().size() > 0) {
                INativeAdFile image = mNativeAdData.getIconFiles().get(0);
                adData.setAdIconUrl(image.getUrl());
            }
            if (mNativeAdData.getLogoFile() != null) {
                adData.setAdLogoUrl(mNativeAdData.getLogoFile().getUrl());
            }
            if (mNativeAdData.getImgFiles() != null && mNativeAdData.getImgFiles().size() > 0) {
                INativeAdFile image = mNativeAdData.getImgFiles().get(0);
                adData.setAdImgUrl(image.getUrl());
            }
            adData.setAdTitle(mNativeAdData.getTitle() != null ? mNativeAdData.getTitle() : "");
            adData.setAdDesc(mNativeAdData.getDesc() != null ? mNativeAdData.getDesc() : "");
            adData.setAdClickBtnText(mNativeAdData.getClickBnText() != null ? mNativeAdData.getClickBnText() : "");
            // Creative types 1 to 4 map to text, image, text-with-image and video; any other value
            // maps to NONE.
            switch (mNativeAdData.getCreativeType()) {
                case 1:
                    adData.setAdType(NativeType.TEXT);
                    break;
                case 2:
                    adData.setAdType(NativeType.IMAGE);
                    break;
                case 3:
                    adData.setAdType(NativeType.TEXT_IMAGE);
                    break;
                case 4:
                    adData.setAdType(NativeType.VIDEO);
                    break;
                default:
                    adData.setAdType(NativeType.NONE);
            }
            LogUtils.d(TAG, "NativeAdData:" + adData.toString());
            // With a container, the template is filled and added; with no container, the caller's
            // listener gets the ad data to render itself.
            if (mContainer != null) {
                mContainer.removeAllViews();
                try {
                    // Activity.isDestroyed exists only from API 17, so older devices skip that
                    // check; a failed image load is printed and the text fields are still set.
                    if (mActivity != null && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !mActivity.isDestroyed())) {
                        Glide.with(mActivity).load(adData.getAdIconUrl()).into(mNativeAdIcon);
                        Glide.with(mActivity).load(adData.getAdLogoUrl()).into(mNativeAdLogo);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mNativeAdTitle.setText(adData.getAdTitle());
                mNativeAdDesc.setText(adData.getAdDesc());
                mNativeAdClickBtn.setText(adData.getAdClickBtnText());
                mNativeAdContainer.setVisibility(View.VISIBLE);
                // The template wraps its content and is centered, which needs a container that
                // accepts FrameLayout layout parameters.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
                mContainer.addView(mNativeAdContainer, layoutParams);
                mContainer.setVisibility(View.VISIBLE);
                AresAdSdk.getInstance().onNativeAdShow(mNativeAdContainer);
            } else if (mNativeAdListener != null) {
                mNativeAdListener.onAdShow(adData);
            }
            //刷新广告
            PluginTools.post(new Runnable() {
                @Override
                public void run() {
                    loadAd();
                }
            }, 3000L);
        } else {
            // With no valid ad, the load runs with mCache false, so onAdSuccess calls show again
            // with the new item and the same container and listener.
            loadAd(false);
        }
    }

    /**
     * Before the first successful show, mNativeAdData is null and no impression or SHOW_AD is
     * reported.
     */
    public void onNativeAdShow(View view) {
        if (null != mNativeAdData) {
            mNativeAdData.onAdShow(view);
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.SHOW_AD, 0, "native ad show.", AdType.NATIVE, mEventType, mIsReward);
        }
    }

    public void onNativeAdClick(View view) {
        if (null != mNativeAdData) {
            mNativeAdData.onAdClick(view);
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.CLICK_AD, 0, "native ad click.", AdType.NATIVE, mEventType, mIsReward);
        }
    }

    /**
     * After this, loadAd and hasNativeAd send no requests because mNativeAd is null; the loaded ad
     * data fields are kept.
     */
    public void destroyAd() {
        if (null != mNativeAd) {
            mNativeAd.destroyAd();
            mNativeAd = null;
        }
        if (null != mContainer) {
            mContainer.removeAllViews();
            mContainer.setVisibility(View.GONE);
        }
        if (null != mNativeAdContainer) {
            mNativeAdContainer.setVisibility(View.GONE);
            mNativeAdContainer = null;
        }
        mActivity = null;
    }

    /**
     * Unlike destroyAd, this keeps the ad, its data and the template, so a later show can fill the
     * container again.
     */
    public void hideNativeAd() {
        if (null != mContainer) {
            mContainer.removeAllViews();
            mContainer.setVisibility(View.GONE);
        }
    }

    private class NativeAdListener implements com.oppo.mobad.api.listener.INativeAdListener {
        @Override
        public void onAdSuccess(List list) {
            // Only the first item of the list is kept; an empty or null list sends no callback and
            // leaves the previous item in place.
            if (null != list && list.size() > 0) {
                mNativeAdDataTemp = (INativeAdData) list.get(0);
                ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.READY_AD, 0, "native ad ready.", AdType.NATIVE, mEventType, mIsReward);
                if (!mCache) {
                    show();
                }
            }
        }

        @Override
        public void onAdFailed(NativeAdError nativeAdError) {
            // Both failure callbacks report code 0 and put the SDK's code and message into the
            // text.
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.ERROR_AD, 0, "native ad failed:code=" + nativeAdError.code + ",msg=" + nativeAdError.msg, AdType.NATIVE, mEventType, mIsReward);
        }

        @Override
        public void onAdError(NativeAdError nativeAdError, INativeAdData iNativeAdData) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.ERROR_AD, 0, "native ad failed:code=" + nativeAdError.code + ",msg=" + nativeAdError.msg, AdType.NATIVE, mEventType, mIsReward);
        }
    }
}
