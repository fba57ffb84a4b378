package com.seldalor.common_utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.ralretec.bl_assembly.AgentResUtils;
import com.ralretec.union.base.utils.XmlUtils;
import com.seldalor.blsdkhy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The rules the shared utilities carry for the SDK and the union layer alike. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SharedUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void bothPreferenceHelpersShareOneFile() {
        // The splash writes through the union helper; the login page and Umeng read through the SDK's.
        com.ralretec.union.common.utils.PreferenceUtil.putString(context, "sdk_dlhm_private_url", "http://p");
        com.ralretec.union.common.utils.PreferenceUtil.putBoolean(context, "checked_dlhm_agreement", true);
        assertEquals("http://p", PreferenceUtil.getString(context, "sdk_dlhm_private_url"));
        assertTrue(PreferenceUtil.getBoolean(context, "checked_dlhm_agreement"));

        PreferenceUtil.putString(context, "cache_device_info", "{}");
        assertEquals("{}", com.ralretec.union.common.utils.PreferenceUtil.getString(context, "cache_device_info"));

        assertEquals("", PreferenceUtil.getString(context, "sdk_dlhm_user_agreement_url"));
        assertEquals("", com.ralretec.union.common.utils.PreferenceUtil.getString(context, "absent"));
    }

    @Test
    public void configIsReadByKeyFromAgentXmlByBothLayers() {
        assertEquals("default", XmlUtil.getStringValue(context, "ANALYSIS_SDK_TYPE"));
        String appId = XmlUtil.getStringValue(context, "DL_APPID");
        assertFalse(appId.isEmpty());
        assertEquals(appId, XmlUtil.getXmlTagWithKey(context, "DL_APPID"));
        assertEquals(XmlUtil.getStringValue(context, "PRIVATE_URL"), XmlUtils.getStringValue(context, "PRIVATE_URL"));
        assertEquals(XmlUtil.getBooleanValue(context, "USRE_LOCAL_URL"), XmlUtils.getBooleanValue(context, "USRE_LOCAL_URL"));

        assertEquals("", XmlUtil.getStringValue(context, "no_such_key"));
        assertTrue(XmlUtils.getBooleanValue(context, "no_such_key", true));
    }

    @Test
    public void resourcesAreFoundByNameInTheAppPackage() {
        assertEquals(R.id.darkhorse_tv_agree, AgentResUtils.getViewId(context, "darkhorse_tv_agree"));
        assertEquals(R.style.ralretec_agent_sure_dialog, AgentResUtils.getStyleId(context, "ralretec_agent_sure_dialog"));
        assertEquals(R.style.simple_dialog, ResourceUtils.getStyleId(context, "simple_dialog"));
        assertEquals(context.getString(R.string.dlhm_sure), ResourceUtils.getString(context, "dlhm_sure"));
        assertFalse(ResourceUtils.getString(context, "dlhm_sure").isEmpty());
        assertEquals(0, ResourceUtils.getLayoutId(context, "no_such_layout"));
    }
}
