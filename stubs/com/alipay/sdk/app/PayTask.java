/*
 * Stand-in for the Alipay SDK's PayTask (app pay). No payment happens: it answers unpaid
 * ("6001", cancelled) unless a test marked the order named in the order string paid at the
 * backend stand-in, then "9000".
 */
package com.alipay.sdk.app;

import android.app.Activity;

import stub.backend.PayRoutes;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /**
     * Ignores showLoading and shows nothing; the answer rests only on the last order_sn pair.
     */
    public String pay(String orderInfo, boolean showLoading) {
        String orderSn = "";
        if (orderInfo != null) {
            for (String pair : orderInfo.split("&")) {
                if (pair.startsWith("order_sn=")) {
                    orderSn = pair.substring("order_sn=".length());
                }
            }
        }
        if (PayRoutes.isPaid(orderSn)) {
            return "resultStatus={9000};memo={};result={{\"out_trade_no\":\"" + orderSn + "\"}}";
        }
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
