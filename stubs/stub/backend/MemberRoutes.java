/*
 * Part of the backend stand-in (see BackendServer): the member server: accounts, codes, notices
 * endpoints. It keeps the accounts it registered and the SMS codes it sent; a wrong password, an
 * unknown number, a wrong code and a code asked for too soon answer with a failing ret, the last
 * one with GET_SMS_CODE_FAIL and content.second. Plain pages stand in for the web views' pages.
 */
package stub.backend;

import com.seldalor.bl_base.common.constants.NetworkConstants;
import com.seldalor.common_utils.EncryptUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

public final class MemberRoutes {

    /** ret of a refused request (anything but 1 fails on the client). */
    private static final int REFUSED = 0;
    private static final long SMS_INTERVAL_MS = 60_000;
    private static final String CARRIER_TOKEN_PREFIX = "carrier-token:";

    private static final class Account {
        String name;
        String credential;
        String tel;
        String token;
        int id;
        String createdAt;
        boolean loggedIn;
    }

    private static final class Code {
        String code;
        long sentAt;
    }

    private static final Map<String, Account> ACCOUNTS = new LinkedHashMap<>();
    private static final Map<String, Code> CODES = new HashMap<>();
    private static final Random RANDOM = new Random();
    private static int nextId = 10001;
    private static boolean showNotices;
    private static String noticeContent;
    private static boolean noGameUsers;

    private MemberRoutes() {
    }

    static void register() {
        BackendServer.onReset(() -> {
            synchronized (ACCOUNTS) {
                ACCOUNTS.clear();
                CODES.clear();
                nextId = 10001;
                showNotices = false;
                noticeContent = null;
                noGameUsers = false;
            }
        });
        route("register/registerByTourist", req -> {
            Account a = newAccount("yk" + (100000 + RANDOM.nextInt(900000)), Long.toHexString(RANDOM.nextLong()), null);
            JSONObject content = new JSONObject();
            content.put("user_show_name", a.name);
            content.put("password", a.credential);
            return BackendServer.ok(content);
        });
        route("oauth/clientManualAuthorize", req -> {
            Account a = find(req.param("user_name"));
            if (a == null) {
                return BackendServer.fail(REFUSED, "帐号不存在");
            }
            if (a.credential == null || a.credential.isEmpty() || !a.credential.equals(req.param("password"))) {
                return BackendServer.fail(REFUSED, "密码错误");
            }
            return BackendServer.ok(authorize(a, false));
        });
        route("oauth/clientAutoAuthorize", req -> {
            Account a = find(req.param("user_name"));
            if (a == null || a.token == null || !a.token.equals(req.param("auto_login_token"))) {
                return BackendServer.fail(REFUSED, "登录已过期，请重新登录");
            }
            return BackendServer.ok(authorize(a, false));
        });
        route("register/isTelHadregisted", req ->
                BackendServer.ok(byTel(req.param("tel_num")) != null ? "registed" : "unregisted"));
        route("api/sendVerifyCode", req -> {
            String tel = req.param("tel_num");
            long now = System.currentTimeMillis();
            Code last = CODES.get(tel);
            if (last != null && now - last.sentAt < SMS_INTERVAL_MS) {
                JSONObject content = new JSONObject();
                content.put("second", (int) ((SMS_INTERVAL_MS - (now - last.sentAt) + 999) / 1000));
                return BackendServer.envelope(NetworkConstants.Status.GET_SMS_CODE_FAIL.getCode(), "验证码发送太频繁，请稍后再试", content);
            }
            Code code = new Code();
            code.code = String.valueOf(100000 + RANDOM.nextInt(900000));
            code.sentAt = now;
            CODES.put(tel, code);
            return BackendServer.ok(new JSONObject());
        });
        route("api/memberVerifyPhone", req -> codeMatches(req)
                ? BackendServer.ok(new JSONObject())
                : BackendServer.fail(REFUSED, "验证码错误"));
        route("oauth/clientPhoneAuthorize", req -> {
            Account a = byTel(req.param("tel_num"));
            if (a == null) {
                return BackendServer.fail(REFUSED, "该手机号未注册");
            }
            if (!useCode(req)) {
                return BackendServer.fail(REFUSED, "验证码错误");
            }
            return BackendServer.ok(authorize(a, false));
        });
        route("register/registerByTel", req -> {
            String tel = req.param("tel_num");
            if (byTel(tel) != null) {
                return BackendServer.fail(REFUSED, "该手机号已注册");
            }
            if (!useCode(req)) {
                return BackendServer.fail(REFUSED, "验证码错误");
            }
            return BackendServer.ok(authorize(newAccount(tel, req.param("password"), tel), true));
        });
        route("oauth/changePasswordByTelNum", req -> {
            Account a = byTel(req.param("tel_num"));
            if (a == null) {
                return BackendServer.fail(REFUSED, "该手机号未注册");
            }
            if (!useCode(req)) {
                return BackendServer.fail(REFUSED, "验证码错误");
            }
            synchronized (ACCOUNTS) {
                a.credential = req.param("password");
            }
            return BackendServer.ok(new JSONObject());
        });
        route("oauth/clientOneClickAuthorize", req -> {
            String token = req.param("token");
            if (token == null || !token.startsWith(CARRIER_TOKEN_PREFIX)) {
                return BackendServer.fail(REFUSED, "一键登录失败，请使用其他方式登录");
            }
            String tel = token.substring(CARRIER_TOKEN_PREFIX.length());
            Account a = byTel(tel);
            boolean isNew = a == null;
            if (isNew) {
                a = newAccount(tel, "", tel);
            }
            return BackendServer.ok(authorize(a, isNew));
        });
        route("oauth/askWeatherShowBindTel", req -> {
            Account a = find(req.param("user_name"));
            JSONObject content = new JSONObject();
            content.put("is_show_bind_tel", a != null && a.tel == null);
            return BackendServer.ok(content);
        });
        route("game/sdk/bulletin", req -> BackendServer.ok(noticeContent != null ? noticeContent : showNotices
                ? "http://127.0.0.1:" + BackendServer.PORT + "/m/sdk/notice.html?place=" + req.param("place")
                : ""));
        for (String page : new String[]{"sdk/notice.html", "myCenter/index.html", "ucenter/member/contactUs", "notice/detail"}) {
            BackendServer.route(page, req -> "<html><body><h3>" + page + "</h3></body></html>");
        }
    }

