/*
 * Looks up the device OAID once and remembers it in preferences. initOaid first checks by
 * reflection that the OAID library classes are present. If they are, it returns a cached non-empty
 * value at once; otherwise, on Android versions above O, it asks DeviceID for the OAID, caches a
 * successful result and reports it. Every failure path reports "" to the callback, but when the
 * library is absent the callback is never invoked.
 */
package com.seldalor.common_device.common;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.seldalor.common_device.interfaces.IOaidCallback;
import com.seldalor.common_utils.HmLogUtils;
import com.seldalor.common_utils.PreferenceUtil;
import com.github.gzuliyujiang.oaid.DeviceID;
import com.github.gzuliyujiang.oaid.IGetter;

public class OaidManage {
    /**
     * 缓存的oaid key
     */
    private static final String SDK_CACHE_OAID_KEY = "sdk_cache_oaid_key";

    /**
     * 初始化oaid，当sdk_cache_oaid_key为空时，才需要获取oaid
     * @param context
     * @param oaidCallback
     */
    public static void initOaid(Context context, IOaidCallback oaidCallback) {
        if(!checkHasOaidLib()) return;
        //获取缓存oaid
        String cacheOaid = PreferenceUtil.getString(context, SDK_CACHE_OAID_KEY);
        if(!TextUtils.isEmpty(cacheOaid)){
            if(null != oaidCallback)
                oaidCallback.onOaidCallback(cacheOaid);
            HmLogUtils.d("initOaid cache=" + cacheOaid);
            return;
        }else{
            //没有缓存要获取一次并返回
            try {
                // Greater than O means API 27 and up; on API 26 and below the code reports ""
                // without attempting a lookup.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                    DeviceID.getOAID(context, new IGetter() {
                        @Override
                        public void onOAIDGetComplete(String oaid) {
                            HmLogUtils.d("oaid 基础库==>" + oaid);
                            // Even an empty result is stored, but an empty stored value counts as
                            // no cache, so the lookup repeats on the next initOaid call.
                            PreferenceUtil.putString(context, SDK_CACHE_OAID_KEY, oaid);
                            if (null != oaidCallback)
                                oaidCallback.onOaidCallback(oaid);
                        }

                        @Override
                        public void onOAIDGetError(Throwable throwable) {
                            HmLogUtils.d("oaid 基础库==>" + throwable.toString());
                            throwable.printStackTrace();
                            if (null != oaidCallback)
                                oaidCallback.onOaidCallback("");
                        }
                    });
                }else{
                    if (null != oaidCallback)
                        oaidCallback.onOaidCallback("");
                }
            }catch (Throwable e){
                // Any throwable raised while starting the lookup is reported to the callback as
                // "", the same value as the error path.
                e.printStackTrace();
                if (null != oaidCallback)
                    oaidCallback.onOaidCallback("");
            }
        }
    }

    public static boolean checkHasOaidLib() {
        boolean hasOaidLib = false;
        try {
            // Loading this single library class decides presence; only ClassNotFoundException is
            // treated as the library being missing.
            Class.forName("com.github.gzuliyujiang.oaid.IGetter");
            hasOaidLib = true;
        } catch (ClassNotFoundException e) {
            HmLogUtils.d("checkHasOaidLib false");
        }
        return hasOaidLib;
    }

}
