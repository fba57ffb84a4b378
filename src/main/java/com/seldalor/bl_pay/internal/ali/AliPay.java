/*
 * Runs the Alipay SDK's PayTask on a pool thread with the order string from pay_url. It then sends
 * the raw result through payHandler, where the status is parsed and the callback fires on the
 * handler's thread. Only status 9000 is reported as success. Any other status, including 8000
 * (pending) and 6001 (cancelled), reaches onFailure with a null message.
 */
package com.seldalor.bl_pay.internal.ali;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.seldalor.bl_base.utils.ThreadPoolUtil;
import com.seldalor.common_utils.HmLogUtils;

public class AliPay extends BaseAlipay {

    @Override
    protected void startPay() {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(mActivity);
                // PayTask.pay blocks until the user finishes in Alipay, which is why it runs here
                // on a pool thread rather than on the UI thread. true asks the SDK to show its
                // loading indicator.
                String result = alipay.pay(mPayModel.pay_url, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };

        ThreadPoolUtil.execute(payRunnable);
    }

    /**
     * Tags the message so that handleMessage knows it carries a PayTask result string.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * The no-argument Handler constructor binds to the looper of the thread that constructs this
     * AliPay. handleMessage and therefore mCallBack run on that thread.
     */
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResult splits the raw SDK result string. resultInfo is read, but only
                    // resultStatus decides the outcome.
                    PayResult payResult = new PayResult((String) msg.obj);
                    HmLogUtils.d("alipay payResult: " + payResult);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultInfo = payResult.getResult();
                    // 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        HmLogUtils.d("alipay success");
                        mCallBack.onSuccess("成功");
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        // 支付结果确认中
                        HmLogUtils.d("alipay in process");
                        // 8000 means the payment is still being confirmed. It is still reported to
                        // the caller as a failure with no message, the same as a cancel.
                        mCallBack.onFailure(null);
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        // 用戶中途取消
                        HmLogUtils.d("cancel");
                        mCallBack.onFailure(null);
                    } else {
                        // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                        HmLogUtils.d("alipay fail");
                        mCallBack.onFailure(null);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
