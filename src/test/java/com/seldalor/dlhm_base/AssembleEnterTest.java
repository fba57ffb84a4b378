package com.seldalor.dlhm_base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import com.seldalor.base_api.bean.SdkUserInfo;
import com.seldalor.common_device.DeviceInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.backend.BackendServer;
import testsupport.Wait;

/** The base components' registry and its fan-out. */
@RunWith(RobolectricTestRunner.class)
public class AssembleEnterTest {

    @Test
    public void everyComponentGetsTheLifecycleLoginRoleAndLogoutCalls() throws Exception {
        BackendServer.start();
        BackendServer.reset();
        AssembleEnter enter = AssembleEnter.share();

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        enter.onCreate(activity);
        assertSame(activity, BaseSdkInfo.getInstance().getContext());
        assertEquals("android", DeviceInfo.getInstance().getCommonDeviceData().get("os_type"));

        SdkUserInfo user = new SdkUserInfo();
        user.setUnion_user_id("42");
        user.setAccess_token("token-42");
        enter.onLoginRep(user);
        assertSame(user, BaseSdkInfo.getInstance().getSdkUserInfo());
        // The test never set an app id on the user, so "1001" can only have come from onLoginRep.
        assertEquals("1001", user.getUnion_app_id());
        // The anti-addiction provider starts its check for the user.
        Wait.until(() -> !BackendServer.received("oauth/userAntiCheck").isEmpty());

        enter.uploadUserData(new JSONObject("{\"action\":1,\"roleLevel\":\"9\"}"));
        assertEquals("9", BaseSdkInfo.getInstance().getSdkRoleInfo().getRole_level());

        enter.onLogout();
        assertFalse(BaseSdkInfo.getInstance().isLogin());
        assertNull(BaseSdkInfo.getInstance().getSdkRoleInfo());
    }
}
