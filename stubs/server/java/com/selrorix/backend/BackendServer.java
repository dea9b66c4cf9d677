// Stand-in for the app's backend server (a server that can't be had), data kept in memory:
// an HTTP server on 127.0.0.1 (JDK com.sun.net.httpserver) that routes each path to its handler in Store.
package com.selrorix.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selrorix.backend.Model.Account;
import com.selrorix.backend.Model.ApiException;
import com.selrorix.backend.Model.StoredFile;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.selrorix.backend.Model.map;

/**
 * Answers HTTP calls on the loopback address with a JSON envelope of code, message and data. For
 * each request, handle first serves a stored file when a GET path matches one. Otherwise it looks
 * the path up in the table that routes() fills and checks the verb and the MD5 sign header. Routes
 * that need a login also have their access_token cookie checked before the parsed Req goes to the
 * route's handler. Handlers run while holding the Store's monitor, so Store methods see one call
 * at a time. An ApiException keeps HTTP 200 with its own code, a Gson parse or
 * IllegalStateException failure becomes code 400, and any other runtime error becomes HTTP 500.
 */
public final class BackendServer {

    /** The key OkHttp3Utils puts in front of the signed headers. */
    public static final String SIGN_KEY = "YOUR_SIGN_KEY";

    private static volatile BackendServer latest;

    /** This server's data; test code may read and write it (for example set an order's paid flag). */
    public final Store store = new Store();

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Map<String, Route> routes = new HashMap<>();
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    interface Handler {
        Object handle(Req r);
    }

    static final class Route {
        final String verb;
        final boolean needsToken;
        final Handler handler;

        Route(String verb, boolean needsToken, Handler handler) {
            this.verb = verb;
            this.needsToken = needsToken;
            this.handler = handler;
        }
    }

    /** One multipart part. */
    static final class Part {
        String name;
        String fileName;
        byte[] data;
    }

    /** A parsed request: query, form or JSON fields, multipart parts, the caller's account. */
    final class Req {
        final HttpExchange exchange;
        final Map<String, String> params = new LinkedHashMap<>();
        JsonObject json = new JsonObject();
        final List<Part> parts = new ArrayList<>();
        Account me;

        Req(HttpExchange exchange) {
            this.exchange = exchange;
        }

        String s(String name) {
            if (params.containsKey(name)) {
                return params.get(name);
            }
            JsonElement e = json.get(name);
            return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? null : e.getAsString();
        }

        int i(String name, int def) {
            try {
                return Store.blank(s(name)) ? def : (int) Double.parseDouble(s(name).trim());
            } catch (NumberFormatException e) {
                throw Store.fail(Store.BAD_REQUEST, "参数" + name + "不是数字");
            }
        }

        double d(String name) {
            try {
                return Store.blank(s(name)) ? 0 : Double.parseDouble(s(name).trim());
            } catch (NumberFormatException e) {
                throw Store.fail(Store.BAD_REQUEST, "参数" + name + "不是数字");
            }
        }

        String nested(String object, String name) {
            JsonElement o = json.get(object);
            if (o == null || !o.isJsonObject()) {
                return null;
            }
            JsonElement e = o.getAsJsonObject().get(name);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** The base the client reached this server by (so links work from an emulator too). */
        String base() {
            String host = header("Host");
            return host == null ? baseUrl() : "http://" + host + "/";
        }

        List<String> upload() {
            List<String> paths = new ArrayList<>();
            for (Part p : parts) {
                if ("file".equals(p.name)) {
                    paths.add(store.saveUpload(p.fileName, p.data));
                }
            }
            if (paths.isEmpty()) {
                throw Store.fail(Store.BAD_REQUEST, "没有收到文件");
            }
            return paths;
        }
    }

    private BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        routes();
    }

    /** Starts a server on 127.0.0.1:port (0 = a free port). */
    public static BackendServer start(int port) throws IOException {
        BackendServer s = new BackendServer(port);
        s.http.start();
        latest = s;
        return s;
    }

