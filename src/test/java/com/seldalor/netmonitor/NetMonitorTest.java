package com.seldalor.netmonitor;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.seldalor.bl_base.common.constants.UrlConstants;
import com.seldalor.dlhm_base.webview.CommonJsInterface;
import com.seldalor.netmonitor.helper.NetCacheDao;
import com.seldalor.netmonitor.helper.NetReportHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stub.backend.BackendServer;
import testsupport.Wait;

/** D6: a page's elog goes to the log server; one that fails is kept in net_cache and sent again. */
@RunWith(RobolectricTestRunner.class)
public class NetMonitorTest {

    @Test
    public void failedElogIsCachedAndSentAgain() throws Exception {
        BackendServer.start();
        BackendServer.reset();
        // As InitModule.init registers the monitor.
        NetMonitor.getInstance().registerAssemble(UrlConstants.INIT_URL.ELOG_REPORT_URL, new String[0]);
        BackendServer.failNext("elog/logs", 1);
        new CommonJsInterface().requestElog("error", "page", "load failed");
        Wait.until(() -> NetCacheDao.getInstance().queryLast5Recode().size() == 1);

        // Resumes are throttled to one report per 3 s: resume until the cache has gone.
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        Wait.until(() -> {
            NetMonitor.getInstance().onResume(activity);
            return NetCacheDao.getInstance().queryLast5Recode().isEmpty();
        });
        List<BackendServer.Request> sent = BackendServer.received("elog/logs");
        assertEquals(2, sent.size());
        assertEquals("load failed", sent.get(1).param("desc"));
        assertEquals(NetReportHelper.sTraceId, sent.get(1).param("trace_id"));
    }
}
