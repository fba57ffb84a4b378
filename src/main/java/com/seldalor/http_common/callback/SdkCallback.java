/*
 * Maps raw results onto ret: transport failures and body-level errors both end in onFail, and
 * onSuccess only sees a parsed success. The raw methods are final, so subclasses cannot skip this
 * check.
 */
package com.seldalor.http_common.callback;

import com.seldalor.bl_base.common.constants.NetworkConstants;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the {ret, msg, content} envelope: ret == 1 gives onSuccess with the whole response,
 * anything else onFail(ret, msg).
 */
public abstract class SdkCallback implements BHttpCallback {

    @Override
    public final void onResponse(String response) {
        JSONObject object;
        try {
            object = new JSONObject(response);
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
            // Catching NullPointerException too turns a null body into the same generic failure as
            // unparsable text.
            onFail(NetworkConstants.Status.ERROR_NORMAL_CODE.getCode(), NetworkConstants.Status.ERROR_NORMAL_CODE.getMsg());
            return;
        }
        int ret = object.optInt("ret");
        if (ret == NetworkConstants.Status.SUCCESS.getCode()) {
            onSuccess(object);
        } else {
            onFail(ret, object.optString("msg"));
        }
    }

    @Override
    public final void onFailure(int code, IOException e) {
        // BHttpUtil always supplies a message, so msg is the transport error text or one like
        // "HTTP 500 <url>".
        onFail(code, e.getMessage());
    }

    public abstract void onSuccess(JSONObject object);

    public abstract void onFail(int code, String msg);
}
