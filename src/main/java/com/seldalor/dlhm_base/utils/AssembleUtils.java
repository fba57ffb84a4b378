/*
 * Sends named statistic events: each call looks up the statistics component in AssembleEnter and
 * wraps the name in a StatisticEvent.
 */
package com.seldalor.dlhm_base.utils;

import com.seldalor.base_api.statistic.IStatisticProvider;
import com.seldalor.base_api.statistic.StatisticEvent;
import com.seldalor.common_utils.HmLogUtils;
import com.seldalor.dlhm_base.AssembleEnter;

/**
 * Statistics shortcut of the base layer, through the "statistic_assemble" service.
 */
public class AssembleUtils {

    public static void addEvent(String event) {
        // By default, events are not reported immediately.
        addEvent(event, false);
    }

    public static void addEvent(String event, boolean reportImmediate) {
        IStatisticProvider provider = (IStatisticProvider) AssembleEnter.share().getSystemServiceName("statistic_assemble");
        // Without the component, the event is logged and dropped, not queued.
        if (provider == null) {
            HmLogUtils.e("statistic_assemble missing, event dropped: " + event);
            return;
        }
        provider.addEvent(new StatisticEvent(event, null, reportImmediate));
    }
}
