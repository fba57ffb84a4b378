/*
 * Observer of raw replies keyed by request url, so one listener can serve several endpoints.
 */
package com.ralretec.union.common.network.interfaces;

import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * Sees every reply of NetworkClient, with the url it was sent to.
 */
public interface HttpDispatcherCallback {
    void onSuccess(String url, JSONObject response);

    void onFail(String url, int code, VolleyError error);
}
