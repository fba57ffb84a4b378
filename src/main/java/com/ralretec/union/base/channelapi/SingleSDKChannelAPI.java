/*
 * Holds the framework's result codes and the base class every channel extends. The base methods
 * store the game's init, login, logout and pay callbacks and the account listener, so the subclass
 * can report later; mInitCb doubles as the initialised flag that ChannelInterface checks. The
 * defaults suit a channel that adds nothing: a login response is judged by its code 0, exit goes
 * through the channel's dialog, real name fails and the age is 0.
 */
package com.ralretec.union.base.channelapi;

import android.app.Activity;
import android.content.Intent;

import com.ralretec.union.base.interfaces.IAccountActionListener;
import com.ralretec.union.base.interfaces.IDispatcherCb;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The framework side of a single-channel build: one channel class, a subclass of
 * {@link SingleSdkImpl}, does the channel's work; ChannelInterface creates it and hands it every
 * call of the game.
 */
public class SingleSDKChannelAPI {

    /** Login, pay or real-name failed. */
    public static final int FAIL = 4;
    /** Logout succeeded. */
    public static final int LOGOUT_SUCCESS = 22;
    /** The channel has its own exit dialog; data "content" tells the game what to do. */
    public static final int EXIT_CHANNEL_UI = 25;
    /** The channel has no exit dialog; the game shows its own. */
    public static final int EXIT_GAME_UI = 26;
    /** "content" of EXIT_CHANNEL_UI: the game goes on. */
    public static final int EXIT_CONTINUE_GAME = 33;

    /**
     * The outer class only holds constants and the nested base; it is never instantiated.
     */
    private SingleSDKChannelAPI() {
    }

    /**
     * Base of a channel class. Each method keeps what the framework needs to answer the game; the
     * channel overrides the ones it serves, calls super, and reports its results through
     * mInitCb, mPayCb, onLoginCb and onLogoutCb.
     */
    public static class SingleSdkImpl {
        protected IDispatcherCb mInitCb;
        protected IDispatcherCb mPayCb;
        private IDispatcherCb mLoginCb;
        private IDispatcherCb mLogoutCb;
        private IAccountActionListener mAccountListener;

        public void init(Activity activity, boolean isLandscape, IDispatcherCb cb) {
            // Storing the callback also marks the channel as initialised for ChannelInterface, so
            // an override must call super.
            mInitCb = cb;
        }

        public void login(Activity activity, IDispatcherCb cb, IAccountActionListener listener) {
            mLoginCb = cb;
            // Each login replaces the callback and the listener; onLoginCb answers only the
            // latest.
            mAccountListener = listener;
        }

        public void logout(Activity activity, IDispatcherCb cb) {
            // Stays pending until onLogoutCb takes it; its presence is what separates a logout the
            // game asked for from one the channel started.
            mLogoutCb = cb;
        }

        /**
         * The game server's answer to the login: true when it says code 0.
         */
        public boolean onLoginRsp(String loginRsp) {
            try {
                // optInt gives -1 when code is missing: {"code":0} gives true, {"msg":"ok"} gives
                // false, and text that is not a JSON object throws and gives false.
                return new JSONObject(loginRsp).optInt("code", -1) == 0;
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
        }

        public void uploadUserData(Activity activity, JSONObject userData) {
        }

        public void uploadRoleAction(Activity activity, JSONObject roleAction) {
        }

        public void buy(Activity activity, String tradeNo, String roleId, String roleName,
                        String levelStr, String server, String vip, String goodsName, String goodsId,
                        String desc, int pay, int payRate, String callbackExtra, String productInfo,
                        String extend, IDispatcherCb cb) {
            // Only the pay callback is kept; the channel reports the payment result through mPayCb
            // itself.
            mPayCb = cb;
        }

        /**
         * The channel's own exit dialog decides: leaving ends the game from the channel, staying
         * needs nothing of the game. So the game is told to go on.
         */
        public void exit(Activity activity, IDispatcherCb cb) {
            JSONObject data = new JSONObject();
            try {
                // The catch exists because put declares JSONException.
                data.put("content", EXIT_CONTINUE_GAME);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Answered before exit returns.
            cb.onFinished(EXIT_CHANNEL_UI, data);
        }

        /**
         * Real name, age and certification: a channel that checks them in its own pages and does
         * not report them leaves the framework knowing none, so the check is answered as not done.
         */
        public void realName(Activity activity, IDispatcherCb cb) {
            // Answered before realName returns, with null data.
            cb.onFinished(FAIL, null);
        }

        /** 0: no age known. */
        public int getUserAge() {
            return 0;
        }

        public boolean hasCertified() {
            return false;
        }

        public void onResume(Activity activity, IDispatcherCb cb) {
        }

        public void onPause(Activity activity) {
        }

        public void onRestart(Activity activity) {
        }

        public void onStart(Activity activity) {
        }

        public void onStop(Activity activity) {
        }

        public void onDestroy(Activity activity) {
        }

        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        }

        public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                               int[] grantResults) {
        }

        /**
         * The login result of the channel, to the game's login callback: 0 with the user's data,
         * anything else a failure.
         */
        protected void onLoginCb(int code, JSONObject data) {
            if (mLoginCb != null) {
                mLoginCb.onFinished(code, data);
            }
        }

        /**
         * The channel logged out (code 0 for success). A logout the game asked for is answered
         * with LOGOUT_SUCCESS; one the channel started by itself goes to the account listener.
         */
        protected void onLogoutCb(int code, JSONObject data) {
            IDispatcherCb cb = mLogoutCb;
            // Cleared before the callback runs, so a second report goes down the listener path
            // instead of answering the game twice.
            mLogoutCb = null;
            if (cb != null) {
                // Traced: code 0 becomes 22 (LOGOUT_SUCCESS); any other code, such as FAIL 4,
                // passes through unchanged.
                cb.onFinished(code == 0 ? LOGOUT_SUCCESS : code, data);
            } else if (code == 0 && mAccountListener != null) {
                mAccountListener.onAccountLogout();
            }
        }

        /**
         * The login data the game reads: uid, and session_id, the code the game server checks
         * the login with.
         */
        protected JSONObject buildLoginUserInfo(String uid, String account, String authorizeCode) {
            JSONObject info = new JSONObject();
            try {
                info.put("uid", uid);
                info.put("account", account);
                // A failed put would leave the keys put before it, so the result can be partial.
                info.put("session_id", authorizeCode);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return info;
        }
    }
}
