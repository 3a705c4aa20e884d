// Stand-in for the channel's game-center SDK (sign-in, billing, role reports, exit dialog), which
// can't be had here. It signs in a local player and never takes a payment unless a test sets one.
package com.nearme.game.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.callback.GameExitCallback;
import com.nearme.game.sdk.callback.SinglePayCallback;
import com.nearme.game.sdk.common.model.biz.PayInfo;
import com.nearme.game.sdk.common.model.biz.ReportUserGameInfoParam;
import com.nearme.game.sdk.common.model.biz.ReqUserInfoParam;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class GameCenterSDK {
    public static final int PAID = 0;
    public static final int UNPAID = 1010;
    private static final int NOT_SIGNED_IN = 1005;
    private static GameCenterSDK sInstance;

    private final Context mContext;
    private String mToken;
    private int mPayCode = UNPAID;

    private GameCenterSDK(Context context) {
        mContext = context;
    }

    public static void init(String appSecret, Context context) {
        if (TextUtils.isEmpty(appSecret)) {
            throw new IllegalArgumentException("app secret is empty");
        }
        sInstance = new GameCenterSDK(context);
    }

    public static GameCenterSDK getInstance() {
        return sInstance;
    }

    /** For tests only: what the next payments answer, PAID or a failure code. */
    public void setPayCode(int payCode) {
        mPayCode = payCode;
    }

    /** The local player's id, made once for the install. */
    private String ssoid() {
        SharedPreferences sp = mContext.getSharedPreferences("game_center_player", Context.MODE_PRIVATE);
        if (!sp.contains("ssoid")) {
            sp.edit().putString("ssoid", String.valueOf(Math.abs(UUID.randomUUID().getMostSignificantBits()))).apply();
        }
        return sp.getString("ssoid", null);
    }

    public void doLogin(Context context, ApiCallback callback) {
        mToken = UUID.randomUUID().toString();
        callback.onSuccess("login success");
    }

    public void doGetTokenAndSsoid(ApiCallback callback) {
        if (mToken == null) {
            callback.onFailure("not signed in", NOT_SIGNED_IN);
            return;
        }
        mToken = UUID.randomUUID().toString();
        answer(callback, "token", mToken, "ssoid", ssoid());
    }

    public void doGetUserInfo(ReqUserInfoParam param, ApiCallback callback) {
        if (mToken == null || !mToken.equals(param.token) || !ssoid().equals(param.ssoid)) {
            callback.onFailure("unknown token or ssoid", NOT_SIGNED_IN);
            return;
        }
        answer(callback, "channel", "local", "adId", mContext.getPackageName());
    }

    private void answer(ApiCallback callback, String key1, String value1, String key2, String value2) {
        try {
            callback.onSuccess(new JSONObject().put(key1, value1).put(key2, value2).toString());
        } catch (JSONException e) {
            callback.onFailure(e.getMessage(), -1);
        }
    }

    public void doReportUserGameInfoData(ReportUserGameInfoParam param, ApiCallback callback) {
        if (mToken == null) {
            callback.onFailure("not signed in", NOT_SIGNED_IN);
        } else {
            callback.onSuccess("reported " + param.roleId);
        }
    }

    public void onExit(Activity activity, final GameExitCallback callback) {
        new AlertDialog.Builder(activity)
                .setMessage("Exit the game?")
                .setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.exitGame();
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    public void doSinglePay(Context context, PayInfo payInfo, SinglePayCallback callback) {
        doPay(context, payInfo, callback);
    }

    public void doPay(Context context, PayInfo payInfo, ApiCallback callback) {
        if (mPayCode == PAID) {
            callback.onSuccess("paid " + payInfo.getOrder() + " amount=" + payInfo.getAmount());
        } else {
            callback.onFailure("not paid " + payInfo.getOrder(), mPayCode);
        }
    }
}
