package com.ralretec.union.base.channelapi;

import android.app.Activity;

import com.ralretec.union.base.interfaces.IDispatcherCb;

import org.json.JSONObject;

/** A channel for tests: the framework's base with the channel's side played by the test. */
public class RecordingChannel extends SingleSDKChannelAPI.SingleSdkImpl {
    public Object[] buyArgs;

    /** Makes this the framework's channel object. */
    public static RecordingChannel install() {
        RecordingChannel channel = new RecordingChannel();
        ChannelInterface.sChannel = channel;
        return channel;
    }

    /** The next call makes the configured channel again. */
    public static void uninstall() {
        ChannelInterface.sChannel = null;
    }

    @Override
    public void buy(Activity activity, String tradeNo, String roleId, String roleName, String levelStr,
                    String server, String vip, String goodsName, String goodsId, String desc, int pay,
                    int payRate, String callbackExtra, String productInfo, String extend, IDispatcherCb cb) {
        super.buy(activity, tradeNo, roleId, roleName, levelStr, server, vip, goodsName, goodsId, desc,
                pay, payRate, callbackExtra, productInfo, extend, cb);
        buyArgs = new Object[]{tradeNo, roleId, roleName, levelStr, server, vip, goodsName, goodsId,
                desc, pay, payRate, callbackExtra, productInfo, extend};
    }

    public IDispatcherCb initCb() {
        return mInitCb;
    }

    public IDispatcherCb payCb() {
        return mPayCb;
    }

    public void loginResult(int code, JSONObject data) {
        onLoginCb(code, data);
    }

    public JSONObject userInfo(String uid, String account, String authorizeCode) {
        return buildLoginUserInfo(uid, account, authorizeCode);
    }

    public void logoutResult(int code) {
        onLogoutCb(code, null);
    }
}
