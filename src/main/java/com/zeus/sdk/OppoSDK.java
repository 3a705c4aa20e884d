/*
 * Bridges AresSDK to GameCenterSDK for initialization, login, role reporting, exit and payment.
 * initSDK must run first: it reads the app secret and the game and offline flags, then initializes
 * the channel SDK and sets mInit. Most other entry points check mInit and report outcomes to
 * AresSDK.onResult as numeric codes: 1 and 2 for init, 5 for login failure, 36 for skipped login,
 * 10 and 11 for payment, and 33 when the channel returns 1004. All state lives in one lazily
 * created instance shared by every caller.
 */
package com.zeus.sdk;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.nearme.game.sdk.GameCenterSDK;
import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.callback.GameExitCallback;
import com.nearme.game.sdk.callback.SinglePayCallback;
import com.nearme.game.sdk.common.model.biz.PayInfo;
import com.nearme.game.sdk.common.model.biz.ReportUserGameInfoParam;
import com.nearme.game.sdk.common.model.biz.ReqUserInfoParam;
import com.zeus.sdk.param.PayParams;
import com.zeus.sdk.param.SDKParams;
import com.zeus.sdk.param.UserExtraData;
import com.zeus.sdk.tools.InnerTools;
import com.zeus.sdk.tools.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OppoSDK {
    private static final String TAG = OppoSDK.class.getName();

    /**
     * Passed to InnerTools.checkSdkVersion at the start of initSDK.
     */
    private final static int ARES_SDK_VERSION = 20311;
    private static int MULTIPLE_TEST = 1;
    /**
     * Every price is multiplied by the active multiplier before it reaches the channel: 6 becomes
     * 600 with the release value and stays 6 with the test value.
     */
    private static int MULTIPLE_RELEASE = 100;

    /**
     * Shared-preference key that records that user channel analytics was already sent, so later
     * logins skip the user info request.
     */
    private final static String USER_CHANNEL = "oppo_user_channel";

    private static OppoSDK instance;
    /**
     * Holds the callback parameters of the most recent pay call; a success callback returns
     * whatever this field holds when the callback runs.
     */
    private String mJson;//透传字段
    private String mAppID;
    private String mAppSecret;
    /**
     * Decides whether login is skipped and whether payment uses doSinglePay or doPay.
     */
    private boolean mIsOfflineGame = true;
    private int mMultiple = MULTIPLE_RELEASE;
    /**
     * Written only by initOppoSDK; login, sendExtraData, sdkExit and pay all check it before
     * touching the channel SDK.
     */
    private boolean mInit = false;
    /**
     * When false, no activity callbacks are registered and sdkExit does nothing.
     */
    private boolean mIsGame = true;

    private OppoSDK() {
    }

    /**
     * The instance is created on the first call and returned unchanged afterwards.
     */
    public static OppoSDK getInstance() {
        if (instance == null) {
            instance = new OppoSDK();
        }

        return instance;
    }

    /**
     * Order matters here: parseSDKParams must fill mAppSecret before initOppoSDK passes it to
     * GameCenterSDK.init.
     */
    public void initSDK(SDKParams sdkParams, Application app) {
        LogUtils.i(TAG, "init OppoSDK. version >> v2.2.0");
        InnerTools.checkSdkVersion(ARES_SDK_VERSION);
        parseSDKParams(app, sdkParams);
        initOppoSDK(app);
    }

    /**
     * 解析SDKParams
     *
     * @param sdkParams
     */
    private void parseSDKParams(Context context, SDKParams sdkParams) {
        mAppID = sdkParams.getString("Oppo_AppID");
        mAppSecret = sdkParams.getString("Oppo_AppSecret");
        mIsOfflineGame = InnerTools.isOfflineGame(context);
        // Only the exact string "true" marks a game; a missing value or any other text gives
        // false.
        mIsGame = "true".equals(sdkParams.getString("GameOrApp"));
    }

    /**
     * 初始化SDK
     *
     * @param context
     */
    private void initOppoSDK(Context context) {
        try {
            LogUtils.d(TAG, "init oppo when application created");
            // If init throws, mInit stays false and AresSDK receives code 2. Later calls then fail
            // fast with their own codes.
            GameCenterSDK.init(mAppSecret, context);
            mInit = true;
            LogUtils.d(TAG, "init oppo completed on application created");
        } catch (Exception e) {
            LogUtils.e(TAG, "Exception", e);
            mInit = false;
            AresSDK.getInstance().onResult(2, "init failed");
        }
        // The warning toast appears whenever the multiplier is not the release value, whether or
        // not init succeeded.
        if (mMultiple != MULTIPLE_RELEASE) {
            Toast.makeText(context, "测试付费，请不要发布！", Toast.LENGTH_SHORT).show();
        }
    }

    /*************
     * 重要方法集合开始
     *********************/

    public void onActivityCreate() {
        // Callbacks are registered only for games. Code 1 is sent only when the channel SDK
        // started; a failed start has already sent code 2.
        if (mIsGame) {
            AresSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {

                @Override
                public void onResume() {
                    LogUtils.d(TAG, "onResume");

                    if (mInit) {
                    }
                }

                @Override
                public void onPause() {
                    LogUtils.d(TAG, "onPause");

                    if (mInit) {
                    }
                }

            });
        }

        if (mInit) {
            AresSDK.getInstance().onResult(1, "init success");
        }
    }

    /**
     * Produces a JSON string like {"token":"t","ssoid":"u"}. If a put throws, the exception is
     * logged and the partly built object is still returned.
     */
    private String encodeLoginResult(String token, String uid) {

        JSONObject json = new JSONObject();

        try {

            json.put("token", token);
            json.put("ssoid", uid);
        } catch (Exception e) {

            LogUtils.e(TAG, "Exception", e);
        }

        return json.toString();
    }

    /**
     * 切换账号
     */
    public void switchAccount() {

        // Switching account just reruns the login flow; no logout step precedes it.
        login();
    }

    public void login() {
        // Checks run in order: no init gives code 5 before the offline check can give code 36.
        if (!mInit) {
            AresSDK.getInstance().onResult(5, "no init oppo sdk");
            return;
        }

        if (mIsOfflineGame) {
            AresSDK.getInstance().onResult(36, "Offline game, no need login");
            return;
        }
        try {
            // Login has two steps: doLogin, then doGetTokenAndSsoid. AresSDK receives the login
            // result only after the second step succeeds.
            GameCenterSDK.getInstance().doLogin(AresSDK.getInstance().getContext(), new ApiCallback() {
                @Override
                public void onSuccess(String s) {
                    LogUtils.d(TAG, "login success . the content:" + s);
                    GameCenterSDK.getInstance().doGetTokenAndSsoid(new ApiCallback() {
                        @Override
                        public void onSuccess(String s) {
                            try {
                                LogUtils.d(TAG, "get token success");
                                JSONObject data = new JSONObject(s);
                                String token = data.getString("token");
                                String ssoid = data.getString("ssoid");

                                // The user name is always passed as an empty string.
                                String userName = "";

                                String result = encodeLoginResult(token, ssoid);

                                AresSDK.getInstance().onLoginResult(ssoid, userName, result);

                                // User info is requested on each login until the flag is saved.
                                if (!InnerTools.getBooleanFromSP(USER_CHANNEL)) {
                                    GameCenterSDK.getInstance().doGetUserInfo(new ReqUserInfoParam(token, ssoid), new ApiCallback() {

                                        @Override
                                        public void onSuccess(String userInfo) {
                                            LogUtils.d(TAG, "get user info success:" + userInfo);
                                            try {
                                                JSONObject userInfoJson = new JSONObject(userInfo);
                                                // getString throws if either key is missing. The
                                                // catch below then skips both the event and the
                                                // flag, so the next login tries again.
                                                String channel = userInfoJson.getString("channel");
                                                String adId = userInfoJson.getString("adId");

                                                Map<String, String> map = new HashMap<String, String>();
                                                if (!TextUtils.isEmpty(channel)) {
                                                    map.put("oppo_channel", channel);
                                                }
                                                if (!TextUtils.isEmpty(adId)) {
                                                    map.put("oppo_adId", adId);
                                                }
                                                // The flag is saved only when channel or adId is
                                                // non-empty. If both are empty, the request repeats
                                                // on every later login.
                                                if (map.size() > 0) {
                                                    AresAnalyticsAgent.onEventValue("Oppo_User_Analytics", map, 1);
                                                    InnerTools.saveBooleanToSP(USER_CHANNEL, true);
                                                }

                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        // A failure here is ignored and leaves the flag unset.
                                        @Override
                                        public void onFailure(String resultMsg, int arg1) {
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                // This runs after onLoginResult if the exception comes from the
                                // user info request. In that case a successful login is followed
                                // by code 5.
                                LogUtils.e(TAG, "Exception", e);
                                AresSDK.getInstance().onResult(5, e.getMessage());
                            }

                        }

                        @Override
                        public void onFailure(String s, int i) {
                            // Only the message reaches AresSDK; the channel's numeric code is
                            // dropped.
                            AresSDK.getInstance().onResult(5, s);
                        }
                    });
                }

                @Override
                public void onFailure(String s, int i) {
                    AresSDK.getInstance().onResult(5, s);
                }

            });
        } catch (Exception e) {
            LogUtils.e(TAG, "Exception", e);
            AresSDK.getInstance().onResult(5, "login failed. exception:" + e.getMessage());
        }
    }

    /**
     * 发送角色信息
     */
    public void sendExtraData(UserExtraData data) {
        if (data != null) {
            LogUtils.d(TAG, "submitExtendData:" + data);
            // Role id, server name, role name and level must all be non-empty; otherwise nothing
            // is sent and no callback fires.
            if (TextUtils.isEmpty(data.getRoleID()) || TextUtils.isEmpty(data.getServerName()) || TextUtils.isEmpty(data.getRoleName()) || TextUtils.isEmpty(data.getRoleLevel())) {
                LogUtils.e(TAG, "Server ,role or level is null. It doesn't send.");
            } else {

                // Level must be digits only before parseInt below. A digit string beyond the int
                // range still makes parseInt throw.
                if (!data.getRoleLevel().matches("[0-9]+")) {
                    LogUtils.e(TAG, "Role level only contain number of 0-9.");
                    return;
                }

                // Only data types 2, 3 and 4 are reported; any other type is ignored without a
                // log.
                if (data.getDataType() == 2
                        || data.getDataType() == 3
                        || data.getDataType() == 4) {

                    final ReportUserGameInfoParam reportUserGameInfoParam = new ReportUserGameInfoParam(
                            data.getRoleID(), data.getRoleName(),
                            Integer.parseInt(data.getRoleLevel()), data.getServerID(), data.getServerName(), "default", null);

                    // Without init the parameter object is built but never sent.
                    if (mInit) {
                        GameCenterSDK.getInstance().doReportUserGameInfoData(reportUserGameInfoParam, new ApiCallback() {
                            @Override
                            public void onSuccess(String s) {
                                LogUtils.d(TAG, "sendExtraData success");
                            }

                            @Override
                            public void onFailure(String s, int i) {
                                LogUtils.d(TAG, "sendExtraData failed." + s);
                            }

                        });
                    }

                }
            }

        } else {
            LogUtils.e(TAG, "submitExtendData,data is null.");
        }
    }

    /**
     * Does nothing for apps or when init failed.
     */
    public void sdkExit() {
        if (!mIsGame) {
            return;
        }
        if (mInit) {
            GameCenterSDK.getInstance().onExit(AresSDK.getInstance().getContext(), new GameExitCallback() {

                @Override
                public void exitGame() {

                    // The activity finishes and AresSDK is destroyed before System.exit ends the
                    // process. If either step throws, the exception is only logged and the process
                    // keeps running.
                    try {
                        AresSDK.getInstance().getContext().finish();
                        AresSDK.getInstance().onDestroy();
                        System.exit(0);
                    } catch (Exception e) {
                        LogUtils.w(TAG, "Exception:" + e);
                    }

                }
            });
        }
    }

    public void pay(PayParams payParams) {
        if (!mInit) {
            AresSDK.getInstance().onResult(11, "no init oppo sdk");
            return;
        }

        // The notify URL becomes the channel callback URL for this order.
        final String notifyUrl = InnerTools.getNotifyUrl();

        LogUtils.d(TAG, "The notifyUrl is:" + notifyUrl);

        final String orderId = payParams.getOrderID();
        final String productId = payParams.getProductId();

        // The amount is price times mMultiple: a price of 6 gives 600 in release and 6 in test
        // mode.
        PayInfo payInfo = new PayInfo(orderId, payParams.getExtraMessage(), payParams.getPrice() * mMultiple);
        payInfo.setProductName(payParams.getProductName());
        payInfo.setProductDesc(payParams.getProductDesc());
        payInfo.setCallbackUrl(notifyUrl);

        // The checkout event is logged before the channel call, so it is recorded even if the
        // channel never calls back.
        logChannelPay(orderId, productId, payInfo);

        // The field is overwritten on every call. If a second payment starts before the first
        // succeeds, the first success returns the second's parameters.
        mJson = InnerTools.getCallbackParams(payParams);

        if (mIsOfflineGame) {
            GameCenterSDK.getInstance().doSinglePay(AresSDK.getInstance().getContext(), payInfo, new SinglePayCallback() {
                @Override
                public void onSuccess(String s) {
                    LogUtils.d(TAG, "pay success");
                    logChannelPayResult(orderId, productId, true, 0, s);
                    AresSDK.getInstance().onResult(10, (mJson == null ? "" : mJson));
                }

                @Override
                public void onFailure(String s, int i) {
                    LogUtils.d(TAG, "pay failed.content:" + s);
                    logChannelPayResult(orderId, productId, false, i, s);
                    // Channel code 1004 maps to result code 33; every other failure maps to 11.
                    if (1004 == i) {
                        AresSDK.getInstance().onResult(33, s);
                    } else {
                        AresSDK.getInstance().onResult(11, s);
                    }
                }

                @Override
                public void onCallCarrierPay(PayInfo payInfo, boolean bySelectSMSPay) {
                    LogUtils.d(TAG, "Use SMS:" + bySelectSMSPay);
                }
            });
        } else {
            GameCenterSDK.getInstance().doPay(AresSDK.getInstance().getContext(), payInfo, new ApiCallback() {
                @Override
                public void onSuccess(String s) {
                    LogUtils.d(TAG, "pay success");
                    logChannelPayResult(orderId, productId, true, 0, s);
                    AresSDK.getInstance().onResult(10, (mJson == null ? "" : mJson));
                }

                @Override
                public void onFailure(String s, int i) {

                    LogUtils.d(TAG, "pay failed.content:" + s);
                    logChannelPayResult(orderId, productId, false, i, s);

                    // Online failures always send code 11, whatever the channel code was.
                    AresSDK.getInstance().onResult(11, s);
                }
            });
        }
    }

    /**
     * Records the order and product ids plus the PayInfo serialized by fastjson under the
     * "paychannelcheckout" event.
     */
    private void logChannelPay(String orderId, String productId, PayInfo payInfo) {
        Map<String, String> eventMap = new HashMap<>();
        eventMap.put("orderId", orderId);
        eventMap.put("productId", productId);
        eventMap.put("channelContent", JSON.toJSONString(payInfo));

        InnerTools.logPayEvent("paychannelcheckout", eventMap);
    }

    /**
     * The result is sent as "true" or "false". Success passes code 0, and
     * InnerTools.buildSimpleResult combines the code with the channel's text.
     */
    private void logChannelPayResult(String orderId, String productId, boolean result, int code, String content) {
        Map<String, String> eventMap = new HashMap<>();
        eventMap.put("orderId", orderId);
        eventMap.put("productId", productId);
        eventMap.put("result", result + "");
        eventMap.put("channelContent", InnerTools.buildSimpleResult(code, content));

        InnerTools.logPayEvent("paychannelresult", eventMap);
    }
}
