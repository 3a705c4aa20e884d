/*
 * Checks OppoSDK's login, role-report, payment and exit paths through Host, reading the codes and
 * data the host receives from the AresSDK log via Host.results and logs. The GameCenterSDK the
 * plug-in calls signs a local player in at once and refuses every payment unless a test calls
 * setPayCode. start(key, value) changes one setting before the plug-in starts, so each test can
 * try one configuration.
 */
package com.zeus.sdk;

import static com.zeus.sdk.Host.count;
import static com.zeus.sdk.Host.logs;
import static com.zeus.sdk.Host.results;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.nearme.game.sdk.GameCenterSDK;
import com.zeus.sdk.param.PayParams;
import com.zeus.sdk.param.UserExtraData;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.security.Permission;

@RunWith(RobolectricTestRunner.class)
public class OppoSDKTest {
    private static final String TAG = OppoSDK.class.getName();
    /**
     * Price 6 is logged at checkout as amount 600, which shows the plug-in multiplies the price by
     * 100.
     */
    private static final PayParams ORDER = new PayParams("order1", "gem", "Gems", "60 gems", 6, "extra");

    private static Host start(String key, String value) {
        Host host = new Host();
        host.settings.put(key, value);
        return host.start();
    }

    @Test
    public void startInitsAndSendsInitSuccess() {
        new Host().start();
        // A normal start sends result 1 once and never result 2.
        assertEquals(1, results(1));
        assertEquals(0, results(2));
    }

    @Test
    public void failedInitRefusesLoginAndPay() {
        // An empty app secret makes GameCenterSDK.init throw, so init yields result 2. Login then
        // yields 5 and pay yields 11.
        start("Oppo_AppSecret", "");
        OppoSDK.getInstance().login();
        OppoSDK.getInstance().pay(ORDER);
        assertEquals(1, results(2));
        assertEquals(1, results(5));
        assertEquals(1, results(11));
    }

    @Test
    public void offlineGameNeedsNoLogin() {
        // With OfflineGame set, login answers with result 36 and onLoginResult is never logged.
        start("OfflineGame", "true");
        OppoSDK.getInstance().login();
        assertEquals(1, results(36));
        assertEquals(0, count("AresSDK", "onLoginResult"));
    }

    @Test
    public void loginAndSwitchAccountSendLoginResultAndUserInfoOnce() throws Exception {
        new Host().start();
        OppoSDK.getInstance().login();
        // switchAccount signs in again, so onLoginResult is logged twice, but the user analytics
        // event only once.
        OppoSDK.getInstance().switchAccount();

        assertEquals(2, count("AresSDK", "onLoginResult"));
        // The second AresSDK line is the first login result, since the init result comes first.
        // The uid cut out before " userName= result=" must equal the JSON's ssoid.
        String login = logs("AresSDK").get(1);
        String uid = login.substring("onLoginResult uid=".length(), login.indexOf(" userName= result="));
        JSONObject result = new JSONObject(login.substring(login.indexOf("result=") + 7));
        assertEquals(uid, result.getString("ssoid"));
        assertTrue(result.getString("token").length() > 0);
        assertEquals(1, count("AresAnalyticsAgent", "onEventValue Oppo_User_Analytics"));
        // oppo_channel=local is the channel value that doGetUserInfo answers with.
        assertTrue(logs("AresAnalyticsAgent").get(0).contains("oppo_channel=local"));
        assertEquals(0, results(5));
    }

    @Test
    public void roleDataIsReportedOnlyWhenComplete() {
        new Host().start();
        OppoSDK.getInstance().login();
        OppoSDK oppo = OppoSDK.getInstance();
        // Only this first report is complete. An empty role name, the non-numeric level 12a, type
        // 5 and null are each left unreported.
        oppo.sendExtraData(new UserExtraData(3, "r1", "Hero", "12", "s1", "Server 1"));
        oppo.sendExtraData(new UserExtraData(3, "r1", "", "12", "s1", "Server 1"));
        oppo.sendExtraData(new UserExtraData(3, "r1", "Hero", "12a", "s1", "Server 1"));
        oppo.sendExtraData(new UserExtraData(5, "r1", "Hero", "12", "s1", "Server 1"));
        oppo.sendExtraData(null);
        assertEquals(1, count(TAG, "sendExtraData success"));
    }

    @Test
    public void unpaidOrderFailsAndLogsPriceInCents() throws Exception {
        new Host().start();
        OppoSDK.getInstance().pay(ORDER);
        assertEquals(1, results(11));
        // The first InnerTools line is the checkout event logged before paying. The second is the
        // outcome, false here because payments default to UNPAID.
        String checkout = logs("InnerTools").get(0);
        assertTrue(checkout, checkout.startsWith("logPayEvent paychannelcheckout"));
        assertTrue(checkout, checkout.contains("\"amount\":600"));
        assertTrue(logs("InnerTools").get(1).contains("result=false"));
    }

    @Test
    public void paidOrderReturnsCallbackParams() throws Exception {
        new Host().start();
        // PAID makes doPay succeed, so the host gets result 10 with the order's callback
        // parameters as JSON after msg=.
        GameCenterSDK.getInstance().setPayCode(GameCenterSDK.PAID);
        OppoSDK.getInstance().pay(ORDER);
        String paid = logs("AresSDK").get(1);
        JSONObject params = new JSONObject(paid.substring(paid.indexOf("msg=") + 4));
        assertTrue(paid.startsWith("onResult code=10 "));
        assertEquals("order1", params.getString("orderId"));
        assertEquals("gem", params.getString("productId"));
        assertEquals(6, params.getInt("price"));
    }

    @Test
    public void offlineCode1004GivesResult33() {
        start("OfflineGame", "true");
        // For an offline game, a payment failing with code 1004 gives result 33.
        GameCenterSDK.getInstance().setPayCode(1004);
        OppoSDK.getInstance().pay(ORDER);
        assertEquals(1, results(33));
    }

    @Test
    public void confirmingExitFinishesTheActivity() {
        Host host = new Host().start();
        OppoSDK.getInstance().sdkExit();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The exit path ends in System.exit, and this manager turns that into a SecurityException
        // so the test JVM keeps running; it allows every other check. It is removed in finally so
        // that later tests run without it.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Host.idle(0);
        } finally {
            System.setSecurityManager(null);
        }
        // After exit the activity is finishing and AresSDK no longer holds a context. The caught
        // exception logged by OppoSDK shows exit status 0.
        assertTrue(host.activity.isFinishing());
        assertNull(AresSDK.getInstance().getContext());
        assertEquals(1, count(TAG, "Exception:java.lang.SecurityException: exit 0"));
    }

    @Test
    public void appDoesNotExit() {
        start("GameOrApp", "false");
        OppoSDK.getInstance().sdkExit();
        // With GameOrApp false, sdkExit shows no exit dialog at all.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
