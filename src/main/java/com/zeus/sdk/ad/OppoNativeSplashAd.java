/*
 * Loads a single native ad from the OPPO ad SDK and shows it as a splash screen in a container
 * given to the constructor, which also starts the request. A main-looper handler drives two
 * timers. One is a 2000 ms load deadline that reports failure if no ad has been displayed. The
 * other is a once-per-second countdown on the skip label that closes the ad when it reaches zero.
 * The flag mIsShow settles the race between display and timeout. The flag mSkip makes the close
 * report happen at most once, whether it comes from the skip label, the countdown or destroyAd().
 * Events go both to ChannelCallbackHelper and to the caller's ISplashAdListener.
 */
package com.zeus.sdk.ad;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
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
import com.zeus.sdk.ad.base.ISplashAdListener;
import com.zeus.sdk.ad.plugin.ChannelCallbackHelper;

import java.util.List;

public class OppoNativeSplashAd {

    private static final String TAG = OppoNativeAd.class.getName();

    /**
     * Load deadline: if no ad has been displayed 2000 ms after the request, the TIME_OUT message
     * reports failure.
     */
    private static final long TIME_OUT_MAX = 2000L;

    /**
     * Message codes handled by CountDownHandler: COUNT_DOWN for a tick, TIME_OUT for the load
     * deadline.
     */
    private static final int TIME_OUT = 102;

    private static final long INTERVAL_TIME = 1000L;

    /**
     * Seconds shown on the skip label at display; each tick comes INTERVAL_TIME ms after the
     * previous one.
     */
    private static final int COUNT_DOWN_MAX = 5;

    private static final int COUNT_DOWN = 101;

    /**
     * Skip label format; %1$s receives the remaining seconds as a string.
     */
    private static final String SKIP_TEXT = "跳过 %1$s";

    private Handler mHandler;

    private ViewGroup mContainer;

    private ISplashAdListener mListener;

    private Activity mActivity;

    private String mEventType;

    private boolean mIsReward;

    /**
     * Set once the close has been reported. It stops further countdown ticks and keeps
     * closeNativeAd() from reporting twice.
     */
    private boolean mSkip = false;

    /**
     * Set by whichever comes first, display or timeout; the other then does nothing.
     */
    private boolean mIsShow = false;

    private View mNativeAdContainer;

    private Button mNativeAdClickBtn;

    private TextView mNativeAdDesc;

    private TextView mNativeAdSkip;

    private ImageView mNativeAdIcon;

    private ImageView mNativeAdLogo;

    private TextView mNativeAdTitle;

    private INativeAdData mNativeAdData;

    private NativeAd mNativeAd;

    /**
     * The container must be non-null because init() sets its background. The request starts
     * immediately, so the listener must be ready when this constructor is called.
     */
    public OppoNativeSplashAd(Activity activity, ViewGroup container, String nativePosId, String eventType, ISplashAdListener listener) {
        mContainer = container;
        mListener = listener;
        mEventType = eventType;
        init(activity, nativePosId);
    }

