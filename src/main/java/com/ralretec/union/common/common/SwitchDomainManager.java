/*
 * Holds the alternative domain list that RequestManager uses for retries. init first loads JSON
 * synchronously from preferences, or from a bundled asset when none is saved, and then requests a
 * fresh list. The server result replaces the list and is saved for the next start only when the
 * list is empty or the server's "switch" is true. The expected JSON is an object with a "domain"
 * array of {url, host?} and a boolean "switch"; getDomain hands out the live list, so later
 * replacements are visible to RequestManager.
 */
package com.ralretec.union.common.common;

import android.content.Context;
import android.text.TextUtils;

import com.ralretec.union.common.bean.DomainBean;
import com.ralretec.union.common.network.interfaces.HttpCallback;
import com.ralretec.union.common.utils.SPUtil;
import com.seldalor.union.b_common.common.AssetsUtil;
import com.seldalor.union.b_common.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SwitchDomainManager {
    private static String DLHM_AGENT_DOMAIN_KEY = "dlhm_agent_domain_key";
    private ArrayList<DomainBean> payDomainList = new ArrayList<>();
    private Context mContext;
    private boolean domainSwitch ;
    private SwitchDomainManager(){
    }
    private static SwitchDomainManager sInstance;
    public static SwitchDomainManager getInstance(){
        if(sInstance==null){
            sInstance = new SwitchDomainManager();
        }
        return sInstance;
    }
    public void init(final Context context){
        mContext = context;
        HashMap<String, Object> params = new HashMap<>();
        // The cached list is loaded before the request, so the domain fetch itself can fall back
        // to cached domains through RequestManager's retry.
        initCacheDomain(context);
        RequestManager.request(UnionUrl.MULTIPLE_DOMAIN, params, new HttpCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                if (data != null) {
                    try {
                        JSONArray payDomainArray = data.optJSONArray("domain");
                        // The switch flag is stored even when the early return below keeps the old
                        // list.
                        domainSwitch = data.optBoolean("switch");
                        // A non-empty list is kept unless the server sets switch to true; an empty
                        // list is always filled.
                        if(payDomainList.size()>0 && !domainSwitch){
                            return;
                        }
                        payDomainList.clear();
                        // If "domain" is absent, the array is null and length() throws after the
                        // clear; the catch swallows it, leaving the list empty and nothing saved.
                        for(int i =0;i<payDomainArray.length();i++){
                            DomainBean domainBean  = new DomainBean();
                            JSONObject object = payDomainArray.getJSONObject(i);
                            domainBean.setUrl(object.optString("url"));
                            // Host detection searches the object's whole text, so a url containing
                            // "host" also reaches setHost, where optString gives "" for a missing
                            // key; RequestManager still retries such an entry because its host is
                            // empty.
                            if(object.toString().contains("host")){
                                domainBean.setHost(object.optString("host"));
                            }
                            payDomainList.add(domainBean);
                        }
                        LogUtil.d("保存的域名:"+data.toString());
                        // The raw response is saved so that the next initCacheDomain parses it
                        // instead of the asset.
                        SPUtil.putString(context,DLHM_AGENT_DOMAIN_KEY,data.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFail(int code, String msg) {
                LogUtil.d("reportRoleData "+msg);
            }
        });
    }

    public void initCacheDomain(Context context){
        String jsonResult = SPUtil.getString(context, DLHM_AGENT_DOMAIN_KEY);
        // The asset covers the first run, or any time the saved preference is empty.
        if (TextUtils.isEmpty(jsonResult)) {
            jsonResult = AssetsUtil.readAssetsFile(context, "sdk_switch_domain.json");
            LogUtil.d("initCacheDomain with assets");
        }
        try {
            // A parse failure is caught before the clear, so the existing list stays. An absent
            // "domain" array throws a NullPointerException in the loop, which this catch does not
            // cover.
            JSONObject data = new JSONObject(jsonResult);
            JSONArray payDomainArray = data.optJSONArray("domain");
            domainSwitch = data.optBoolean("switch");
            payDomainList.clear();
            for(int i =0;i<payDomainArray.length();i++){
                DomainBean domainBean  = new DomainBean();
                JSONObject object = payDomainArray.getJSONObject(i);
                domainBean.setUrl(object.optString("url"));
                if(object.toString().contains("host")){
                    domainBean.setHost(object.optString("host"));
                }
                payDomainList.add(domainBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtil.d("读取备用域名： "+jsonResult);
    }

    /**
     * Returns the live list, not a copy, as a raw type.
     */
    public ArrayList getDomain(){
        return payDomainList;
    }

    public boolean isDlhmDomainSwitch() {
        return domainSwitch;
    }
}
