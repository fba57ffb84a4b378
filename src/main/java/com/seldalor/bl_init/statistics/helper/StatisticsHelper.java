/*
 * Holds event-name constants for several ad platforms and two static HTTP helpers. eventRecord
 * posts an event with an optional pay amount and only logs the result. payEventControl posts a pay
 * amount and passes the server's content object, or a failure message, back through a
 * CommonCallback. BasePartners uses that callback reply to choose how a payment is reported.
 */
package com.seldalor.bl_init.statistics.helper;

import com.seldalor.bl_base.common.bean.SdkPayInfo;
import com.seldalor.bl_base.common.constants.UrlConstants;
import com.seldalor.bl_base.interfaces.business.ILoginModule;
import com.seldalor.bl_base.interfaces.callback.CommonCallback;
import com.seldalor.bl_base.router.ModuleApi;
import com.seldalor.common_utils.HmLogUtils;
import com.seldalor.http_common.BHttpUtil;
import com.seldalor.http_common.callback.BHttpCallback;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static; the class keeps no state between calls.
 */
public class StatisticsHelper {
    //今日头条
    public static final String JRTT_ACTIVE_OFFICIAL = "jrtt_active_official";
    /**
     * Each constant is an event name string passed as callbackType or used by partner code; some
     * values are spelled "officail" and must be matched exactly as written.
     */
    public static final String JRTT_PAY_NO_IN_GAME_ID = "jrtt_pay_no_in_game_id";
    public static final String JRTT_PAY_NO_REGISTER = "jrtt_pay_no_register";
    public static final String JRTT_PAY_TIME_OUT = "jrtt_pay_time_out";
    public static final String JRTT_PAY_OFFICAL = "jrtt_pay_official";
    public static final String JRTT_PAY_SERVER_NOT_ALLOW = "jrtt_pay_server_not_allow";
    public static final String JRTT_NO_COMPATIBLE = "jrtt_no_compatible";
    public static final String JRTT_TIMES_CONTROL_SUPPLEMENT = "jrtt_times_control_supplement";
    public static final String JRTT_TIMES_CONTROL_FORBID = "jrtt_times_control_forbid";
    public static final String JRTT_PAY_MONEY = "jrtt_pay_money";
    public static final String JRTT_REGISTER_OFFICAL = "jrtt_register_official";


    //百度
    public static final String BAIDU_ACTIVE_OFFICAIL = "baidu_active_officail";
    public static final String BAIDU_PAY_TIME_OUT = "baidu_pay_time_out";
    public static final String BAIDU_PAY_OFFICAIL = "baidu_pay_officail";
    public static final String BAIDU_REGISTER_OFFICAIL = "baidu_register_officail";
    //UC
    public static final String UC_ACTIVE_OFFICAL = "uc_active_offical";
    public static final String UC_PAY_OFFICAIL = "uc_pay_officail";
    public static final String UC_REGISTER_OFFICAIL = "uc_register_officail";
    //vivo
    public static final String VIVO_ACTIVE_OFFICAL = "vivo_active_offical";
    public static final String VIVO_PAY_OFFICAIL = "vivo_pay_officail";
    public static final String VIVO_REGISTER_OFFICAIL = "vivo_register_officail";
    //快手
    public static final String KS_PAY_TIME_OUT = "ks_pay_time_out";
    public static final String KS_PAY_OFFICAIL = "ks_pay_officail";
    public static final String KS_REGISTER_OFFICAIL = "ks_register_officail";
    public static final String KS_ACTIVE_OFFICAIL = "ks_active_officail";

    //爱奇艺
    public static final String AQY_ACTIVE_OFFICAIL = "aqy_active_officail";
    public static final String AQY_PAY_OFFICAIL = "aqy_pay_officail";
    public static final String AQY_REGISTER_OFFICAIL = "aqy_register_officail";

    //广点通
    public static final String GDT_ACTIVE_OFFICIAL = "gdt_active_official";
    public static final String GDT_REGISTER_OFFICIAL = "gdt_register_official";
    public static final String GDT_PAY_TIME_OUT = "gdt_pay_time_out";
    public static final String GDT_PAY_OFFICIAL = "gdt_pay_official";


    /**
     * 广点通事件上报
     *
     * @param callbackType 回调类型
     * @param statisticsId 统计id
     * @param sdkPayInfo   支付信息，可为空
     */
    public static void eventRecord(final String callbackType, String statisticsId, final SdkPayInfo sdkPayInfo) {
        // The request always carries callback_type and statistics_id; user_id and the pay fields
        // are added only when their sources exist.
        Map<String, Object> params = new HashMap<>();
        params.put("callback_type", callbackType);
        params.put("statistics_id", statisticsId);
        ILoginModule iLoginModule = (ILoginModule) ModuleApi.getModuleApi("user_api");
        // The presence check is on getSdkUserInfo, but the id is read from getSdkLoginResponse, so
        // both must be set after login for this line to work.
        if (iLoginModule.getSdkUserInfo()!=null){
           params.put("user_id",iLoginModule.getSdkLoginResponse().getUnionUserId());
        }
        if(sdkPayInfo!=null){
            // pay_money uses integer division of total_charge by 100, so 199 becomes 1.
            params.put("pay_money",sdkPayInfo.getTotal_charge()/100);
            params.put("pay_order_sn",sdkPayInfo.getOutTradeNo());
        }
        BHttpUtil.post(UrlConstants.INIT_URL.GDT_PERCENT_EVENT_RECORD_URL, params,new BHttpCallback() {
            @Override
            public void onResponse(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // getInt and getBoolean throw JSONException when "ret" or "content" is
                    // missing, and that is caught below; the only effect of success is a debug
                    // log.
                    if (jsonObject.getInt("ret")==1) {
                        if (jsonObject.getBoolean("content")){
                            HmLogUtils.d("EventRecord onResponse1: "+callbackType);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                }

            // Network failures are ignored, so an event that fails to send is neither retried nor
            // reported.
            @Override
            public void onFailure(int state, IOException e) {

            }
        });
    }

    /**
     * money is passed through as the caller's string; the callback receives content on ret 1 and
     * the server's msg otherwise.
     */
    public static void payEventControl(String money, String created_at, String game_user_id, final CommonCallback<JSONObject> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("money", money);
        params.put("created_at", created_at);
        params.put("game_user_id", game_user_id);
        BHttpUtil.post(UrlConstants.INIT_URL.PAY_REPORT_SERVER, params, new BHttpCallback() {
            @Override
            public void onResponse(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // A missing "ret" reads as 0 and goes to onFailure, whose message is an empty
                    // string if "msg" is also missing.
                    if (jsonObject.optInt("ret") == 1) {
                        // optJSONObject returns null when content is absent or not an object;
                        // BasePartners turns that null into its own failure path.
                        JSONObject content = jsonObject.optJSONObject("content");
                        //期望的日期和金额
                        callback.onSuccess(content);
                    } else {
                        callback.onFailure(jsonObject.optString("msg"));
                    }

                } catch (JSONException e) {
                    // A body that is not valid JSON also reaches onFailure, so a caller sees one
                    // failure message per request.
                    e.printStackTrace();
                    callback.onFailure("json数据异常");
                }
            }

            @Override
            public void onFailure(int state, IOException e) {
                // The HTTP state and exception are dropped, and the caller only gets a fixed
                // message.
                callback.onFailure("网络异常");
            }
        });
    }


}