    private void init(Activity activity, String nativePosId) {
        mActivity = activity;
        // Bound to the main looper, so label updates and the timeout run on the UI thread.
        mHandler = new CountDownHandler(Looper.getMainLooper());
        // Drawable, layout and ids are resolved by name in the activity's package, so the host app
        // must contain them.
        mContainer.setBackgroundResource(activity.getResources().getIdentifier("ares_native_splash_ad_bg", "drawable", activity.getPackageName()));
        mNativeAd = new NativeAd(activity, nativePosId, new NativeAdListener());
        mNativeAdContainer = LayoutInflater.from(activity).inflate(activity.getResources().getIdentifier("ares_oppo_layout_native_splash", "layout", activity.getPackageName()), null, false);
        mNativeAdSkip = mNativeAdContainer.findViewById(activity.getResources().getIdentifier("ares_oppo_tv_native_splash_skip", "id", activity.getPackageName()));
        mNativeAdSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeNativeAd();
            }
        });
        mNativeAdIcon = mNativeAdContainer.findViewById(activity.getResources().getIdentifier("ares_oppo_iv_native_splash_icon", "id", activity.getPackageName()));
        mNativeAdLogo = mNativeAdContainer.findViewById(activity.getResources().getIdentifier("ares_oppo_iv_native_splash_logo", "id", activity.getPackageName()));
        mNativeAdTitle = mNativeAdContainer.findViewById(activity.getResources().getIdentifier("ares_oppo_tv_native_splash_title", "id", activity.getPackageName()));
        mNativeAdDesc = mNativeAdContainer.findViewById(activity.getResources().getIdentifier("ares_oppo_tv_native_splash_desc", "id", activity.getPackageName()));
        mNativeAdClickBtn = mNativeAdContainer.findViewById(activity.getResources().getIdentifier("ares_oppo_btn_native_splash_click", "id", activity.getPackageName()));
        // The whole ad view is clickable, not only the button. The skip label has its own
        // listener, which closes instead.
        mNativeAdContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onNativeAdClick(view);
            }
        });
        mNativeAdContainer.setVisibility(View.GONE);
        loadAd();
    }

    /**
     * Runs once from init(). The deadline is armed right after the SDK request it guards.
     */
    private void loadAd() {
        if (mNativeAd != null) {
            mNativeAd.loadAd();
            if (mHandler != null) {
                // This message is not removed when the ad shows. Because mIsShow is already set by
                // then, the timeout does nothing. A failed load removes it, so the failure is
                // reported once.
                mHandler.sendEmptyMessageDelayed(TIME_OUT, TIME_OUT_MAX);
            }
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.REQUEST_AD, 0, "native ad request.", AdType.NATIVE_SPLASH, mEventType, mIsReward);
        }
    }

    /**
     * Runs only from onAdSuccess. With invalid data nothing is displayed and nothing is reported
     * here; the still-queued timeout reports the failure 2000 ms after the request.
     */
    private void show() {
        if (mNativeAdData != null && mNativeAdData.isAdValid() && mContainer != null) {
            // Prevents a second display and blocks display after the timeout has fired, which
            // also leaves the container as it is.
            if (!mIsShow) {
                mIsShow = true;
                // Whatever the caller had in the container is removed before the ad view is added.
                mContainer.removeAllViews();
                if (mNativeAdData.getIconFiles() != null && mNativeAdData.getIconFiles().size() > 0) {
                    INativeAdFile icon = mNativeAdData.getIconFiles().get(0);
                    try {
                        // isDestroyed() exists only from API 17, so older devices skip the check.
                        // Glide errors are caught so the display goes on.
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
                // The button gets a fixed label rather than text from the ad.
                mNativeAdClickBtn.setText("点击查看详情");
                // The label starts at COUNT_DOWN_MAX (5); the first tick, one interval later,
                // shows 4.
                mNativeAdSkip.setText(String.format(SKIP_TEXT, String.valueOf(COUNT_DOWN_MAX)));
                mNativeAdContainer.setVisibility(View.VISIBLE);
                mContainer.addView(mNativeAdContainer);
                mContainer.setVisibility(View.VISIBLE);
                onNativeAdShow(mNativeAdContainer);
                // Trace: ticks at 1, 2, 3, 4 and 5 seconds show 4, 3, 2, 1 and 0. The tick with 0
                // calls closeNativeAd(), so the ad stays about five seconds unless skipped.
                startCountDown(COUNT_DOWN_MAX - 1);
            }
        }
    }

    private void startCountDown(int time) {
        if (mHandler != null) {
            // The remaining count is stored in obj as a boxed Integer, which handleMessage
            // unboxes.
            Message message = Message.obtain();
            message.what = COUNT_DOWN;
            message.obj = time;
            mHandler.sendMessageDelayed(message, INTERVAL_TIME);
        }
    }

    /**
     * Reports the impression to the SDK with the shown view, then to the channel, then to the
     * caller.
     */
    private void onNativeAdShow(View view) {
        if (mNativeAdData != null) {
            mNativeAdData.onAdShow(view);
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.SHOW_AD, 0, "native ad show.", AdType.NATIVE_SPLASH, mEventType, mIsReward);
            if (mListener != null) {
                mListener.onAdShow(AdChannel.OPPO_AD);
            }
        }
    }

    private void onNativeAdClick(View view) {
        if (mNativeAdData != null) {
            mNativeAdData.onAdClick(view);
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.CLICK_AD, 0, "native ad click.", AdType.NATIVE_SPLASH, mEventType, mIsReward);
            if (mListener != null) {
                mListener.onAdClick();
            }
        }
    }

    /**
     * Reports the close first, if it was not already reported, while mListener is still set. It
     * then releases the SDK ad and views and clears every queued tick and timeout, so none of them
     * fires afterwards.
     */
    public void destroyAd() {
        closeNativeAd();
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
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        mListener = null;
        mActivity = null;
    }

    /**
     * Reached from the skip label, the last countdown tick and destroyAd(). It does not remove the
     * ad view; only destroyAd() clears the container.
     */
    private void closeNativeAd() {
        if (!mSkip) {
            mSkip = true;
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.CLOSE_AD, 0, "native ad close.", AdType.NATIVE_SPLASH, mEventType, mIsReward);
            if (mListener != null) {
                mListener.onAdClose();
            }
        }
    }

    /**
     * An inner class, so it reads and changes the outer fields directly.
     */
    private class CountDownHandler extends Handler {

        private CountDownHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case COUNT_DOWN:
                    // After a close, a queued tick does nothing and schedules no further ticks.
                    if (!mSkip) {
                        int t = (int) msg.obj;
                        if (mNativeAdSkip != null) {
                            mNativeAdSkip.setText(String.format(SKIP_TEXT, String.valueOf(t)));
                        }
                        // Positive counts schedule the next tick one second later; zero ends the
                        // ad.
                        if (t > 0) {
                            startCountDown(t - 1);
                        } else {
                            closeNativeAd();
                        }
                    }
                    break;
                case TIME_OUT:
                    // After a display this message does nothing. Otherwise, setting mIsShow here
                    // makes a late onAdSuccess skip the display, though it still calls onAdLoaded.
                    if (!mIsShow) {
                        mIsShow = true;
                        ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.ERROR_AD, 0, "load data timeout.", AdType.NATIVE_SPLASH, mEventType, mIsReward);
                        if (mListener != null) {
                            mListener.onAdFailed("load data timeout.");
                        }
                    }
            }
        }
    }

    private class NativeAdListener implements INativeAdListener {

        @Override
        public void onAdSuccess(List list) {
            // Only the first delivered ad is used.
            if (list != null && list.size() > 0) {
                mNativeAdData = (INativeAdData) list.get(0);
                ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.READY_AD, 0, "native ad ready.", AdType.NATIVE_SPLASH, mEventType, mIsReward);
                if (mListener != null) {
                    mListener.onAdLoaded();
                }
                // The TIME_OUT message stays queued here; it does nothing because show() has set
                // mIsShow.
                show();
            } else {
                // An empty result counts as a failure, and cancelling the deadline keeps it from
                // being reported a second time.
                if (mHandler != null) {
                    mHandler.removeMessages(TIME_OUT);
                }
                ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.ERROR_AD, 0, "ad data list is empty.", AdType.NATIVE_SPLASH, mEventType, mIsReward);
                if (mListener != null) {
                    mListener.onAdFailed("ad data list is empty.");
                }
            }
        }

        @Override
        public void onAdFailed(NativeAdError nativeAdError) {
            if (mHandler != null) {
                mHandler.removeMessages(TIME_OUT);
            }
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.ERROR_AD, 0, "native ad failed:code=" + nativeAdError.code + ",msg=" + nativeAdError.msg, AdType.NATIVE_SPLASH, mEventType, mIsReward);
            if (mListener != null) {
                mListener.onAdFailed("native ad failed:code=" + nativeAdError.code + ",msg=" + nativeAdError.msg);
            }
        }

        @Override
        public void onAdError(NativeAdError nativeAdError, INativeAdData nativeAdData) {
            if (mHandler != null) {
                mHandler.removeMessages(TIME_OUT);
            }
            // The channel gets a generic message here, while the listener receives the error code
            // and text.
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.ERROR_AD, 0, "native ad error.", AdType.NATIVE_SPLASH, mEventType, mIsReward);
            if (mListener != null) {
                mListener.onAdFailed("native ad failed:code=" + nativeAdError.code + ",msg=" + nativeAdError.msg);
            }
        }
    }

}
