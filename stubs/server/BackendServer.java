/*
 * Stand-in for the app's backend server and for the cloud store that IndexAct reads at launch;
 * neither can be had here. It runs in-process on the JDK's HTTP server on this machine's loopback,
 * keeps its state in memory, loaded from seed.json beside it, and points the app at itself through
 * the JVM system properties app.httphost, app.port and avoscloud.server.
 *
 * The app's API: POST, a JSON body of params, the session token in the "token" header; every reply
 * is {code (0 success, 1 failure), message, data, maxCount}. The cloud store: GET and PUT
 * /1.1/classes/<class>/<id>. The orders' images: GET /img/<name>.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BackendServer {
    private static final int PAGE_SIZE = 10;
    private static BackendServer running;

    private final Gson gson = new Gson();
    private final int port;
    private final String address;
    private Seed state;
    private volatile boolean down;
    private final Map<String, Map<String, String>> sessions = new HashMap<>();

    /** The seed's shape; each record is a map of strings. */
    private static class Seed {
        List<Map<String, String>> users;
        List<Map<String, String>> orders;
        Map<String, Map<String, String>> cloud;
    }

    private BackendServer() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        port = http.getAddress().getPort();
        address = "http://localhost:" + port;
        http.createContext("/", this::handle);
        http.start();
    }

    /**
     * Starts the server once per JVM, points the app at it, and (re)loads the seed, so each caller
     * begins from the same state. Returns the server's address.
     */
    public static synchronized String start() throws IOException {
        if (running == null) {
            running = new BackendServer();
            System.setProperty("app.httphost", "http://localhost");
            System.setProperty("app.port", String.valueOf(running.port));
            System.setProperty("avoscloud.server", running.address);
        }
        running.load();
        return running.address;
    }

    /** While down, every request fails with HTTP 503, as when the server can't be reached. */
    public static void setDown(boolean down) {
        running.down = down;
    }

    private synchronized void load() throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("seed.json")) {
            state = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Seed.class);
        }
        for (Map<String, String> order : state.orders) {
            if (order.get("wpImg").startsWith("/img/")) {
                order.put("wpImg", address + order.get("wpImg"));
            }
        }
        sessions.clear();
        down = false;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = read(exchange.getRequestBody());
        try {
            if (down) {
                send(exchange, 503, "text/plain", new byte[0]);
            } else if (path.startsWith("/img/")) {
                InputStream image = BackendServer.class.getResourceAsStream("img/" + path.substring(5));
                if (image == null) {
                    send(exchange, 404, "text/plain", new byte[0]);
                } else {
                    send(exchange, 200, "image/png", read(image));
                }
            } else if (path.startsWith("/1.1/classes/")) {
                cloud(exchange, path.substring("/1.1/classes/".length()), body);
            } else {
                Map<String, String> params = fields(body);
                Object reply = api(path, params == null ? new HashMap<String, String>() : params,
                        exchange.getRequestHeaders().getFirst("token"));
                if (reply == null) {
                    send(exchange, 404, "text/plain", new byte[0]);
                } else {
                    send(exchange, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private synchronized void cloud(HttpExchange exchange, String key, byte[] body) throws IOException {
        // Only single objects, keyed by <class>/<id>, are served. A query on a whole class gives
        // 404 here, whereas the store's REST API answers it with a results list.
        Map<String, String> object = state.cloud.get(key);
        if (object == null) {
            send(exchange, 404, "application/json", "{\"code\":101,\"error\":\"Object not found.\"}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        // No app ID or key headers are checked, and every field is kept as a string. The store's
        // REST API rejects calls without the app's keys and keeps each field's JSON type. A nested
        // object in a PUT body fails to parse here and ends as HTTP 500.
        if ("PUT".equals(exchange.getRequestMethod())) {
            object.putAll(fields(body));
        }
        // A PUT is answered with the whole stored object, whereas the store's API answers an
        // update with only objectId and updatedAt.
        send(exchange, 200, "application/json", gson.toJson(object).getBytes(StandardCharsets.UTF_8));
    }

    /** The reply to one API call, or null for an unknown path. */
    private synchronized Map<String, Object> api(String path, Map<String, String> params, String token) {
        if (path.contains("/unauth/")) {
            switch (path) {
                case "/user/unauth/register":
                    return register(params);
                case "/user/unauth/login":
                    return login(params);
                case "/bnfgngf/unauth/asdgfvasdvsdv":
                    return page(params, null, params.get("wpTypeint"));
                default:
                    return null;
            }
        }
        Map<String, String> user = sessions.get(token);
        if (user == null) {
            return reply(false, "请先登录", null, null);
        }
        switch (path) {
            case "/user/updateInfo":
                for (String field : new String[]{"nickname", "sex", "telephone"}) {
                    if (params.containsKey(field)) {
                        user.put(field, params.get(field));
                    }
                }
                return reply(true, "修改成功", null, null);
            case "/user/del":
                state.users.remove(user);
                sessions.values().removeIf(user::equals);
                return reply(true, "注销成功", null, null);
            case "/bnfgngf/xbfdg":
                return page(params, user.get("userId"), null);
            case "/bnfgngf/xcvsddsff":
                return accept(params.get("qsoId"), user);
            default:
                return null;
        }
    }

    private Map<String, Object> register(Map<String, String> params) {
        String telephone = params.get("telephone");
        String password = params.get("password");
        if (telephone == null || telephone.isEmpty() || password == null || password.isEmpty()) {
            return reply(false, "手机号和密码不能为空", null, null);
        }
        if (findUser(telephone) != null) {
            return reply(false, "该手机号已注册", null, null);
        }
        Map<String, String> user = new LinkedHashMap<>();
        user.put("userId", UUID.randomUUID().toString());
        user.put("telephone", telephone);
        user.put("password", password);
        user.put("nickname", telephone);
        user.put("sex", "");
        state.users.add(user);
        return reply(true, "注册成功", null, null);
    }

    private Map<String, Object> login(Map<String, String> params) {
        Map<String, String> user = findUser(params.get("telephone"));
        if (user == null || !user.get("password").equals(params.get("password"))) {
            return reply(false, "账号或密码错误", null, null);
        }
        String token = UUID.randomUUID().toString();
        sessions.put(token, user);
        Map<String, String> data = new LinkedHashMap<>();
        data.put("token", token);
        for (String field : new String[]{"telephone", "nickname", "sex", "userId"}) {
            data.put(field, user.get(field));
        }
        return reply(true, "登录成功", data, null);
    }

    /** One page of the orders of params' orderType, of one user or of one goods type. */
    private Map<String, Object> page(Map<String, String> params, String userId, String wpType) {
        List<Map<String, String>> matching = new ArrayList<>();
        for (Map<String, String> order : state.orders) {
            if (order.get("orderType").equals(params.get("orderType"))
                    && (userId == null || userId.equals(order.get("userId")))
                    && (wpType == null || wpType.equals(order.get("wpType")))) {
                matching.add(order);
            }
        }
        int page = Integer.parseInt(params.get("page"));
        int from = Math.min((page - 1) * PAGE_SIZE, matching.size());
        int pages = (matching.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        return reply(true, "", matching.subList(from, Math.min(from + PAGE_SIZE, matching.size())), String.valueOf(pages));
    }

    /** A pending order becomes accepted ("2") and the user's. */
    private Map<String, Object> accept(String qsoId, Map<String, String> user) {
        for (Map<String, String> order : state.orders) {
            if (order.get("qsoId").equals(qsoId) && order.get("orderType").equals("1")) {
                order.put("orderType", "2");
                order.put("userId", user.get("userId"));
                return reply(true, "接单成功", order, null);
            }
        }
        return reply(false, "该订单不可接", null, null);
    }

    private Map<String, String> findUser(String telephone) {
        for (Map<String, String> user : state.users) {
            if (user.get("telephone").equals(telephone)) {
                return user;
            }
        }
        return null;
    }

    private static Map<String, Object> reply(boolean success, String message, Object data, String maxCount) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", success ? 0 : 1);
        reply.put("message", message);
        reply.put("data", data);
        reply.put("maxCount", maxCount);
        return reply;
    }

    /** A JSON body of string fields, as the app and the cloud client send them. */
    private Map<String, String> fields(byte[] body) {
        return gson.fromJson(new String(body, StandardCharsets.UTF_8), new TypeToken<Map<String, String>>() { }.getType());
    }

    private static byte[] read(InputStream in) throws IOException {
        try (in) {
            return in.readAllBytes();
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
