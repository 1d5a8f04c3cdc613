/*
 * Stand-in for the app's own backend at api.APIs.HOST (the qinglong/... API, its web pages, uploads,
 * images and the apk download) and, on the same port, for the delivery platform's order server and
 * sign-in (see Platform). Every answer is computed from the state loaded from seed.json; the state then
 * changes only through requests. SMS codes are printed on the console instead of being sent.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class BackendServer {
    interface Api {
        Object call(Req r);
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    final JsonObject db;
    final Map<String, Integer> tokens = new HashMap<>();
    final Random random = new Random();
    private final Map<String, Api> apis = new HashMap<>();
    private final Set<String> open = new HashSet<>();
    private final Map<String, Api> raw = new HashMap<>();
    private final Map<String, String[]> sms = new HashMap<>();
    private final Map<String, String> lastSms = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    final Shops shops;
    final Orders orders;

    private BackendServer(int port) throws IOException {
        db = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(System.getProperty("backend.seed",
                "stubs/backend/seed.json"))), StandardCharsets.UTF_8)).getAsJsonObject();
        shops = new Shops(this);
        orders = new Orders(this);
        new Platform(this);
        raw("PublicUrl/register.html", r -> page("注册协议", "<p>商家注册即同意按平台规则发布配送订单、如实填写货物信息，并对账户密码的保管负责。</p>"));
        raw("PublicUrl/recharge.html", r -> page("充值协议", "<p>充值金额存入商家余额，仅用于支付配送订单，充值赠送金额不可提现。</p>"));
        raw("PublicUrl/premium.html", r -> {
            JsonObject p = db.getAsJsonObject("premium");
            return page("保价协议", "<p>保费按物品声明价值的" + fmt(num(p, "rate") * 100) + "%收取，最低" + fmt(num(p, "min"))
                    + "元；声明价值最高" + fmt(num(p, "maxValue")) + "元。物品损毁按声明价值赔付。</p>");
        });
        raw("download/app.apk", r -> ("apk " + str(db.getAsJsonObject("appVersion"), "versionName")).getBytes(StandardCharsets.UTF_8));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on the port (0 = any free port), loading the seed afresh. */
    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last SMS code issued for the phone, any type (also printed on the console). */
    public synchronized String lastSmsCode(String tel) {
        return lastSms.get(tel);
    }

    public static void main(String[] args) {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("backend.port", "8080"));
        System.out.println("Backend and platform stand-in at http://127.0.0.1:" + start(port).port() + "/");
    }

    void api(String path, boolean login, Api api) {
        apis.put(path, api);
        if (!login) open.add(path);
    }

    void raw(String path, Api api) {
        raw.put(path, api);
    }

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        String type = "application/json; charset=utf-8";
        Object out;
        try {
            String path = ex.getRequestURI().toString().replaceFirst("\\?.*", "").replaceAll("/+", "/").replaceFirst("^/", "");
            Req r = new Req(ex);
            synchronized (this) {
                if (apis.containsKey(path)) {
                    out = envelope(path, r);
                } else if (raw.containsKey(path)) {
                    out = raw.get(path).call(r);
                } else if (path.matches("images/[\\w-]+\\.png")) {
                    out = png(path.substring(7, path.length() - 4));
                } else {
                    out = files.get(path);
                }
            }
            if (out == null) {
                status = 404;
                out = "<h3>404</h3>";
            }
            if (out instanceof JsonElement) out = GSON.toJson(urls(((JsonElement) out).deepCopy(), r.base));
            if (out instanceof String) {
                if (!(((String) out).startsWith("{"))) type = "text/html; charset=utf-8";
                out = ((String) out).getBytes(StandardCharsets.UTF_8);
            } else {
                type = path.endsWith(".png") ? "image/png" : path.endsWith(".apk") ? "application/vnd.android.package-archive"
                        : "application/octet-stream";
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        byte[] body = (byte[]) out;
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private JsonObject envelope(String path, Req r) {
        Integer id = tokens.get(r.token);
        r.shop = id == null ? null : find("shops", "id", id);
        Reply reply;
        if (r.shop == null && !open.contains(path)) {
            reply = new Reply(403, "登录已失效，请重新登录", null);
        } else {
            try {
                Object data = apis.get(path).call(r);
                reply = data instanceof Reply ? (Reply) data : new Reply(200, "成功", data);
            } catch (Reply e) {
                reply = e;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("code", reply.code);
        o.addProperty("msg", reply.getMessage());
        o.add("data", GSON.toJsonTree(reply.data));
        return o;
    }

    /** Stored image and file paths ("images/..", "files/..") become URLs on this server. */
    private static JsonElement urls(JsonElement e, String base) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) m.setValue(urls(m.getValue(), base));
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) a.set(i, urls(a.get(i), base));
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().matches("(images|files|download)/.*")) {
            return new JsonPrimitive(base + e.getAsString());
        }
        return e;
    }

    // ---- SMS codes: one per phone and type, 5 minutes, single use.

    Reply sendSms(String tel, String type) {
        String[] old = sms.get(tel + "/" + type);
        if (old != null && Long.parseLong(old[1]) > now()) return new Reply(1201, "验证码有限期为5分钟,无需重复获取", null);
        String code = String.format("%06d", random.nextInt(1000000));
        sms.put(tel + "/" + type, new String[]{code, String.valueOf(now() + 300)});
        lastSms.put(tel, code);
        System.out.println("[SMS] " + tel + " type " + type + ": " + code);
        return new Reply(200, "验证码已发送", null);
    }

    void checkSms(String tel, String type, String code) {
        String[] c = sms.get(tel + "/" + type);
        if (c == null || Long.parseLong(c[1]) < now() || !c[0].equals(code)) throw fail("验证码错误或已过期");
        sms.remove(tel + "/" + type);
    }

    String newToken(JsonObject shop) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, integer(shop, "id"));
        return token;
    }

    /** Stores an upload in memory; returns its path on this server. */
    String store(Req.Part part) {
        String path = "files/" + (files.size() + 1) + "/" + part.filename.replaceAll("[^\\w.-]", "_");
        files.put(path, part.data);
        return path;
    }

    /** An Alipay or WeChat pay order for the amount: recorded unpaid (billing is not rebuilt). */
    String payOrder(int payType, String tradeNo, double amount, String subject) {
        JsonObject p = new JsonObject();
        p.addProperty("tradeNo", tradeNo);
        p.addProperty("payType", payType);
        p.addProperty("amount", amount);
        p.addProperty("paid", false);
        arr("payments").add(p);
        if (payType == 0) return "out_trade_no=" + tradeNo + "&total_amount=" + amount + "&subject=" + subject;
        JsonObject wx = new JsonObject();
        wx.addProperty("appid", str(db, "payAppId"));
        wx.addProperty("partnerid", "1900000109");
        wx.addProperty("prepayid", "wx" + tradeNo);
        wx.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
        wx.addProperty("timestamp", String.valueOf(now()));
        wx.addProperty("package", "Sign=WXPay");
        wx.addProperty("pack", "Sign=WXPay");
        wx.addProperty("sign", md5(wx.toString()));
        return wx.toString();
    }

    // ---- state helpers

    JsonArray arr(String key) {
        if (!db.has(key)) db.add(key, new JsonArray());
        return db.getAsJsonArray(key);
    }

    List<JsonObject> list(String key) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : arr(key)) l.add(e.getAsJsonObject());
        return l;
    }

    JsonObject find(String key, String field, Object value) {
        for (JsonObject o : list(key)) if (str(o, field).equals(String.valueOf(value))) return o;
        return null;
    }

    int nextId(String key) {
        int id = 0;
        for (JsonObject o : list(key)) id = Math.max(id, integer(o, "id"));
        return id + 1;
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double num(JsonObject o, String k) {
        try {
            return Double.parseDouble(str(o, k).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static int integer(JsonObject o, String k) {
        return (int) num(o, k);
    }

    static JsonObject pick(JsonObject o, String... keys) {
        JsonObject c = new JsonObject();
        for (String k : keys) c.add(k, o.has(k) ? o.get(k).deepCopy() : JsonNull.INSTANCE);
        return c;
    }

    static JsonArray array(List<JsonObject> l) {
        JsonArray a = new JsonArray();
        for (JsonObject o : l) a.add(o);
        return a;
    }

    static <T> List<T> page(List<T> l, int page, int rows) {
        int from = Math.max(0, (Math.max(page, 1) - 1) * rows);
        return from >= l.size() ? new ArrayList<T>() : l.subList(from, Math.min(l.size(), from + rows));
    }

    static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static String fmt(double v) {
        return BigDecimal.valueOf(v).stripTrailingZeros().toPlainString();
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String date(long seconds, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(seconds * 1000));
    }

    static String tel(String t) {
        if (!t.matches("1\\d{10}")) throw fail("请输入正确的手机号");
        return t;
    }

    static Reply fail(String msg) {
        return new Reply(1001, msg, null);
    }

    static String md5(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02X", x));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
    }

    /** A solid-colour PNG: a car type's colour for "car<id>..", otherwise a colour from the name. */
    private byte[] png(String name) {
        Matcher m = Pattern.compile("car(\\d+).*").matcher(name);
        JsonObject car = m.matches() ? find("carTypes", "id", m.group(1)) : null;
        int rgb = car != null ? Integer.parseInt(str(car, "color").substring(1), 16) : 0x808080 | name.hashCode() & 0x7f7f7f;
        int w = car != null ? 96 : 64, h = 64;
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            pixels.write(0);
            for (int x = 0; x < w; x++) pixels.write(new byte[]{(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb}, 0, 3);
        }
        ByteArrayOutputStream z = new ByteArrayOutputStream(), out = new ByteArrayOutputStream();
        try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
            d.write(pixels.toByteArray());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[]{8, 2, 0, 0, 0}).array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        CRC32 crc = new CRC32();
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        crc.update(t);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array(), 0, 4);
        out.write(t, 0, 4);
        out.write(data, 0, data.length);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array(), 0, 4);
    }

    /** A reply envelope {code, msg, data}; thrown to answer with an error code. */
    static final class Reply extends RuntimeException {
        final int code;
        final Object data;

        Reply(int code, String msg, Object data) {
            super(msg, null, false, false);
            this.code = code;
            this.data = data;
        }
    }

    /** One request: params from the JSON body, a form body or the query; multipart parts; the token. */
    static final class Req {
        static final class Part {
            String filename;
            byte[] data;
        }

        final JsonObject p = new JsonObject();
        final Map<String, Part> parts = new HashMap<>();
        final Headers headers;
        final String base, token;
        JsonObject shop;

        Req(HttpExchange ex) throws IOException {
            headers = ex.getRequestHeaders();
            base = "http://" + headers.getFirst("Host") + "/";
            token = headers.getFirst("token");
            byte[] body = readAll(ex.getRequestBody());
            String type = String.valueOf(headers.getFirst("Content-Type"));
            form(ex.getRequestURI().getRawQuery());
            if (type.startsWith("multipart/")) {
                multipart(new String(body, StandardCharsets.ISO_8859_1), type.replaceAll(".*boundary=\"?([^\";]+).*", "$1"));
            } else if (type.contains("urlencoded")) {
                form(new String(body, StandardCharsets.UTF_8));
            } else if (body.length > 0) {
                JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                if (e.isJsonObject()) for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) p.add(m.getKey(), m.getValue());
            }
        }

        private void form(String s) throws IOException {
            if (s == null || s.isEmpty()) return;
            for (String kv : s.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) p.addProperty(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            }
        }

        private void multipart(String body, String boundary) {
            for (String s : body.split("--" + Pattern.quote(boundary))) {
                int split = s.indexOf("\r\n\r\n");
                if (split < 0) continue;
                String head = s.substring(0, split);
                byte[] data = s.substring(split + 4, Math.max(split + 4, s.length() - 2)).getBytes(StandardCharsets.ISO_8859_1);
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head), file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
                if (!name.find()) continue;
                if (file.find()) {
                    Part part = new Part();
                    part.filename = file.group(1).isEmpty() ? name.group(1) : file.group(1);
                    part.data = data;
                    parts.put(name.group(1), part);
                } else {
                    p.addProperty(name.group(1), new String(data, StandardCharsets.UTF_8));
                }
            }
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        }

        String s(String k) {
            return str(p, k).trim();
        }

        double d(String k) {
            return num(p, k);
        }

        int i(String k) {
            return integer(p, k);
        }

        JsonObject o(String k) {
            JsonElement e = p.get(k);
            if (e == null || !e.isJsonObject()) throw fail("请完善配送信息");
            return e.getAsJsonObject();
        }

        List<Integer> ids(String k) {
            List<Integer> l = new ArrayList<>();
            if (p.get(k) != null && p.get(k).isJsonArray()) for (JsonElement e : p.getAsJsonArray(k)) l.add((int) e.getAsDouble());
            return l;
        }
    }
}
