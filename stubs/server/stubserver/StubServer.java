/*
 * Stand-in for the app's backend, for tests and the start example: a small working server on the JDK's
 * HTTP server that answers the app's Api paths (relative to BASE_URL, query parameters as Retrofit sends
 * them) from in-memory state seeded from stubserver/*.json, in the JSON shape of the app's beans:
 * state 1 ok, 0 with info.message, -1 when the token is unknown.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class StubServer {

    /** One route: answers a request with an object that is sent as JSON (or raw bytes). */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer http;
    private final Map<String, Handler> routes = new HashMap<>();
    public final State state = new State();

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(4));
        AccountRoutes.register(this);
        UploadRoutes.register(this);
        ProfileRoutes.register(this);
        WorksRoutes.register(this);
        ShopRoutes.register(this);
        CourseRoutes.register(this);
        HomeRoutes.register(this);
        TeacherRoutes.register(this);
    }

    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(port);
        server.http.start();
        return server;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    public void on(String path, Handler handler) {
        routes.put(path, handler);
    }

    public Handler route(String path) {
        return routes.get(path);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer server = start(port);
        System.out.println("stub server at " + server.baseUrl());
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        while (path.startsWith("/")) path = path.substring(1);
        byte[] body = readAll(exchange.getRequestBody());
        Request request = new Request(this, path, exchange.getRequestURI().getRawQuery(), body,
                exchange.getRequestHeaders().getFirst("Content-Type"));
        Handler handler = routes.get(path);
        if (handler == null && path.startsWith("upload/files/")) handler = r -> UploadRoutes.file(this, r.path);
        if (handler == null && path.startsWith("lessonplan/files/")) handler = r -> TeacherRoutes.file(r.path);
        int code = 200;
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            Object answer;
            synchronized (state) {
                answer = handler == null ? null : handler.handle(request);
            }
            if (handler == null) {
                code = 404;
                out = ("no route " + path).getBytes(StandardCharsets.UTF_8);
                type = "text/plain";
            } else if (answer instanceof byte[]) {
                out = (byte[]) answer;
                type = URLConnection.guessContentTypeFromName(path);
                if (type == null) type = "application/octet-stream";
            } else {
                out = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            type = "text/plain";
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) bytes.write(buffer, 0, n);
        return bytes.toByteArray();
    }

    // ---- answers in the app's shape ----

    public static Map<String, Object> ok(Object info) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("state", 1);
        m.put("info", info);
        return m;
    }

    /** state 1 with info {message}. */
    public static Map<String, Object> okMessage(String message) {
        return ok(map("message", message));
    }

    public static Map<String, Object> fail(String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("state", 0);
        m.put("info", map("message", message));
        return m;
    }

    public static Map<String, Object> relogin() {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("state", -1);
        m.put("info", map("message", "请先登录"));
        return m;
    }

    /** A map from alternating keys and values. */
    public static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return m;
    }

    /** Reads a seed file stubserver/NAME from the class path as a list of records. */
    public static List<Map<String, Object>> seed(String name) {
        InputStream in = StubServer.class.getResourceAsStream("/stubserver/" + name);
        if (in == null) return new ArrayList<>();
        List<Map<String, Object>> list = GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                new TypeToken<List<LinkedHashMap<String, Object>>>() { }.getType());
        // Gson reads every number as a double; whole numbers are kept as ints.
        for (Map<String, Object> record : list) wholeNumbers(record);
        return list;
    }

    @SuppressWarnings("unchecked")
    private static void wholeNumbers(Map<String, Object> record) {
        for (Map.Entry<String, Object> e : record.entrySet()) {
            Object v = e.getValue();
            if (v instanceof Double && (Double) v == Math.rint((Double) v)) e.setValue(((Double) v).intValue());
            else if (v instanceof Map) wholeNumbers((Map<String, Object>) v);
            else if (v instanceof List) for (Object o : (List<Object>) v) if (o instanceof Map) wholeNumbers((Map<String, Object>) o);
        }
    }

    /** One request: path, decoded query parameters and the raw body. */
    public static class Request {
        public final StubServer server;
        public final String path;
        public final Map<String, String> query = new HashMap<>();
        public final byte[] body;
        public final String contentType;

        Request(StubServer server, String path, String rawQuery, byte[] body, String contentType) {
            this.server = server;
            this.path = path;
            this.body = body;
            this.contentType = contentType;
            parse(rawQuery);
            // A form body's fields are read like the query's.
            if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(body, StandardCharsets.UTF_8));
            }
        }

        private void parse(String rawQuery) {
            if (rawQuery != null) {
                for (String pair : rawQuery.split("&")) {
                    if (pair.isEmpty()) continue;
                    int eq = pair.indexOf('=');
                    try {
                        String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                        String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                        query.put(k, v);
                    } catch (java.io.UnsupportedEncodingException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }

        public String str(String key) {
            String v = query.get(key);
            return v == null ? "" : v;
        }

        public int num(String key) {
            String v = query.get(key);
            if (v == null || v.isEmpty()) return 0;
            return (int) Double.parseDouble(v);
        }

        public double dbl(String key) {
            String v = query.get(key);
            return v == null || v.isEmpty() ? 0 : Double.parseDouble(v);
        }

        /** The signed-in user of the `token` parameter, or null. */
        public State.User user() {
            return server.state.byToken(str("token"));
        }
    }
}
