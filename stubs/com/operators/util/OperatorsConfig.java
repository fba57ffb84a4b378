/*
 * Stand-in for the carrier one-key sign-in wrapper (com.operators.util): the sign-in config the
 * member server hands out (getOneClickConfig). A plain stand-in: it keeps what the answer carries.
 */
package com.operators.util;

import org.json.JSONObject;

public class OperatorsConfig {

    /** The answer's "content" (an empty object when the answer has none). */
    private final JSONObject content;

    private OperatorsConfig(JSONObject content) {
        this.content = content;
    }

    /**
     * Reads the whole getOneClickConfig answer. With ret 1 the config becomes the wrapper's
     * {@link OperatorsLoginUtil#operatorsConfig}; any other answer leaves no config, so one-key
     * sign-in is not offered.
     */
    public static OperatorsConfig build(String response) {
        OperatorsConfig config = null;
        try {
            JSONObject res = new JSONObject(response);
            if (res.optInt("ret") == 1) {
                JSONObject content = res.optJSONObject("content");
                config = new OperatorsConfig(content != null ? content : new JSONObject());
            }
        } catch (Exception e) {
            config = null;
        }
        OperatorsLoginUtil.operatorsConfig = config;
        return config;
    }

    public String getString(String key) {
        return content.optString(key);
    }
}
