/*
 * Fingerprints the app by its own signing certificate, so the result can be compared with an
 * expected value. Any failure in the package lookup or the hashing gives null instead of an
 * exception.
 */
package com.ralretec.union.common.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.security.MessageDigest;

/**
 * Signature of the installed package, as VerifyAction compares it.
 */
public class SignUtils {

    /**
     * Lower-case hex MD5 of the package's first signing certificate, or null when it cannot be read.
     */
    public static String getPackageSign(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            byte[] digest = MessageDigest.getInstance("MD5").digest(info.signatures[0].toByteArray());
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff keeps each value in 0 to 255, and %02x pads 0x0a to "0a", so the
                // 16-byte digest always gives 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
