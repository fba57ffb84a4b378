/*
 * Stand-in for the SDK's servers (member, pay, data, game, log and union hosts): one small
 * HTTP server on loopback. Every base URL in assets/sdk_domain_config.json points here, under a
 * path prefix naming the host (/member, /pay, /data, ...). It is not the real backend: each
 * route group (UnionRoutes, BaseRoutes, MemberRoutes, PayRoutes, AddictionRoutes, AdvertRoutes)
 * answers from its own in-memory state and the request, with the {"ret","msg","content"}
 * envelope the client reads.
 */
package stub.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public final class BackendServer {

    /** Port of the loopback address that the shipped settings file names. */
    public static final int PORT = 18080;

    /** One endpoint: answers a request with a JSONObject (sent as JSON) or a String (sent as HTML). */
    public interface Route {
        Object handle(Request request) throws Exception;
    }

    /** What arrived: method, path, query and the body (JSON, or form fields as a JSONObject). */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final JSONObject body;

        Request(String method, String path, Map<String, String> query, JSONObject body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
        }

        /** A parameter from the union envelope's "verify" block, the body itself, or the query. */
        public String param(String key) {
            JSONObject verify = body.optJSONObject("verify");
            if (verify != null && verify.has(key)) {
                return verify.optString(key);
            }
            if (body.has(key)) {
                return body.optString(key);
            }
            return query.get(key);
        }
    }

    private static final Map<String, Route> ROUTES = new LinkedHashMap<>();
    private static final Map<String, Integer> FAILURES = new HashMap<>();
    private static final Map<String, Integer> DROPS = new HashMap<>();
    private static final Map<String, Integer> EMPTIES = new HashMap<>();
    private static final List<Request> RECEIVED = Collections.synchronizedList(new ArrayList<>());
    private static final List<Runnable> RESETS = new ArrayList<>();
    private static HttpServer server;

    private BackendServer() {
    }

    /** Starts the server once (later calls do nothing) with every route group registered. */
    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        UnionRoutes.register();
        BaseRoutes.register();
        MemberRoutes.register();
        PayRoutes.register();
        AddictionRoutes.register();
        AdvertRoutes.register();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/", BackendServer::serve);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
    }

    /** Registers the answer for every path that ends with {@code pathSuffix}. */
    public static synchronized void route(String pathSuffix, Route route) {
        ROUTES.put(pathSuffix, route);
    }

    /** Registers what {@link #reset()} must clear in a route group's state. */
    public static synchronized void onReset(Runnable reset) {
        RESETS.add(reset);
    }

    /** Forgets what arrived, pending failures and every route group's state. */
    public static synchronized void reset() {
        RECEIVED.clear();
        FAILURES.clear();
        DROPS.clear();
        EMPTIES.clear();
        for (Runnable r : RESETS) {
            r.run();
        }
    }

    /** The next {@code times} requests to the path fail with HTTP 500. */
    public static synchronized void failNext(String pathSuffix, int times) {
        FAILURES.put(pathSuffix, times);
    }

    /** The next {@code times} requests to the path get no whole answer: the connection breaks off. */
    public static synchronized void dropNext(String pathSuffix, int times) {
        DROPS.put(pathSuffix, times);
    }

    /** The next {@code times} requests to the path get ret 1 with no content. */
    public static synchronized void emptyNext(String pathSuffix, int times) {
        EMPTIES.put(pathSuffix, times);
    }

    /** Every request that arrived since the last reset, in order. */
    public static List<Request> received() {
        synchronized (RECEIVED) {
            return new ArrayList<>(RECEIVED);
        }
    }

    /** Requests that arrived at paths ending with {@code pathSuffix}. */
    public static List<Request> received(String pathSuffix) {
        List<Request> out = new ArrayList<>();
        for (Request r : received()) {
            if (r.path.endsWith(pathSuffix)) {
                out.add(r);
            }
        }
        return out;
    }

    public static JSONObject ok(Object content) {
        return envelope(1, "success", content);
    }

    public static JSONObject fail(int ret, String msg) {
        return envelope(ret, msg, null);
    }

    public static JSONObject envelope(int ret, String msg, Object content) {
        try {
            JSONObject o = new JSONObject();
            o.put("ret", ret);
            o.put("msg", msg);
            if (content != null) {
                o.put("content", content);
            }
            return o;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> query = parseForm(ex.getRequestURI().getRawQuery());
        String raw = read(ex.getRequestBody());
        JSONObject body;
        try {
            body = raw.trim().startsWith("{") ? new JSONObject(raw) : new JSONObject(parseForm(raw));
        } catch (Exception e) {
            body = new JSONObject();
        }
        Request request = new Request(ex.getRequestMethod(), path, query, body);
        RECEIVED.add(request);
        Route route = null;
        boolean failing = false;
        boolean dropping = false;
        boolean empty = false;
        synchronized (BackendServer.class) {
            for (Map.Entry<String, Route> e : ROUTES.entrySet()) {
                if (path.endsWith(e.getKey())) {
                    route = e.getValue();
                    failing = takeOne(FAILURES, path);
                    dropping = takeOne(DROPS, path);
                    empty = takeOne(EMPTIES, path);
                    break;
                }
            }
        }
        if (dropping) {
            // The answer breaks off: headers promise a body that never comes.
            ex.sendResponseHeaders(200, 1);
            ex.close();
            return;
        }
        int status = 200;
        String type = "application/json; charset=utf-8";
        String answer;
        if (failing) {
            status = 500;
            answer = "{}";
        } else if (empty) {
            answer = ok(null).toString();
        } else if (route == null) {
            status = 404;
            answer = fail(0, "no such endpoint: " + path).toString();
        } else {
            try {
                Object result = route.handle(request);
                if (result instanceof String) {
                    type = "text/html; charset=utf-8";
                }
                answer = String.valueOf(result);
            } catch (Exception e) {
                status = 500;
                answer = fail(0, String.valueOf(e)).toString();
            }
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Access-Control-Allow-Origin", "*");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static boolean takeOne(Map<String, Integer> counts, String path) {
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            if (path.endsWith(e.getKey()) && e.getValue() > 0) {
                e.setValue(e.getValue() - 1);
                return true;
            }
        }
        return false;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) > 0) {
            buf.write(chunk, 0, n);
        }
        return buf.toString("UTF-8");
    }

    private static Map<String, String> parseForm(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return out;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return out;
    }
}
