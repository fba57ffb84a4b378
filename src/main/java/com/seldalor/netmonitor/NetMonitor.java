/*
 * Sets up network monitoring as one lifecycle-driven instance. On application creation it prepares
 * the cache store and fills the interceptor list with OkHttp and Volley helpers; registerAssemble
 * then starts those helpers and gives them the URL filter list, and it also sets the report URL.
 * Cached records are sent through NetReportHelper when an activity resumes or user data is
 * uploaded, at most once per three-second window. MTR and ping collection go through a host array
 * one host at a time, with each finish callback starting the next host, and results are sent as
 * statistic events. onApplicationCreate must run before registerAssemble, because the interceptor
 * list is filled there.
 */
package com.seldalor.netmonitor;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.seldalor.base_api.base.common.AbsBaseLifeCycle;
import com.seldalor.base_api.netmonitor.INetMonitor;
import com.seldalor.base_api.statistic.IStatisticProvider;
import com.seldalor.base_api.statistic.StatisticEvent;
import com.seldalor.common_utils.HmLogUtils;
import com.seldalor.dlhm_base.AssembleEnter;
import com.seldalor.netmonitor.entity.MtrInfo;
import com.seldalor.netmonitor.helper.NetCacheDao;
import com.seldalor.netmonitor.helper.NetReportHelper;
import com.seldalor.netmonitor.intercept.INetIntercept;
import com.seldalor.netmonitor.intercept.OkhttpHelper;
import com.seldalor.netmonitor.intercept.VolleyHelper;
import com.seldalor.netmonitor.mtr.Mtr;
import com.seldalor.netmonitor.mtr.Ping;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * @desc 网络数据监控
 */
public class NetMonitor extends AbsBaseLifeCycle implements INetMonitor {
    /**
     * Eagerly created single instance returned by getInstance; the constructor is private.
     */
    private static NetMonitor mShare = new NetMonitor();
    private Context mContext;
    private List<INetIntercept> mListNetIntercept = new ArrayList<>();
    /**
     * URL list handed to every interceptor through setFilterUselessUrl in registerAssemble.
     */
    private String[] mFilterUselessUrl;
    /**
     * Epoch seconds of the last report; it starts at 0, so the first reportCacheInfo call always
     * passes the throttle.
     */
    private int mLastReportTime;
    private static final int S_REPORT_TIME_INTERVAL = 3; //每次上报时间间隔大于 3s

    private NetMonitor() {
    }

    @Override
    public void onApplicationCreate(Application app) {
        super.onApplicationCreate(app);
        mContext = app.getApplicationContext();
        // NetCacheDao's read and write methods use the helper created by this init, so it has to
        // run before them.
        NetCacheDao.getInstance().init(mContext);
        // The list is only filled here, so registerAssemble starts no interceptor if it runs
        // before this method.
        mListNetIntercept.add(new OkhttpHelper());
        mListNetIntercept.add(new VolleyHelper());
        for (INetIntercept netIntercept : mListNetIntercept) {
            netIntercept.setContext(mContext);
        }
    }

    @Override
    public void registerAssemble(String reportUrl, String[] filterUselessUrl) {
        HmLogUtils.d("NetMonitor registerAssemble");
        //拦截网络请求
        for (INetIntercept netIntercept : mListNetIntercept) {
            netIntercept.startMonitor();
        }
        //上报网络信息
        NetReportHelper.NET_REPORT_URL = reportUrl;
        mFilterUselessUrl = filterUselessUrl;
        for (INetIntercept netIntercept : mListNetIntercept) {
            netIntercept.setFilterUselessUrl(mFilterUselessUrl);
        }

    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        reportCacheInfo();
    }

    @Override
    public void uploadUserData(JSONObject obj) {
        super.uploadUserData(obj);
        reportCacheInfo();
    }

    /**
     * 上报缓存数据
     */
    private void reportCacheInfo() {
        // Example: with the last report at 1000 s, a call at 1002 s gives 2 < 3 and is skipped; a
        // call at 1003 s reports and moves the mark to 1003.
        int nowTime = (int) (System.currentTimeMillis() / 1000);
        if (nowTime - mLastReportTime < S_REPORT_TIME_INTERVAL) {
            HmLogUtils.d("time interval too small and not report");
            return;
        }
        // The mark moves before the report is sent, so a report that throws still blocks further
        // attempts for three seconds.
        mLastReportTime = nowTime;
        NetReportHelper.reportCacheInfo();
    }

    /**
     * Runs MTR for hosts[index] and calls itself with index+1 from the finish callback, so hosts
     * are handled strictly one after another; an index past the end stops the chain, and an empty
     * array does nothing.
     */
    private void startCollectMtr(final String[] hosts, final int index) {
        if (index >= hosts.length) {
            return;
        }
        Mtr mtr = new Mtr(hosts[index]);
        mtr.startMtr(new Mtr.ICollectCallback() {
            @Override
            public void onFinish(List<MtrInfo> mtrInfoList) {
                //采集一个主机完成，采集下一个
                reportMtrInfos(mtrInfoList);
                startCollectMtr(hosts,index+1);
            }
        });
    }

    /**
     * Uses the same chaining as the MTR collector. Only non-empty ping output becomes a statistic
     * event, but the next host is started in either case.
     */
    private void startCollectPing(final String[] hosts, final int index) {
        if (index >= hosts.length) {
            return;
        }
        Ping ping = new Ping(hosts[index]);
        ping.startPing(new Ping.IPingCallback() {

            @Override
            public void onFinish(String output) {
                if (!TextUtils.isEmpty(output)) {
                    IStatisticProvider statisticProvider = (IStatisticProvider)AssembleEnter.share().getSystemServiceName("statistic_assemble");
                    statisticProvider.addEvent(new StatisticEvent(output,null,true));
                }
                startCollectPing(hosts,index+1);
            }
        });
    }

    /**
     * Joins each MtrInfo's toString with a newline into a single event text; a null or empty list
     * sends nothing.
     */
    private void reportMtrInfos(List<MtrInfo> mtrInfoList) {
        if (mtrInfoList != null && mtrInfoList.size() > 0) {
           IStatisticProvider statisticProvider = (IStatisticProvider)AssembleEnter.share().getSystemServiceName("statistic_assemble");
           StringBuilder sb = new StringBuilder();
           for (MtrInfo info : mtrInfoList) {
               sb.append(info.toString());
               sb.append("\n");
           }
            statisticProvider.addEvent(new StatisticEvent(sb.toString(),null,true));
        }
    }


    public static NetMonitor getInstance() {
        return mShare;
    }


    @Override
    public void reportElog(String type, String subType, String desc) {
        NetReportHelper.reportNetInfo(type, subType, desc);
    }

    @Override
    public void startCollectMtr(String... hosts) {
        // Public entry point that starts the chain at the first host.
        startCollectMtr(hosts,0);
    }

    @Override
    public void startCollectPing(String... hosts) {
        startCollectPing(hosts,0);
    }
}
