package com.seldalor.netmonitor;

import static org.junit.Assert.assertEquals;

import com.seldalor.bl_init.module.ScriptSession;
import com.seldalor.dlhm_base.webview.CommonJsInterface;
import com.seldalor.netmonitor.helper.NetCacheDao;
import com.seldalor.netmonitor.helper.NetReportHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stub.backend.BackendServer;
import testsupport.Wait;

/** D6: a page's elog goes to the log server; one that fails is kept in net_cache and sent again. */
@RunWith(RobolectricTestRunner.class)
public class NetMonitorTest {

    @Test
    public void failedElogIsCachedAndSentAgain() throws Exception {
        // SDKInit registers the monitor with the log server's address.
        ScriptSession session = ScriptSession.start();
        session.init();
        BackendServer.failNext("elog/logs", 1);
        new CommonJsInterface().requestElog("error", "page", "load failed");
        Wait.until(() -> NetCacheDao.getInstance().queryLast5Recode().size() == 1);

        // Resumes are throttled to one report per 3 s: resume until the cache has gone.
        Wait.until(() -> {
            NetMonitor.getInstance().onResume(session.game);
            return NetCacheDao.getInstance().queryLast5Recode().isEmpty();
        });
        List<BackendServer.Request> sent = BackendServer.received("elog/logs");
        assertEquals(2, sent.size());
        assertEquals("load failed", sent.get(1).param("desc"));
        assertEquals(NetReportHelper.sTraceId, sent.get(1).param("trace_id"));
    }
}
