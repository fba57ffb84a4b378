/*
 * Loads an asset file whole into memory and decodes it as UTF-8 text.
 */
package com.seldalor.union.b_common.common;

import android.content.Context;

import com.seldalor.union.b_common.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Reads files shipped in the app's assets.
 */
public class AssetsUtil {

    /**
     * The asset's text (UTF-8), or "" when there is no such asset.
     */
    public static String readAssetsFile(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Decoding once, after all chunks are collected, keeps intact a multi-byte character
            // that spans two 1024-byte reads.
            return out.toString("UTF-8");
        } catch (Exception e) {
            LogUtil.e("readAssetsFile " + name + ": " + e);
            // Any read failure ends here with an empty string, not just a missing asset.
            return "";
        }
    }
}
