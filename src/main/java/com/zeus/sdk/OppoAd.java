/*
 * Adapts one ad channel to the IAdAdapter interface. Each show, has and create call first checks
 * the app id from OppoAdProxyApplication, the position id read through PluginTools, the activity,
 * the container and the permissions, and reports the first failure through ChannelCallbackHelper
 * with a numeric code (splash failures go to the listener instead). One wrapper per ad type is
 * kept in a field and reused until the configured position id changes, a different activity calls
 * (tracked by hash in mActivityHashValue), or closeAd destroys it. The has* queries answer from a
 * matching cached wrapper; otherwise they post creation and loading through PluginTools.post and
 * return false.
 */
package com.zeus.sdk;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.oppo.mobad.api.MobAdManager;
import com.zeus.sdk.ad.OppoBannerAd;
import com.zeus.sdk.ad.OppoInterstitialAd;
import com.zeus.sdk.ad.OppoNativeAd;
import com.zeus.sdk.ad.OppoNativeBannerAd;
import com.zeus.sdk.ad.OppoNativeSplashAd;
import com.zeus.sdk.ad.OppoSplashAd;
import com.zeus.sdk.ad.OppoVideoAd;
import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.base.INativeAdListener;
import com.zeus.sdk.ad.base.ISplashAdListener;
import com.zeus.sdk.ad.plugin.ChannelCallbackHelper;
import com.zeus.sdk.ad.plugin.IAdAdapter;
import com.zeus.sdk.ad.tool.PluginTools;
import com.zeus.sdk.tools.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class OppoAd extends IAdAdapter {
    public static final String TAG = OppoAd.class.getName();
    /**
     * Passed to PluginTools.checkAdSdkVersion in init; the adapter itself never reads the number.
     */
    private static final int AD_SDK_VERSION = 10401;
    private OppoSplashAd mSplashAd;
    private OppoNativeSplashAd mNativeSplashAd;
    private OppoBannerAd mBannerAd;
    private OppoNativeBannerAd mNativeBannerAd;
    private OppoInterstitialAd mInterstitialAd;
    private OppoNativeAd mNativeAd;
    private OppoVideoAd mVideoAd;

    /**
     * Counts runtime permission requests made by checkAdPermission(String). Once it reaches 3 no
     * more requests are sent, and nothing here resets it, so at most three requests are made over
     * this instance's life.
     */
    private int mCount = 0;

    /**
     * Holds the hash of the last activity each ad type was shown for. It is compared on later
     * calls to decide whether the cached instance can be reused.
     */
    private Map<AdType, Integer> mActivityHashValue = new HashMap<>();

    /**
     * Last position ids applied per ad type. The create and show paths compare them with a freshly
     * read id to spot a configuration change; the splash id is simply overwritten on each splash
     * call.
     */
    private String mSplashPosId, mBannerPosId, mInterstitialPosId, mNativeBannerPosId, mNativePosId, mVideoPosId;
    /**
     * Read from PluginTools on each splash call; the splash fails when either this or the
     * description is empty.
     */
    private String mSplashAdTitle;
    private String mSplashAdDesc;

    public OppoAd(Activity activity) {
    }

    @Override
    public void init() {
        // Logs the plugin version with the SDK version reported by PluginTools, then lets
        // PluginTools compare that SDK with AD_SDK_VERSION.
        LogUtils.i(TAG, "oppo plugin init." + "plugin version=v1.10.0" + ",sdk version=" + PluginTools.getAdSdkVersion(AdChannel.OPPO_AD));
        PluginTools.checkAdSdkVersion(AD_SDK_VERSION);
    }

    @Override
    public AdChannel getAdChannel() {
        return AdChannel.OPPO_AD;
    }

    @Override
    public void showSplashAd(Activity activity, Class<Activity> target, ViewGroup container, int defaultSplashId, String eventType, ISplashAdListener listener) {
        // The checks run in a fixed order: app id, position id, title and description, activity,
        // container, permission. The first failure goes to listener.onAdFailed and returns. With a
        // null listener a failure is silent.
        if (TextUtils.isEmpty(OppoAdProxyApplication.sInitAppId)) {
            if (listener != null) {
                listener.onAdFailed("appId is null.");
            }
            return;
        }

        mSplashPosId = PluginTools.getSplashId(getAdChannel());
        if (TextUtils.isEmpty(mSplashPosId)) {
            if (listener != null) {
                listener.onAdFailed("splash posId is null.");
            }
            return;
        }

        mSplashAdTitle = PluginTools.getSplashTitle(getAdChannel());
        mSplashAdDesc = PluginTools.getSplashDesc(getAdChannel());
        if (TextUtils.isEmpty(mSplashAdTitle) || TextUtils.isEmpty(mSplashAdDesc)) {
            if (listener != null) {
                listener.onAdFailed("splash ad title or desc is null.");
            }
            return;
        }

        if (activity == null) {
            if (listener != null) {
                listener.onAdFailed("activity is null.");
            }
            return;
        }

        if (container == null) {
            if (listener != null) {
                listener.onAdFailed("splash container is null.");
            }
            return;
        }
        // Uses the activity overload, which may show a runtime permission request but does not
        // stop the splash.
        if (!checkAdPermission(activity)) {
            if (listener != null) {
                listener.onAdFailed("not permission.");
            }
            return;
        }
        // A new splash wrapper is built on every call. The field keeps only the latest one, so
        // that closeSplashAd can destroy it.
        mSplashAd = new OppoSplashAd(activity, container, mSplashPosId, mSplashAdTitle, mSplashAdDesc, eventType, listener);
    }

    @Override
    public void showNativeSplashAd(Activity activity, Class<Activity> target, ViewGroup container, int defaultSplashId, String eventType, ISplashAdListener listener) {
        if (TextUtils.isEmpty(OppoAdProxyApplication.sInitAppId)) {
            if (listener != null) {
                listener.onAdFailed("appId is null.");
            }
            return;
        }

        // The native splash reads the native position id (the same one the native banner and
        // native ad use) and needs no title or description.
        String posid = PluginTools.getNativeId(getAdChannel());
        if (TextUtils.isEmpty(posid)) {
            if (listener != null) {
                listener.onAdFailed("native splash posId is null.");
            }
            return;
        }

        if (activity == null) {
            if (listener != null) {
                listener.onAdFailed("activity is null.");
            }
            return;
        }

        if (container == null) {
            if (listener != null) {
                listener.onAdFailed("splash container is null.");
            }
            return;
        }

        if (!checkAdPermission(activity)) {
            if (listener != null) {
                listener.onAdFailed("not permission.");
            }
            return;
        }

        // Like the plain splash, a fresh wrapper is built on every call and kept only so it can be
        // closed later.
        mNativeSplashAd = new OppoNativeSplashAd(activity, container, posid, eventType, listener);
    }

    @Override
    public void showBannerAd(Activity activity, ViewGroup container, String eventType, boolean isReward) {
        String appId = PluginTools.getAppId(getAdChannel());
        if (!TextUtils.isEmpty(appId) && !appId.equals(OppoAdProxyApplication.sInitAppId)) {
        }

        // An empty app id aborts with code 1303 before any position id is read, so no cached
        // banner is touched.
        if (TextUtils.isEmpty(OppoAdProxyApplication.sInitAppId)) {
            ChannelCallbackHelper.getInstance().onAdCallback(getAdChannel(), AdCallbackType.ERROR_AD, 1303, "appId is null.", AdType.BANNER, eventType, isReward);
            return;
        }

        String posid = PluginTools.getBannerId(getAdChannel());
        // An id that differs from the stored one destroys the old banner. For example, stored "A"
        // and config "B" makes mBannerPosId "B" and forces a rebuild below. An empty config keeps
        // the previously stored id, so a banner can still be shown with it.
        if (!TextUtils.isEmpty(posid) && !posid.equals(mBannerPosId)) {
            if (mBannerAd != null) {
                mBannerAd.destroyAd();
                mBannerAd = null;
            }
            mBannerPosId = posid;
        }

        if (TextUtils.isEmpty(mBannerPosId)) {
            ChannelCallbackHelper.getInstance().onAdCallback(getAdChannel(), AdCallbackType.ERROR_AD, 1303, "banner posId is null.", AdType.BANNER, eventType, isReward);
            return;
        }

        // The container is checked before the activity, so when both are null the reported code is
        // 1304.
        if (container == null) {
            ChannelCallbackHelper.getInstance().onAdCallback(getAdChannel(), AdCallbackType.ERROR_AD, 1304, "banner container is null.", AdType.BANNER, eventType, isReward);
            return;
        }

        if (activity == null) {
            ChannelCallbackHelper.getInstance().onAdCallback(getAdChannel(), AdCallbackType.ERROR_AD, 1301, "activity is null.", AdType.BANNER, eventType, isReward);
            return;
        }

        // Both permissions must be granted; a missing one may trigger a request and still fails
        // this call with 1302.
        if (!checkAdPermission()) {
            ChannelCallbackHelper.getInstance().onAdCallback(getAdChannel(), AdCallbackType.ERROR_AD, 1302, "not permission.", AdType.BANNER, eventType, isReward);
            return;
        }

        // The calling activity is stored on every call. A call from an activity other than the
        // last one destroys the cached banner, so it is rebuilt for the calling activity.
        if (mActivityHashValue.get(AdType.BANNER) != null && mActivityHashValue.get(AdType.BANNER) != activity.hashCode()) {
            if (mBannerAd != null) {
                mBannerAd.destroyAd();
                mBannerAd = null;
            }
        }
        mActivityHashValue.put(AdType.BANNER, activity.hashCode());

        // Reused across calls when the position id and activity are unchanged. setParams runs
        // every time so that callbacks carry this call's eventType and isReward, and loadAd runs
        // every time as well.
        if (mBannerAd == null) {
            mBannerAd = new OppoBannerAd(activity, mBannerPosId, container);
        }
        mBannerAd.setParams(eventType, isReward);
        mBannerAd.loadAd();
    }

    @Override
    public void showNativeBannerAd(Activity activity, ViewGroup container, String eventType, boolean isReward) {
        String appId = PluginTools.getAppId(getAdChannel());
        if (!TextUtils.isEmpty(appId) && !appId.equals(OppoAdProxyApplication.sInitAppId)) {
        }

        // Same guard order as showBannerAd, reported under AdType.NATIVE_BANNER with the same
        // codes.
        if (TextUtils.isEmpty(OppoAdProxyApplication.sInitAppId)) {
            ChannelCallbackHelper.getInstance().onAdCallback(getAdChannel(), AdCallbackType.ERROR_AD, 1303, "appId is null.", AdType.NATIVE_BANNER, eventType, isReward);
            return;
        }

        String posid = PluginTools.getNativeId(getAdChannel());
        // A change in the native position id also replaces the native banner, because it shares
        // that id with the native ad and the native splash.
        if (!TextUtils.isEmpty(posid) && !posid.equals(mNativeBannerPosId)) {
            if (mNativeBannerAd != null) {
                mNativeBannerAd.destroyAd();
                mNativeBannerAd = null;
            }
            mNativeBannerPosId = posid;
        }

        if (TextUtils.isEmpty(mNativeBannerPosId)) {
            ChannelCallbackHelper.getInstance().onAdCallback(getAdChannel(), AdCallbackType.ERROR_AD, 1303, "banner posId is null.", AdType.NATIVE_BANNER, eventType, isReward);
            return;
        }

        if (container == null) {
            ChannelCallbackHelper.getInstance().onAdCallback(getAdChannel(), AdCallbackType.ERROR_AD, 1304, "banner container is null.", AdType.NATIVE_BANNER, eventType, isReward);
            return;
        }

        if (activity == null) {
            ChannelCallbackHelper.getInstance().onAdCallback(getAdChannel(), AdCallbackType.ERROR_AD, 1301, "activity is null.", AdType.NATIVE_BANNER, eventType, isReward);
            return;
        }

        if (!checkAdPermission()) {
            ChannelCallbackHelper.getInstance().onAdCallback(getAdChannel(), AdCallbackType.ERROR_AD, 1302, "not permission.", AdType.NATIVE_BANNER, eventType, isReward);
            return;
        }

        // Hash check as in showBannerAd: a call from a different activity destroys the cached
        // native banner so that it is rebuilt below.
        if (mActivityHashValue.get(AdType.NATIVE_BANNER) != null && mActivityHashValue.get(AdType.NATIVE_BANNER) != activity.hashCode()) {
            if (mNativeBannerAd != null) {
                mNativeBannerAd.destroyAd();
                mNativeBannerAd = null;
            }
        }
        mActivityHashValue.put(AdType.NATIVE_BANNER, activity.hashCode());

        // Unlike the plain banner, the container is given to show() on each call rather than to
        // the constructor, so one instance can move between containers within the same activity.
        if (mNativeBannerAd == null) {
            mNativeBannerAd = new OppoNativeBannerAd(activity, mNativeBannerPosId);
        }
        mNativeBannerAd.setParams(eventType, isReward);
        mNativeBannerAd.show(container);
    }

    @Override
    public boolean hasInterstitialAd(final Activity activity, final String eventType) {
        String posid = PluginTools.getInterstitialId(getAdChannel());
        // Answers from the cached wrapper only when the configured id is empty or still equals
        // mInterstitialPosId. Otherwise it falls through to a posted rebuild.
        if (mInterstitialAd != null) {
            if (TextUtils.isEmpty(posid) || posid.equals(mInterstitialPosId)) {
                return mInterstitialAd.hasInterstitialAd();
            }
        }

        // Creation and loading are posted rather than run inline, so this query returns false at
        // once. For example, the first call posts a load and returns false, and a later call with
        // the same id returns mInterstitialAd.hasInterstitialAd().
        PluginTools.post(new Runnable() {
            @Override
            public void run() {
                // isReward is false because this is only a readiness query. The boolean loadAd
                // overload is used here, while showInterstitialAd calls loadAd().
                if (createInterstitialAd(activity, eventType, false)) {
                    mInterstitialAd.loadAd(true);
                }
            }
        });

        return false;
    }

    /**
     * Shared by hasInterstitialAd and showInterstitialAd. A true result guarantees that
     * mInterstitialAd is non-null, which both callers rely on when they dereference it right
     * after. Any false result has already been reported with a 14xx code.
     */
    private boolean createInterstitialAd(Activity activity, String eventType, boolean isReward) {
        String appId = PluginTools.getAppId(getAdChannel());
        if (!TextUtils.isEmpty(appId) && !appId.equals(OppoAdProxyApplication.sInitAppId)) {
        }

        if (TextUtils.isEmpty(OppoAdProxyApplication.sInitAppId)) {
            ChannelCallbackHelper.getInstance().onAdCallback(getAdChannel(), AdCallbackType.ERROR_AD, 1403, "appId is null.", AdType.INTERSTITIAL, eventType, isReward);
            return false;
        }

        String posid = PluginTools.getInterstitialId(getAdChannel());
        // Same position-id swap as the banner: a changed non-empty id destroys the old wrapper and
        // is stored; an empty one keeps the stored id.
        if (!TextUtils.isEmpty(posid) && !posid.equals(mInterstitialPosId)) {
            if (mInterstitialAd != null) {
                mInterstitialAd.destroyAd();
                mInterstitialAd = null;
            }
            mInterstitialPosId = posid;
        }

        if (TextUtils.isEmpty(mInterstitialPosId)) {
            ChannelCallbackHelper.getInstance().onAdCallback(getAdChannel(), AdCallbackType.ERROR_AD, 1403, "interstitial posId is null.", AdType.INTERSTITIAL, eventType, isReward);
            return false;
        }

        if (activity == null) {
            ChannelCallbackHelper.getInstance().onAdCallback(getAdChannel(), AdCallbackType.ERROR_AD, 1401, "activity is null.", AdType.INTERSTITIAL, eventType, isReward);
            return false;
        }

        if (!checkAdPermission()) {
            ChannelCallbackHelper.getInstance().onAdCallback(getAdChannel(), AdCallbackType.ERROR_AD, 1402, "not permission.", AdType.INTERSTITIAL, eventType, isReward);
            return false;
        }

        // The stored Integer is unboxed and compared with the int hash. For example, stored 111
        // and a caller hashing to 222 destroys the wrapper, while a first call with no stored hash
        // keeps whatever exists.
        if (mActivityHashValue.get(AdType.INTERSTITIAL) != null && mActivityHashValue.get(AdType.INTERSTITIAL) != activity.hashCode()) {
            if (mInterstitialAd != null) {
                mInterstitialAd.destroyAd();
                mInterstitialAd = null;
            }
        }
        // Written on every successful pass, so the next call compares against this caller.
        mActivityHashValue.put(AdType.INTERSTITIAL, activity.hashCode());

        if (mInterstitialAd == null) {
            mInterstitialAd = new OppoInterstitialAd(activity, mInterstitialPosId);
        }
        return true;
    }

    @Override
    public void showInterstitialAd(Activity activity, String eventType, boolean isReward) {
        // The params are set before loading, so the load's callbacks report this call's eventType
        // and isReward.
        if (createInterstitialAd(activity, eventType, isReward)) {
            mInterstitialAd.setParams(eventType, isReward);
            mInterstitialAd.loadAd();
        }
    }

    @Override
    public boolean hasNativeAd(final Activity activity, final String eventType) {
        String posid = PluginTools.getNativeId(getAdChannel());
        // Same reuse rule as hasInterstitialAd, applied to the native position id.
        if (mNativeAd != null) {
            if (TextUtils.isEmpty(posid) || posid.equals(mNativePosId)) {
                return mNativeAd.hasNativeAd();
            }
        }

        // Posted creation and load. The query itself always returns false when no matching wrapper
        // was cached.
        PluginTools.post(new Runnable() {
            @Override
            public void run() {
                if (createNativeAd(activity, eventType, false)) {
                    mNativeAd.loadAd();
                }
            }
        });

        return false;
    }

    /**
     * Shared by hasNativeAd and showNativeAd. A true result guarantees that mNativeAd is non-null.
     * Failures report 150x codes under AdType.NATIVE.
     */
    private boolean createNativeAd(Activity activity, String eventType, boolean isReward) {
        String appId = PluginTools.getAppId(getAdChannel());
        if (!TextUtils.isEmpty(appId) && !appId.equals(OppoAdProxyApplication.sInitAppId)) {
        }

        if (TextUtils.isEmpty(OppoAdProxyApplication.sInitAppId)) {
            ChannelCallbackHelper.getInstance().onAdCallback(getAdChannel(), AdCallbackType.ERROR_AD, 1502, "appId is null.", AdType.NATIVE, eventType, isReward);
            return false;
        }

        String posid = PluginTools.getNativeId(getAdChannel());
        if (!TextUtils.isEmpty(posid) && !posid.equals(mNativePosId)) {
            if (mNativeAd != null) {
                mNativeAd.destroyAd();
                mNativeAd = null;
            }
            mNativePosId = posid;
        }

        if (mNativePosId == null) {
            ChannelCallbackHelper.getInstance().onAdCallback(getAdChannel(), AdCallbackType.ERROR_AD, 1504, "native posId is null.", AdType.NATIVE, eventType, isReward);
            return false;
        }

        if (activity == null) {
            ChannelCallbackHelper.getInstance().onAdCallback(getAdChannel(), AdCallbackType.ERROR_AD, 1501, "activity is null.", AdType.NATIVE, eventType, isReward);
            return false;
        }

        if (!checkAdPermission()) {
            ChannelCallbackHelper.getInstance().onAdCallback(getAdChannel(), AdCallbackType.ERROR_AD, 1502, "not permission.", AdType.NATIVE, eventType, isReward);
            return false;
        }

        // A caller from a different activity destroys the cached native wrapper so that it is
        // rebuilt with the calling activity.
        if (mActivityHashValue.get(AdType.NATIVE) != null && mActivityHashValue.get(AdType.NATIVE) != activity.hashCode()) {
            if (mNativeAd != null) {
                mNativeAd.destroyAd();
                mNativeAd = null;
            }
        }
        mActivityHashValue.put(AdType.NATIVE, activity.hashCode());

        if (mNativeAd == null) {
            mNativeAd = new OppoNativeAd(activity, mNativePosId);
        }

        return true;
    }

    @Override
    public void showNativeAd(Activity activity, ViewGroup container, String eventType, boolean isReward, INativeAdListener listener) {
        // Permission is checked here before createNativeAd, which checks it again; when a
        // permission is missing only this first check runs, because the method returns.
        if (!checkAdPermission()) {
            ChannelCallbackHelper.getInstance().onAdCallback(getAdChannel(), AdCallbackType.ERROR_AD, 1502, "not permission.", AdType.NATIVE, eventType, isReward);
            return;
        }

        if (createNativeAd(activity, eventType, isReward)) {

            mNativeAd.setParams(eventType, isReward);
            // The listener is handed to the wrapper on each show, so each caller receives its own
            // callbacks.
            mNativeAd.show(container, listener);
        }
    }

    @Override
    public void hideNativeAd() {
        // Posted through PluginTools.post. The null check sits inside the runnable because closeAd
        // may clear mNativeAd between posting and running.
        PluginTools.post(new Runnable() {
            @Override
            public void run() {
                if (mNativeAd != null) {
                    mNativeAd.hideNativeAd();
                }
            }
        });
    }

    @Override
    public void onNativeAdShow(final View v) {
        // The view is captured as final and forwarded on the posted runnable, with the same null
        // guard as hideNativeAd.
        PluginTools.post(new Runnable() {
            @Override
            public void run() {
                if (mNativeAd != null) {
                    mNativeAd.onNativeAdShow(v);
                }
            }
        });
    }

    @Override
    public void onNativeAdClick(final View v) {
        // Click reports follow the same posted path; they are dropped when no native wrapper
        // exists at run time.
        PluginTools.post(new Runnable() {
            @Override
            public void run() {
                if (mNativeAd != null) {
                    mNativeAd.onNativeAdClick(v);
                }
            }
        });
    }

    @Override
    public boolean hasVideoAd(final Activity activity, final String eventType) {
        String posid = PluginTools.getVideoId(getAdChannel());
        // Same reuse rule as the other queries, applied to the video position id.
        if (mVideoAd != null) {
            if (TextUtils.isEmpty(posid) || posid.equals(mVideoPosId)) {
                return mVideoAd.hasVideoAd();
            }
        }

        // Only creation is posted: createVideoAd itself loads a newly built wrapper, so no
        // separate load call is needed here.
        PluginTools.post(new Runnable() {
            @Override
            public void run() {
                createVideoAd(activity, eventType, false);
            }
        });

        return false;
    }

    /**
     * Shared by hasVideoAd and showVideoAd. A true result guarantees that mVideoAd is non-null.
     * Failures report 160x codes under AdType.VIDEO.
     */
    private boolean createVideoAd(Activity activity, String eventType, boolean isReward) {
        String appId = PluginTools.getAppId(getAdChannel());
        if (!TextUtils.isEmpty(appId) && !appId.equals(OppoAdProxyApplication.sInitAppId)) {
        }

        if (TextUtils.isEmpty(OppoAdProxyApplication.sInitAppId)) {
            ChannelCallbackHelper.getInstance().onAdCallback(getAdChannel(), AdCallbackType.ERROR_AD, 1602, "appId is null.", AdType.VIDEO, eventType, isReward);
            return false;
        }

        String posid = PluginTools.getVideoId(getAdChannel());
        if (!TextUtils.isEmpty(posid) && !posid.equals(mVideoPosId)) {
            if (mVideoAd != null) {
                mVideoAd.destroyAd();
                mVideoAd = null;
            }
            mVideoPosId = posid;
        }

        if (TextUtils.isEmpty(mVideoPosId)) {
            ChannelCallbackHelper.getInstance().onAdCallback(getAdChannel(), AdCallbackType.ERROR_AD, 1602, "video posId is null.", AdType.VIDEO, eventType, isReward);
            return false;
        }

        if (activity == null) {
            ChannelCallbackHelper.getInstance().onAdCallback(getAdChannel(), AdCallbackType.ERROR_AD, 1601, "activity is null.", AdType.VIDEO, eventType, isReward);
            return false;
        }

        if (!checkAdPermission()) {
            ChannelCallbackHelper.getInstance().onAdCallback(getAdChannel(), AdCallbackType.ERROR_AD, 1602, "not permission.", AdType.VIDEO, eventType, isReward);
            return false;
        }

        // A caller from a different activity destroys the cached video so it is rebuilt and
        // reloaded below.
        if (mActivityHashValue.get(AdType.VIDEO) != null && mActivityHashValue.get(AdType.VIDEO) != activity.hashCode()) {
            if (mVideoAd != null) {
                mVideoAd.destroyAd();
                mVideoAd = null;
            }
        }
        mActivityHashValue.put(AdType.VIDEO, activity.hashCode());

        // Loading happens only when the wrapper is built. A reused wrapper is not reloaded here,
        // so a later show relies on its earlier load.
        if (mVideoAd == null) {
            mVideoAd = new OppoVideoAd(activity, mVideoPosId);
            mVideoAd.loadAd();
        }

        return true;
    }

    @Override
    public void showVideoAd(Activity activity, ViewGroup container, String eventType, boolean isReward) {
        // On a fresh wrapper, show() follows the load from createVideoAd right away; on a reused
        // one it uses what was loaded before.
        if (createVideoAd(activity, eventType, isReward)) {
            mVideoAd.setParams(eventType, isReward);
            mVideoAd.show();
        }
    }

    @Override
    public void closeAd(AdType type) {
        // A null type closes every ad type, native banner and native splash included.
        if (type == null) {
            closeBannerAd();
            closeInterstitialAd();
            closeSplashAd();
            closeNativeAd();
            closeVideoAd();
        } else {
            switch (type) {
                // BANNER also closes the native banner, and SPLASH also closes the native splash.
                case BANNER:
                    closeBannerAd();
                    break;
                // Only the native banner is destroyed here; the plain banner survives.
                case NATIVE_BANNER:
                    if (mNativeBannerAd != null) {
                        mNativeBannerAd.destroyAd();
                        mNativeBannerAd = null;
                    }
                    break;
                case INTERSTITIAL:
                    closeInterstitialAd();
                    break;
                case SPLASH:
                    closeSplashAd();
                    break;
                case NATIVE:
                    closeNativeAd();
                    break;
                case VIDEO:
                    closeVideoAd();
                    break;
                // Any other AdType value is ignored.
                default:
                    break;
            }
        }
    }

    /**
     * Destroying and nulling each wrapper makes the next show build a fresh one. Position ids and
     * activity hashes are kept.
     */
    private void closeBannerAd() {
        if (mBannerAd != null) {
            mBannerAd.destroyAd();
            mBannerAd = null;
        }
        if (mNativeBannerAd != null) {
            mNativeBannerAd.destroyAd();
            mNativeBannerAd = null;
        }
    }

    /**
     * Leaves mInterstitialPosId set, so a later create reuses it when the config is empty.
     */
    private void closeInterstitialAd() {
        if (mInterstitialAd != null) {
            mInterstitialAd.destroyAd();
            mInterstitialAd = null;
        }
    }

    /**
     * Covers both splash kinds, since both are built fresh on each show.
     */
    private void closeSplashAd() {
        if (mSplashAd != null) {
            mSplashAd.destroyAd();
            mSplashAd = null;
        }
        if (mNativeSplashAd != null) {
            mNativeSplashAd.destroyAd();
            mNativeSplashAd = null;
        }
    }

    /**
     * After this, hasNativeAd returns false and posts a rebuild.
     */
    private void closeNativeAd() {
        if (mNativeAd != null) {
            mNativeAd.destroyAd();
            mNativeAd = null;
        }
    }

    /**
     * After this, hasVideoAd returns false and posts a rebuild and load.
     */
    private void closeVideoAd() {
        if (mVideoAd != null) {
            mVideoAd.destroyAd();
            mVideoAd = null;
        }
    }

    @Override
    public void exit() {
        // MobAdManager.exit runs only when both permissions are granted; a missing one may instead
        // trigger a request, counted by mCount.
        if (checkAdPermission()) {
            MobAdManager.getInstance().exit(PluginTools.getApplication());
        }
    }

    // Requests missing permissions but never blocks the splash ad.
    private boolean checkAdPermission(final Activity activity) {
        // Runtime checks apply only from Android M onward. Slot 0 holds the phone-state permission
        // and slot 1 the storage permission, each filled only when not granted, and the request is
        // sent only when a slot was filled. Any exception is swallowed.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                String[] permissions = new String[2];
                if (activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    permissions[0] = Manifest.permission.READ_PHONE_STATE;
                }
                if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    permissions[1] = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                }
                if (!TextUtils.isEmpty(permissions[0]) || !TextUtils.isEmpty(permissions[1])) {
                    activity.requestPermissions(permissions, 123456);
                }
            }
        } catch (Exception e) {
        }
        return true;
    }

    private boolean checkAdPermission() {
        // Short-circuits: when the phone-state permission is missing, storage is not checked and
        // only one request can be counted.
        return checkAdPermission(Manifest.permission.READ_PHONE_STATE) && checkAdPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private boolean checkAdPermission(String permission) {
        try {
            // With no AresSDK context, every no-argument permission check fails, so banner,
            // interstitial, native and video creation all stop with a "not permission" code.
            if (AresSDK.getInstance().getContext() == null) {
                return false;
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // A missing permission requests both permissions, not just the one checked,
                    // and returns false without waiting for the answer. For example, with mCount
                    // at 0, 1 and 2 a request is sent; at 3 the call still returns false but sends
                    // nothing.
                    if (AresSDK.getInstance().getContext().checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                        if (mCount < 3) {
                            mCount++;
                            AresSDK.getInstance().getContext().requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123456);
                        }
                        return false;
                    }
                }
            }
        } catch (Exception e) {
        }
        // Below Android M, or after a swallowed exception, the permission counts as granted.
        return true;
    }
}