    /** The store of the server started last. */
    public static Store store() {
        return latest == null ? null : latest.store;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("battery.server.port", "8686"));
        BackendServer s = start(port);
        System.out.println("Backend stand-in running at " + s.baseUrl());
    }

    // ------------------------------------------------------------------ routes

    private void get(String path, boolean needsToken, Handler h) {
        routes.put(path, new Route("GET", needsToken, h));
    }

    private void post(String path, boolean needsToken, Handler h) {
        routes.put(path, new Route("POST", needsToken, h));
    }

    private static Object done() {
        return map();
    }

    private void routes() {
        Store s = store;
        // Service_System
        post("file/appVersion", false, r -> s.appVersion(r.s("appVersion"), r.base()));

        // Service_Home: uploads
        post("uploadCertificate", true, Req::upload);
        post("uploadImages", true, Req::upload);

        // cars, riders, orders
        get("carDetail", true, r -> s.carDetail(r.s("id")));
        post("selectCarPage", true, r -> s.selectCarPage(r.i("pageNo", 1), r.i("pageSize", 20),
                r.nested("param", "carStatus"), r.nested("param", "searchValue")));
        post("recordCarInfo", true, r -> s.recordCarInfo(r.s("carInfoPics"), r.s("carName"), r.s("chassisNo"),
                r.s("gpsNo"), r.s("motorPhoneNo")));
        post("backCar", true, r -> {
            s.backCar(r.me, r.s("carInfoId"), r.s("backRecord"), r.s("carInfoPics"));
            return done();
        });
        post("addUserRider", true, r -> s.addUserRider(r.me, r.s("realName"), r.s("idCardNo"), r.s("phoneNo"),
                r.s("code"), r.s("cardFront"), r.s("cardContrary")));
        post("getRentOrder", true, r -> s.getRentOrder(r.me, r.s("carInfoId"), r.s("leaseType"), r.s("rentType"),
                r.s("riderId"), r.d("monthFee"), r.d("orderAmount")));
        get("orderQueryWxpay", true, r -> s.wxpayState(r.s("orderNo")));
        get("orderQueryRealWxpay", true, r -> s.wxpayState(r.s("orderNo")));
        post("payOffLine", true, r -> s.payOffLine(r.s("orderNo")));
        post("businessData", true, r -> s.businessData(r.i("year", LocalDate.now().getYear()),
                r.i("month", LocalDate.now().getMonthValue())));
        post("gpsControl", true, r -> {
            s.gpsControl(r.s("gpsNo"), r.s("controlType"));
            return done();
        });
        post("gpsPosition", true, r -> s.gpsPosition(r.s("gpsNo")));
        get("queryCarInfobyGpsNo", true, r -> s.queryCarInfobyGpsNo(r.s("gpsNo")));

        // accounts
        post("sendCode", false, r -> {
            s.sendCode(r.s("phone"));
            return done();
        });
        post("login", false, r -> s.login(r.s("phone"), r.s("code")));
        post("register", false, r -> s.register(r.s("account"), r.s("password"), r.s("phone"), r.s("realName"),
                r.s("provinceCode"), r.s("cityCode"), r.s("countyCode"), r.s("address"), r.s("detailAddress")));
        get("hasAccount", false, r -> {
            s.hasAccount(r.s("account"));
            return done();
        });
        post("forgetPwdCheck", false, r -> s.forgetPwdCheck(r.s("account"), r.s("realName"), r.s("phone")));
        post("changePwd", false, r -> {
            s.changePwd(r.s("token"), r.s("password"), r.s("confirmPassword"));
            return done();
        });
        get("personInfo", true, r -> s.personInfo(r.me, r.s("userId")));
        post("updateUserName", true, r -> {
            s.updateUserName(r.me, r.s("realName"));
            return done();
        });
        post("updateUserAddress", true, r -> {
            s.updateUserAddress(r.me, r.s("provinceCode"), r.s("cityCode"), r.s("countyCode"), r.s("address"),
                    r.s("detailAddress"));
            return done();
        });
        post("activeUser", false, r -> {
            s.activeUser(r.s("code"));
            return done();
        });
        post("subAdd", true, r -> {
            s.subAdd(r.me, r.s("realName"), r.s("phoneNo"));
            return done();
        });
        post("childAccountList", true, r -> s.childAccountList(r.me, r.i("pageNo", 1), r.i("pageSize", 20)));
        post("manageChildAccount", true, r -> s.manageChildAccount(r.me, r.s("id"), r.s("isEnable")));
        post("passportCheckPhoneNo", true, r -> s.passportCheckPhoneNo(r.me, r.s("phone"), r.s("code")));
        post("bindPhoneNo", true, r -> {
            s.bindPhoneNo(r.me, r.s("phone"), r.s("code"), r.s("accessToken"));
            return done();
        });
        post("subUpdate", true, r -> s.subUpdate(r.me, r.s("id"), r.s("realName"), r.s("phoneNo")));
        post("subChangePwd", true, r -> {
            s.subChangePwd(r.me, r.s("subId"), r.s("password"), r.s("confirmPassword"));
            return done();
        });
        post("changePTo", true, r -> {
            s.changePTo(r.me, r.s("oldPassword"), r.s("password"), r.s("confirmPassword"));
            return done();
        });
        post("deviceInit", true, r -> {
            s.deviceInit(r.me, r.s("registrationId"));
            return done();
        });
        get("powerInfo", true, r -> s.powerInfo(r.me));

        // batteries and check records
        get("eqpInfo", true, r -> s.eqpInfo(r.s("bar_code")));
        post("eqpBand", true, r -> {
            s.eqpBand(r.me, r.s("bar_code"), r.s("new_bar_code"));
            return done();
        });
        get("eqpAbnormal", true, r -> s.checkRecords(true, r.i("pageNo", 1), r.i("pageSize", 20)));
        get("eqpNormal", true, r -> s.checkRecords(false, r.i("pageNo", 1), r.i("pageSize", 20)));
        post("eqpDetectionResult", true, r -> {
            s.eqpDetectionResult(r.me, r.i("type", 0), r.s("bar_code"), r.s("sku"), r.s("fault_name"),
                    r.s("discharge_voltage"), r.s("warranty_status"), r.s("detector"), r.s("no_load_data"),
                    r.s("load_data"), r.s("fault_code"));
            return done();
        });

        // messages
        get("smsList", true, r -> s.smsList(r.me, r.i("pageNo", 1), r.i("pageSize", 20), r.s("msgTypeCode")));
        get("smsType", true, r -> s.smsType());
        post("smsRead", true, r -> {
            s.smsRead(r.me, r.s("smsNo"));
            return done();
        });
        get("messageDetail", true, r -> s.messageDetail(r.me, r.s("smsNo")));
    }

    // ------------------------------------------------------------------ transport

    private void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getRawPath().replaceAll("/+", "/").replaceFirst("^/", "");
        int status = 200;
        Map<String, Object> reply;
        try {
            byte[] body = readAll(ex.getRequestBody());
            StoredFile file;
            synchronized (store) {
                file = store.files.get(path);
            }
            if ("GET".equals(method) && file != null) {
                ex.getResponseHeaders().set("Content-Type", file.contentType);
                ex.sendResponseHeaders(200, file.data.length);
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(file.data);
                }
                System.out.println("[HTTP] GET " + path + " -> file");
                return;
            }
            Route route = routes.get(path);
            if (route == null) {
                status = 404;
                reply = envelope(Store.NOT_FOUND, "接口不存在：" + path, null);
            } else if (!route.verb.equals(method)) {
                status = 405;
                reply = envelope(405, "请求方式错误，应为" + route.verb, null);
            } else if (!signOk(ex)) {
                reply = envelope(Store.BAD_SIGN, "签名校验失败", null);
            } else {
                Req r = new Req(ex);
                parse(r, body);
                String token = token(ex);
                synchronized (store) {
                    if (route.needsToken && token.isEmpty()) {
                        reply = envelope(Store.TOKEN_MISSING, "请先登录", null);
                    } else if (route.needsToken && (r.me = store.sessionAccount(token)) == null) {
                        status = 401;
                        reply = envelope(Store.TOKEN_INVALID, "登录已失效，请重新登录", null);
                    } else {
                        reply = envelope(Store.OK, "操作成功", route.handler.handle(r));
                    }
                }
            }
        } catch (ApiException e) {
            reply = envelope(e.code, e.getMessage(), null);
        } catch (RuntimeException e) {
            if (e instanceof com.google.gson.JsonParseException || e instanceof IllegalStateException) {
                reply = envelope(Store.BAD_REQUEST, "请求内容格式错误", null);
            } else {
                e.printStackTrace();
                status = 500;
                reply = envelope(500, "服务器内部错误：" + e, null);
            }
        }
        byte[] out = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(out);
        }
        System.out.println("[HTTP] " + method + " " + path + " -> " + status + " " + reply.get("code") + " " + reply.get("message"));
    }

    private static Map<String, Object> envelope(int code, String message, Object data) {
        return map("code", code, "message", message, "data", data);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream i = in) {
            return i.readAllBytes();
        }
    }

    /** sign = MD5(SIGN_KEY + name + value of the "timestamp" and "token" headers, names in order), as OkHttp3Utils does. */
    static boolean signOk(HttpExchange ex) {
        String sign = ex.getRequestHeaders().getFirst("sign");
        String timestamp = ex.getRequestHeaders().getFirst("timestamp");
        if (sign == null || timestamp == null) {
            return false;
        }
        Map<String, String> signed = new TreeMap<>();
        signed.put("timestamp", timestamp);
        String token = ex.getRequestHeaders().getFirst("token");
        if (token != null) {
            signed.put("token", token);
        }
        StringBuilder content = new StringBuilder(SIGN_KEY);
        for (Map.Entry<String, String> e : signed.entrySet()) {
            content.append(e.getKey()).append(e.getValue());
        }
        return md5(content.toString()).equalsIgnoreCase(sign.trim());
    }

    public static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The first non-empty access_token of the Cookie headers, or "". */
    static String token(HttpExchange ex) {
        List<String> cookies = ex.getRequestHeaders().get("Cookie");
        if (cookies != null) {
            for (String header : cookies) {
                for (String c : header.split(";")) {
                    String[] kv = c.trim().split("=", 2);
                    if (kv.length == 2 && kv[0].trim().equals("access_token") && !kv[1].trim().isEmpty()) {
                        return kv[1].trim();
                    }
                }
            }
        }
        return "";
    }

    private static void decodeInto(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            String[] kv = pair.split("=", 2);
            into.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
    }

    private static void parse(Req r, byte[] body) {
        decodeInto(r.exchange.getRequestURI().getRawQuery(), r.params);
        String type = r.header("Content-Type");
        type = type == null ? "" : type.toLowerCase();
        if (body.length == 0) {
            return;
        }
        if (type.startsWith("application/x-www-form-urlencoded")) {
            decodeInto(new String(body, StandardCharsets.UTF_8), r.params);
        } else if (type.startsWith("multipart/")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(r.header("Content-Type"));
            if (m.find()) {
                r.parts.addAll(multipart(body, m.group(1)));
            }
        } else {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                r.json = JsonParser.parseString(text).getAsJsonObject();
            }
        }
    }

    static List<Part> multipart(byte[] body, String boundary) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        List<Part> parts = new ArrayList<>();
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            int headersAt = start + 2;
            int dataAt = indexOf(body, headerEnd, headersAt);
            int next = dataAt < 0 ? -1 : indexOf(body, delimiter, dataAt + 4);
            if (next < 0) {
                break;
            }
            String headers = new String(body, headersAt, dataAt - headersAt, StandardCharsets.UTF_8);
            Part p = new Part();
            p.name = attribute(headers, "name");
            p.fileName = attribute(headers, "filename");
            p.data = Arrays.copyOfRange(body, dataAt + 4, Math.max(dataAt + 4, next - 2));
            parts.add(p);
            pos = next;
        }
        return parts;
    }

    private static String attribute(String headers, String key) {
        Matcher m = Pattern.compile("(?i)[;\\s]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
