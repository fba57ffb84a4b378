/*
 * Static facade between the game and the single channel object. channel() initialises the union
 * layer, then on first need creates the class named by DL_CHANNEL_CLASS and keeps it in sChannel.
 * initedChannel() also requires that the game has called init, which the channel records by
 * storing its init callback. A call that reaches no channel answers the game's callback itself,
 * mostly with FAIL, while lifecycle forwards are simply dropped. The game therefore calls init
 * first, then login, pay and the rest.
 */
package com.ralretec.union.base.channelapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.ralretec.union.base.interfaces.IAccountActionListener;
import com.ralretec.union.base.interfaces.IDispatcherCb;
import com.ralretec.union.common.common.SwitchDomainManager;
import com.ralretec.union.common.common.UnionSDKManager;
import com.ralretec.union.common.common.UnionSdkInfo;
import com.seldalor.union.b_common.utils.LogUtil;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * The game's entry into the union framework. It creates the one channel object, named by the
 * manifest meta-data DL_CHANNEL_CLASS, initialises the union layer before its first use and
 * hands every call to the channel.
 */
public class ChannelInterface {
    /**
     * The value must be the full name of a SingleSdkImpl subclass with a public no-argument
     * constructor; anything else fails creation and is logged.
     */
    private static final String DL_CHANNEL_CLASS = "DL_CHANNEL_CLASS";

    /**
     * Kept for the life of the process once created; while it is null, every channel() call with a
     * context tries creation again.
     */
    private static SingleSDKChannelAPI.SingleSdkImpl sChannel;
    private static boolean sUnionInited;

    /**
     * Initialises the union layer once: app info, network, device info, backup domains.
     */
    public static synchronized void initUnion(Context context) {
        if (sUnionInited) {
            return;
        }
        // Set before the manager calls, so if one of them throws, the layer still counts as
        // initialised and is not retried.
        sUnionInited = true;
        Context app = context.getApplicationContext();
        // UnionSDKManager goes first: AgentSdkConstants reads its hosts through this manager's
        // context.
        UnionSDKManager.init(app);
        SwitchDomainManager.getInstance().init(app);
    }

