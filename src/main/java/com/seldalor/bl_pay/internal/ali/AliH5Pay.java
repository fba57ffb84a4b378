/*
 * Pays by handing pay_url to whatever activity handles an ACTION_VIEW intent for that URL, such as
 * the Alipay app or a browser.
 */
package com.seldalor.bl_pay.internal.ali;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

public class AliH5Pay extends BaseAlipay {
    @Override
    protected void startPay() {
        // 跳转到支付宝
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mPayModel.pay_url));
            mActivity.startActivity(intent);
        } catch (Exception e) {
            // startActivity throws when nothing can handle the URL. The user then sees a toast,
            // and mCallBack is not called.
            Toast.makeText(mActivity, "请先安装支付宝", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
