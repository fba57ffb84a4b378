/* Stand-in for the ByteDance AppLog SDK's game events (GameReportHelper): keeps the events, sends nothing. */
package com.bytedance.applog.game;

import java.util.ArrayList;
import java.util.List;

public class GameReportHelper {
    /** Events, as "register method ok", "login method ok" or "purchase name id number channel currency ok amount". */
    public static final List<String> events = new ArrayList<>();

    public static void onEventRegister(String method, boolean isSuccess) {
        events.add("register " + method + " " + isSuccess);
    }

    public static void onEventLogin(String method, boolean isSuccess) {
        events.add("login " + method + " " + isSuccess);
    }

    /**
     * contentType is not kept in the recorded event.
     */
    public static void onEventPurchase(String contentType, String contentName, String contentId, int contentNumber,
                                       String paymentChannel, String currency, boolean isSuccess, int currencyAmount) {
        events.add("purchase " + contentName + " " + contentId + " " + contentNumber + " " + paymentChannel + " "
                + currency + " " + isSuccess + " " + currencyAmount);
    }
}
