/*
 * Maps the server's numeric "ret" codes, plus -1 for a response that could not be parsed, to
 * Status constants that each carry a Chinese message.
 */
package com.seldalor.bl_base.common.constants;

/**
 * Result codes of the SDK servers ("ret" of the response) and the local failure code.
 */
public class NetworkConstants {

    /**
     * Each constant pairs the code to compare with "ret" and a message meant for the user.
     */
    public enum Status {
        SUCCESS(1, "成功"),
        /**
         * A response that could not be read.
         */
        ERROR_NORMAL_CODE(-1, "数据解析失败"),
        /**
         * Code asked again too soon; the response's content.second tells how long to wait.
         */
        GET_SMS_CODE_FAIL(1002, "验证码发送过于频繁");

        private final int code;
        private final String msg;

        Status(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        /**
         * Callers compare this value with the response's ret, for example 1 for SUCCESS.
         */
        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }
    }
}
