package com.seldalor.netmonitor;

import static org.junit.Assert.assertEquals;

import com.ralretec.union.common.common.RequestManager;
import com.ralretec.union.common.common.UnionUrl;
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

/**
 * A page's elog and failed SDK (OkHttp) and union (Volley) requests go to the log server; an
 * elog that fails is kept in net_cache and sent again.
 */
@RunWith(RobolectricTestRunner.class)
public class NetMonitorTest {

    @Test
    public void failedElogIsCachedAndSentAgain() throws Exception {
        // SDKInit registers the monitor with the log server's address.
        ScriptSession session = ScriptSession.start();
        session.init();
        // Set before the elog is sent, so its first POST fails and the record is cached; with a
        // count of 1, the resend is not failed.
        BackendServer.failNext("elog/logs", 1);
        new CommonJsInterface().requestElog("error", "page", "load failed");
        Wait.until(() -> NetCacheDao.getInstance().queryLast5Records().size() == 1);

        // Resumes are throttled to one report per 3 s: resume until the cache has gone.
        Wait.until(() -> {
            NetMonitor.getInstance().onResume(session.game);
            return NetCacheDao.getInstance().queryLast5Records().isEmpty();
        });
        List<BackendServer.Request> sent = BackendServer.received("elog/logs");
        // Two records are expected: the failed first send and the resend, which must carry the
        // same desc and NetReportHelper's trace id.
        assertEquals(2, sent.size());
        assertEquals("load failed", sent.get(1).param("desc"));
        assertEquals(NetReportHelper.sTraceId, sent.get(1).param("trace_id"));
    }

    @Test
    public void failedSdkRequestIsReported() throws Exception {
        ScriptSession session = ScriptSession.start();
        // SDKInit starts the monitor, then activates; the first activation fails and is retried.
        BackendServer.failNext("summary/activeAccept", 1);
        session.init();
        Wait.until(() -> reported("summary/activeAccept HTTP 500", "okhttp"));
    }

    @Test
    public void failedUnionRequestIsReported() throws Exception {
        ScriptSession.start().init();
        BackendServer.failNext("v1/privateRules", 1);
        RequestManager.get(UnionUrl.PRIVATE_RULES, null);
        Wait.until(() -> reported("v1/privateRules -101 HTTP 500", "volley"));
    }

    /** Whether the log server took a record of a failed request whose desc holds the text. */
    private static boolean reported(String text, String subType) {
        for (BackendServer.Request r : BackendServer.received("elog/logs")) {
            if (r.param("desc").contains(text)) {
                // A record that matches on desc but has the wrong sub_type fails the test at once
                // instead of being skipped.
                assertEquals(subType, r.param("sub_type"));
                return true;
            }
        }
        return false;
    }
}
