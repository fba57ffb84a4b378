/* Part of the backend stand-in (see BackendServer): the SDK init and base layer (activation, virtual code, float link, switches, one-key config, statistics, role reports) endpoints. */
package stub.backend;

import org.json.JSONArray;
import org.json.JSONObject;

public final class BaseRoutes {

    /** Report config sent with the virtual code: role-action type -> levels worth a report. */
    private static final String DEFAULT_REPORT_CONFIG = "{\"1\":[\"10\",\"30\"]}";

    private static JSONObject oneClickConfig;

    private BaseRoutes() {
    }

    static void register() {
        BackendServer.onReset(() -> {
            synchronized (BaseRoutes.class) {
                oneClickConfig = null;
            }
        });
        BackendServer.route("summary/activeAccept", req -> BackendServer.ok(null));
        BackendServer.route("oauth/virtualCode", req -> {
            JSONObject content = new JSONObject();
            // One code per device: the device block's device_id decides it.
            JSONObject device = req.body.optJSONObject("device");
            String deviceId = device != null ? device.optString("device_id") : "";
            content.put("virtual_code", "vc" + Integer.toHexString(deviceId.hashCode()));
            content.put("report_config", new JSONObject(DEFAULT_REPORT_CONFIG));
            return BackendServer.ok(content);
        });
        BackendServer.route("game/sdk/floatLink", req -> {
            JSONObject content = new JSONObject();
            content.put("is_skin", 0);
            content.put("spirit", "");
            content.put("url", "http://127.0.0.1:" + BackendServer.PORT + "/spirit/myCenter/index.html#/sdkIndex");
            content.put("vip", "");
            content.put("coupon", "");
            content.put("pay", "");
            content.put("imUrl", "");
            return BackendServer.ok(content);
        });
        BackendServer.route("game/sdk/sdkSwitch", req -> {
            JSONObject content = new JSONObject();
            content.put("kefu_qq", "800012345");
            content.put("pay_page", "");
            content.put("coupon", new JSONArray());
            content.put("addiction_type", 0);
            return BackendServer.ok(content);
        });
        BackendServer.route("api/getOneClickConfig", req -> {
            synchronized (BaseRoutes.class) {
                // Without a config set by a test, the answer carries none and the login page is used.
                return oneClickConfig != null ? BackendServer.ok(oneClickConfig) : BackendServer.fail(0, "no one-click config");
            }
        });
        BackendServer.route("appDevice/getClickData", req -> BackendServer.ok(null));
        BackendServer.route("appDevice/miniGameRoleInfo", req -> BackendServer.ok(null));
        BackendServer.route("appDevice/reportGameData", req -> BackendServer.ok(null));
    }

    /** Test control: the one-click carrier config the next getOneClickConfig answers with. */
    public static void setOneClickConfig(JSONObject content) {
        synchronized (BaseRoutes.class) {
            oneClickConfig = content;
        }
    }
}
