/*
 * Turns a PayTypeConstants code into the IPay for that channel. Each call builds a new object, so
 * the per-payment fields that PayManager keeps are not shared between payments.
 */
package com.seldalor.bl_pay.internal;

import com.seldalor.bl_pay.constants.PayTypeConstants;
import com.seldalor.bl_pay.internal.ali.AliH5Pay;
import com.seldalor.bl_pay.internal.ali.AliPay;
import com.seldalor.bl_pay.internal.nowpay.NowPayAliH5Pay;
import com.seldalor.bl_pay.internal.nowpay.NowPayWechat;

public class PayFactory {

    public static IPay getPayInstance(int payType) {
        IPay pay = null;
        switch (payType) {
            // 微信扫码支付
            case PayTypeConstants.WX_NATIVE:
                pay = new NowPayWechat();
                break;
            // 支付宝H5跳转
            case PayTypeConstants.ALI_H5:
            // Both Alipay H5 codes go to AliH5Pay, which opens pay_url with a view intent.
            case PayTypeConstants.XING_XING_ALI_H5:
                pay = new AliH5Pay();
                break;
            // 支付宝NowPay跳转
            case PayTypeConstants.NOWPAY_ALI_H5:
                pay = new NowPayAliH5Pay();
                break;
            case PayTypeConstants.ALI:
                pay = new AliPay();
                break;
        }

        // Codes without a case, such as MINI_PROGRAM or NOWPAY_ALI, leave pay null, so callers
        // must check the result before using it.
        return pay;
    }
}
