/*
 * Starts an Alipay H5 payment by opening the model's pay_url with a system VIEW intent, and shows
 * an install-Alipay toast if the start throws.
 */
package com.seldalor.bl_pay.internal.nowpay;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.seldalor.bl_pay.internal.ali.BaseAlipay;

public class NowPayAliH5Pay extends BaseAlipay {

    @Override
    protected void startPay() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mPayModel.pay_url));
            mActivity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(mActivity, "请先安装支付宝", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Left empty, so activity results are ignored for this payment type.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

}
