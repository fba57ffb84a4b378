/*
 * Checks that when the first multipleDomain request fails, the switch-domain manager retries on
 * the backup base path and stores the domain list that the retry returns.
 */
package com.ralretec.union.common.common;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.ralretec.union.common.bean.DomainBean;
import com.ralretec.union.common.utils.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.backend.BackendServer;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class SwitchDomainManagerTest {

    @Test
    public void aFailedUnionRequestGoesToTheBackupDomainAndFetchesNewOnes() throws Exception {
        BackendServer.start();
        BackendServer.reset();
        Context context = RuntimeEnvironment.getApplication();
        UnionSDKManager.init(context);
        // Armed before SwitchDomainManager.init, so the manager's very first domain request is the
        // one that fails.
        BackendServer.failNext("v1/multipleDomain", 1);
        SwitchDomainManager.getInstance().init(context);
        // Waits until a domain list has been stored under this SPUtil key.
        Wait.until(() -> !SPUtil.getString(context, "dlhm_agent_domain_key").isEmpty());
        // the first domain of sdk_switch_domain.json took the failed request
        assertEquals("/zeus_backup/v1/multipleDomain", BackendServer.received("v1/multipleDomain").get(1).path);
        // Index 0 of the stored list is the first domain that the retry returned.
        DomainBean fetched = (DomainBean) SwitchDomainManager.getInstance().getDomain().get(0);
        assertEquals("http://127.0.0.1:18080/zeus_spare", fetched.getUrl());
    }
}