    /** Test control: the bulletin answers a notice page for every place (else an empty link). */
    public static void showNotices(boolean show) {
        showNotices = show;
    }

    /** Test control: an account registered earlier, with the password hashed as the client does. */
    public static void addAccount(String name, String tel, String password) {
        synchronized (ACCOUNTS) {
            newAccount(name, EncryptUtil.md5(password + EncryptUtil.md5(password)), tel);
        }
    }

    /** Test control: the bulletin answers this content, not a link, for every place. */
    public static void answerNotices(String content) {
        noticeContent = content;
    }

    /** Test control: logins answer an empty game user list. */
    public static void answerNoGameUsers() {
        noGameUsers = true;
    }

    /** Test control: the minute between two codes to one number has passed. */
    public static void letCodesBeResent() {
        synchronized (ACCOUNTS) {
            for (Code code : CODES.values()) {
                code.sentAt -= SMS_INTERVAL_MS;
            }
        }
    }

    /** Test control: every auto-login token handed out so far stops working. */
    public static void expireTokens() {
        synchronized (ACCOUNTS) {
            for (Account a : ACCOUNTS.values()) {
                a.token = null;
            }
        }
    }

    /** Test control: the SMS code last sent to the number, or null. */
    public static String codeFor(String tel) {
        synchronized (ACCOUNTS) {
            Code code = CODES.get(tel);
            return code == null ? null : code.code;
        }
    }

    private static void route(String suffix, BackendServer.Route route) {
        BackendServer.route(suffix, req -> {
            synchronized (ACCOUNTS) {
                return route.handle(req);
            }
        });
    }

    private static Account newAccount(String name, String credential, String tel) {
        Account a = new Account();
        a.id = nextId++;
        a.name = name;
        a.credential = credential;
        a.tel = tel;
        a.createdAt = "2024-01-01 00:00:00";
        ACCOUNTS.put(name, a);
        return a;
    }

    private static Account find(String name) {
        Account a = name == null ? null : ACCOUNTS.get(name);
        return a != null ? a : byTel(name);
    }

    private static Account byTel(String tel) {
        for (Account a : ACCOUNTS.values()) {
            if (a.tel != null && a.tel.equals(tel)) {
                return a;
            }
        }
        return null;
    }

    private static boolean codeMatches(BackendServer.Request req) {
        Code code = CODES.get(req.param("tel_num"));
        return code != null && code.code.equals(req.param("verify_code"));
    }

    /** A code is used up by the request it signs in or registers with. */
    private static boolean useCode(BackendServer.Request req) {
        if (!codeMatches(req)) {
            return false;
        }
        CODES.remove(req.param("tel_num"));
        return true;
    }

    /** The login answer: a fresh auto-login token and the account's one game user. */
    private static JSONObject authorize(Account a, boolean isNew) throws Exception {
        a.token = Long.toHexString(RANDOM.nextLong());
        JSONObject gameUser = new JSONObject();
        gameUser.put("game_origin_id", 1001);
        gameUser.put("plat_user_id", "p" + a.id);
        gameUser.put("game_user_id", String.valueOf(a.id));
        gameUser.put("id", a.id);
        gameUser.put("created_at", a.createdAt);
        gameUser.put("role", new JSONArray());
        JSONObject content = new JSONObject();
        content.put("authorize_code", "code" + Long.toHexString(RANDOM.nextLong()));
        content.put("user_show_name", a.name);
        content.put("user_account", a.name);
        content.put("auto_login_token", a.token);
        content.put("is_new", isNew);
        content.put("is_first_login", !a.loggedIn);
        content.put("register_game_id", "1001");
        content.put("game_user_list", noGameUsers ? new JSONArray() : new JSONArray().put(gameUser));
        a.loggedIn = true;
        return content;
    }
}
