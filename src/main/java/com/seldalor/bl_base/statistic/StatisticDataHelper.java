/*
 * Routes statistics into the shared StatisticProvider: the constructor registers the data-analysis
 * URL, and the static event methods queue named events whose second StatisticEvent argument is
 * always null.
 */
package com.seldalor.bl_base.statistic;

import com.seldalor.base_api.statistic.StatisticEvent;
import com.seldalor.bl_base.common.constants.UrlConstants;
import com.seldalor.dlhm_statistic.StatisticProvider;

/**
 * 数据统计帮助类
 */
public class StatisticDataHelper {
    public StatisticDataHelper(){
        StatisticProvider.getInstance().registerAssemble(UrlConstants.INIT_URL.DATA_ANALYSIS_URL);
    }

    /**
     * reportImmediate is passed straight into the event.
     */
    public static void event(String event, boolean reportImmediate){
        StatisticProvider.getInstance().addEvent(new StatisticEvent(event, null, reportImmediate));
    }

    /**
     * Queues with reportImmediate set to false.
     */
    public static void event(String event){
        event(event, false);
    }
}
