/*
 * Wraps NetworkClient JSON calls. request unwraps the server envelope: ret 1 passes "content" to
 * the callback, and any other ret passes ret and msg to onFail. On a transport failure it retries
 * the same path on SwitchDomainManager's domains, one per failure in list order, until the list
 * runs out, then reports NORMAL_NET_EXCEPTION. get and requestNormal forward directly, with no
 * envelope handling and no retry.
 */
package com.ralretec.union.common.common;

import android.text.TextUtils;

import com.ralretec.union.common.bean.DomainBean;
import com.ralretec.union.common.network.NetworkClient;
import com.ralretec.union.common.network.interfaces.HttpCallback;
import com.seldalor.union.b_common.utils.LogUtil;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

public class RequestManager {
    public static final int NORMAL_NET_EXCEPTION = -100;
    public static final String NET_WORK_EXCEPTION = "网络异常";
    public static final String DATA_EXCEPTION = "数据异常";
    private static DomainBean getRetryUrlBean(String url, int retryTimes){
        String available_url = url.contains(".com")?url.split("\\.com", 2)[1]:"";
        DomainBean domainBean = new DomainBean();
        ArrayList<DomainBean> payDomainList = SwitchDomainManager.getInstance().getDomain();
        // An index past the end of the list returns a bean with no URL set, which ends the retry
        // chain.
        if(retryTimes<payDomainList.size()){
            DomainBean domain = payDomainList.get(retryTimes);
            domainBean.setUrl(domain.getUrl()+available_url);
            domainBean.setHost(domain.getHost());
        }
        return domainBean;
    }
    public static void get(String url, HttpCallback<JSONObject> callback) {
        NetworkClient.getInstance().get(url, callback);
    }
    public static void request(final String url, final Map<String, Object> verify, final HttpCallback<JSONObject> callback) {
        NetworkClient.getInstance().requestJson(url, verify, new HttpCallback<JSONObject>() {
            // The counter lives in this anonymous callback, so each request call has its own;
            // passing this to requestJson keeps it across retries.
            private int retryTimes = 0;

            @Override
            public void onSuccess(JSONObject data) {
                retryTimes = 0;
                if (data != null) {
                    LogUtil.d("request onSuccess: " + data.toString());
                    // optInt returns 0 when "ret" is missing, so such a response is reported as a
                    // failure with code 0.
                    final int ret = data.optInt("ret");
                    if (ret == 1) {
                        // optJSONObject returns null when "content" is absent, and that null is
                        // passed to the callback.
                        final JSONObject content = data.optJSONObject("content");
                        if (callback != null) {
                            callback.onSuccess(content);
                        }
                    } else {
                        final String msg = data.optString("msg");
                        if (callback != null) {
                            callback.onFail(ret, msg);
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onFail(NORMAL_NET_EXCEPTION, DATA_EXCEPTION);
                    }
                }
            }

            @Override
            public void onFail(int code, String msg) {
                LogUtil.d("request onFail: " + code + ", " + msg);
                // Post-increment makes the first failure use index 0 and the next use index 1;
                // with two domains, two retries run and the third failure is reported.
                DomainBean retryUrlBean  = getRetryUrlBean(url, retryTimes++);
                // Only entries with an empty host are retried; reaching an entry that has a host
                // ends the chain and reports failure.
                if(retryUrlBean!=null && !TextUtils.isEmpty(retryUrlBean.getUrl()) && TextUtils.isEmpty(retryUrlBean.getHost())){
                    NetworkClient.getInstance().requestJson(retryUrlBean.getUrl(), verify, this);
                    LogUtil.d("独代重试次数："+retryTimes+" 域名="+retryUrlBean.getUrl());
                }else{
                    retryTimes = 0;
                    if (callback != null) {
                        // The transport code is replaced by NORMAL_NET_EXCEPTION; only the message
                        // is kept, with a fallback when it is empty.
                        callback.onFail(NORMAL_NET_EXCEPTION, TextUtils.isEmpty(msg) ? NET_WORK_EXCEPTION : msg);
                    }
                }
            }
        });
    }
    
    public static void requestNormal(final String url, final Map<String, Object> verify, final HttpCallback<JSONObject> callback) {
        NetworkClient.getInstance().requestJsonNormal(url, verify, callback);
    }
}
