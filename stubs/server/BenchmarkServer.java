package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's servers (the ApiClientOf* base URLs and the plain-HTTP uploads), which
 * can't be had: a small HTTP server on this machine (the JDK's com.sun.net.httpserver). It stores
 * what the app sends (results, feedback with its images, storage results, statistics, battery and
 * monitor uploads, update checks, device infos) and answers from what it stored: average scores
 * and ranking from the uploaded results, model ids from the device infos sent, the update check
 * from the version it is started with, the phone search over the stored models.
 *
 * The app reaches it through core.BaseApiClient.toServer: "https://host.example/path?q" is asked
 * as "http://127.0.0.1:PORT/host.example/path?q" (the system property benchmark.server).
 *
 * Run: java -cp target/classes:<gson jar> server.BenchmarkServer [--port 8765] [--version N]
 * [--data DIR] [--ads true|false]. POST /admin/settings with a JSON object sets what the server
 * hands out that no upload makes (showAd, mainFeatures, moreFeatures, wechat, resultPage, ads,
 * exposure, versionName, whatsNew); GET /admin/KIND lists the stored records of a kind.
 */
public final class BenchmarkServer {

    private final HttpServer http;

    private final Store store;

    private final Gson gson = new Gson();

    private final JsonObject settings = new JsonObject();

