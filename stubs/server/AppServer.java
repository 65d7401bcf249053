/*
 * Replacement of the app's server, for tests and local runs: plain JDK HTTP server. Requests carry
 * the AES text of a JSON object in the form field "c" (or in the form's only field when its name
 * is blank); replies are the AES text of {"success":..,"info":..,"data":..}. State lives in memory,
 * seeded from data.json beside this file. Usage: AppServer <port>
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class AppServer {
    /** A handler's answer to an encrypted request: the reply's data, or a Refusal. */
    public interface Api {
        Object handle(Req req) throws Refusal;
    }

    /** A handler that answers plain JSON text (the plain GET pages and file uploads). */
    public interface PlainApi {
        String handle(Req req) throws IOException;
    }

    /** A handler that answers raw bytes (uploaded files served back). */
    public interface FileApi {
        byte[] handle(Req req);
    }

    /** Refuses a request: the reply says success 0 with this message. */
    public static class Refusal extends Exception {
        public Refusal(String info) {
            super(info);
        }
    }

    public static class Req {
        public final Map<String, String> form = new LinkedHashMap<>();
        public JsonObject json = new JsonObject();
        public String contentType;
        /** The Host the request was sent to, for links back to this server. */
        public String host;
        public byte[] body;
        final AppServer server;

        Req(AppServer server) {
            this.server = server;
        }

        public String str(String key) {
            JsonElement e = json.get(key);
            return e == null || e.isJsonNull() ? "" : e.getAsString();
        }

        public int num(String key) {
            String s = str(key);
            return s.isEmpty() ? 0 : (int) Double.parseDouble(s);
        }

        /** The user named by user_id; refuses when there is none. */
        public JsonObject user() throws Refusal {
            JsonObject u = server.find("users", "id", str("user_id"));
            if (u == null) throw new Refusal("用户不存在");
            return u;
        }
    }

    private static final Gson gson = new Gson();
    public final Map<String, Object> routes = new HashMap<>();
    private HttpServer http;
    /** The whole state: one JSON object of named lists, as in data.json. */
    public JsonObject db;

    public AppServer() {
        reset();
        UserApi.register(this);
        ShopApi.register(this);
        MessageApi.register(this);
        FavoriteApi.register(this);
        SettingsApi.register(this);
        TaskApi.register(this);
        MoneyApi.register(this);
        AdvertApi.register(this);
        HomeApi.register(this);
        SignApi.register(this);
        ShoutuApi.register(this);
        ShareApi.register(this);
        ProfileApi.register(this);
        PersonApi.register(this);
    }

    public void route(String path, Api api) {
        routes.put(path, api);
    }

    public void plain(String path, PlainApi api) {
        routes.put(path, api);
    }

    public void file(String path, FileApi api) {
        routes.put(path, api);
    }

    /** Seeds the state anew from data.json. */
    public synchronized void reset() {
        try (InputStream in = AppServer.class.getResourceAsStream("data.json")) {
            db = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public JsonArray list(String name) {
        if (!db.has(name)) db.add(name, new JsonArray());
        return db.getAsJsonArray(name);
    }

    public JsonObject find(String list, String key, String value) {
        for (JsonElement e : list(list)) {
            JsonElement v = e.getAsJsonObject().get(key);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    /** The next free id in a list whose items have a numeric "id". */
    public String nextId(String list) {
        int max = 0;
        for (JsonElement e : list(list)) max = Math.max(max, e.getAsJsonObject().get("id").getAsInt());
        return String.valueOf(max + 1);
    }

    public static JsonElement tree(Object o) {
        return o instanceof JsonElement ? (JsonElement) o : gson.toJsonTree(o);
    }

    public AppServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
        return this;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Object route = routes.get(path);
        String reply;
        byte[] bytes = null;
        int status = 200;
        try {
            Req req = read(ex);
            synchronized (this) {
                if (route instanceof FileApi) {
                    bytes = ((FileApi) route).handle(req);
                    reply = "";
                } else if (route instanceof PlainApi) {
                    reply = ((PlainApi) route).handle(req);
                } else if (route instanceof Api) {
                    JsonObject out = new JsonObject();
                    try {
                        Object data = ((Api) route).handle(req);
                        out.addProperty("success", 1);
                        out.addProperty("info", "成功");
                        if (data != null) out.add("data", tree(data));
                    } catch (Refusal r) {
                        out.addProperty("success", 0);
                        out.addProperty("info", r.getMessage());
                    }
                    reply = Cipher.encrypt(out.toString());
                } else {
                    status = 404;
                    reply = "not found";
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            reply = String.valueOf(e);
        }
        if (bytes == null) bytes = reply.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private Req read(HttpExchange ex) throws IOException {
        Req req = new Req(this);
        req.contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        req.host = ex.getRequestHeaders().getFirst("Host");
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        try (InputStream in = ex.getRequestBody()) {
            for (int n; (n = in.read(b)) != -1; ) buf.write(b, 0, n);
        }
        req.body = buf.toByteArray();
        parseForm(ex.getRequestURI().getRawQuery(), req.form);
        if (req.contentType.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(req.body, StandardCharsets.UTF_8), req.form);
        }
        String c = req.form.get("c");
        if (c == null && req.form.size() == 1 && req.form.containsKey("")) c = req.form.get("");
        if (c != null) {
            String plain = Cipher.decrypt(c);
            if (plain != null && plain.trim().startsWith("{")) req.json = new JsonParser().parse(plain).getAsJsonObject();
        }
        return req;
    }

    private static void parseForm(String text, Map<String, String> into) throws IOException {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    public static void main(String[] args) throws IOException {
        AppServer s = new AppServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("server replacement listening on http://127.0.0.1:" + s.port());
    }
}
