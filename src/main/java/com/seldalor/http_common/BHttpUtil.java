/*
 * Builds the request body on the caller's thread, runs the call on a fixed pool of three threads,
 * and hands the result back through BHttpCallback. buildParams puts in the public blocks, the
 * caller's params under verify, and last a sign over everything put in before it. One shared
 * OkHttp client serves every request, and setInterceptor swaps it whole. init must have supplied a
 * context, or the game block carries no app name or version. Both a 2xx body and any failure go to
 * the callback, either posted to the main thread or run on the pool thread.
 */
package com.seldalor.http_common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.seldalor.base_api.base.ISdkGlobalAction;
import com.seldalor.common_device.DeviceInfo;
import com.seldalor.common_utils.EncryptUtil;
import com.seldalor.common_utils.HmLogUtils;
import com.seldalor.dlhm_base.BaseSdkInfo;
import com.seldalor.dlhm_base.utils.GsonCreator;
import com.seldalor.http_common.callback.BHttpCallback;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts the SDK's signed request envelope as a JSON body:
 * {channel_platform:{ad_id}, other:{client_ts, client_time_zone}, device:{...}, game:{...},
 * verify:<the caller's params>, sign}. The sign is the md5 of the other entries sorted by key as
 * "key=<JSON of value>&..." with the app sign key appended. Sent with OkHttp; callbacks run on the
 * main thread.
 */
public class BHttpUtil {

    /**
     * Ten seconds, used alike for connecting, reading and writing.
     */
    private static final int TIME_OUT = 10 * 1000;
    /**
     * Code given to onFailure when no HTTP status arrived (no connection, timeout); callers read
     * 4097 as a network failure.
     */
    private static final int ERROR_TRANSPORT_CODE = 4097;
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final OkHttpClient sBaseClient = new OkHttpClient.Builder()
            .connectTimeout(TIME_OUT, TimeUnit.MILLISECONDS)
            .readTimeout(TIME_OUT, TimeUnit.MILLISECONDS)
            .writeTimeout(TIME_OUT, TimeUnit.MILLISECONDS)
            .build();
    /**
     * volatile so pool threads see the client setInterceptor built; it starts as the plain base
     * client.
     */
    private static volatile OkHttpClient sClient = sBaseClient;

    /**
     * At most three requests run at once; further ones wait in the pool's queue in order.
     */
    private static final ExecutorService sExecutor = Executors.newFixedThreadPool(3);
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Null until init runs; getGame then sends an empty name and version.
     */
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    /**
     * Puts one interceptor (the network monitor's) on every request; a later call replaces it.
     */
    public static void setInterceptor(Interceptor interceptor) {
        // Built from sBaseClient, not sClient, which is why an earlier interceptor does not
        // survive.
        sClient = sBaseClient.newBuilder().addInterceptor(interceptor).build();
    }

    public static void post(String url, Map<String, Object> params, BHttpCallback callback) {
        post(url, params, true, true, callback);
    }

    /**
     * @param addPublic adds the channel_platform, other, device and game blocks
     * @param sign      adds the sign
     */
    public static void post(String url, Map<String, Object> params, boolean addPublic, boolean sign,
                            BHttpCallback callback) {
        // This short form ties the device and game blocks to addPublic and always calls back on
        // the main thread with no extra headers.
        post(url, params, addPublic, sign, addPublic, addPublic, true, callback, null);
    }

    /**
     * @param addPublic    adds the channel_platform and other blocks
     * @param sign         adds the sign
     * @param addDevice    adds the device block
     * @param addGame      adds the game block
     * @param callbackMain delivers the callback on the main thread, else on the request thread
     * @param headers      extra HTTP headers, may be null
     */
    public static void post(final String url, Map<String, Object> params, boolean addPublic, boolean sign,
                            boolean addDevice, boolean addGame, final boolean callbackMain,
                            final BHttpCallback callback, final Map<String, String> headers) {
        // Serialized before the task is queued, so client_ts is the time of the call, not of
        // sending, and later changes to params do not reach the body.
        final String body = GsonCreator.create().toJson(buildParams(params, addPublic, sign, addDevice, addGame));
        HmLogUtils.d("BHttpUtil post " + url + " " + body);
        sExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Stays 4097 unless a response with a non-2xx status arrives; on success error
                // stays null and code is not used.
                int code = ERROR_TRANSPORT_CODE;
                String response = null;
                IOException error = null;
                try {
                    Request.Builder request = new Request.Builder().url(url).post(RequestBody.create(JSON, body));
                    if (headers != null) {
                        for (Map.Entry<String, String> entry : headers.entrySet()) {
                            request.header(entry.getKey(), entry.getValue());
                        }
                    }
                    try (Response res = sClient.newCall(request.build()).execute()) {
                        if (res.isSuccessful()) {
                            // Reading the body can itself throw IOException, which the catch below
                            // turns into a failure with code still 4097.
                            response = res.body().string();
                        } else {
                            code = res.code();
                            error = new IOException("HTTP " + code + " " + url);
                        }
                    }
                } catch (IOException e) {
                    // Rewrapped so getMessage is never null: an exception without a message uses
                    // its toString instead.
                    error = new IOException(e.getMessage() != null ? e.getMessage() : e.toString(), e);
                }
                HmLogUtils.d("BHttpUtil response " + url + " " + (error != null ? error.getMessage() : response));
                final int finalCode = code;
                final String finalResponse = response;
                final IOException finalError = error;
                Runnable deliver = new Runnable() {
                    @Override
                    public void run() {
                        if (callback == null) {
                            return;
                        }
                        if (finalError != null) {
                            callback.onFailure(finalCode, finalError);
                        } else {
                            callback.onResponse(finalResponse);
                        }
                    }
                };
                // With callbackMain false the callback runs on the pool thread, so a slow callback
                // holds one of the three threads.
                if (callbackMain) {
                    sMainHandler.post(deliver);
                } else {
                    deliver.run();
                }
            }
        });
    }

    /**
     * The body post would send for these params, without sending it.
     */
    public static Map appendParams(Map params, boolean addPublic, boolean sign) {
        // Same flags as the four-argument post, with device and game following addPublic;
        // HttpProvider calls it with null params and sign false to get the public blocks alone.
        return buildParams(params, addPublic, sign, addPublic, addPublic);
    }

    private static Map<String, Object> buildParams(Map<String, Object> params, boolean addPublic, boolean sign,
                                                   boolean addDevice, boolean addGame) {
        Map<String, Object> map = new HashMap<>();
        if (addPublic) {
            map.put("channel_platform", getChannelPlatform());
            map.put("other", getOther());
        }
        if (addDevice) {
            map.put("device", getDevice());
        }
        if (addGame) {
            map.put("game", getGame());
        }
        // A null or empty params map leaves verify out entirely, so it is neither sent nor signed.
        if (params != null && !params.isEmpty()) {
            map.put("verify", params);
        }
        if (sign) {
            // Put last, so the sign covers every other entry but not itself.
            map.put("sign", getSign(map));
        }
        return map;
    }

    static Map<String, Object> getChannelPlatform() {
        Map<String, Object> platform = new HashMap<>();
        ISdkGlobalAction action = BaseSdkInfo.getInstance().getGlobalAction();
        String adId = action != null ? action.getAdId() : "";
        // A missing global action or ad id is sent as an empty string, never null.
        platform.put("ad_id", adId == null ? "" : adId);
        return platform;
    }

    static Map<String, Object> getOther() {
        Map<String, Object> other = new HashMap<>();
        // Whole seconds, truncated: a clock of 4,500 ms gives 4.
        other.put("client_ts", System.currentTimeMillis() / 1000L);
        other.put("client_time_zone", TimeZone.getDefault().getID());
        return other;
    }

    static Map<String, Object> getDevice() {
        return DeviceInfo.getInstance().getCommonDeviceData();
    }

    static Map<String, Object> getGame() {
        Map<String, Object> game = new HashMap<>();
        String gameName = "";
        String gameVer = "";
        if (sContext != null) {
            try {
                ApplicationInfo appInfo = sContext.getApplicationInfo();
                gameName = String.valueOf(appInfo.loadLabel(sContext.getPackageManager()));
                PackageInfo info = sContext.getPackageManager().getPackageInfo(sContext.getPackageName(), 0);
                gameVer = info.versionName;
            } catch (Exception e) {
                // A failure here keeps whatever was already filled, for example the name without
                // the version, and the block is still sent.
                e.printStackTrace();
            }
        }
        ISdkGlobalAction action = BaseSdkInfo.getInstance().getGlobalAction();
        game.put("game_id", BaseSdkInfo.getInstance().getAppId());
        game.put("game_name", gameName);
        game.put("game_ver", gameVer);
        game.put("sdk_ver", BaseSdkInfo.getInstance().getSdkVersion());
        game.put("sdk_type", action != null ? action.getSdkType() : "");
        return game;
    }

    /**
     * md5 of "key=<JSON of value>&..." over the entries sorted by key, with the app sign key
     * appended.
     */
    static String getSign(Map<String, Object> map) {
        Gson gson = GsonCreator.create();
        StringBuilder builder = new StringBuilder();
        // TreeMap orders the top-level keys, so the string does not depend on HashMap order; with
        // only verify {uid: 5} and app key K the input is verify={"uid":5}K.
        for (Map.Entry<String, Object> entry : new TreeMap<>(map).entrySet()) {
            if (builder.length() > 0) {
                builder.append("&");
            }
            builder.append(entry.getKey()).append("=").append(gson.toJson(entry.getValue()));
        }
        String key = BaseSdkInfo.getInstance().getAppKey();
        // A null app key appends nothing, so the md5 is then over the sorted pairs alone.
        builder.append(key == null ? "" : key);
        return EncryptUtil.md5(builder.toString());
    }
}
