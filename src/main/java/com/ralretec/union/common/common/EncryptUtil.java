/*
 * Provides string crypto helpers: AES encryption and decryption under the class key and IV with
 * Base64 text, AES encryption under a caller-supplied key with lowercase hex output, and MD5 and
 * SHA-256 digests as lowercase hex. Every call builds its own Cipher or MessageDigest, so calls
 * share no cipher state; the two static helper instances hold no fields that change. In the
 * encrypt methods, empty input returns "" while a failure inside the cipher steps is caught and
 * returns null, so callers must handle both results.
 */
package com.ralretec.union.common.common;

import android.text.TextUtils;
import android.util.Base64;

import com.seldalor.union.b_common.utils.LogUtil;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EncryptUtil {

    private static Hash hash = new Hash();
    private static Crypt crypt = new Crypt();

    private static final String AES_KEY = "AES_KEY_PLACEHLD";
    private static final String IV = "IV_PLACEHOLDER16";

    /**
     * aes加密
     */
    public static String aesEncrypt(String content) {
        // Empty content short-circuits to "" before any cipher work; only exceptions thrown
        // further down produce null.
        if (TextUtils.isEmpty(AES_KEY) || TextUtils.isEmpty(content)) {
            return "";
        }
        try {
            // The key bytes use the platform default charset, and AES accepts only 16, 24 or 32
            // bytes; any other length makes init throw, and the method returns null.
            byte[] raw = AES_KEY.getBytes();
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");    //"算法/模式/补码方式"
            // The IV must be exactly 16 bytes, the AES block size, or init throws.
            IvParameterSpec iv = new IvParameterSpec(IV.getBytes());//使用CBC模式，需要一个向量iv
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
            // PKCS7 padding rounds the output up to the next multiple of 16 bytes: 5 input bytes
            // give 16, and 16 input bytes give 32 because a full padding block is added.
            byte[] encrypted = cipher.doFinal(content.getBytes("utf-8"));
            // NO_WRAP keeps the Base64 on one line, which matches the flag aesDecrypt uses to
            // decode it.
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);//此处使用BASE64做转码功能
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * aes加密，结果为小写十六进制
     */
    public static String applistAesEncrypt(String content,String key) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(content)) {
            return "";
        }
        try {
            byte[] raw = key.getBytes();
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            // ECB takes no IV, so the output depends only on the key and content: equal inputs
            // under the same key give equal hex.
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS7Padding");    //"算法/模式/补码方式"
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
            byte[] encrypted = cipher.doFinal(content.getBytes("utf-8"));
            LogUtil.d("应用:"+encrypted.toString());
            // parseByte2HexStr returns uppercase, so the result is lowercased here; each
            // ciphertext byte becomes two characters, so one 16-byte block becomes 32.
            String hex =  parseByte2HexStr(encrypted).toLowerCase();
            LogUtil.d("应用：s="+hex);
            return hex;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * aes解密
     */
    public static String aesDecrypt(String content) {
        // Reverses aesEncrypt with the same key, IV, mode and Base64 flag; text that is not valid
        // Base64 or that fails padding in doFinal is caught and gives null.
        try {
            byte[] raw = AES_KEY.getBytes();
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            IvParameterSpec iv = new IvParameterSpec(IV.getBytes());
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
            byte[] encrypted1 = Base64.decode(content, Base64.NO_WRAP);//此处使用BASE64做转码功能
            byte[] original = cipher.doFinal(encrypted1);
            // Decodes with the platform default charset, which is UTF-8 on Android and matches the
            // encoding in aesEncrypt.
            return new String(original);
        } catch (Exception e) {
            System.out.println(e.toString());
        }
        return null;
    }

    /**
     * Masking with 0xFF maps signed bytes to 0..255 before formatting: (byte)-1 gives "ff" and
     * then "FF", and 10 gives "a", padded to "0A". The output is always twice as long as the
     * input.
     */
    public static String parseByte2HexStr(byte buf[]) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < buf.length; i++) {
            String hex = Integer.toHexString(buf[i] & 0xFF);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            sb.append(hex.toUpperCase());
        }
        return sb.toString();
    }

    public static String md5(String content) {
        return hash.md5(content);
    }

    public static String sha256(String content) {
        return hash.sha256(content);
    }

    /**
     * Digests the UTF-8 bytes of the input and returns lowercase hex: 32 characters for MD5 and 64
     * for SHA-256. Null content throws a NullPointerException, which neither catch handles, so it
     * reaches the caller.
     */
    private static class Hash {
        private static final char[] hexArray = "0123456789abcdef".toCharArray();

        public String md5(String content) {
            try {
                MessageDigest digest = MessageDigest.getInstance("MD5");
                digest.reset();
                digest.update(content.getBytes("UTF-8"));
                return bytesToHex(digest.digest());
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return null;
        }

        public String sha256(String content) {
            try {
                MessageDigest digest = MessageDigest.getInstance("SHA-256");
                digest.reset();
                digest.update(content.getBytes("UTF-8"));
                return bytesToHex(digest.digest());
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Each byte is split into a high nibble (v >>> 4) and a low nibble (v & 0x0F), and each
         * nibble indexes hexArray; for example, 0xAB becomes 'a' then 'b'.
         */
        public static String bytesToHex(byte[] bytes) {
            char[] hexChars = new char[bytes.length * 2];
            for (int j = 0; j < bytes.length; j++) {
                int v = bytes[j] & 0xFF;
                hexChars[j * 2] = hexArray[v >>> 4];
                hexChars[j * 2 + 1] = hexArray[v & 0x0F];
            }
            return new String(hexChars);
        }
    }

    private static class Crypt {
        final String ALGORITHM = "RSA";

        /**
         * Uses the bare "RSA" transformation, so the provider's default mode and padding apply,
         * and the content uses the default charset. Content too long for the key, or any other
         * failure, is caught and leaves the result null.
         */
        public byte[] encrypt(String content, PublicKey publicKey) {
            byte[] encrypted = null;
            try {
                Cipher cipher = Cipher.getInstance(ALGORITHM);
                cipher.init(Cipher.ENCRYPT_MODE, publicKey);
                encrypted = cipher.doFinal(content.getBytes());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return encrypted;
        }

        public byte[] sign(String content, PublicKey publicKey) {
            byte[] encrypted = {};
            return encrypted;
        }

        public PublicKey loadPublicKey(String publicKey) {
            return null;
        }
    }

}