    /**
     * The channel object, created on first use; null when the configured class cannot be made.
     */
    private static synchronized SingleSDKChannelAPI.SingleSdkImpl channel(Context context) {
        // A null context skips both init and creation and returns whatever channel already exists,
        // possibly null.
        if (context != null) {
            initUnion(context);
        }
        if (sChannel == null && context != null) {
            try {
                ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                        context.getPackageName(), PackageManager.GET_META_DATA);
                // metaData is null without manifest meta-data, and className is null without the
                // key; either one throws inside the try and ends in the log.
                String className = info.metaData.getString(DL_CHANNEL_CLASS);
                sChannel = (SingleSDKChannelAPI.SingleSdkImpl) Class.forName(className).newInstance();
            } catch (Exception e) {
                LogUtil.e("ChannelInterface: no channel class: " + e);
            }
        }
        return sChannel;
    }

    /**
     * The channel once the game has initialised it; calls that need an initialised channel get
     * null before that.
     */
    private static SingleSDKChannelAPI.SingleSdkImpl initedChannel(Context context) {
        SingleSDKChannelAPI.SingleSdkImpl channel = channel(context);
        // A non-null mInitCb is the only sign that init ran, so a channel whose init override
        // skips super never counts as initialised.
        return channel != null && channel.mInitCb != null ? channel : null;
    }

    public static void init(Activity activity, boolean isLandscape, IDispatcherCb cb) {
        SingleSDKChannelAPI.SingleSdkImpl channel = channel(activity);
        if (channel == null) {
            // The game may call init again later, because channel() retries creating the class.
            cb.onFinished(SingleSDKChannelAPI.FAIL, null);
            return;
        }
        channel.init(activity, isLandscape, cb);
    }

    public static void login(Activity activity, IDispatcherCb cb, IAccountActionListener listener) {
        SingleSDKChannelAPI.SingleSdkImpl channel = initedChannel(activity);
        if (channel == null) {
            // The login failure carries an empty JSONObject, where the other failure answers carry
            // null.
            cb.onFinished(SingleSDKChannelAPI.FAIL, new JSONObject());
            return;
        }
        channel.login(activity, cb, listener);
    }

    public static void logout(Activity activity, IDispatcherCb cb) {
        SingleSDKChannelAPI.SingleSdkImpl channel = initedChannel(activity);
        if (channel == null) {
            cb.onFinished(SingleSDKChannelAPI.FAIL, null);
            return;
        }
        channel.logout(activity, cb);
    }

    public static boolean onLoginRsp(String loginRsp) {
        SingleSDKChannelAPI.SingleSdkImpl channel = sChannel;
        // Reads sChannel without a context, so it never creates the channel; false without a
        // channel, before init, or when the channel rejects the response.
        return channel != null && channel.mInitCb != null && channel.onLoginRsp(loginRsp);
    }

    public static void uploadUserData(Activity activity, HashMap<String, Object> userData) {
        SingleSDKChannelAPI.SingleSdkImpl channel = initedChannel(activity);
        if (channel != null) {
            // These calls have no callback, so before init the data is dropped with no answer.
            channel.uploadUserData(activity, new JSONObject(userData));
        }
    }

    public static void uploadRoleAction(Activity activity, HashMap<String, Object> roleAction) {
        SingleSDKChannelAPI.SingleSdkImpl channel = initedChannel(activity);
        if (channel != null) {
            channel.uploadRoleAction(activity, new JSONObject(roleAction));
        }
    }

    /**
     * The game's order onto the channel's buy: count is the amount bought, totalCharge the price
     * in cents, serverName goes where the channel takes its second server field, and the product
     * info is empty (no count limit known to the framework).
     */
    public static void buy(Activity activity, String cpTradeSn, String roleId, String roleName,
                           String roleLevel, String serverId, String serverName, String productName,
                           String productId, String productDesc, int count, int totalCharge,
                           String callbackUrl, String extend, IDispatcherCb cb) {
        SingleSDKChannelAPI.SingleSdkImpl channel = initedChannel(activity);
        if (channel == null) {
            cb.onFinished(SingleSDKChannelAPI.FAIL, null);
            return;
        }
        // Traced: count 3 and totalCharge 600 arrive as the channel's pay=3 and payRate=600;
        // serverName fills vip, callbackUrl fills callbackExtra and productInfo is "{}".
        channel.buy(activity, cpTradeSn, roleId, roleName, roleLevel, serverId, serverName,
                productName, productId, productDesc, count, totalCharge, callbackUrl,
                new JSONObject().toString(), extend, cb);
    }

    /**
     * Before init the channel cannot show its exit dialog, so the game shows its own.
     */
    public static void exit(Activity activity, IDispatcherCb cb) {
        SingleSDKChannelAPI.SingleSdkImpl channel = initedChannel(activity);
        if (channel == null) {
            // Also taken when the channel class could not be created at all.
            cb.onFinished(SingleSDKChannelAPI.EXIT_GAME_UI, null);
            return;
        }
        channel.exit(activity, cb);
    }

    public static void realName(Activity activity, IDispatcherCb cb) {
        SingleSDKChannelAPI.SingleSdkImpl channel = initedChannel(activity);
        if (channel == null) {
            cb.onFinished(SingleSDKChannelAPI.FAIL, null);
            return;
        }
        channel.realName(activity, cb);
    }

    public static int getUserAge() {
        // Read from sChannel without the init check, so the channel answers even before init; 0
        // without a channel.
        return sChannel != null ? sChannel.getUserAge() : 0;
    }

    public static boolean hasCertified() {
        // false both without a channel and when the channel reports no certification.
        return sChannel != null && sChannel.hasCertified();
    }

    public static String getGameId() {
        // These come from UnionSdkInfo, not from the channel, so they answer even without one.
        return UnionSdkInfo.getInstance().getGameId();
    }

    public static String getChannelID() {
        return UnionSdkInfo.getInstance().getChannelId();
    }

    public static String getGameName() {
        return UnionSdkInfo.getInstance().getAppName();
    }

    public static String getGameVersion() {
        return UnionSdkInfo.getInstance().getVersionName();
    }

    public static String getGameChannelId() {
        return UnionSdkInfo.getInstance().getGameChannelId();
    }

    /**
     * The channel's components are created at init: until then the lifecycle stays with the game.
     */
    public static void onResume(Activity activity) {
        SingleSDKChannelAPI.SingleSdkImpl channel = initedChannel(activity);
        if (channel != null) {
            // The channel's onResume takes a callback; none is given here.
            channel.onResume(activity, null);
        }
    }

    public static void onPause(Activity activity) {
        SingleSDKChannelAPI.SingleSdkImpl channel = initedChannel(activity);
        if (channel != null) {
            channel.onPause(activity);
        }
    }

    public static void onRestart(Activity activity) {
        SingleSDKChannelAPI.SingleSdkImpl channel = initedChannel(activity);
        if (channel != null) {
            channel.onRestart(activity);
        }
    }

    public static void onStart(Activity activity) {
        SingleSDKChannelAPI.SingleSdkImpl channel = initedChannel(activity);
        if (channel != null) {
            channel.onStart(activity);
        }
    }

    public static void onStop(Activity activity) {
        SingleSDKChannelAPI.SingleSdkImpl channel = initedChannel(activity);
        if (channel != null) {
            channel.onStop(activity);
        }
    }

    /**
     * Only the game activity may call this: the channel ends the process after it.
     */
    public static void onDestroy(Activity activity) {
        // channel() rather than initedChannel(): an existing channel gets onDestroy even without
        // init, and a missing one is created just to receive it.
        SingleSDKChannelAPI.SingleSdkImpl channel = channel(activity);
        if (channel != null) {
            channel.onDestroy(activity);
        }
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Dropped before init, so a result of a request made before init never reaches the
        // channel.
        SingleSDKChannelAPI.SingleSdkImpl channel = initedChannel(activity);
        if (channel != null) {
            channel.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                                  int[] grantResults) {
        SingleSDKChannelAPI.SingleSdkImpl channel = initedChannel(activity);
        if (channel != null) {
            channel.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        }
    }
}
