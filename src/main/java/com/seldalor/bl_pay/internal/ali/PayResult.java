/*
 * Splits a raw key={value} result string into status, memo and result. Each value is taken from
 * between its key's "={" and the next "};", or the last "}" for the final block.
 */
package com.seldalor.bl_pay.internal.ali;

import android.text.TextUtils;

/**
 * 支付宝支付结果，解析 PayTask.pay 返回的 resultStatus={…};memo={…};result={…} 字符串
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String rawResult) {
        // An empty or null input leaves all three fields null.
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        resultStatus = getValue(rawResult, "resultStatus");
        memo = getValue(rawResult, "memo");
        result = getValue(rawResult, "result");
    }

    /**
     * The value between "key={" and the "};" that closes it, or the last "}" for the final block.
     */
    private static String getValue(String raw, String key) {
        // For example, with raw "resultStatus={7};memo={};result={x}", key "memo" finds "memo={"
        // and starts just after it.
        String prefix = key + "={";
        int start = raw.indexOf(prefix);
        if (start < 0) {
            return null;
        }
        start += prefix.length();
        // An empty block such as memo={} gives end == start, so the value is "", not null.
        int end = raw.indexOf("};", start);
        if (end < 0) {
            // The last block has no "};" after it, so its end is the final "}". For result={x}
            // this gives "x".
            end = raw.lastIndexOf('}');
        }
        // This catches a "}" that appears before the value starts and returns null instead of
        // letting substring throw.
        if (end < start) {
            return null;
        }
        return raw.substring(start, end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    @Override
    public String toString() {
        // Rebuilds the string in the same key={value}; layout. A null field prints as "null".
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
