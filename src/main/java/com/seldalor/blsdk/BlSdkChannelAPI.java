/*
 * Adapts a game framework's single-SDK channel interface to the GameSdkEntry singleton: each
 * framework call runs the superclass version first, then forwards to GameSdkEntry, and lifecycle
 * events are passed on the same way. Results come back through the UnionSdkCallback methods, which
 * this object receives once init registers it. They become framework callbacks with code 0 for
 * success or SingleSDKChannelAPI.FAIL. Login data flows through one shared user-info object:
 * onLoginRsp stores the token and user id, and buy later copies the token into each payment. init
 * must run first, because it sets the activity that onLoginRsp and onExitGame use.
 */
package com.seldalor.blsdk;

import android.app.Activity;
import android.content.Intent;

import com.ralretec.union.base.channelapi.SingleSDKChannelAPI;
import com.ralretec.union.base.interfaces.IAccountActionListener;
import com.ralretec.union.base.interfaces.IDispatcherCb;
import com.seldalor.bl_base.common.bean.SdkLoginResponse;
import com.seldalor.bl_base.common.bean.SdkPayInfo;
import com.seldalor.bl_base.interfaces.callback.UnionSdkCallback;
import com.seldalor.bl_init.GameSdkEntry;
import com.seldalor.bl_init.outer.SdkResultUserInfo;
import com.seldalor.union.b_common.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 渠道SDK接入类，将框架接口转发到 GameSdkEntry
 */

public class BlSdkChannelAPI extends SingleSDKChannelAPI.SingleSdkImpl implements UnionSdkCallback {
    /**
     * One instance reused across logins; onLoginRsp overwrites its token and user id on each
     * successful parse, and buy reads the token from it.
     */
    private final SdkResultUserInfo mSdkResultUserInfo = new SdkResultUserInfo();
    /**
     * Set only in init; onLoginRsp and onExitGame dereference it.
     */
    private Activity mActivity;

    @Override
    public void init(final Activity activity, boolean isLandscape,
                     IDispatcherCb cb) {
        super.init(activity, isLandscape, cb);
        this.mActivity = activity;
        // Registration comes before onCreate and init so that results GameSdkEntry reports while
        // initializing can reach onInitResult and the other callbacks on this object.
        GameSdkEntry.getInstance().registerUnionCallback(this);
        GameSdkEntry.getInstance().onCreate(activity);
        GameSdkEntry.getInstance().init();
    }

    @Override
    public void login(Activity activity, IDispatcherCb cb, IAccountActionListener listener) {
        super.login(activity, cb, listener);
        GameSdkEntry.getInstance().login();
    }

    @Override
    public void logout(Activity activity, IDispatcherCb callback) {
        super.logout(activity, callback);
        GameSdkEntry.getInstance().logout();
    }

