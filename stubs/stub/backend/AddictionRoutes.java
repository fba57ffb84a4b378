/*
 * Part of the backend stand-in (see BackendServer): the anti-addiction check endpoint
 * oauth/userAntiCheck. It keeps each user's state by access token: not real-named, minor, adult,
 * face check under review or failed, and the seconds of play left today, which it lowers by the
 * play time each check reports. A user no test has set is an adult. Also a plain face-check
 * status page.
 */
package stub.backend;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public final class AddictionRoutes {

    public static final int NOT_REAL_NAMED = 0;
    public static final int MINOR = 1;
    public static final int ADULT = 2;
    public static final int UNDER_REVIEW = 3;
    public static final int FAILED = 4;

    private static final Map<String, JSONObject> USERS = new HashMap<>();

    private AddictionRoutes() {
    }

    static void register() {
        BackendServer.onReset(() -> {
            synchronized (USERS) {
                USERS.clear();
            }
        });
        BackendServer.route("oauth/userAntiCheck", req -> {
            synchronized (USERS) {
                JSONObject state = USERS.get(req.param("access_token"));
                if (state == null) {
                    state = state(ADULT, -1, 0);
                }
                int left = state.getInt("online_time");
                if (left > 0) {
                    String played = req.param("online_time");
                    left = Math.max(0, left - (played == null || played.isEmpty() ? 0 : Integer.parseInt(played)));
                    state.put("online_time", left);
                }
                return BackendServer.ok(new JSONObject(state.toString()));
            }
        });
        BackendServer.route("myNotice/index.html", req -> "<html><body>Face check status</body></html>");
    }

    /**
     * Test control: the user with this access token gets this type with the seconds of play left
     * (-1 no limit) and the reminder threshold. The returned content may be changed further
     * (strategy, check_fail, delay_time).
     */
    public static JSONObject setUser(String accessToken, int userAntiType, int onlineTime, int remindTime) throws Exception {
        JSONObject state = state(userAntiType, onlineTime, remindTime);
        synchronized (USERS) {
            USERS.put(accessToken, state);
        }
        return state;
    }

    private static JSONObject state(int type, int onlineTime, int remindTime) throws Exception {
        JSONObject content = new JSONObject();
        content.put("user_anti_type", type);
        content.put("online_time", onlineTime);
        content.put("remind_time", remindTime);
        content.put("age", type == MINOR ? 12 : type == ADULT ? 20 : 0);
        content.put("strategy", 1);
        content.put("check_fail", 0);
        content.put("delay_time", 0);
        return content;
    }
}
