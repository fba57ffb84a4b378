/* Part of the backend stand-in (see BackendServer): the ad callbacks and the log server endpoints. */
package stub.backend;

import org.json.JSONObject;

public final class AdvertRoutes {

    /** The mediaCallback answer a test set: window in days and amount in yuan (-1 refuses); null for the default. */
    private static Integer sDate;
    private static Integer sMoney;

    private AdvertRoutes() {
    }

    static void register() {
        BackendServer.onReset(() -> {
            sDate = null;
            sMoney = null;
        });
        // An ad partner's record of activation, register or pay: taken.
        BackendServer.route("advert/recordClientCallback", req -> BackendServer.ok(true));
        // Whether and how much of a pay to report: by default within 30 days, at the amount paid.
        BackendServer.route("advert/mediaCallback", req -> {
            JSONObject content = new JSONObject();
            content.put("date", sDate != null ? sDate : 30);
            content.put("money", sMoney != null ? sMoney : Integer.parseInt(req.param("money")) / 100);
            return BackendServer.ok(content);
        });
        // The log server's records (elog).
        BackendServer.route("elog/logs", req -> BackendServer.ok(true));
    }

    /** Test control: the next mediaCallback answers give this window (days) and amount (yuan, -1 refuses). */
    public static void answerPayReport(int date, int money) {
        sDate = date;
        sMoney = money;
    }
}
