package com.seldalor.bl_pay.internal.ali;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayResultTest {

    @Test
    public void readsStatusAndResultOutOfTheirBraces() {
        PayResult r = new PayResult("resultStatus={9000};memo={ok; done};result={{\"a\":{\"b\":1}}}");
        assertEquals("9000", r.getResultStatus());
        assertEquals("{\"a\":{\"b\":1}}", r.getResult());
        assertEquals("resultStatus={9000};memo={ok; done};result={{\"a\":{\"b\":1}}}", r.toString());
    }

    @Test
    public void anEmptyAnswerHasNoStatus() {
        assertNull(new PayResult("").getResultStatus());
        assertNull(new PayResult(null).getResult());
        assertEquals("6001", new PayResult("resultStatus={6001};memo={};result={}").getResultStatus());
    }
}
