/*
 * Exercises OppoAd through Host: setUp starts the full plug-in afresh for every test and gives
 * each test an empty FrameLayout. A test shows one ad kind, then advances Robolectric's main
 * looper with idle so that loads, timers and callbacks run in fake time. Outcomes are read in four
 * places: the host-side event log through Host.events and count, the views placed in the
 * container, the splash listener's calls list, and ShadowDialog for interstitial and video ads,
 * which appear in dialogs.
 */
package com.zeus.sdk;

import static com.zeus.sdk.Host.count;
import static com.zeus.sdk.Host.events;
import static com.zeus.sdk.Host.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zeus.sdk.ad.OppoBannerAd;
import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.base.ISplashAdListener;
import com.zeus.sdk.ad.base.NativeType;
import com.zeus.sdk.ad.module.NativeAdData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OppoAdTest {
    private Host host;
    private Activity activity;
    private OppoAd ad;
    private FrameLayout container;
    /**
     * Filled in callback order, so tests can assert both the exact sequence and that each callback
     * fires only once.
     */
    private final List<String> calls = new ArrayList<>();
    private final ISplashAdListener listener = new ISplashAdListener() {
        @Override
        public void onAdLoaded() {
            calls.add("loaded");
        }

        @Override
        public void onAdShow(AdChannel channel) {
            calls.add("show");
        }

        @Override
        public void onAdClick() {
            calls.add("click");
        }

        @Override
        public void onAdClose() {
            calls.add("close");
        }

        @Override
        public void onAdFailed(String msg) {
            calls.add("failed:" + msg);
        }
    };

    @Before
    public void setUp() {
        host = new Host().start();
        activity = host.activity;
        ad = host.ad;
        container = new FrameLayout(activity);
    }

    /**
     * Looks up a view by the resource id name the plug-in's layouts use; it returns null when
     * parent holds no such view.
     */
    private <T extends View> T view(ViewGroup parent, String name) {
        return parent.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
    }

    /**
     * Clicks the first child of the dialog's content frame, which is the view the ad placed in the
     * dialog.
     */
    private static void click(Dialog dialog) {
        ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
    }

    @Test
    public void adSdkStartsOnlyWithAnAppId() {
        // Host.start has already initialised the ad SDK once, with appId 3001.
        assertEquals(1, count("MobAdManager", "init appId=3001"));
        Host other = new Host();
        other.settings.remove("OPPO_AD_AppId");
        other.start();
        // The "init" prefix still matches only one line overall, so without OPPO_AD_AppId the
        // second start skips the init and leaves sInitAppId null. A banner then fails with 1303.
        assertEquals(1, count("MobAdManager", "init"));
        assertNull(OppoAdProxyApplication.sInitAppId);
        other.ad.showBannerAd(other.activity, container, "e", false);
        assertEquals(1, events("BANNER/ERROR_AD code=1303 msg=appId is null."));
    }

    @Test
    public void bannerErrorCodes() {
        // Four failing calls are made: a null container, a null activity, a missing
        // READ_PHONE_STATE, and a new OppoAd after the banner id is removed. Each of the four
        // codes is asserted exactly once, so each call stops at one error.
        ad.showBannerAd(activity, null, "e", false);
        ad.showBannerAd(null, container, "e", false);
        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        ad.showBannerAd(activity, container, "e", false);
        host.settings.remove("OPPO_AD_BannerId");
        new OppoAd(activity).showBannerAd(activity, container, "e", false);
        assertEquals(1, events("BANNER/ERROR_AD code=1304"));
        assertEquals(1, events("BANNER/ERROR_AD code=1301"));
        assertEquals(1, events("BANNER/ERROR_AD code=1302"));
        assertEquals(1, events("BANNER/ERROR_AD code=1303 msg=banner posId is null."));
    }

    @Test
    public void splashShowsOverTheActivityAndCloses() {
        // The splash goes into the activity's content view, not into container. It is removed
        // after 3000 ms of fake time, giving show then close, with no loaded callback.
        ad.showSplashAd(activity, null, container, 0, "e", listener);
        idle(0);
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals(1, content.getChildCount());
        idle(3000);
        assertEquals(0, content.getChildCount());
        assertEquals(Arrays.asList("show", "close"), calls);
        assertEquals(1, events("SPLASH/SHOW_AD"));
        assertEquals(1, events("SPLASH/CLOSE_AD"));
    }

    @Test
    public void nativeSplashCountsDownAndCloses() {
        ad.showNativeSplashAd(activity, null, container, 0, "e", listener);
        idle(0);
        TextView skip = view(container, "ares_oppo_tv_native_splash_skip");
        // The skip text ends in the seconds left: 5 at the start and 1 after 4000 ms. CLOSE_AD
        // comes only once 5000 ms have passed.
        assertTrue(skip.getText().toString().endsWith(" 5"));
        assertNotNull(container.getBackground());
        assertEquals("Local ad", ((TextView) view(container, "ares_oppo_tv_native_splash_title")).getText().toString());
        idle(4000);
        assertTrue(skip.getText().toString().endsWith(" 1"));
        assertEquals(0, events("NATIVE_SPLASH/CLOSE_AD"));
        idle(1000);
        assertEquals(1, events("NATIVE_SPLASH/CLOSE_AD"));
        assertEquals(0, events("NATIVE_SPLASH/ERROR_AD"));
        assertEquals(Arrays.asList("loaded", "show", "close"), calls);
    }

    @Test
    public void nativeSplashSkipClosesOnce() {
        ad.showNativeSplashAd(activity, null, container, 0, "e", listener);
        idle(0);
        ((View) view(container, "ares_oppo_tv_native_splash_skip")).performClick();
        idle(6000);
        assertEquals(1, events("NATIVE_SPLASH/CLOSE_AD"));
        assertEquals(Arrays.asList("loaded", "show", "close"), calls);
    }

    @Test
    public void nativeSplashReportsAFailedLoadOnce() {
        // After exit() the native splash load fails. Within 3000 ms the error is reported once,
        // carrying the failure code rather than the load-timeout message, and the listener gets
        // only one failed call.
        ad.exit();
        ad.showNativeSplashAd(activity, null, container, 0, "e", listener);
        idle(3000);
        assertEquals(1, events("NATIVE_SPLASH/ERROR_AD"));
        assertEquals(0, events("NATIVE_SPLASH/ERROR_AD code=0 msg=load data timeout."));
        assertEquals(1, calls.size());
        assertTrue(calls.get(0).startsWith("failed:native ad failed:code="));
    }

    @Test
    public void bannerShowsInItsContainerAndReportsClickAndClose() {
        ad.showBannerAd(activity, container, "e", false);
        idle(0);
        // The banner's first child is clicked as the ad and its second as the close view, giving
        // one CLICK_AD and one CLOSE_AD.
        ViewGroup banner = (ViewGroup) container.getChildAt(0);
        banner.getChildAt(0).performClick();
        banner.getChildAt(1).performClick();
        for (String event : new String[]{"REQUEST_AD", "READY_AD", "SHOW_AD", "CLICK_AD", "CLOSE_AD"}) {
            assertEquals(event, 1, events("BANNER/" + event));
        }
    }

    @Test
    public void bannerIsReusedForTheSameIdAndActivityAndRebuiltOtherwise() {
        FrameLayout second = new FrameLayout(activity);
        FrameLayout third = new FrameLayout(activity);
        FrameLayout fourth = new FrameLayout(activity);
        // Traced through the checks: the same id and activity keep the banner in container, and
        // nothing is added to second. Another activity moves it to third, leaving fourth empty. A
        // new banner id in the settings then rebuilds it in fourth and empties third.
        ad.showBannerAd(activity, container, "e", false);
        ad.showBannerAd(activity, second, "e", false);
        idle(0);
        assertEquals(1, container.getChildCount());
        assertEquals(0, second.getChildCount());
        Activity other = Host.newActivity();
        ad.showBannerAd(other, third, "e", false);
        ad.showBannerAd(other, fourth, "e", false);
        idle(0);
        assertEquals(0, container.getChildCount());
        assertEquals(1, third.getChildCount());
        assertEquals(0, fourth.getChildCount());
        // The next show sees this changed id, even though the settings were changed after start.
        host.settings.put("OPPO_AD_BannerId", "BannerId2");
        ad.showBannerAd(other, fourth, "e", false);
        idle(0);
        assertEquals(0, third.getChildCount());
        assertEquals(1, fourth.getChildCount());
    }

    @Test
    public void bannerWithoutContainerKeepsTheActivityViews() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        View game = new View(activity);
        content.addView(game);
        // With a null container the banner is still shown, and destroyAd must leave the game's own
        // view in the activity's content view.
        OppoBannerAd banner = new OppoBannerAd(activity, "BannerId1", null);
        banner.loadAd();
        idle(0);
        assertEquals(1, events("BANNER/SHOW_AD"));
        banner.destroyAd();
        assertEquals(content, game.getParent());
    }

    @Test
    public void nativeBannerShowsAndHidesWithItsCloseView() {
        FrameLayout first = new FrameLayout(activity);
        ad.showNativeBannerAd(activity, first, "e", false);
        idle(0);
        // Showing again moves the native banner from first to container and reports SHOW_AD a
        // second time.
        ad.showNativeBannerAd(activity, container, "e", false);
        assertEquals(0, first.getChildCount());
        assertEquals(2, events("NATIVE_BANNER/SHOW_AD"));
        ((View) view(container, "ares_oppo_btn_native_ad_click")).performClick();
        ((View) view(container, "ares_oppo_iv_native_ad_close")).performClick();
        assertEquals(1, events("NATIVE_BANNER/CLICK_AD"));
        assertEquals(1, events("NATIVE_BANNER/CLOSE_AD"));
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void interstitialPreloadsShowsRewardsTheClickAndPreloadsTheNext() {
        // The interstitial preload begins at start but is ready only after the looper runs.
        assertFalse(ad.hasInterstitialAd(activity, "e"));
        idle(0);
        assertTrue(ad.hasInterstitialAd(activity, "e"));
        // With true, a click on the shown ad gives ON_REWARD. Dismissing the dialog reports
        // CLOSE_AD and preloads the next ad, so READY_AD counts 2, while only one dialog is ever
        // shown.
        ad.showInterstitialAd(activity, "e", true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog);
        dialog.dismiss();
        idle(0);
        assertEquals(1, events("INTERSTITIAL/SHOW_AD"));
        assertEquals(1, events("INTERSTITIAL/ON_REWARD"));
        assertEquals(1, events("INTERSTITIAL/CLOSE_AD"));
        assertEquals(2, events("INTERSTITIAL/READY_AD"));
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void interstitialPlaysOnArrivalAndRewardsNoClickWithoutState() {
        // Asked for before it is ready, the interstitial is shown when it arrives. With false, a
        // click gives CLICK_AD and no reward.
        ad.showInterstitialAd(activity, "e", false);
        idle(0);
        click(ShadowDialog.getLatestDialog());
        assertEquals(1, events("INTERSTITIAL/SHOW_AD"));
        assertEquals(1, events("INTERSTITIAL/CLICK_AD"));
        assertEquals(0, events("INTERSTITIAL/ON_REWARD"));
    }

    @Test
    public void nativeAdShowsInTheLayoutReportsShowAndClickAndHides() {
        assertFalse(ad.hasNativeAd(activity, "e"));
        idle(0);
        assertTrue(ad.hasNativeAd(activity, "e"));
        ad.showNativeAd(activity, container, "e", false, null);
        idle(0);
        assertEquals("Local ad", ((TextView) view(container, "ares_oppo_tv_native_ad_title")).getText().toString());
        TextView button = view(container, "ares_oppo_btn_native_ad_click");
        assertEquals("Open", button.getText().toString());
        button.performClick();
        idle(0);
        assertEquals(1, events("NATIVE/SHOW_AD"));
        assertEquals(1, events("NATIVE/CLICK_AD"));
        // Hiding both empties the container and sets it GONE.
        ad.hideNativeAd();
        idle(0);
        assertEquals(0, container.getChildCount());
        assertEquals(View.GONE, container.getVisibility());
    }

    @Test
    public void nativeAdWithoutContainerGoesToTheListener() {
        final List<NativeAdData> shown = new ArrayList<>();
        // With no container the ad data goes to the listener as a TEXT_IMAGE NativeAdData instead
        // of a view.
        ad.showNativeAd(activity, null, "e", false, shown::add);
        idle(0);
        assertEquals("Local ad", shown.get(0).getAdTitle());
        assertEquals(NativeType.TEXT_IMAGE, shown.get(0).getAdType());
    }

    @Test
    public void videoPreloadsPlaysRewardsAndPreloadsTheNext() {
        assertFalse(ad.hasVideoAd(activity, "e"));
        idle(0);
        assertTrue(ad.hasVideoAd(activity, "e"));
        // The video plays for 3000 ms, and PLAY_FINISH and ON_REWARD arrive at its end. CLOSE_AD
        // comes only when its dialog is dismissed, which also preloads the next video, so READY_AD
        // counts 2.
        ad.showVideoAd(activity, null, "e", true);
        assertEquals(1, events("VIDEO/SHOW_AD"));
        idle(3000);
        assertEquals(1, events("VIDEO/PLAY_FINISH"));
        assertEquals(1, events("VIDEO/ON_REWARD"));
        ShadowDialog.getLatestDialog().dismiss();
        idle(0);
        assertEquals(1, events("VIDEO/CLOSE_AD"));
        assertEquals(2, events("VIDEO/READY_AD"));
    }

    @Test
    public void videoPlaysOnArrival() {
        ad.showVideoAd(activity, null, "e", false);
        idle(0);
        assertEquals(1, events("VIDEO/SHOW_AD"));
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void videoPreloadedInAnotherActivityPlaysThereAtOnce() {
        // Three shows give three SHOW_AD. The last show is checked without idling, so it must play
        // at once from the video loaded after the previous dismiss.
        ad.showVideoAd(activity, null, "e", false);
        idle(0);
        Activity other = Host.newActivity();
        ad.showVideoAd(other, null, "e", false);
        idle(0);
        ShadowDialog.getLatestDialog().dismiss();
        idle(0);
        ad.showVideoAd(other, null, "e", false);
        assertEquals(3, events("VIDEO/SHOW_AD"));
    }

    @Test
    public void closeAdClosesOneTypeOrAll() {
        FrameLayout nativeContainer = new FrameLayout(activity);
        ad.showBannerAd(activity, container, "e", false);
        ad.showNativeAd(activity, nativeContainer, "e", false, null);
        ad.showInterstitialAd(activity, "e", false);
        idle(0);
        // A type closes only that type, leaving the native ad in place. null closes the rest as
        // well, including the interstitial dialog, which reports CLOSE_AD.
        ad.closeAd(AdType.BANNER);
        assertEquals(0, container.getChildCount());
        assertEquals(1, nativeContainer.getChildCount());
        ad.closeAd(null);
        idle(0);
        assertEquals(0, nativeContainer.getChildCount());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, events("INTERSTITIAL/CLOSE_AD"));
    }

    @Test
    public void exitReleasesTheAdSdk() {
        // A single MobAdManager exit line shows that exit() reaches the ad SDK once.
        ad.exit();
        assertEquals(1, count("MobAdManager", "exit"));
    }
}
