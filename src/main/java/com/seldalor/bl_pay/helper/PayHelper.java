package com.seldalor.bl_pay.helper;

import com.seldalor.bl_base.base.mvvm.model.BaseModel;
import com.seldalor.bl_base.common.constants.UrlConstants;
import com.seldalor.bl_base.interfaces.callback.CommonCallback;
import com.seldalor.http_common.BHttpUtil;
import com.seldalor.http_common.callback.SdkCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PayHelper extends BaseModel {

    /**
     * 校验防沉迷
     * @param plat_user_id
     * @param total_charge
     * @param unionCallback
     */
    public static void checkAntiPay(String plat_user_id, int total_charge, CommonCallback<JSONObject> unionCallback) {
        // The callback gets the response's content object; a response without one is a failure.
        Map<String, Object> params = new HashMap<>();
        // url配置
        String url = UrlConstants.PAY_URL.MEMBER_ANTI_PAY;
        // 自定义参数
        params.put("plat_user_id", plat_user_id);
        params.put("total_charge", total_charge);

        BHttpUtil.post(url, params, new SdkCallback() {
            @Override
            public void onSuccess(JSONObject object) {
                JSONObject content = object.optJSONObject("content");
                if (content == null) {
                    unionCallback.onFailure("返回空");
                    return;
                }
                unionCallback.onSuccess(content);
            }

            @Override
            public void onFail(int statusCode, String msg) {
                // statusCode is dropped; callers only see the message.
                unionCallback.onFailure(msg);
            }
        });
    }

    /**
     * 查询订单支付结果
     * @param paySn
     * @param unionCallBack
     */
    public static void getPayState(String paySn, CommonCallback<Boolean> unionCallBack) {
        Map<String, Object> params = new HashMap<>();
        // url配置
        String url = UrlConstants.PAY_URL.QUERY_ORDER_PAY_STATUS_URL;
        // 自定义参数
        params.put("order_sn", paySn);

        BHttpUtil.post(url, params, new SdkCallback() {
            @Override
            public void onSuccess(JSONObject object) {
                JSONObject content = object.optJSONObject("content");
                // A missing content or status gives false, so the order counts as unpaid unless
                // the server sends true.
                boolean status = content != null && content.optBoolean("status");
                unionCallBack.onSuccess(status);
            }

            @Override
            public void onFail(int statusCode, String msg) {
                unionCallBack.onFailure(msg);
            }
        });
    }

}
