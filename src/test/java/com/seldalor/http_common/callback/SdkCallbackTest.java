/*
 * Feeds raw bodies to a recording subclass of SdkCallback and checks how onResponse and onFailure
 * split them. ret 1 hands the whole parsed body, msg and content included, to onSuccess. Any other
 * ret goes to onFail with ret as the code and msg as the message. A body that is not JSON goes to
 * onFail with -1 and a fixed parse-error text, and a transport failure passes on its status and
 * the exception's message.
 */
package com.seldalor.http_common.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.IOException;

import org.json.JSONObject;
import org.junit.Test;

/** The ret/content decision every SdkCallback caller rests on. */
public class SdkCallbackTest {

    /**
     * Keeps the values from the last callback. code is an Integer, so null shows that onFail never
     * ran.
     */
    private static final class Recorder extends SdkCallback {
        JSONObject success;
        Integer code;
        String msg;

        @Override
        public void onSuccess(JSONObject object) {
            success = object;
        }

        @Override
        public void onFail(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }
    }

    @Test
    public void retOneGivesTheWholeResponseOtherRetGivesRetAndMsg() throws Exception {
        Recorder ok = new Recorder();
        ok.onResponse("{\"ret\":1,\"msg\":\"fine\",\"content\":{\"virtual_code\":\"v1\"}}");
        assertEquals("fine", ok.success.getString("msg"));
        assertEquals("v1", ok.success.getJSONObject("content").getString("virtual_code"));
        assertNull(ok.code);

        Recorder refused = new Recorder();
        refused.onResponse("{\"ret\":1002,\"msg\":\"too soon\",\"content\":{\"second\":30}}");
        assertNull(refused.success);
        assertEquals(1002, (int) refused.code);
        assertEquals("too soon", refused.msg);
    }

    @Test
    public void unreadableBodyAndTransportFailureGoToOnFail() {
        Recorder garbled = new Recorder();
        garbled.onResponse("<html>502</html>");
        assertEquals(-1, (int) garbled.code);
        assertEquals("数据解析失败", garbled.msg);

        Recorder lost = new Recorder();
        lost.onFailure(500, new IOException("HTTP 500"));
        assertEquals(500, (int) lost.code);
        assertEquals("HTTP 500", lost.msg);
    }
}