    private BenchmarkServer(HttpServer http, Store store, int version, boolean showAd) {
        this.http = http;
        this.store = store;
        if (version > 0) settings.addProperty("version", version);
        settings.addProperty("showAd", showAd);
        for (JsonObject s : store.all("settings")) merge(s);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool());
    }

    /** Starts a server on 127.0.0.1:port (0: a free port); dataDir null keeps the records in memory. */
    public static BenchmarkServer start(int port, int version, File dataDir) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        BenchmarkServer server = new BenchmarkServer(http, new Store(dataDir), version, false);
        http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = 8765;
        int version = 0;
        File data = new File("server-data");
        boolean ads = false;
        for (int i = 0; i + 1 < args.length; i += 2) {
            switch (args[i]) {
                case "--port": port = Integer.parseInt(args[i + 1]); break;
                case "--version": version = Integer.parseInt(args[i + 1]); break;
                case "--data": data = new File(args[i + 1]); break;
                case "--ads": ads = Boolean.parseBoolean(args[i + 1]); break;
                default: throw new IllegalArgumentException("unknown option " + args[i]);
            }
        }
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        new BenchmarkServer(http, new Store(data), version, ads);
        http.start();
        System.out.println("server: http://127.0.0.1:" + http.getAddress().getPort() + " data " + data.getAbsolutePath());
    }

    /** The base to set as system property benchmark.server, e.g. "http://127.0.0.1:8765". */
    public String getUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public Store getStore() {
        return store;
    }

    public void stop() {
        http.stop(0);
    }

    public synchronized void putSetting(String key, JsonElement value) {
        JsonObject s = new JsonObject();
        s.add(key, value);
        store.add("settings", s);
        merge(s);
    }

    private synchronized void merge(JsonObject s) {
        for (Map.Entry<String, JsonElement> e : s.entrySet()) {
            if (!e.getKey().equals("received")) settings.add(e.getKey(), e.getValue());
        }
    }

    // ---- one request ----

    /** A request as read: route (path without the host segment), query and form fields, files. */
    private static final class Request {
        /** The stand-in as the request reached it: "http://" and the Host header. */
        String base = "";
        String host = "";
        String route = "";
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, byte[]> files = new LinkedHashMap<>();
        final Map<String, String> fileNames = new LinkedHashMap<>();
        String body = "";
        byte[] bytes = new byte[0];
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            Request req = read(ex);
            File file = servedFile(req, ex.getRequestMethod());
            if (file != null) {
                ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
                ex.sendResponseHeaders(200, file.length());
                try (OutputStream out = ex.getResponseBody()) {
                    Files.copy(file.toPath(), out);
                }
                return;
            }
            Object reply = route(req, ex.getRequestMethod());
            if (reply == null) {
                send(ex, 404, "{\"code\":-1,\"isdata\":0,\"msg\":\"unknown endpoint\"}");
            } else {
                send(ex, 200, reply instanceof String ? (String) reply : gson.toJson(reply));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "{\"code\":-1,\"isdata\":0,\"msg\":\"" + e.getClass().getSimpleName() + "\"}");
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Request read(HttpExchange ex) throws IOException {
        Request req = new Request();
        String hostHeader = ex.getRequestHeaders().getFirst("Host");
        req.base = "http://" + (hostHeader != null ? hostHeader
                : "127.0.0.1:" + ex.getLocalAddress().getPort());
        String path = ex.getRequestURI().getRawPath();
        String[] segs = path.replaceFirst("^/+", "").split("/", 2);
        if (segs[0].contains(".") && !segs[0].endsWith(".php")) {
            req.host = segs[0];
            req.route = segs.length > 1 ? segs[1] : "";
        } else {
            req.route = path.replaceFirst("^/+", "");
        }
        parseQuery(ex.getRequestURI().getRawQuery(), req.params);
        byte[] body = readAll(ex.getRequestBody());
        req.bytes = body;
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase(Locale.ROOT);
        if (type.startsWith("multipart/")) {
            parseMultipart(body, type, req);
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            parseQuery(new String(body, StandardCharsets.UTF_8), req.params);
        } else {
            req.body = new String(body, StandardCharsets.UTF_8);
        }
        return req;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static void parseQuery(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            k = URLDecoder.decode(k, StandardCharsets.UTF_8);
            v = URLDecoder.decode(v, StandardCharsets.UTF_8);
            // a key given twice (e.g. "gpv=" in the path and the gpv query) keeps the non-empty value
            if (!v.isEmpty() || !into.containsKey(k)) into.put(k, v);
        }
    }

    private static void parseMultipart(byte[] body, String type, Request req) {
        int b = type.indexOf("boundary=");
        if (b < 0) return;
        String boundary = "--" + type.substring(b + 9).replace("\"", "").split(";")[0].trim();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) continue;
            String head = part.substring(0, headEnd);
            String content = part.substring(headEnd + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            String name = headerValue(head, "name");
            String fileName = headerValue(head, "filename");
            if (name == null) continue;
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (fileName != null) {
                req.files.put(name, bytes);
                req.fileNames.put(name, fileName);
            } else {
                req.params.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static String headerValue(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    /** The fields of a sealed payload (gpv, data): a JSON object, a JSON member list or a query string. */
    static JsonObject fields(String sealed) {
        String text = Sealed.open(sealed).trim();
        JsonObject out = new JsonObject();
        if (text.isEmpty()) return out;
        if (!text.startsWith("{") && text.contains("\":")) text = "{" + text.replaceAll(",\\s*$", "") + "}";
        if (text.startsWith("{")) {
            try {
                return JsonParser.parseString(text).getAsJsonObject();
            } catch (RuntimeException e) {
                out.addProperty("text", text);
                return out;
            }
        }
        Map<String, String> q = new LinkedHashMap<>();
        parseQuery(text.replaceFirst("^&", ""), q);
        q.forEach(out::addProperty);
        return out;
    }

    private static String str(JsonObject o, String... keys) {
        for (String k : keys) {
            JsonElement e = o.get(k);
            if (e != null && e.isJsonPrimitive() && !e.getAsString().isEmpty()) return e.getAsString();
        }
        return "";
    }

    private static long num(JsonObject o, String... keys) {
        for (String k : keys) {
            try {
                String s = str(o, k);
                if (!s.isEmpty()) return Math.round(Double.parseDouble(s));
            } catch (NumberFormatException ignored) {
            }
        }
        return 0;
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            Object v = kv[i + 1];
            String k = (String) kv[i];
            if (v instanceof JsonElement) o.add(k, (JsonElement) v);
            else if (v instanceof Number) o.addProperty(k, (Number) v);
            else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
            else if (v != null) o.addProperty(k, String.valueOf(v));
        }
        return o;
    }

    private JsonObject record(Request req) {
        JsonObject r = new JsonObject();
        r.addProperty("host", req.host);
        r.addProperty("route", req.route);
        JsonObject params = new JsonObject();
        req.params.forEach(params::addProperty);
        r.add("params", params);
        String sealed = req.params.containsKey("gpv") ? req.params.get("gpv") : req.params.get("data");
        if (sealed != null) r.add("fields", fields(sealed));
        else if (!req.body.isEmpty()) r.add("fields", fields(req.body));
        return r;
    }

    private static JsonObject fieldsOf(JsonObject record) {
        JsonElement f = record.get("fields");
        return f != null && f.isJsonObject() ? f.getAsJsonObject() : new JsonObject();
    }

    // ---- endpoints ----

    private Object route(Request req, String method) throws IOException {
        String r = req.route;
        String action = req.params.getOrDefault("action", "");
        String a = req.params.getOrDefault("a", "");
        if (r.startsWith("admin/")) return admin(r.substring(6), req, method);
        if (r.equals("whatsnew/whatsnew")) return checkUpdate(req);
        if (r.equals("getavgscore/docommon")) return averageScores();
        if (r.equals("index/getModelId")) return modelId(req);
        if (action.equals("rvAntuModelUrlnew")) return deviceAlias(req);
        if (action.equals("returnModelAvg")) return modelAverage(req);
        if (action.startsWith("seMobileSearch")) return search(req);
        if (action.equals("adinfo")) return setting("ads", new JsonObject());
        if (action.equals("getmore")) return withData("wechat");
        if (action.equals("seSoft3")) return statistics(req);
        if (action.equals("statistics")) return stored("usage", req, obj("code", 1));
        if (action.equals("stresstest")) return stored("stress", req, obj("code", 1));
        if (action.equals("getmodel")) return withData("praise");
        if (action.equals("exposure")) return exposure();
        if (r.equals("checkdata/index")) return antiCheat(req);
        if (r.equals("tab/getadmanager")) return adSwitch(req);
        if (r.equals("tab/getmainfeature")) return withData("mainFeatures");
        if (r.equals("tab/getmorefeature")) return withData("moreFeatures");
        if (r.equals("tab/getResultPage")) return withData("resultPage");
        if (r.equals("appapi/ranking/ranking")) return ranking();
        if (r.equals("appapi/feedback")) return feedback(req);
        if (r.equals("sapi/infoc/v1") || r.equals("tutuinfoc/v1")) return result(req);
        if (r.startsWith("antuapi.php") && a.equals("dostorage")) return stored("storage", req, obj("code", 1, "msg", "ok"));
        if (r.startsWith("antuapi.php") && a.equals("dosubmit")) return stored("netspeed", req, obj("code", 1));
        if (r.startsWith("antuapi.php") && a.equals("thelist")) return withData("news");
        if (r.startsWith("antuapi.php") && a.equals("isunread")) return obj("isdata", 1, "data", 0, "desc", "");
        if (r.equals("battery/index")) return stored("battery", req, obj("code", 1));
        if (r.equals("monitor/index")) return stored("monitor", req, obj("code", 1));
        if (req.host.startsWith("report.")) return packet(req);
        store.add("unknown", record(req));
        return null;
    }

    /** A file placed in the data directory at the route's path (a download: the 3D plug-in's APK), for a GET. */
    private File servedFile(Request req, String method) throws IOException {
        File dir = store.getDir();
        if (dir == null || !method.equals("GET") || req.route.isEmpty()) return null;
        File file = new File(dir, req.route);
        return file.isFile() && file.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator) ? file : null;
    }

    private JsonObject stored(String kind, Request req, JsonObject reply) {
        store.add(kind, record(req));
        return reply;
    }

    /**
     * A packet of the analytics client (ReportUploader: one POST a packet, in the app's own
     * encoding): kept as it arrived, in Base64. The uploader takes HTTP 200 for a packet sent.
     */
    private JsonObject packet(Request req) {
        store.add("analytics", obj("host", req.host, "route", req.route, "size", req.bytes.length,
                "packet", Base64.getEncoder().encodeToString(req.bytes)));
        return obj("code", 1);
    }

    private JsonElement setting(String key, JsonElement fallback) {
        synchronized (this) {
            JsonElement e = settings.get(key);
            return e == null ? fallback : e;
        }
    }

    /** A reply {isdata, data, desc} with what the settings hold under key; isdata 0 when nothing. */
    private JsonObject withData(String key) {
        JsonElement data = setting(key, null);
        return data == null ? obj("isdata", 0, "desc", "no data") : obj("isdata", 1, "data", data, "desc", "");
    }

    /** The new phones' list (ExposureActivity): the phones the settings hold under "exposure". */
    private JsonObject exposure() {
        JsonElement list = setting("exposure", null);
        return list == null ? obj("isdata", 0, "desc", "no data") : obj("isdata", 1, "data", obj("modelist", list), "desc", "");
    }

    private Object admin(String what, Request req, String method) {
        if (what.equals("settings") && method.equals("POST")) {
            JsonObject s = JsonParser.parseString(req.body).getAsJsonObject();
            store.add("settings", s);
            merge(s);
            return obj("code", 1);
        }
        JsonArray list = new JsonArray();
        store.all(what).forEach(list::add);
        return list;
    }

    private JsonObject checkUpdate(Request req) {
        store.add("updateChecks", record(req));
        long version = setting("version", obj()).isJsonPrimitive() ? setting("version", null).getAsLong() : 0;
        if (version <= 0) return obj("isdata", 0, "msg", "no version");
        JsonObject data = obj("softversion", version,
                "version_name", setting("versionName", obj()).isJsonPrimitive() ? setting("versionName", null).getAsString() : String.valueOf(version),
                "whats_new", setting("whatsNew", obj()).isJsonPrimitive() ? setting("whatsNew", null).getAsString() : "",
                "download_url", req.base + "/files/app-" + version + ".apk");
        return obj("isdata", 1, "data", data, "msg", "");
    }

    /** The uploaded results: the fields of each, with the score fields read out. */
    private List<JsonObject> results() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : store.all("results")) out.add(fieldsOf(r));
        return out;
    }

    /** The group ids of the native stand-in's score table that make up each part of the score. */
    private static final int[][] PARTS = {{100, 102}, {118, 122}, {103, 108}, {109, 117}};

    private static final String[] PART_KEYS = {"cpu", "s_3d", "memory", "s_ux"};

    private static long total(JsonObject f) {
        return num(f, "score_total", "score", "totalScore", "total");
    }

    /** A part of a result's score (PART_KEYS): the sum of its groups in "scores", else the field itself. */
    private static long part(JsonObject f, int index) {
        JsonElement scores = f.get("scores");
        if (scores != null && scores.isJsonObject()) {
            long sum = 0;
            for (int id = PARTS[index][0]; id <= PARTS[index][1]; id++) sum += num(scores.getAsJsonObject(), String.valueOf(id));
            if (sum > 0) return sum;
        }
        return num(f, PART_KEYS[index]);
    }

    private static String modelKey(JsonObject f) {
        return (str(f, "brand") + " " + str(f, "model")).trim().toLowerCase(Locale.ROOT);
    }

    private JsonObject averageScores() {
        List<JsonObject> results = results();
        JsonObject data = new JsonObject();
        for (int i = -1; i < PART_KEYS.length; i++) {
            List<Long> values = new ArrayList<>();
            for (JsonObject f : results) {
                long v = i < 0 ? total(f) : part(f, i);
                if (v > 0) values.add(v);
            }
            values.sort(Comparator.naturalOrder());
            JsonArray a = new JsonArray();
            values.forEach(a::add);
            data.add(i < 0 ? "score" : PART_KEYS[i], a);
        }
        return obj("isdata", results.isEmpty() ? 0 : 1, "data", data, "msg", "");
    }

    /** The models known: from results, model-id requests and device infos; id = order of first sight. */
    private synchronized JsonObject model(JsonObject f) {
        String key = modelKey(f);
        if (key.isEmpty()) return null;
        for (JsonObject m : store.all("models")) {
            if (key.equals(str(m, "key"))) return m;
        }
        JsonObject m = obj("key", key, "id", store.all("models").size() + 1, "brand", str(f, "brand"),
                "model", str(f, "model"), "name", str(f, "marketName", "name", "model"), "device", str(f, "device"),
                "cpu", str(f, "str2", "cpuHW", "cpuinfo"), "memory", str(f, "memory", "ramSize"),
                "storage", str(f, "phonememory", "romSize"));
        store.add("models", m);
        return m;
    }

    private JsonObject modelId(Request req) {
        JsonObject f = record(req).getAsJsonObject("fields");
        store.add("deviceInfos", record(req));
        JsonObject m = f == null ? null : model(f);
        if (m == null) return obj("code", 0, "msg", "no brand/model");
        return obj("code", 1, "data", obj("model_id", str(m, "id")), "msg", "");
    }

    private JsonObject deviceAlias(Request req) {
        JsonObject rec = record(req);
        store.add("deviceInfos", rec);
        JsonObject f = fieldsOf(rec);
        JsonObject m = model(f);
        if (m == null) return obj("unknowmodel", 1, "unmatchmodel", 1);
        return obj("unknowmodel", 0, "unmatchmodel", 0, "brandname", str(m, "brand"), "name", str(m, "name"),
                "cpuname", str(f, "str2", "cpuHW"), "cpucorenum", str(f, "cpuCount", "cpucore"),
                "GPUModel", str(f, "glRenderer"), "GPUManufacturer", str(f, "glVendor"),
                "memory", str(f, "memory", "ramSize"), "os", str(f, "androidver", "osVersion"));
    }

    private JsonObject modelAverage(Request req) {
        JsonObject f = fieldsOf(record(req));
        String key = modelKey(f);
        long sum = 0;
        int n = 0;
        JsonObject last = null;
        for (JsonObject r : results()) {
            if (key.equals(modelKey(r)) && total(r) > 0) {
                sum += total(r);
                n++;
                last = r;
            }
        }
        if (n == 0) return obj("avgScore", "", "brandLogo", "", "memory", "", "phonememory", "");
        return obj("avgScore", String.valueOf(sum / n), "brandLogo", "",
                "memory", str(last, "memory", "ramSize"), "phonememory", str(last, "phonememory", "romSize"));
    }

    private JsonArray rankingList() {
        Map<String, long[]> byModel = new LinkedHashMap<>();
        Map<String, JsonObject> sample = new LinkedHashMap<>();
        for (JsonObject r : results()) {
            String key = modelKey(r);
            if (key.isEmpty() || total(r) <= 0) continue;
            long[] s = byModel.computeIfAbsent(key, k -> new long[2]);
            s[0] += total(r);
            s[1]++;
            sample.put(key, r);
        }
        List<String> keys = new ArrayList<>(byModel.keySet());
        keys.sort(Comparator.comparingLong((String k) -> byModel.get(k)[0] / byModel.get(k)[1]).reversed());
        JsonArray list = new JsonArray();
        int rank = 1;
        for (String k : keys) {
            JsonObject r = sample.get(k);
            JsonObject m = model(r);
            list.add(obj("rank", rank++, "brand", str(r, "brand"), "model", str(r, "model"),
                    "modelid", m == null ? "" : str(m, "id"), "name", m == null ? str(r, "model") : str(m, "name"),
                    "avgscore", byModel.get(k)[0] / byModel.get(k)[1], "count", byModel.get(k)[1]));
        }
        return list;
    }

    private JsonObject ranking() {
        JsonArray list = rankingList();
        return obj("isdata", list.size() == 0 ? 0 : 1, "data", list, "desc", "");
    }

    private JsonObject result(Request req) {
        JsonObject rec = record(req);
        store.add("results", rec);
        JsonObject f = fieldsOf(rec);
        model(f);
        long total = total(f);
        long below = results().stream().filter(r -> total(r) > 0 && total(r) < total).count();
        long all = results().stream().filter(r -> total(r) > 0).count();
        return obj("code", 0, "data", obj("id", String.valueOf(store.all("results").size()), "status", "stored",
                "result", all == 0 ? "" : String.valueOf(below * 100 / all)), "msg", "");
    }

    private JsonObject feedback(Request req) throws IOException {
        JsonObject rec = record(req);
        int id = store.all("feedback").size() + 1;
        JsonArray images = new JsonArray();
        File dir = store.getDir() == null ? null : new File(store.getDir(), "feedback/" + id);
        for (Map.Entry<String, byte[]> e : req.files.entrySet()) {
            String name = new File(req.fileNames.get(e.getKey())).getName();
            images.add(obj("part", e.getKey(), "name", name, "size", e.getValue().length));
            if (dir != null) {
                dir.mkdirs();
                Files.write(new File(dir, e.getKey() + "-" + name).toPath(), e.getValue());
            }
        }
        rec.addProperty("id", id);
        rec.add("images", images);
        store.add("feedback", rec);
        return obj("code", 0, "data", obj("result", String.valueOf(id)), "msg", "ok");
    }

    /** Start-up statistics: the data field holds, sealed, u_id|oem_id|soft_id|other|ver|act (jni.getOEMData). */
    private String statistics(Request req) {
        JsonObject rec = record(req);
        String[] parts = Sealed.open(req.params.getOrDefault("data", "")).split("\\|", -1);
        String[] names = {"u_id", "oem_id", "soft_id", "other", "ver", "act"};
        JsonObject f = new JsonObject();
        for (int i = 0; i < names.length && i < parts.length; i++) f.addProperty(names[i], parts[i]);
        Map<String, String> other = new LinkedHashMap<>();
        parseQuery(str(f, "other").replaceFirst("^&", ""), other);
        other.forEach(f::addProperty);
        rec.add("fields", f);
        store.add("statistics", rec);
        return String.valueOf(store.all("statistics").size());
    }

    private JsonObject adSwitch(Request req) {
        store.add("adChecks", record(req));
        return obj("isdata", 1, "data", obj("showAd", setting("showAd", obj()).isJsonPrimitive()
                && setting("showAd", null).getAsBoolean()), "msg", "");
    }

    /** The anti-cheat data: per model, the bounds of the scores uploaded for it. */
    private JsonObject antiCheat(Request req) {
        store.add("checkData", record(req));
        JsonArray models = new JsonArray();
        for (JsonElement e : rankingList()) {
            JsonObject m = e.getAsJsonObject();
            long max = 0;
            long min = Long.MAX_VALUE;
            for (JsonObject r : results()) {
                if (!modelKey(r).equals((str(m, "brand") + " " + str(m, "model")).trim().toLowerCase(Locale.ROOT))) continue;
                max = Math.max(max, total(r));
                min = Math.min(min, total(r));
            }
            models.add(obj("brand", str(m, "brand"), "model", str(m, "model"), "min", min, "max", max,
                    "avg", m.get("avgscore"), "count", m.get("count")));
        }
        return obj("code", 1, "data", obj("scoreVerify", gson.toJson(obj("models", models))), "msg", "");
    }

    /** Rows a search page holds: the app's list (SearchResultAdapter, ActivitySearch) counts 20 a page. */
    private static final int SEARCH_PAGE = 20;

    /**
     * The phone search: the page asked for (one-based) of the stored models that match. No match
     * is a reply with an empty list (the app's no-result view); isdata 0 is a failure to the app.
     * The app reads the pager's pageNumber as the page given and pageSize as the number of pages:
     * it asks for the next page while pageSize is greater than pageNumber.
     */
    private String search(Request req) {
        JsonObject rec = record(req);
        store.add("searches", rec);
        JsonObject f = fieldsOf(rec);
        String keyword = str(f, "keyword").toLowerCase(Locale.ROOT).trim();
        Map<String, long[]> avg = new LinkedHashMap<>();
        for (JsonElement e : rankingList()) {
            JsonObject r = e.getAsJsonObject();
            avg.put(str(r, "modelid"), new long[]{r.get("avgscore").getAsLong()});
        }
        JsonArray list = new JsonArray();
        for (JsonObject m : store.all("models")) {
            String hay = (str(m, "brand") + " " + str(m, "model") + " " + str(m, "name")).toLowerCase(Locale.ROOT);
            if (keyword.isEmpty() || !hay.contains(keyword)) continue;
            long score = avg.containsKey(str(m, "id")) ? avg.get(str(m, "id"))[0] : 0;
            list.add(obj("name", str(m, "name"), "brand", str(m, "brand"), "model", str(m, "model"),
                    "modelid", str(m, "id"), "avgscore", score, "score", score));
        }
        long page = Math.max(1, num(f, "page"));
        JsonArray rows = new JsonArray();
        for (long i = (page - 1) * SEARCH_PAGE; i < Math.min(list.size(), page * SEARCH_PAGE); i++) rows.add(list.get((int) i));
        JsonObject data = obj("popsearch", 0,
                "pager", obj("pageNumber", page, "pageSize", (list.size() + SEARCH_PAGE - 1) / SEARCH_PAGE), "thelist", rows);
        JsonObject reply = obj("isdata", 1, "desc", list.size() == 0 ? "no match" : "", "data", data);
        // the app reads the reply through jni.fetchString, which the native stand-in leaves as it is
        return gson.toJson(reply);
    }
}
