// Stands in for the maker's backend: the GeniusWay *.action endpoints, appApi/api/v1 (accounts, app data, check-in,
// start-up, update check, courses), dictApi's word report, the WeChat pay order host, the version file and APK host,
// and the image hosts of the video list. The app is pointed at it with -Dhuimiao.server=<baseUrl()>.
// All state is in memory; seed users, schools, start-up ad, update info and courses come from stubs/host/data
// (read relative to the working directory, the project directory). Nothing is ever paid.
package com.zenbeto.huimiao.host;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class StandInServer {
    static final File DIR = new File("stubs/host/data");
    static final Gson G = new GsonBuilder().disableHtmlEscaping().create();
    static final Pattern APP_DATA = Pattern.compile("/appApi/api/v1/account/(\\d+)/appData(/update|/signin)?");
    static final Pattern VIDEO = Pattern.compile("/appApi/api/v1/course/video/([^/]+)/add(play|good)");

    /** Every POST body received, by the last segment of its path (e.g. "feedback.action"); forms as JSON. */
    public final Map<String, List<String>> posts = new ConcurrentHashMap<>();
    /** Open captchas: captchaId to the code its image showed last. */
    public final Map<String, String> captchas = new ConcurrentHashMap<>();

    final HttpServer http;
    final String base;
    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final List<String[]> schools = new ArrayList<>();
    final JsonObject course;
    final Random random = new Random();

    static class User {
        JsonObject rec;
        String token, otherData, platform;
        int dataVersion;
        final TreeSet<String> signIn = new TreeSet<>();
        final Map<String, JsonObject> roles = new HashMap<>();
    }

    public static StandInServer start(int port) throws IOException {
        return new StandInServer(port);
    }

    private StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        for (JsonElement e : read("users.json").getAsJsonArray()) add(e.getAsJsonObject());
        course = read("course.json").getAsJsonObject();
        for (String l : Files.readAllLines(new File(DIR, "schools.txt").toPath())) {
            if (!l.startsWith("#")) schools.add(l.split(" ", 3));
        }
        http.createContext("/", this::serve);
        http.start();
    }

    public String baseUrl() {
        return base;
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8089).baseUrl());
    }

    private void serve(HttpExchange x) throws IOException {
        Object r;
        try {
            r = answer(x);
        } catch (Exception e) {
            e.printStackTrace();
            r = e;
        }
        String path = x.getRequestURI().getPath(), type = URLConnection.guessContentTypeFromName(path);
        byte[] b = r instanceof byte[] ? (byte[]) r : r instanceof JsonElement ? G.toJson((JsonElement) r).getBytes(UTF_8) : String.valueOf(r).getBytes(UTF_8);
        x.getResponseHeaders().set("Content-Type", r instanceof JsonElement ? "application/json; charset=utf-8"
                : r instanceof byte[] && type != null ? type : r instanceof byte[] ? "application/octet-stream" : "text/plain");
        x.sendResponseHeaders(r == null ? 404 : r instanceof Exception ? 500 : 200, b.length);
        x.getResponseBody().write(b);
        x.close();
    }

    private Object answer(HttpExchange x) throws Exception {
        String p = x.getRequestURI().getPath(), ct = String.valueOf(x.getRequestHeaders().getFirst("Content-Type"));
        byte[] in = x.getRequestBody().readAllBytes();
        String s = new String(in, UTF_8);
        JsonObject j = s.trim().startsWith("{") ? new JsonParser().parse(s).getAsJsonObject() : null;
        Map<String, String> f = form(x.getRequestURI().getRawQuery(), new HashMap<>());
        if (j == null && !ct.startsWith("multipart")) form(s, f);
        if (x.getRequestMethod().equals("POST")) {
            posts.computeIfAbsent(p.substring(p.lastIndexOf('/') + 1), k -> new CopyOnWriteArrayList<>()).add(j != null ? s : G.toJson(f));
        }
        Matcher m = APP_DATA.matcher(p);
        if (m.matches()) {
            User u = users.get(Long.valueOf(m.group(1)));
            if (u == null) return o("status", 404, "msg", "用户不存在");
            if ("/update".equals(m.group(2))) {
                u.dataVersion = Integer.parseInt(f.get("dataVersion"));
                u.otherData = f.get("otherData");
                u.platform = f.get("platform");
                return o("status", 200, "msg", "数据已保存");
            }
            if ("/signin".equals(m.group(2))) {
                u.signIn.add(LocalDate.now().toString());
                return o("status", 200, "msg", "签到成功");
            }
            return o("status", 200, "msg", "", "data", appData(u), "checkInData", o("signIn", String.join(",", u.signIn)));
        }
        m = VIDEO.matcher(p);
        if (m.matches()) {
            for (JsonElement c : course.getAsJsonArray("classifyVideoList")) {
                for (JsonElement ch : c.getAsJsonObject().getAsJsonArray("chapters")) {
                    for (JsonElement v : ch.getAsJsonObject().getAsJsonArray("videos")) {
                        JsonObject video = v.getAsJsonObject();
                        String k = m.group(2) + "Num";
                        if (!video.get("id").getAsString().equals(m.group(1))) continue;
                        video.addProperty(k, video.get(k).getAsInt() + 1);
                        return o("status", 200, "msg", "");
                    }
                }
            }
            return o("status", 404, "msg", "视频不存在");
        }
        switch (p) {
            case "/GeniusWay/login/backRegister.action": {
                if (find("username", f.get("username")) != null) return o("fan", "用户名已存在");
                User u = add(o("username", f.get("username"), "password", f.get("password")));
                return o("fan", "success", "user", u.rec, "wrongWord", new JsonArray());
            }
            case "/GeniusWay/login/usernameYan.action":
                return o("fan", find("username", f.get("username")) != null ? "success" : "fail");
            case "/GeniusWay/login/login.action": {
                User u = find("username", f.get("username"));
                return o("fan", u != null && u.rec.get("password").getAsString().equals(f.get("password")) ? "success" : "fail");
            }
            case "/appApi/api/v1/account/login": {
                User u = find("username", f.get("loginname"));
                if (u == null) return o("status", 404, "msg", "用户不存在");
                if (!u.rec.get("password").getAsString().equals(f.get("password"))) return o("status", 401, "msg", "密码错误");
                return login(u, "登录成功");
            }
            case "/appApi/api/v1/account/login/other": {
                // A unionid not seen before needs a captcha round; the user is made once the code is right.
                User u = find("unionid", f.get("unionid"));
                String id = f.getOrDefault("captchaId", "");
                if (u == null && !(captchas.containsKey(id) && captchas.get(id).equals(f.get("captchaStr")))) {
                    if (!captchas.containsKey(id)) captchas.put(id = UUID.randomUUID().toString(), code());
                    return o("status", 403, "msg", "请输入正确的验证码", "data", o("captchaId", id, "captchaImg", base + "/captcha.png?id=" + id));
                }
                captchas.remove(id);
                return login(u != null ? u : add(third(f)), "登录成功");
            }
            case "/GeniusWay/login/WeiLogin.action": {
                User u = find("unionid", f.get("unionid"));
                return login(u != null ? u : add(third(f)), "登录成功");
            }
            case "/appApi/api/v1/account/checkTokenStatus": {
                String t = x.getRequestHeaders().getFirst("token");
                for (User u : users.values()) if (t != null && t.equals(u.token)) return o("status", 200, "msg", "");
                return o("status", 401, "msg", "登录已失效，请重新登录");
            }
            case "/GeniusWay/user/updatePassword.action": {
                User u = find("username", f.get("username"));
                if (u == null) return o("fan", "fail");
                u.rec.addProperty("password", f.get("password"));
                return o("fan", "success");
            }
            case "/GeniusWay/user/rankingData.action": {
                User u = users.get(Long.valueOf(f.get("id")));
                List<User> l = new ArrayList<>(users.values());
                l.sort(Comparator.comparingLong(v -> -v.rec.get("experience").getAsLong()));
                JsonArray a = new JsonArray();
                for (User v : l) a.add(pick(v.rec));
                return o("ranking", l.indexOf(u) + 1, "user", pick(u.rec), "rankingUsers", a);
            }
            case "/GeniusWay/login/zuishangji.action":
            case "/GeniusWay/login/xiayiji.action": {
                JsonArray a = new JsonArray();
                for (String[] r : schools) if (r[1].equals(f.getOrDefault("reid", "0"))) a.add(o("schoolId", r[0], "name", r[2]));
                return o("school", a);
            }
            case "/GeniusWay/user/updateNickName.action":
            case "/GeniusWay/user/updateAge.action":
            case "/GeniusWay/user/updateSex.action":
            case "/GeniusWay/user/updateAddress.action":
            case "/GeniusWay/user/updatedxyz": {
                User u = users.get(Long.valueOf(f.remove("uid")));
                for (Map.Entry<String, String> e : f.entrySet()) {
                    u.rec.addProperty(e.getKey().equals("nickName") ? "nickname" : e.getKey(), e.getValue());
                }
                return o("fan", "success");
            }
            case "/GeniusWay/user/up.action": {
                User u = users.get(Long.valueOf(f.get("objectId")));
                String raw = new String(in, ISO_8859_1);
                int a = raw.indexOf("filename=");
                byte[] img = in;
                if (a >= 0) {
                    int b = raw.indexOf("\r\n\r\n", a) + 4;
                    img = Arrays.copyOfRange(in, b, raw.indexOf("\r\n--" + ct.substring(ct.indexOf("boundary=") + 9), b));
                }
                String name = u.rec.get("id") + "-" + files.size() + ".jpg";
                files.put("/GeniusWay/upload/" + name, img);
                u.rec.addProperty("imagePath", base + "/GeniusWay/upload/" + name);
                u.rec.add("avatar", o("savepath", base + "/GeniusWay/upload", "newname", name));
                return o("imgUrl", base + "/GeniusWay/upload/" + name);
            }
            case "/GeniusWay/user/roleYan.action": {
                JsonObject r = role(j.getAsJsonObject("Person"));
                return o("fan", "role" + r.get("role").getAsString(), "right", r.get("right"), "wordId", o("wordId", r.get("word")));
            }
            case "/GeniusWay/login/outApp.action":
            case "/GeniusWay/login/LoginAgainData.action": {
                JsonObject d = j.getAsJsonObject("Data");
                User u = users.get(d.get("uid").getAsLong());
                u.rec.add("experience", d.get("experience"));
                u.rec.add("totalDay", d.get("studytime"));
                if (d.has("role")) role(d);
                return o("fan", "success");
            }
            case "/GeniusWay/user/feedback.action":
                return o("fan", "success");
            case "/dictApi/api/v1/dict/saveWordReport":
                return o("status", 200, "msg", "提交成功");
            case "/api/v1/pay/createOrder": {
                // Makes an unpaid order; nothing here or anywhere else marks it paid.
                JsonObject d = o("partnerid", "standin", "prepayid", "wx" + UUID.randomUUID().toString().replace("-", ""),
                        "noncestr", Long.toHexString(random.nextLong()), "timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                d.addProperty("sign", String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(d.toString().getBytes(UTF_8)))));
                return o("status", 200, "msg", "", "data", d);
            }
            case "/appApi/api/v1/appInit/android/startupLoadData":
                return read("startup.json");
            case "/appApi/api/v1/appInit/update":
                return read("update.json");
            case "/appApi/api/v1/course":
                return course;
            case "/captcha.png": {
                // Every load shows a new code, which replaces the one the captcha id expects.
                if (!captchas.containsKey(f.get("id"))) return null;
                String c = code();
                captchas.put(f.get("id"), c);
                return png(c);
            }
        }
        if (p.equals("/")) p = "/app/explore.html";
        if (p.startsWith("/app/")) {
            File file = new File(DIR, p.substring(1));
            return file.isFile() ? Files.readAllBytes(file.toPath()) : null;
        }
        if (p.contains("/img/")) return png(p.substring(p.lastIndexOf('/') + 1));
        return files.get(p);
    }

    private User add(JsonObject rec) {
        User u = new User();
        u.rec = rec;
        long id = users.size() + 1;
        rec.addProperty("id", id);
        String now = LocalDateTime.now().withNano(0).toString();
        rec.addProperty("createTime", now);
        rec.addProperty("updateTime", now);
        for (String k : new String[]{"sex", "age", "experience", "totalDay"}) if (!rec.has(k)) rec.addProperty(k, 0);
        users.put(id, u);
        return u;
    }

    private User find(String key, String value) {
        for (User u : users.values()) if (u.rec.has(key) && u.rec.get(key).getAsString().equals(value)) return u;
        return null;
    }

    private JsonObject third(Map<String, String> f) {
        String sex = f.getOrDefault("sex", "");
        return o("unionid", f.get("unionid"), "nickname", f.get("nickname"), "imagePath", f.get("headimgurl"),
                "address", f.get("province"), "sex", sex.matches("\\d+") ? Integer.valueOf(sex) : null);
    }

    private JsonObject login(User u, String msg) {
        u.token = UUID.randomUUID().toString();
        return o("status", 200, "msg", msg, "data", o("token", u.token, "userdata", u.rec, "appdata", appData(u)));
    }

    private JsonObject appData(User u) {
        return o("dataVersion", u.dataVersion, "otherData", u.otherData, "platform", u.platform);
    }

    /** Stores a role's progress (role, word, right) for the user in d.uid and answers the stored record. */
    private JsonObject role(JsonObject d) {
        JsonObject r = users.get(d.get("uid").getAsLong()).roles.computeIfAbsent(d.get("role").getAsString(), k -> new JsonObject());
        for (String k : new String[]{"role", "word", "right"}) if (d.has(k)) r.add(k, d.get(k));
        return r;
    }

    private static JsonObject pick(JsonObject rec) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "nickname", "imagePath", "experience", "totalDay"}) if (rec.has(k)) o.add(k, rec.get(k));
        return o;
    }

    private String code() {
        return String.format("%04d", random.nextInt(10000));
    }

    private static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) if (kv[i + 1] != null) o.add((String) kv[i], G.toJsonTree(kv[i + 1]));
        return o;
    }

    private static Map<String, String> form(String s, Map<String, String> m) {
        if (s != null) {
            for (String kv : s.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) m.put(URLDecoder.decode(kv.substring(0, i), UTF_8), URLDecoder.decode(kv.substring(i + 1), UTF_8));
            }
        }
        return m;
    }

    private JsonElement read(String name) throws IOException {
        return new JsonParser().parse(new String(Files.readAllBytes(new File(DIR, name).toPath()), UTF_8).replace("{base}", base));
    }

    /** A PNG tinted by the text, with its digits drawn as seven-segment figures (no fonts needed). */
    private static byte[] png(String text) throws IOException {
        BufferedImage im = new BufferedImage(16 + 20 * text.length(), 44, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = im.createGraphics();
        g.setColor(new Color(text.hashCode() | 0x808080));
        g.fillRect(0, 0, im.getWidth(), im.getHeight());
        g.setColor(Color.BLACK);
        int[] digits = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
        int[][] seg = {{2, 0, 10, 3}, {12, 2, 3, 14}, {12, 18, 3, 14}, {2, 31, 10, 3}, {0, 18, 3, 14}, {0, 2, 3, 14}, {2, 16, 10, 3}};
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            for (int s = 0; s < 7 && c >= '0' && c <= '9'; s++) {
                if ((digits[c - '0'] >> s & 1) != 0) g.fillRect(8 + 20 * i + seg[s][0], 5 + seg[s][1], seg[s][2], seg[s][3]);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(im, "png", out);
        return out.toByteArray();
    }
}
