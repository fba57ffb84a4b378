/*
 * Provides MD5 hashing and AES decryption. The key and IV are UTF-8 strings, failures are logged,
 * and null is returned instead of throwing.
 */
package com.seldalor.common_utils;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Hashing and AES decryption for the SDK modules.
 */
public class EncryptUtil {

    /**
     * Lower-case hex MD5, the same as the union layer's.
     */
    public static String md5(String content) {
        // Forwards to the union layer so both layers produce the same hex digest.
        return com.ralretec.union.common.common.EncryptUtil.md5(content);
    }

    /**
     * Decrypts data with a key and IV given as text, e.g. "AES/CBC/PKCS7Padding". PKCS7 and PKCS5
     * padding are the same for AES, so a provider that only knows PKCS5 is used under that name.
     * Gives null when the data cannot be decrypted.
     */
    public static byte[] aesDecrypt(byte[] data, String key, String transformation, String iv) {
        try {
            Cipher cipher;
            try {
                cipher = Cipher.getInstance(transformation);
            } catch (Exception e) {
                // Only the padding name is swapped, so mode and algorithm stay as given. If the
                // renamed transformation also fails, the outer catch returns null.
                cipher = Cipher.getInstance(transformation.replace("PKCS7Padding", "PKCS5Padding"));
            }
            // The key's UTF-8 bytes must be 16, 24 or 32 long, and a CBC IV must be 16 bytes.
            // Other lengths make init throw, which leads to a null result.
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"),
                    new IvParameterSpec(iv.getBytes("UTF-8")));
            return cipher.doFinal(data);
        } catch (Exception e) {
            // Failures are logged instead of thrown, so callers must check for null.
            HmLogUtils.e("aesDecrypt failed: " + e);
        }
        return null;
    }
}
