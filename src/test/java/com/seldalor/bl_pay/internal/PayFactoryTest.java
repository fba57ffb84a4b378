/*
 * Pins PayFactory.getPayInstance: 1001 gives NowPayWechat, 1002 and 1006 both give AliH5Pay, 1003
 * gives NowPayAliH5Pay, 1005 gives AliPay, and any other id gives null.
 */
package com.seldalor.bl_pay.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.seldalor.bl_pay.internal.ali.AliH5Pay;
import com.seldalor.bl_pay.internal.ali.AliPay;
import com.seldalor.bl_pay.internal.nowpay.NowPayAliH5Pay;
import com.seldalor.bl_pay.internal.nowpay.NowPayWechat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayFactoryTest {

    @Test
    public void payTypesMapToTheirChannelsAndOthersToNone() {
        assertEquals(NowPayWechat.class, PayFactory.getPayInstance(1001).getClass());
        assertEquals(AliH5Pay.class, PayFactory.getPayInstance(1002).getClass());
        assertEquals(NowPayAliH5Pay.class, PayFactory.getPayInstance(1003).getClass());
        assertEquals(AliPay.class, PayFactory.getPayInstance(1005).getClass());
        assertEquals(AliH5Pay.class, PayFactory.getPayInstance(1006).getClass());
        // 1004 sits between mapped ids and still gets null. The pay flow turns that null into a
        // failed Pay reply.
        assertNull(PayFactory.getPayInstance(46));
        assertNull(PayFactory.getPayInstance(1004));
    }
}
