/*
 * Checks that UmengUtils.preInitUmeng pre-initialises at once but leaves full initialisation until
 * the "checked_dlhm_agreement" preference is true, watching the static flags on UMConfigure and
 * MobclickAgent.
 */
package com.seldalor.bl_init.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.seldalor.common_utils.PreferenceUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.Wait;

/** Umeng is pre-initialised at once and fully initialised once the agreement is accepted. */
@RunWith(RobolectricTestRunner.class)
public class UmengUtilsTest {

    @Test
    public void fullInitFollowsTheAgreement() {
        Application app = RuntimeEnvironment.getApplication();
        // The flags are static, so they are cleared first and nothing from an earlier test counts.
        UMConfigure.preInited = false;
        UMConfigure.inited = false;
        MobclickAgent.pageMode = null;
        UmengUtils.preInitUmeng(app);
        assertTrue(UMConfigure.preInited);
        // Two seconds of looper time pass without the agreement, and full init has still not run.
        Wait.idleFor(2000);
        assertFalse(UMConfigure.inited);

        // What the splash's Agree stores.
        PreferenceUtil.putBoolean(app, "checked_dlhm_agreement", true);
        // Within one more second of looper time after the preference is written, full init has run
        // with the phone device type and automatic page mode.
        Wait.idleFor(1000);
        assertTrue(UMConfigure.inited);
        assertEquals(UMConfigure.DEVICE_TYPE_PHONE, UMConfigure.deviceType);
        assertEquals(MobclickAgent.PageMode.AUTO, MobclickAgent.pageMode);
    }
}
