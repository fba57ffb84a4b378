/* Part of the backend stand-in (see BackendServer): the union framework (privateRules, multipleDomain) endpoints. */
package stub.backend;

import org.json.JSONArray;
import org.json.JSONObject;

public final class UnionRoutes {

    private static final String HOST = "http://127.0.0.1:" + BackendServer.PORT;
    private static int agreementRet = 1;

    private UnionRoutes() {
    }

    static void register() {
        BackendServer.route("v1/privateRules", req -> agreementRet == 1
                ? BackendServer.ok(agreement()) : BackendServer.fail(agreementRet, "no agreement"));
        BackendServer.route("v1/multipleDomain", req -> BackendServer.ok(new JSONObject()
                .put("switch", true)
                .put("domain", new JSONArray().put(new JSONObject().put("url", HOST + "/zeus_spare")))));
        BackendServer.route("agreement/user", req -> "<html><body>User agreement</body></html>");
        BackendServer.route("agreement/private", req -> "<html><body>Privacy policy</body></html>");
        BackendServer.onReset(() -> agreementRet = 1);
    }

    /** Test control: the ret privateRules answers; 1 (the default) asks for the agreement. */
    public static void setAgreementRet(int ret) {
        agreementRet = ret;
    }

    private static JSONObject agreement() throws Exception {
        return new JSONObject()
                .put("title", "用户协议和隐私政策")
                .put("comment", "欢迎！请阅读《用户协议》和《隐私政策》，同意后开始游戏。")
                .put("click_agreement", "《用户协议》")
                .put("click_private", "《隐私政策》")
                .put("user_agreement_url", HOST + "/zeus/agreement/user")
                .put("private_url", HOST + "/zeus/agreement/private")
                .put("permission_hint", "权限说明")
                .put("permission_content", "存储：保存账号信息");
    }
}
