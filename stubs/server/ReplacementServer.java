/*
 * A replacement for the app's servers. The real ones can't be reached here. This one HTTP server on
 * loopback plays all three: the sign-in/notices API, the data service and the media server. It was
 * written from the app's callers and answers from the made-up data files beside it
 * (stubs/server/data). Users registered through /app/add are kept in memory only, and each start()
 * begins afresh from data/users.json; the server runs until the process ends.
 */
package server;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.*;

public final class ReplacementServer {
    private static final Gson GSON = new Gson();
    private static final Map<String, String> TYPES = Map.of("pdf", "application/pdf", "png", "image/png",
            "jpg", "image/jpeg", "jpeg", "image/jpeg", "mp4", "video/mp4");
    private final Path data;
    private final Map<String, JsonObject> users = new HashMap<>();
    private final HttpServer http;
    private final ExecutorService pool = Executors.newFixedThreadPool(4);

    /** Starts a server on 127.0.0.1 (free port) over stubs/server/data and points the app at it. */
    public static ReplacementServer start() {
        try {
            ReplacementServer s = new ReplacementServer(Paths.get("stubs/server/data"));
            String base = "http://127.0.0.1:" + s.http.getAddress().getPort();
            System.setProperty("galneren.api", base + "/");
            System.setProperty("galneren.data", base + "/");
            System.setProperty("galneren.media", base);
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private ReplacementServer(Path data) throws IOException {
        this.data = data;
        for (JsonElement u : read("users.json").getAsJsonArray()) {
            users.put(str(u.getAsJsonObject(), "userName"), u.getAsJsonObject());
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            // "//media/x.png" would be parsed as an authority, so the path is taken from the raw text.
            String raw = ex.getRequestURI().getRawSchemeSpecificPart();
            int q = raw.indexOf('?');
            String path = (q < 0 ? raw : raw.substring(0, q)).replaceAll("/{2,}", "/");
            Map<String, String> query = form(q < 0 ? "" : raw.substring(q + 1));
            boolean post = ex.getRequestMethod().equals("POST");
            byte[] body = ex.getRequestBody().readAllBytes();
            String text = new String(body, StandardCharsets.UTF_8);
            switch (path) {
                case "/app/login": if (post) { login(ex, text); return; } break;
                case "/app/add": if (post) { register(ex, text); return; } break;
                case "/app/getCountry": if (!post) { json(ex, 200, read("countries.json")); return; } break;
                case "/app/list": if (post) { list(ex, form(text)); return; } break;
                case "/app/getNotice": if (!post) { notice(ex, query.get("noticeId")); return; } break;
                case "/index.php": if (post && "update".equals(query.get("action"))) { update(ex, form(text)); return; } break;
                default: if (!post && path.startsWith("/media/")) { media(ex, path); return; }
            }
            error(ex, 404, "Not found: " + ex.getRequestMethod() + " " + path);
        } catch (RuntimeException e) {
            error(ex, 400, "Bad request: " + e);
        } finally {
            ex.close();
        }
    }

    private void login(HttpExchange ex, String body) throws IOException {
        JsonObject p = JsonParser.parseString(body).getAsJsonObject();
        JsonObject user;
        synchronized (users) { user = users.get(str(p, "userName")); }
        boolean ok = user != null && str(user, "password").equals(str(p, "password"));
        json(ex, 200, result(ok ? 0 : 1, ok ? "Login successful" : "Wrong user name or password"));
    }

    private void register(HttpExchange ex, String body) throws IOException {
        JsonObject p = JsonParser.parseString(body).getAsJsonObject();
        String name = str(p, "userName").trim();
        if (name.isEmpty() || str(p, "password").isEmpty()) {
            json(ex, 200, result(2, "User name and password are required"));
            return;
        }
        boolean added;
        synchronized (users) { added = users.putIfAbsent(name, p) == null; }
        json(ex, 200, added ? result(0, "Registered") : result(1, "User name already exists"));
    }

    private void list(HttpExchange ex, Map<String, String> f) throws IOException {
        int size = Integer.parseInt(f.getOrDefault("pageSize", "10").trim());
        int page = Integer.parseInt(f.getOrDefault("pageNum", "1").trim());
        if (size < 1 || page < 1) throw new IllegalArgumentException("pageSize and pageNum start at 1");
        List<JsonObject> all = notices();
        all.sort((a, b) -> str(b, "createTime").compareTo(str(a, "createTime"))); // newest first
        JsonArray out = new JsonArray();
        for (long i = (long) (page - 1) * size; i < Math.min(all.size(), (long) page * size); i++) out.add(all.get((int) i));
        json(ex, 200, out);
    }

    private void notice(HttpExchange ex, String id) throws IOException {
        int wanted = Integer.parseInt(String.valueOf(id).trim());
        for (JsonObject n : notices()) {
            if (n.get("noticeId").getAsInt() == wanted) { json(ex, 200, n); return; }
        }
        error(ex, 404, "No notice " + wanted);
    }

    /** Notices from data/notices.json, each media given its notice's id. */
    private List<JsonObject> notices() throws IOException {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : read("notices.json").getAsJsonArray()) {
            JsonObject n = e.getAsJsonObject();
            if (!n.has("medias")) n.add("medias", new JsonArray());
            for (JsonElement m : n.getAsJsonArray("medias")) m.getAsJsonObject().add("noticeId", n.get("noticeId"));
            out.add(n);
        }
        return out;
    }

    private void update(HttpExchange ex, Map<String, String> f) throws IOException {
        Set<String> sent = new LinkedHashSet<>();
        for (String id : f.getOrDefault("ids", "").split(",")) if (!id.trim().isEmpty()) sent.add(id.trim());
        Set<String> held = new HashSet<>();
        List<Map<String, String>> rows = new ArrayList<>();
        for (JsonElement e : read("files.json").getAsJsonArray()) {
            JsonObject file = e.getAsJsonObject();
            String fileid = str(file, "fileid");
            held.add(fileid);
            if (sent.contains(fileid)) continue;
            int i = 0;
            for (JsonElement r : file.getAsJsonArray("rows")) {
                JsonArray cells = r.getAsJsonArray();
                Map<String, String> c = new LinkedHashMap<>();
                c.put("id", fileid + "-" + (++i));
                for (String k : new String[]{"ingredient", "group", "origin", "priod", "quarter", "type", "n"}) c.put(k, str(file, k));
                String[] cols = {"parameters", "mean", "sd", "uplift", "value"};
                for (int k = 0; k < cols.length; k++) c.put(cols[k], k < cells.size() ? cells.get(k).getAsString() : "");
                c.put("fileid", fileid);
                rows.add(c);
            }
        }
        List<String> gone = new ArrayList<>(sent);
        gone.removeAll(held);
        JsonObject out = new JsonObject();
        out.add("vercode", read("settings.json").getAsJsonObject().get("vercode"));
        out.add("delete", GSON.toJsonTree(gone));
        out.add("update", GSON.toJsonTree(rows));
        json(ex, 200, out);
    }

    private void media(HttpExchange ex, String path) throws IOException {
        String rel = URLDecoder.decode(path.replace("+", "%2B"), StandardCharsets.UTF_8).substring(1);
        Path root = data.resolve("media").toAbsolutePath().normalize();
        Path file = data.resolve(rel).toAbsolutePath().normalize();
        if (rel.contains("..") || !file.startsWith(root)) { error(ex, 403, "Refused: " + path); return; }
        if (!Files.isRegularFile(file)) { error(ex, 404, "No media " + path); return; }
        String name = file.getFileName().toString().toLowerCase(Locale.ROOT);
        String ext = name.substring(name.lastIndexOf('.') + 1);
        send(ex, 200, TYPES.getOrDefault(ext, "application/octet-stream"), Files.readAllBytes(file));
    }

    private JsonElement read(String name) throws IOException {
        return JsonParser.parseString(Files.readString(data.resolve(name), StandardCharsets.UTF_8));
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonObject result(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    private static Map<String, String> form(String s) {
        Map<String, String> m = new HashMap<>();
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    private static void error(HttpExchange ex, int status, String msg) throws IOException {
        json(ex, status, result(status, msg));
    }

    private static void json(HttpExchange ex, int status, JsonElement body) throws IOException {
        send(ex, status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }
}
