/*
 * Decides whether the installed package's signature, as returned by SignUtils.getPackageSign,
 * equals one of the fixed MD5 strings in DEFAULT_SIGN_MD5.
 */
package com.ralretec.union.common.common;

import android.content.Context;
import android.text.TextUtils;

import com.seldalor.union.b_common.utils.LogUtil;

public class VerifyAction {

    // 允许的 APK 签名 md5 Thumbprint
    public static final String[] DEFAULT_SIGN_MD5 = {
            "200c625fdb65bb649ad6639d5e300f4a",
            "e15b0c4e871c9265aa998ecd751ebcf6"};

    /**
     * Returns true on the first exact, case-sensitive match. A null from getPackageSign never
     * matches, so it returns false.
     */
    public static boolean checkApkMd5SignLegal(Context context) {
        String signMd5 = SignUtils.getPackageSign(context);
        LogUtil.d("apk sign:" + signMd5);
        for (int loop = 0; loop < DEFAULT_SIGN_MD5.length; loop++) {
            if (TextUtils.equals(signMd5, DEFAULT_SIGN_MD5[loop])) {
                return true;
            }
        }
        return false;
    }
}
