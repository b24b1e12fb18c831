package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * Stand-in for the SDK maker's servers: a small in-memory HTTP server on 127.0.0.1 (port 18080, or
 * the system property {@code stubserver.port}) that tests and the host runner start with
 * {@link #start()}. Its other settings are system properties too, read by the areas that use them. Each area adds its paths in its own {@code XxxRoutes.register(StubServer)},
 * listed in {@link #registerAll()}. Answers are computed from the request and what was stored.
 * <p>
 * Envelope of the SDK servers (read by BaseEasyRequest and the code that checks bodies itself):
 * {@code {"code": 200, "error_msg": "success", "data": ...}}; 200 is success, any other code is a
 * failure whose text is error_msg. {@link #ok(Object)} and {@link #fail(int, String)} build it.
 * Requests come as POST form (x-www-form-urlencoded), GET query or JSON; {@link Req#params()}
 * merges them.
 */
public final class StubServer {

    /**
     * Answers a request: a Map, List, String or Number is sent as JSON, a {@link Raw} as it is.
     */
    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    public static final int SUCCESS = 200;

    private static StubServer instance;
    private static final Gson GSON = new Gson();
    /**
     * Robolectric loads this class once per sandbox; the one HTTP server of the JVM and its route
     * table (JDK types only) are kept where every sandbox finds them.
     */
    private static final String SHARED = "stubserver.shared";

    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final Map<String, HttpHandler> shared;
    private final HttpServer server;

    @SuppressWarnings("unchecked")
    private StubServer(int port) throws IOException, InterruptedException {
        Object[] jvmServer;
        synchronized (System.getProperties()) {
            jvmServer = (Object[]) System.getProperties().get(SHARED);
            if (jvmServer == null) {
                HttpServer httpServer = bind(port);
                Map<String, HttpHandler> table = new ConcurrentHashMap<>();
                httpServer.setExecutor(Executors.newCachedThreadPool(runnable -> {
                    Thread thread = new Thread(runnable, "stubserver");
                    thread.setDaemon(true);
                    return thread;
                }));
                httpServer.createContext("/", exchange -> {
                    HttpHandler handler = table.get(exchange.getRequestURI().getPath());
                    (handler != null ? handler : notFound()).handle(exchange);
                });
                httpServer.start();
                jvmServer = new Object[]{httpServer, table};
                System.getProperties().put(SHARED, jvmServer);
            }
        }
        server = (HttpServer) jvmServer[0];
        shared = (Map<String, HttpHandler>) jvmServer[1];
        registerAll();
    }

    /**
     * Binds the port, waiting while another process (e.g. another test run) still holds it.
     */
    private static HttpServer bind(int port) throws IOException, InterruptedException {
        long end = System.currentTimeMillis() + 120 * 1000;
        while (true) {
            try {
                return HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            } catch (BindException e) {
                if (System.currentTimeMillis() > end) {
                    throw e;
                }
                Thread.sleep(250);
            }
        }
    }

    /**
     * Each area's routes; add one line per area.
     */
    private void registerAll() {
        FoundationRoutes.register(this);
        AggregationRoutes.register(this);
        PluginRoutes.register(this);
        AccountRoutes.register(this);
        OverseasRoutes.register(this);
        PayRoutes.register(this);
    }

    /**
     * Starts the server once per JVM and returns it; the calling sandbox's routes are the ones
     * served from then on.
     */
    public static synchronized StubServer start() {
        if (instance == null) {
            try {
                instance = new StubServer(Integer.getInteger("stubserver.port", 18080));
            } catch (IOException | InterruptedException e) {
                throw new IllegalStateException("stub server cannot start", e);
            }
        }
        for (Map.Entry<String, Handler> route : instance.routes.entrySet()) {
            instance.shared.put(route.getKey(), instance.httpHandler(route.getValue()));
        }
        return instance;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void route(String path, Handler handler) {
        routes.put(path, handler);
        shared.put(path, httpHandler(handler));
    }

    /**
     * Whether a setting of the server (a system property holding a comma-separated list, {@code *}
     * for every value) lists the value; an unset one lists nothing.
     */
    public static boolean listed(String property, String value) {
        for (String item : System.getProperty(property, "").split(",")) {
            if (!item.trim().isEmpty() && (item.trim().equals("*") || item.trim().equals(value))) {
                return true;
            }
        }
        return false;
    }

    public static Map<String, Object> ok(Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", SUCCESS);
        answer.put("error_msg", "success");
        answer.put("data", data);
        return answer;
    }

    public static Map<String, Object> fail(int code, String message) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("error_msg", message);
        return answer;
    }

    private HttpHandler httpHandler(Handler handler) {
        return exchange -> {
            Object answer;
            try {
                answer = handler.handle(new Req(exchange));
            } catch (Exception e) {
                answer = new Raw(500, "text/plain", String.valueOf(e));
            }
            send(exchange, answer instanceof Raw ? (Raw) answer : new Raw(200, "application/json", GSON.toJson(answer)));
        };
    }

    private static HttpHandler notFound() {
        return exchange -> send(exchange, new Raw(404, "application/json",
                GSON.toJson(fail(404, "no route " + exchange.getRequestURI().getPath()))));
    }

    private static void send(HttpExchange exchange, Raw raw) throws IOException {
        byte[] bytes = raw.body;
        exchange.getResponseHeaders().set("Content-Type", raw.contentType + "; charset=utf-8");
        exchange.sendResponseHeaders(raw.status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * A non-JSON answer, or one with another HTTP status.
     */
    public static final class Raw {
        final int status;
        final String contentType;
        final byte[] body;

        public Raw(int status, String contentType, String body) {
            this(status, contentType, body.getBytes(StandardCharsets.UTF_8));
        }

        public Raw(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public Raw(String contentType, String body) {
            this(200, contentType, body);
        }
    }

    public static final class Req {
        private final String method;
        private final String path;
        private final String body;
        private final Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        private final Map<String, String> params = new LinkedHashMap<>();

        Req(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath();
            for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
                headers.put(header.getKey(), header.getValue().isEmpty() ? "" : header.getValue().get(0));
            }
            body = read(exchange.getRequestBody());
            parseForm(exchange.getRequestURI().getRawQuery());
            String type = headers.getOrDefault("Content-Type", "");
            if (type.contains("json") || body.trim().startsWith("{")) {
                try {
                    JsonElement json = JsonParser.parseString(body);
                    if (json.isJsonObject()) {
                        for (Map.Entry<String, JsonElement> entry : ((JsonObject) json).entrySet()) {
                            JsonElement value = entry.getValue();
                            params.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString()
                                    : value.isJsonNull() ? null : value.toString());
                        }
                    }
                } catch (RuntimeException ignored) {
                    // not JSON after all
                }
            } else {
                parseForm(body);
            }
        }

        private void parseForm(String form) {
            if (form == null || form.isEmpty()) {
                return;
            }
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }

        private static String read(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString(StandardCharsets.UTF_8);
        }

        public String method() {
            return method;
        }

        public String path() {
            return path;
        }

        public Map<String, String> params() {
            return Collections.unmodifiableMap(params);
        }

        public String body() {
            return body;
        }

        public Map<String, String> headers() {
            return Collections.unmodifiableMap(headers);
        }
    }
}
