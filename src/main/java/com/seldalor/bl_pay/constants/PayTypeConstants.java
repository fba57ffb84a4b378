/*
 * Integer codes for the payment channels of recharge records. PayFactory switches on them to pick
 * an IPay implementation, and MINI_PROGRAM and NOWPAY_ALI have no case there.
 */
package com.seldalor.bl_pay.constants;

public class PayTypeConstants {
    /**
     * 充值记录支付类型
     */

    /**
     * 微信(扫码支付)
     */
    public static final int WX_NATIVE = 1001;
    /**
     * 支付宝
     */
    public static final int ALI_H5 = 1002;
    /**
     * 支付宝 (NowPay)
     */
    public static final int NOWPAY_ALI_H5 = 1003;
    /**
     * 微信小程序
     */
    public static final int MINI_PROGRAM = 46;
    /**
     * 支付宝 (NowPay)
     */
    public static final int NOWPAY_ALI = 1004;
    /**
     * 支付宝(SDK支付)
     */
    public static final int ALI = 1005;
    /**
     * 星星支付宝 (H5)
     */
    public static final int XING_XING_ALI_H5 = 1006;
}
