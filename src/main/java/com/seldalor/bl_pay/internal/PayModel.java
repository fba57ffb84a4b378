/*
 * Holds the payment fields of one order, read from the order JSON by PayManager.pay. h5_pay_info
 * is not set there.
 */
package com.seldalor.bl_pay.internal;

import org.json.JSONObject;

public class PayModel {
    public String order_sn;
    public String pay_url;
    public String callback_url;
    // 支付渠道id
    public int payment_type_id;
    //订单 source_url
    public String source_url;
    //订单 referer
    public String referer;
    // H5 支付信息
    public JSONObject h5_pay_info;
    //是否是 web view 1 代表是系统 web view 其他代表其他 web view
    public int is_sys_web;

    /**
     * Used for logging. is_sys_web is wrapped in quotes even though it is an int.
     */
    @Override
    public String toString() {
        return "PayModel{" +
            "order_sn='" + order_sn + '\'' +
            ", pay_url='" + pay_url + '\'' +
            ", callback_url='" + callback_url + '\'' +
            ", payment_type_id=" + payment_type_id +
            ", source_url='" + source_url + '\'' +
            ", referer='" + referer + '\'' +
            ", h5_pay_info=" + h5_pay_info +
            ", is_sys_web='" + is_sys_web + '\'' +
            '}';
    }
}
