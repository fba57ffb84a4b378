/*
 * Static readers of SDK config values through XmlUtil; the boolean form turns the string value
 * into a flag with a default.
 */
package com.ralretec.union.base.utils;

import android.content.Context;
import android.text.TextUtils;

import com.seldalor.common_utils.XmlUtil;

/**
 * The union layer's view of the SDK config (assets/agent.xml), read through XmlUtil so both
 * layers see the same values.
 */
public class XmlUtils {

    public static boolean getBooleanValue(Context context, String key) {
        return getBooleanValue(context, key, false);
    }

    /**
     * "true" or "false" (any case); defValue when the key is missing or empty.
     */
    public static boolean getBooleanValue(Context context, String key, boolean defValue) {
        String value = XmlUtil.getStringValue(context, key);
        // Traced: "TRUE" gives true, "yes" or "1" give false, and "" or a missing key gives
        // defValue, so only an absent value yields the default.
        return TextUtils.isEmpty(value) ? defValue : "true".equalsIgnoreCase(value);
    }

    public static String getStringValue(Context context, String key) {
        return XmlUtil.getStringValue(context, key);
    }
}