    @Override
    public boolean onLoginRsp(String loginRsp) {
        LogUtil.d("UnionRebuild" + " loginRsp >>>>>>" + loginRsp + " ---- " + Thread.currentThread());
        JSONObject data;
        try {
            // Expects a body like {"loginInfo":{"token":...,"uid":...}}. A missing object or key
            // throws JSONException, caught below, which leaves the stored user info unchanged and
            // skips onLoginResponse.
            data = new JSONObject(loginRsp);
            JSONObject loginData = data.getJSONObject("loginInfo");
            String token = loginData.getString("token");
            String uid = loginData.getString("uid");

            mSdkResultUserInfo.setAccessToken(token);
            mSdkResultUserInfo.setUnionUserId(uid);

            // The user info is handed to GameSdkEntry on the UI thread, and this method returns
            // without waiting for that to run.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtil.d("UnionRebuild" + " loginRsp >>>>>>" + Thread.currentThread());
                    GameSdkEntry.getInstance().onLoginResponse(mSdkResultUserInfo);
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The superclass result is returned whether or not parsing succeeded.
        return super.onLoginRsp(loginRsp);
    }

    @Override
    public void uploadUserData(Activity activity, JSONObject jsonObject) {
        super.uploadUserData(activity, jsonObject);
        // optInt yields 0 when "action" is missing or not a number, which falls to the default
        // branch.
        int action = jsonObject.optInt("action");

        // Only actions 1, 2, 3 and 5 are forwarded as role info; any other value, including 0 and
        // 4, is dropped.
        switch (action) {
            case 1:
            case 2:
            case 3:
            case 5:
                GameSdkEntry.getInstance().uploadRoleInfo(jsonObject);
                break;
            default:
                break;

        }
    }

    @Override
    public void uploadRoleAction(Activity activity, JSONObject roleAction) {
        super.uploadRoleAction(activity, roleAction);
        GameSdkEntry.getInstance().uploadRoleAction(roleAction);
    }

    @Override
    public void buy(Activity activity, String tradeNo, String roleId, String roleName, String
            levelStr, String server, String vip, String goodsName, String goodsId, String
            desc, int pay, int payRate, String callbackExtra, String productInfo, String
            extend, IDispatcherCb cb) {
        super.buy(activity, tradeNo, roleId, roleName, levelStr, server, vip, goodsName,
                goodsId, desc, pay, payRate, callbackExtra, productInfo,
                extend, cb);
        // Stays empty when productInfo cannot be parsed or lacks "product_count_limit", since
        // optString returns "" for a missing key.
        String countLimit = "";
        try {
            JSONObject productJson = new JSONObject(productInfo);
            countLimit = productJson.optString("product_count_limit");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SdkPayInfo payInfo = new SdkPayInfo();
        payInfo.setOut_trade_no(tradeNo);
        // payRate goes into total_charge while pay goes into product_amount.
        payInfo.setTotal_charge(payRate);
        payInfo.setAccess_token(mSdkResultUserInfo.getAccessToken());
        payInfo.setAsync_callback_url(callbackExtra);
        payInfo.setProduct_id(goodsId);
        payInfo.setProduct_name(goodsName);
        payInfo.setProduct_amount(pay);
        payInfo.setProduct_desc(desc);
        // Integer arithmetic: pay 60 with payRate 6 gives 6000/6 = 1000, and pay 10 with payRate 3
        // gives 1000/3 = 333 after truncation. payRate must be nonzero, or the division throws
        // ArithmeticException before the payment is sent.
        payInfo.setRate(pay * 100 / payRate);
        payInfo.setRole_id(roleId);
        payInfo.setRole_name(roleName);
        payInfo.setServer_id(server);
        payInfo.setExtend(extend);
        payInfo.setUnion_extend(countLimit);// 聚合相应参数传递方式
        GameSdkEntry.getInstance().pay(payInfo);
    }

    @Override
    public void exit(final Activity activity, IDispatcherCb cb) {
        super.exit(activity, cb);
        GameSdkEntry.getInstance().exit();
    }

    @Override
    public void onResume(final Activity activity, IDispatcherCb cb) {
        super.onResume(activity, cb);
        GameSdkEntry.getInstance().onResume(activity);
    }

    @Override
    public void onPause(final Activity activity) {
        super.onPause(activity);
        GameSdkEntry.getInstance().onPause(activity);
    }

    @Override
    public void onRestart(final Activity activity) {
        super.onRestart(activity);
        GameSdkEntry.getInstance().onRestart(activity);
    }

    @Override
    public void onStart(Activity activity) {
        super.onStart(activity);
        GameSdkEntry.getInstance().onStart(activity);
    }

    @Override
    public void onStop(final Activity activity) {
        super.onStop(activity);
        GameSdkEntry.getInstance().onStop(activity);
    }

    @Override
    public void onDestroy(final Activity activity) {
        super.onDestroy(activity);
        GameSdkEntry.getInstance().onDestroy(activity);
        // Ends the process once both the superclass and GameSdkEntry have handled destroy.
        System.exit(0);
    }

    @Override
    public void onActivityResult(final Activity activity, int requestCode,
                                 final int resultCode, final Intent data) {
        super.onActivityResult(activity, requestCode, resultCode, data);
        // The activity argument is not passed on; GameSdkEntry receives only the codes and intent.
        GameSdkEntry.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[]
            grantResults) {
        super.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        GameSdkEntry.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onLoginResult(boolean result, String msg, SdkLoginResponse sdkLoginResponse) {
        if (result) {
            // On success the framework gets code 0 and user info built from the response's union
            // user id, account and authorize code; msg is not forwarded.
            onLoginCb(0, buildLoginUserInfo(sdkLoginResponse.getUnionUserId(), sdkLoginResponse.getUnionUserAccount(), sdkLoginResponse.getAuthorizeCode()));
        } else {
            // Failure sends an empty JSONObject rather than null.
            onLoginCb(SingleSDKChannelAPI.FAIL, new JSONObject());
        }
    }

    @Override
    public void onPayResult(boolean result, String msg) {
        if (result) {
            // Both branches report through mPayCb with null data, and msg is discarded.
            mPayCb.onFinished(0, null);
        } else {
            mPayCb.onFinished(SingleSDKChannelAPI.FAIL, null);
        }
    }

    @Override
    public void onExitGame() {
        // Finishes the activity, then kills this process by its pid, with System.exit as a second
        // stop.
        mActivity.finish();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    @Override
    public void onInitResult(boolean result, String msg) {
        // Code 0 on success; failure reports code 4, as login and pay do.
        mInitCb.onFinished(result ? 0 : SingleSDKChannelAPI.FAIL, null);
    }

    @Override
    public void onLogout() {
        // Every logout notification from GameSdkEntry is reported to the framework as success.
        onLogoutCb(0, null);
    }
}
