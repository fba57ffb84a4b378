/*
 * Starts a WeChat payment from the model's pay_url. An http URL, unless is_sys_web is 1, opens in
 * WechatActivity's WebView with the model's referer; anything else goes to a system VIEW intent. A
 * failure on either path shows an install-WeChat toast.
 */
package com.seldalor.bl_pay.internal.nowpay;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.seldalor.bl_base.statistic.StatisticDataHelper;

/**
 * Describe: 微信支付
 */
public class NowPayWechat extends BaseWxPay {

    @Override
    protected void startPay() {
        String url = mPayModel.pay_url;
        try {
            if (!TextUtils.isEmpty(mPayModel.pay_url) && mPayModel.pay_url.startsWith("http")
                    && mPayModel.is_sys_web != 1) {
                // 内置webview加载H5页面
                jumpToWebView(url, mPayModel.referer);
            } else {
                // 跳转系统微信
                jumpToWechat(url);
            }
        } catch (Exception e) {
            Toast.makeText(mActivity, "请先安装微信", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * 内置webview加载H5页面
     */
    private void jumpToWebView(String url, String referer) {
        boolean showLoading = false;
        // Each payUI? marker gets no_loading=1 as its first query parameter and turns on the
        // native loading view, so .../payUI?id=7 becomes .../payUI?no_loading=1&id=7 with
        // showLoading true.
        if (url.contains("payUI?")) {
            showLoading = true;
            url = url.replace("payUI?", "payUI?no_loading=1&");
        }
        Intent intent = new Intent(mActivity, WechatActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("referer", referer);
        intent.putExtra("showLoading", showLoading);

        mActivity.startActivity(intent);
    }

    private void jumpToWechat(String url) {
        StatisticDataHelper.event("dl_sdk_wechat_jump");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        mActivity.startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

}
