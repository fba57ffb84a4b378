/* Part of the backend stand-in (see BackendServer): the pay server: orders, status, minor pay check endpoints. */
package stub.backend;

import org.json.JSONObject;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class PayRoutes {

    private static final String HOST = "http://127.0.0.1:" + BackendServer.PORT;
    /** plat_user_id → {user_anti_type, notify} for the users whose pay is refused. */
    private static final Map<String, JSONObject> REFUSED = new ConcurrentHashMap<>();
    private static final Set<String> PAID = ConcurrentHashMap.newKeySet();
    private static final AtomicInteger SEQ = new AtomicInteger();

    /** The remote pay page: the same calls as the local asset page, order made on this server. */
    private static final String PAY_PAGE = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>pay</title></head>"
            + "<body><div id=\"p\"></div><button onclick=\"go(1001)\">WeChat</button>"
            + "<button onclick=\"go(1002)\">Alipay</button><button onclick=\"go(1005)\">Alipay app</button><button onclick=\"UnionSDK.close()\">Cancel</button><script>"
            + "var info=JSON.parse(UnionSDK.getPaymentInfo());document.getElementById('p').textContent=info.product_name;"
            + "function go(t){var p=JSON.parse(UnionSDK.getPayRequestParams());p.payment_type_id=t;"
            + "var x=new XMLHttpRequest();x.open('POST','/pay/v1/sdkOrder/createOrder');"
            + "x.setRequestHeader('Content-Type','application/json');x.onload=function(){UnionSDK.pay(x.responseText)};"
            + "x.onerror=function(){UnionSDK.loadNativePay()};x.send(JSON.stringify(p));}</script></body></html>";

    private PayRoutes() {
    }

    static void register() {
        BackendServer.route("sdkOrder/antiPay", req -> {
            JSONObject content = new JSONObject();
            JSONObject refusal = REFUSED.get(String.valueOf(req.param("plat_user_id")));
            content.put("status", refusal == null);
            content.put("user_anti_type", refusal == null ? 2 : refusal.getInt("user_anti_type"));
            content.put("notify", refusal == null ? "" : refusal.getString("notify"));
            return BackendServer.ok(content);
        });
        BackendServer.route("sdkOrder/createOrder", req -> {
            String cpTradeSn = req.param("cp_trade_sn");
            if (cpTradeSn == null || cpTradeSn.isEmpty()) {
                return BackendServer.fail(0, "缺少订单号");
            }
            String type = req.param("payment_type_id");
            int typeId = type == null || type.isEmpty() ? 1001 : Integer.parseInt(type);
            String orderSn = "SN" + System.currentTimeMillis() + SEQ.incrementAndGet();
            JSONObject content = new JSONObject();
            content.put("payment_type_id", typeId);
            content.put("order_sn", orderSn);
            content.put("pay_url", payUrl(typeId, orderSn));
            content.put("callback_url", String.valueOf(req.param("callback_url")));
            content.put("source_url", HOST + "/spirit/sdkPay/index.html");
            content.put("referer", HOST);
            content.put("is_sys_web", 0);
            return BackendServer.ok(content);
        });
        BackendServer.route("sdkOrder/orderPayStatus", req -> {
            JSONObject content = new JSONObject();
            content.put("status", PAID.contains(String.valueOf(req.param("order_sn"))));
            return BackendServer.ok(content);
        });
        BackendServer.route("sdkPay/index.html", req -> PAY_PAGE);
        BackendServer.route("wxpay/payUI", req -> "<!DOCTYPE html><html><body><a href=\"weixin://wap/pay?order_sn="
                + req.query.get("order_sn") + "\">WeChat</a></body></html>");
        BackendServer.onReset(() -> {
            REFUSED.clear();
            PAID.clear();
        });
    }

    private static String payUrl(int typeId, String orderSn) {
        switch (typeId) {
            case 1001:
                return HOST + "/pay/wxpay/payUI?order_sn=" + orderSn;
            case 1005:
                // The signed order string an Alipay app pay is started with.
                return "app_id=stand-in&method=alipay.trade.app.pay&order_sn=" + orderSn;
            default:
                return HOST + "/pay/alipay/h5?order_sn=" + orderSn;
        }
    }

    /** Test control: the pay check refuses this user with the given anti-addiction type and notice. */
    public static void refusePay(String platUserId, int userAntiType, String notify) {
        try {
            REFUSED.put(platUserId, new JSONObject().put("user_anti_type", userAntiType).put("notify", notify));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Test control: the order counts as paid from now on. */
    public static void markPaid(String orderSn) {
        PAID.add(orderSn);
    }

    /** Whether a test marked the order paid (read by the billing stand-in too). */
    public static boolean isPaid(String orderSn) {
        return PAID.contains(orderSn);
    }
}
