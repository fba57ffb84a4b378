/*
 * Posts the check parameters through BHttpUtil and maps the reply onto OnAddictionCallback. A
 * reply with a content object is parsed by Gson into AddictionInfo; a reply without one, or a
 * failed request, ends in onFailure with a message.
 */
package com.seldalor.dlhm_addiction.helper;

import com.seldalor.common_utils.HmLogUtils;
import com.seldalor.dlhm_addiction.entity.AddictionInfo;
import com.seldalor.dlhm_base.utils.GsonCreator;
import com.seldalor.http_common.BHttpUtil;
import com.seldalor.http_common.callback.SdkCallback;

import org.json.JSONObject;

import java.util.Map;

/**
 * The anti-addiction check request. It goes out in the signed envelope and its answer comes back
 * on the main thread, whichever thread asked (the play-time timer asks from its own).
 */
public class AddictionHttpHelper {

    public static void requestIndulge(String url, Map<String, Object> params, final OnAddictionCallback callback) {
        BHttpUtil.post(url, params, new SdkCallback() {
            @Override
            public void onSuccess(JSONObject object) {
                JSONObject content = object.optJSONObject("content");
                // A reply that arrives without a content object counts as a failure; it passes the
                // reply's msg text, or an empty string when msg is absent.
                if (content == null) {
                    callback.onFailure(object.optString("msg"));
                    return;
                }
                HmLogUtils.d("userAntiCheck：" + content);
                callback.onSuccess(GsonCreator.create().fromJson(content.toString(), AddictionInfo.class));
            }

            @Override
            public void onFail(int code, String msg) {
                callback.onFailure(msg);
            }
        });
    }

    public interface OnAddictionCallback {
        void onSuccess(AddictionInfo info);

        void onFailure(String msg);
    }
}
