/*
 * Bridges a Cocos script layer to a native channel SDK and to Bugly crash reporting. SetCallback
 * stores the Activity, starts crash reporting and registers a JsbBridge callback. Each script
 * message is then posted to the UI thread and routed by Handle on its command name, with the
 * second argument parsed as a JSON payload. Most handlers call a ChannelInterface method and reply
 * through JsbBridge.sendToScript under the same command name, either at once or later from an SDK
 * callback; SecLogin, UploadRoleData, UploadRoleAction, SetBugly and BuglyEx send no reply. The
 * Activity and the init and login flags are shared static state, so SetCallback must run before
 * any command, and SDKInit must succeed before Login does anything.
 */
package com.mm.utils;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.util.Log;

import com.ralretec.union.base.adapter.ActionListenerAdapter;
import com.ralretec.union.base.channelapi.ChannelInterface;
import com.ralretec.union.base.channelapi.SingleSDKChannelAPI;
import com.ralretec.union.base.interfaces.IDispatcherCb;
import com.cocos.lib.JsbBridge;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Utils {

    /**
     * Log tag shared by every Log call in this class.
     */
    private static final String TAG = "KDCQSDK";
    /**
     * Set by SetCallback and read by every SDK call, the crash reporter and ExitGame; the handlers
     * assume it is non-null.
     */
    static Activity activity;
    /**
     * Becomes true only in the SDKInit callback on code 0 and is never reset here; Login does
     * nothing until it is true.
     */
    static boolean isInit = false;
    /**
     * Set true on login success and false on a successful Logout or an SDK-initiated logout;
     * IsLogin reports it as a boolean.
     */
    static boolean isLogin = false;
    /**
     * Stops a second Login from starting while one is pending; the login callback and the logout
     * listener clear it.
     */
    static boolean isLogining = false;

    //程序入口，获取cpp 调用过来的数据
    public static void SetCallback(Activity act) {
        //这里设置你的activity
        activity = act;
        // InitBugly reads activity, so it has to run after the assignment above.
        InitBugly();
        JsbBridge.setCallback(new JsbBridge.ICallback() {
            @Override
            public void onScript(String arg0, final String arg1) {

                // Every command is posted to the UI thread, so Handle and the SDK calls it starts
                // run there, in the order the messages arrive.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Utils.Handle(arg0, arg1);

                    }
                });
            }
        });
    }

    static void InitBugly() {
        CrashReport.initCrashReport(activity, "YOUR_BUGLY_APP_ID", false);
    }

    /**
     * arg0 is the command name and arg1 an optional JSON payload. A null or empty arg1 leaves
     * jsonObj null, and the handlers that take jsonObj read from it directly, so those commands
     * need a payload. Malformed JSON is logged and the message is dropped, with no reply.
     */
    static void Handle(String arg0, final String arg1) {
        JSONObject jsonObj = null;
        try {
            if (arg1 != null && !arg1.isEmpty()) {
                jsonObj = new JSONObject(arg1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        // Names are compared case-sensitively, and arg0 must be non-null; an unmatched name such
        // as "login" falls through with no reply.
        if (arg0.equals("GetAppInfo")) {
            GetAppInfo();
        } else if (arg0.equals("SetBugly")) {
            SetBugly(jsonObj);
        } else if (arg0.equals("IsInit")) {
            IsInit();
        } else if (arg0.equals("SecLogin")) {
            SecLogin(jsonObj);
        } else if (arg0.equals("UploadRoleData")) {
            UploadRoleData(jsonObj);
        } else if (arg0.equals("UploadRoleAction")) {
            UploadRoleAction(jsonObj);
        } else if (arg0.equals("Login")) {
            Login();
        } else if (arg0.equals("Logout")) {
            Logout();
        } else if (arg0.equals("Pay")) {
            Pay(jsonObj);
        } else if (arg0.equals("ExitGame")) {
            ExitGame();
        } else if (arg0.equals("SDKInit")) {
            // Commands from script always pass true, so the init callback replies to the script.
            SDKInit(true);
        } else if (arg0.equals("IsLogin")) {
            IsLogin();
        } else if (arg0.equals("BuglyEx")){
            BuglyEx(jsonObj);
        } else if (arg0.equals("GetUserAge")) {
            GetUserAge();
        } else if (arg0.equals("HasCertified")) {
            HasCertified();
        } else if (arg0.equals("RealName")) {
            RealName();
        } 
    }

    /**
     * Reports a script error to Bugly as a custom exception. optString gives "" for absent keys,
     * so a missing msg or stack is posted as empty text and a missing name falls back to
     * "JSError". userId is applied only when present, which leaves any earlier user id in place.
     */
    static void BuglyEx(JSONObject jsonObj) {
        String msg = jsonObj.optString("msg");
        String stack = jsonObj.optString("stack");
        if (!jsonObj.optString("userId").isEmpty()) {
            CrashReport.setUserId(jsonObj.optString("userId"));
        }
        String name = jsonObj.optString("name");
        if (name.isEmpty()) {
            CrashReport.postException(5, "JSError", msg, stack, null);
        } else {
            CrashReport.postException(5, name, msg, stack, null);
        }
    }

    /**
     * Only a non-empty version overrides the app version Bugly reports.
     */
    static void SetBugly(JSONObject jsonObj) {
        String version = jsonObj.optString("version");
        if (!version.isEmpty()){
            CrashReport.setAppVersion(activity, version);
        }
    }

    /**
     * Replies with isInit as a boolean plus game and channel identifiers from ChannelInterface.
     * Any exception, including one from those getters, is logged and no reply is sent.
     */
    static void IsInit() {
        try {
            JSONObject retObj = new JSONObject();
            retObj.put("isInit", isInit);
            retObj.put("game_id", ChannelInterface.getGameId());
            retObj.put("channel_id", ChannelInterface.getChannelID());
            retObj.put("game_name", ChannelInterface.getGameName());
            retObj.put("game_ver", ChannelInterface.getGameVersion());
            retObj.put("game_channel_id", ChannelInterface.getGameChannelId());
            JsbBridge.sendToScript("IsInit", retObj.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    static void IsLogin(){
         try{
            JSONObject retObj = new JSONObject();
            retObj.put("isLogin", isLogin);
            JsbBridge.sendToScript("IsLogin",retObj.toString());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * versionCode and versionName come from the installed package. resVer, sdkId and channelName
     * are fixed strings in this build.
     */
    public static void GetAppInfo() {
        try{
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);

            JSONObject retObj = new JSONObject();
            retObj.put("versionCode", info.versionCode);
            retObj.put("versionName", info.versionName);
            retObj.put("appId", activity.getPackageName());
            retObj.put("resVer", "1.0.0.62");
            retObj.put("sdkId", "Release1And");
            retObj.put("channelName", "Release1");
            JsbBridge.sendToScript("GetAppInfo",retObj.toString());
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Once isInit is true, this replies "1" at once without touching the SDK. Otherwise it starts
     * ChannelInterface.init and the reply waits for its callback. isGameCall only decides whether
     * the callback replies; the flag is updated either way.
     */
    public static void SDKInit(final boolean isGameCall) {
        if (isInit) {
            try {
                JSONObject retInit = new JSONObject();
                retInit.put("succ", "1");
                JsbBridge.sendToScript("SDKInit", retInit.toString());
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            return;
        }
        ChannelInterface.init(activity, true, new IDispatcherCb() {
            @Override
            public void onFinished(int code, JSONObject data) {
                // Only code 0 counts as success. A failed init leaves isInit false, so a later
                // SDKInit tries again.
                if (code == 0) {//init success
                    isInit = true;
                    Log.d(TAG, "SDK init success");
                } else {//init fail
                    Log.d(TAG, "SDK init fail");
                }
                if (isGameCall) {//if is game call then send msg to game
                    try {
                        JSONObject ret = new JSONObject();
                        // The reply reads the flag rather than code, so succ is "1" exactly when
                        // isInit is true at that point.
                        if (isInit) {
                            ret.put("succ", "1");
                        } else {
                            ret.put("succ", "0");
                        }
                        JsbBridge.sendToScript("SDKInit", ret.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    //登录回调
    static void Login() {
        // When the SDK is not initialized or a login is pending, this only logs and the script
        // gets no Login reply. The first callback reports succ plus session_id and uid from the
        // SDK data, which are empty strings if absent. The second listener handles logouts that
        // the SDK starts on its own.
        if (isInit && !isLogining) {
            Log.d(TAG, "SDK start login");
            isLogining = true;
            ChannelInterface.login(activity, new IDispatcherCb() {
                @Override
                public void onFinished(int i, final JSONObject data) {//i=0表示登陆成功
                    // Cleared before branching, so a failed login can be retried with another
                    // Login command.
                    isLogining = false;
                    if (i == 0) {//login success
                        Log.d(TAG, "SDK login succ 1");
                        try {
                            isLogin = true;
                            JSONObject ret = new JSONObject();
                            ret.put("succ", "1");
                            ret.put("session_id", data.optString("session_id"));
                            ret.put("uid", data.optString("uid"));
                            JsbBridge.sendToScript("Login", ret.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {//login fail
                        JSONObject ret = new JSONObject();
                        try {
                            ret.put("succ", "0");
                            JsbBridge.sendToScript("Login", ret.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Log.d(TAG, "SDK login fail");
                    }
                }
            }, new ActionListenerAdapter() {
                // An SDK-initiated logout resets both flags and sends a Logout reply in the same
                // shape as a successful Logout command, so the script can handle both with one
                // handler.
                @Override
                public void onAccountLogout() {//注销回调接口
                    Log.d(TAG, "SDK logout success");
                    isLogin = false;
                    isLogining = false;
                    JSONObject ret = new JSONObject();
                    try {
                        ret.put("succ", "1");
                        ret.put("jumpToLogin", "1");
                        JsbBridge.sendToScript("Logout", ret.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            Log.d(TAG, "please call init method first");
        }
    }

    /**
     * Success is judged against SingleSDKChannelAPI.LOGOUT_SUCCESS rather than 0. A reply is
     * always sent, but isLogin is cleared only on success, and isLogining is left as it is.
     */
    static void Logout() {
        Log.d(TAG, "SDK start logout");
        ChannelInterface.logout(activity, new IDispatcherCb() {
            @Override
            public void onFinished(int i, JSONObject data) {
                boolean logoutSucc = false;
                if (SingleSDKChannelAPI.LOGOUT_SUCCESS == i) {//logout success
                    Log.d(TAG, "SDK logout success");
                    logoutSucc = true;
                    isLogin = false;
                } else {
                    Log.d(TAG, "SDK logout fail");
                }
                try {
                    JSONObject ret = new JSONObject();
                    if (logoutSucc) {
                        ret.put("succ", "1");
                        ret.put("jumpToLogin", "1");
                    } else {
                        ret.put("succ", "0");
                    }
                    JsbBridge.sendToScript("Logout", ret.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Hands the game server's login result back into the SDK. For example
     * {"userId":"42","accessToken":"t","prefix":"p"} becomes
     * {"code":0,"loginInfo":{"uid":"42","token":"t","prefix":"p"}}. code is always 0, missing keys
     * become empty strings, and the script gets no reply.
     */
    static void SecLogin(final JSONObject jsonObj) {
        try {
            JSONObject ret = new JSONObject();
            JSONObject retObj = new JSONObject();
            retObj.put("uid", jsonObj.optString("userId"));
            retObj.put("token", jsonObj.optString("accessToken"));
            retObj.put("prefix", jsonObj.optString("prefix"));
            ret.put("code", 0);
            ret.put("loginInfo", retObj);
            ChannelInterface.onLoginRsp(ret.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Renames the script's snake_case keys to the SDK's names. Every value is passed as a string
     * via optString, so numeric fields such as role_level arrive as text and missing ones as "".
     */
    static void UploadRoleData(final JSONObject jsonObj) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("serverID", jsonObj.optString("server_id"));
        params.put("serverName", jsonObj.optString("server_name"));
        params.put("roleID", jsonObj.optString("role_id"));
        params.put("roleName", jsonObj.optString("role_name"));
        params.put("roleLevel", jsonObj.optString("role_level"));
        params.put("roleType", jsonObj.optString("role_type"));
        params.put("balance", jsonObj.optString("balance"));
        params.put("roleAssociationId", jsonObj.optString("association_id"));
        params.put("roleAssociationName", jsonObj.optString("association_name"));
        params.put("roleAssociationRank", jsonObj.optString("association_rank"));
        params.put("roleAssociationPosition", jsonObj.optString("association_position"));
        params.put("roleCampId", jsonObj.optString("camp_id"));
        params.put("roleCampName", jsonObj.optString("camp_name"));
        params.put("zoneId", jsonObj.optString("server_zone_id"));
        params.put("zoneName", jsonObj.optString("server_zone_name"));
        params.put("rolePower", jsonObj.optString("role_power"));
        params.put("vipLevel", jsonObj.optString("vip_level"));
        params.put("role_create_time", jsonObj.optString("role_create_time"));
        params.put("role_update_time", jsonObj.optString("role_update_time"));

        // only actions 1, 2, 3 and 5 are reported
        int actionType = jsonObj.optInt("action");
        // optInt returns 0 for a missing or non-numeric action, so such payloads are dropped. For
        // example, action 4 or 0 returns before upload, while action 2 or "2" stores Integer 2.
        if (actionType == 1) {
            params.put("action", 1);
        } else if (actionType == 2) {
            params.put("action", 2);
        } else if (actionType == 3) {
            params.put("action", 3);
        } else if (actionType == 5) {
            params.put("action", 5);
        } else {
            return;
        }
        ChannelInterface.uploadUserData(activity, params);
    }

    /**
     * Maps action_type to type and action_level to level, passes all values as strings, and
     * uploads without filtering on the action.
     */
    static void UploadRoleAction(final JSONObject jsonObj){
        Log.d(TAG, "UploadRoleAction");
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("type",jsonObj.optString("action_type"));
        params.put("serverID", jsonObj.optString("server_id"));
        params.put("serverName", jsonObj.optString("server_name"));
        params.put("roleID", jsonObj.optString("role_id"));
        params.put("roleName", jsonObj.optString("role_name"));
        params.put("roleLevel", jsonObj.optString("role_level"));
        params.put("level",jsonObj.optString("action_level"));
        ChannelInterface.uploadRoleAction(activity, params);
    }

    /**
     * product_id is sent as the product code and the quantity is fixed at 1. total_charge is read
     * with optInt, so a missing or non-numeric value becomes 0; the other fields are strings, ""
     * when missing. The reply carries only succ: "1" for callback code 0 and "0" for any other
     * code.
     */
    static void Pay(final JSONObject jsonObj) {
        Log.d(TAG, "SDK start buy");
        String cp_trade_sn = jsonObj.optString("cp_trade_sn");
        String role_id = jsonObj.optString("role_id");
        String role_name = jsonObj.optString("role_name");
        String server_id = jsonObj.optString("server_id");
        String product_name = jsonObj.optString("product_name");
        String product_code = jsonObj.optString("product_id");
        String product_desc = jsonObj.optString("product_desc");
        int total_charge = jsonObj.optInt("total_charge");
        String role_level = jsonObj.optString("role_level");
        String server_name = jsonObj.optString("server_name");
        String callback_url = jsonObj.optString("callback_url");
        ChannelInterface.buy(activity, cp_trade_sn, role_id, role_name, role_level, server_id,
                server_name, product_name, product_code, product_desc, 1, total_charge,
                callback_url, null, new IDispatcherCb() {
                    @Override
                    public void onFinished(int i, JSONObject data) {
                        boolean buySucc = false;
                        if (i == 0) {//buy succ
                            Log.d(TAG, "SDK buy success");
                            buySucc = true;
                        } else {//buy fail
                            Log.d(TAG, "SDK buy fail");
                        }
                        try {
                            JSONObject ret = new JSONObject();
                            if (buySucc) {
                                ret.put("succ", "1");
                            } else {
                                ret.put("succ", "0");
                            }
                            JsbBridge.sendToScript("Pay", ret.toString());
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }
                });
    }

    /**
     * A synchronous query: the reply is sent within this call, and any exception means no reply.
     */
    static void GetUserAge(){
        try{
            JSONObject retObj = new JSONObject();
            retObj.put("age", ChannelInterface.getUserAge());
            JsbBridge.sendToScript("GetUserAge",retObj.toString());
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * isOk carries whatever hasCertified returns, and the reply is sent within this call.
     */
    static void HasCertified() {
        try{
            JSONObject retObj = new JSONObject();
            retObj.put("isOk", ChannelInterface.hasCertified());
            JsbBridge.sendToScript("HasCertified", retObj.toString());
        }catch(Exception e){
            e.printStackTrace();
        }        
    }

    /**
     * Success means code 0. An AGE value in the callback data is only logged; the reply's age
     * comes from getUserAge, read again inside the callback.
     */
    static void RealName() {
        ChannelInterface.realName(activity, new IDispatcherCb() {
            @Override
            public void onFinished(int i, JSONObject data) {
                boolean isOk = false;
                if (i == 0) {//real-name verification succ
                    Log.e(TAG, "实名成功");
                    isOk = true;
                } else {//real-name verification fail
                    Log.e(TAG, "实名失败");
                }
                if(data != null){
                    if(data.has("AGE")){
                        Log.e(TAG, "user age:" + data.optInt("AGE"));
                    }
                }
                Log.e(TAG, "get user age:" + ChannelInterface.getUserAge());
                try {
                    JSONObject retObj = new JSONObject();
                    retObj.put("isOk", isOk);
                    retObj.put("age", ChannelInterface.getUserAge());
                    JsbBridge.sendToScript("RealName", retObj.toString());
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        });
    }
    //游戏退出回调
    static void ExitGame() {
        Log.d(TAG, "SDK start exit");
        // EXIT_CHANNEL_UI means the SDK showed its own exit dialog and data.content holds the
        // player's choice. EXIT_GAME_UI means the script must show its own dialog, which the
        // ExitGame reply signals. Any other code does nothing.
        ChannelInterface.exit(activity, new IDispatcherCb() {
            @Override
            public void onFinished(int i, JSONObject data) {
                if (i == SingleSDKChannelAPI.EXIT_CHANNEL_UI) {//channel has exit ui
                    Log.d(TAG, "channel has exit ui");
                    // A missing content value defaults to continue, so only an explicit
                    // non-continue value quits.
                    int content = data.optInt("content", SingleSDKChannelAPI.EXIT_CONTINUE_GAME);
                    if (content == SingleSDKChannelAPI.EXIT_CONTINUE_GAME) {//continue game
                        Log.d(TAG, "continue game");
                    } else {//quit game
                        Log.d(TAG, "quit game");
                        // finish closes the Activity, then System.exit(0) ends the process, so no
                        // reply is sent on this path.
                        activity.finish();  //最后退出
                        System.exit(0);
                    }
                } else if (i == SingleSDKChannelAPI.EXIT_GAME_UI) {//channel has not exit ui,then game should exit ui
                    Log.d(TAG, "channel has not exit ui");
                    try {
                        JSONObject ret = new JSONObject();
                        ret.put("succ", "1");
                        JsbBridge.sendToScript("ExitGame", ret.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


}
