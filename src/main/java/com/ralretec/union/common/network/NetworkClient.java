/*
 * Sends JSON requests through one Volley RequestQueue created in init, which UnionSdkInfo.initSdk
 * calls. Until then mRequestQueue is null, and requests cannot be queued. requestJson wraps the
 * caller's params in a common envelope and adds an MD5 "sign" field; requestJsonNormal and get
 * send their input unchanged. Every result goes first to the optional dispatcher, then to the
 * per-call callback.
 */
package com.ralretec.union.common.network;

import android.content.Context;
import android.os.Build;

import com.ralretec.union.common.common.NetworkInfo;
import com.ralretec.union.common.common.UnionSdkInfo;
import com.ralretec.union.common.network.interfaces.HttpCallback;
import com.ralretec.union.common.network.interfaces.HttpDispatcherCallback;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.ralretec.union.common.common.EncryptUtil;
import com.ralretec.union.common.utils.MapUtil;
import com.seldalor.union.b_common.utils.LogUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 网络请求实现类
 */
public class NetworkClient implements INetworkRequests {

    private final String TAG = NetworkClient.class.getName();
    private static final int READ_TIME_OUT = 5000;
    private static NetworkClient mInstance = new NetworkClient();
    /**
     * Every failure is reported with this one code, whatever the HTTP status. The dispatcher gets
     * the full VolleyError, but the callback only gets its message.
     */
    private static final int sErrorCode = -101;
    private Context context;
    private int REQUEST_TIME_OUT = 5 * 1000;

    private RequestQueue mRequestQueue;

    private NetworkClient() {
    }

    /**
     * Only one slot is kept; addResultDispatcher replaces any earlier dispatcher.
     */
    private HttpDispatcherCallback mDispatcher;

    /**
     * Calling init again creates a new queue and drops the reference to the old one.
     */
    public void init(Context context) {
        this.context = context;
        mRequestQueue = Volley.newRequestQueue(context);
    }

    public void requestJsonNormal(final String url, Map<String, Object> params, final HttpCallback callback) {
        // Null params send a POST with no JSON body.
        JSONObject jsonParams = params != null ? new JSONObject(params) : null;
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, url, jsonParams, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (mDispatcher != null) {
                    mDispatcher.onSuccess(url, response);
                }
                if (callback != null) {
                    callback.onSuccess(response);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (mDispatcher != null) {
                    mDispatcher.onFail(url, sErrorCode, error);
                }
                if (callback != null) {
                    callback.onFail(sErrorCode, error.getMessage());
                }
            }
        });
        mRequestQueue.add(jsonRequest);
    }

    public void get(final String url, final HttpCallback callback) {
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.GET, url, (JSONObject) null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (mDispatcher != null) {
                            mDispatcher.onSuccess(url, response);
                        }
                        if (callback != null) {
                            callback.onSuccess(response);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (mDispatcher != null) {
                    mDispatcher.onFail(url, sErrorCode, error);
                }
                if (callback != null) {
                    callback.onFail(sErrorCode, error.getMessage());
                }
            }
        });
        mRequestQueue.add(jsonRequest);
    }

    public void requestJson(final String url, Map<String, Object> params, final HttpCallback callback) {
        // The body that gets sent is the signed envelope, not the caller's map, which ends up
        // under "verify".
        params = transferParams(params);
        JSONObject jsonParams = new JSONObject(params);

        LogUtil.d("original_url = " + url + " request data = " + jsonParams.toString());
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, url, jsonParams, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (mDispatcher != null) {
                    mDispatcher.onSuccess(url, response);
                }
                if (callback != null) {
                    callback.onSuccess(response);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (mDispatcher != null) {
                    mDispatcher.onFail(url, sErrorCode, error);
                }
                if (callback != null) {
                    callback.onFail(sErrorCode, error.getMessage());
                }
            }
        });
        mRequestQueue.add(jsonRequest);
    }

    /**
     * 外层统一处理参数
     */
    public Map<String, Object> transferParams(Map<String, Object> params) {
        // channel_platform is added only once init has set the context, and the caller's params
        // are nested under "verify" only when non-empty. On API 19 and below, nested maps are
        // turned into JSONObjects before signing. toSignParam then adds "sign" to this same map.
        Map<String, Object> map = new HashMap<>();
        if (context != null) {
            map.put("channel_platform", NetworkInfo.getChannelPlatForm(context));
        }
        map.put("other", NetworkInfo.getOthers());
        map.put("device", NetworkInfo.getDeviceInfo());
        map.put("game", NetworkInfo.getGameInfo());
        map.put("agent", NetworkInfo.getChannelAgent());
        if (params != null && !params.isEmpty()) {
            map.put("verify", params);
        }
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            map = compatibleTransfer(map);
        }
        toSignParam(map);
        return map;
    }

    /**
     * Compatible with 4.4 and below version issues, will Map as JSONObject type
     *
     * @param dataMap
     * @return
     */
    private Map<String, Object> compatibleTransfer(Map<String, Object> dataMap) {
        // Converts only top-level values that are Maps; deeper maps and other values are copied as
        // they are.
        LogUtil.d("Build.VERSION.SDK_INT compatibleTransfer " + Build.VERSION.SDK_INT);
        Map<String, Object> tempMap = new HashMap<>();
        Iterator iterator = dataMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            if (entry.getValue() instanceof Map) {
                tempMap.put((String) entry.getKey(), new JSONObject((Map<String, Object>) entry.getValue()));
            } else {
                tempMap.put((String) entry.getKey(), entry.getValue());
            }
        }
        return tempMap;
    }

    /**
     * Ready to sign the parameters
     */
    private Map<String, Object> toSignParam(Map<String, Object> map) {
        // The TreeMap orders keys for signing. Above API 19, each value is turned into Gson JSON
        // text (nulls kept, HTML not escaped), so a String "1" is signed as "\"1\"". "sign" is
        // added after signMap is built, so it is not part of the signed text.
        Map<String, Object> signMap = new TreeMap<>();
        Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                signMap.put(entry.getKey(), entry.getValue());
            } else {
                signMap.put(entry.getKey(), gson.toJson(entry.getValue()));
            }
        }
        map.put("sign", getSign(signMap));
        return map;
    }

    //获取签名
    public static String getSign(Map<String, Object> mapText) {
        // Joins the entries as key=value& in key order, drops the last '&', appends
        // getUnionPaySign() and hashes with MD5. For example, {a:"\"1\"", b:"true"} gives
        // a="1"&b=true followed by the constant. The map must be non-empty for deleteCharAt to
        // have a character to remove.
        mapText = MapUtil.sortMapByKey(mapText);
        StringBuilder stringBuilder = new StringBuilder("");
        for (Map.Entry<String, Object> entry : mapText.entrySet()) {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                // Replacing "\/" with "/" undoes the escaped slashes that JSONObject.toString
                // writes on this path.
                stringBuilder.append(entry.getKey() + "=" + entry.getValue().toString().replace("\\/", "/") + "&");
            } else {
                stringBuilder.append(entry.getKey() + "=" + entry.getValue() + "&");
            }
        }
        stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        return EncryptUtil.md5(stringBuilder.append(UnionSdkInfo.getInstance().getUnionPaySign()).toString());
    }

    public static NetworkClient getInstance() {
        return mInstance;
    }

    public void addResultDispatcher(HttpDispatcherCallback dispatcher) {
        this.mDispatcher = dispatcher;
    }

}
