// Replaces the app's HTTP backend (not to be had): the ApiUrls paths on the JDK's HTTP server with
// in-memory users, tokens, SMS codes, rooms, games, uploads, applications, live sessions and versions.
package stubs.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.StringJoiner;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Backend {
    public static final String DEMO_PHONE = "13800000000", DEMO_PASSWORD = "123456";
    /** The game catalogue: group name, then id:name of each game. */
    static final String[][] GAMES = {
            {"热门游戏", "101:英雄联盟", "102:王者荣耀", "103:炉石传说"},
            {"手机游戏", "201:和平精英", "202:阴阳师", "203:球球大作战"},
            {"单机游戏", "301:我的世界", "302:饥荒", "303:星露谷物语"}};
    static final String[] USER_KEYS = {"username", "nickName", "icon", "token", "roomId", "roomGuid", "url", "room", "relation", "bi", "id", "flowers", "lanzhuan", "xiawanStock"};
    static final String[] FORM_KEYS = {"realname", "identitycard", "expirationTime", "roomName", "gameId", "notice"};

    interface Endpoint {
        Object answer(Request r) throws Refused;
    }

    static class Refused extends Exception {
        final int status;

        Refused(int status, String info) {
            super(info);
            this.status = status;
        }
    }

    static class User {
        final Map<String, String> fields = new HashMap<>();
        Map<String, String> application;
        final List<long[]> sessions = new ArrayList<>();
        long liveSince;
    }

    static class Request {
        final Map<String, String> params = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        String base;
        User user;

        String param(String key) {
            return params.getOrDefault(key, "");
        }
    }

    private final Map<String, Endpoint> endpoints = new HashMap<>(), open = new HashMap<>();
    private final Map<String, User> users = new HashMap<>(), tokens = new HashMap<>();
    private final Map<String, String[]> codes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Random random = new Random();
    private String versionFile, forceUpdate, updateMessage;
    private int nextId;
    private HttpServer server;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("backend.port", 18765);
        new Backend().start(port);
        System.out.println("backend on http://127.0.0.1:" + port + ", demo user " + DEMO_PHONE + " / " + DEMO_PASSWORD);
    }

    public Backend() {
        reset();
        open.put("/mobile/settings/checkVersion.html", r -> map("url", versionFile == null ? "" : r.base + "/files/" + versionFile,
                "forceUpdate", forceUpdate, "message", updateMessage));
        open.put("/mobile/livePlugin/liveLogin.html", this::login);
        open.put("/mobile/settings/mt.html", this::sendCode);
        open.put("/mobile/settings/register.html", this::register);
        open.put("/admin/review.html", r -> review(r.param("phone"), r.param("status"), r.param("remark")));
        open.put("/admin/version.html", r -> {
            setVersion(r.params.getOrDefault("forceUpdate", "0"), r.param("message"), r.files.get("file"));
            return null;
        });
        endpoints.put("/mobile/user/infoIco.html", this::uploadIcon);
        endpoints.put("/mobile/user/infoSave.html", r -> {
            String name = r.param("nickName").trim();
            if (name.isEmpty() || name.matches(".*\\s.*")) return false;
            r.user.fields.put("nickName", name);
            return true;
        });
        endpoints.put("/mobile/user/becomeanchor.html", r -> {
            Map<String, Object> m = new LinkedHashMap<>(r.user.application == null ? map() : r.user.application);
            List<Object> games = new ArrayList<>();
            for (String[] group : GAMES) {
                for (int i = 1; i < group.length; i++) games.add(map("gameId", group[i].split(":")[0], "gameName", group[i].split(":")[1]));
            }
            m.put("telphone", r.user.fields.get("username"));
            m.put("gameList", games);
            return m;
        });
        endpoints.put("/mobile/user/becomeanchorsave.html", this::apply);
        endpoints.put("/mobile/user/applicationStatus.html", r -> r.user.application == null ? map("status", "")
                : pick(r.user.application, "status", "realname", "identitycard", "authDate", "remark"));
        endpoints.put("/mobile/livePlugin/gameList.html", r -> {
            List<Object> groups = new ArrayList<>();
            for (String[] group : GAMES) {
                List<Object> games = new ArrayList<>();
                for (int i = 1; i < group.length; i++) games.add(map("id", group[i].split(":")[0], "name", group[i].split(":")[1]));
                groups.add(map("name", group[0], "datas", games));
            }
            return groups;
        });
        endpoints.put("/mobile/livePlugin/userInfo.html", r -> pick(anchor(r).fields, "notice", "roomName", "gameId", "gameName", "online"));
        endpoints.put("/mobile/livePlugin/saveInfo.html", r -> {
            User u = anchor(r);
            if (r.param("roomName").trim().isEmpty()) throw new Refused(0, "房间名称不能为空");
            if (r.params.containsKey("gameId")) u.fields.put("gameName", gameName(r.param("gameId")));
            u.fields.put("gameId", r.params.getOrDefault("gameId", u.fields.get("gameId")));
            u.fields.put("roomName", r.param("roomName").trim());
            u.fields.put("notice", r.params.getOrDefault("notice", u.fields.get("notice")).trim());
            return true;
        });
        endpoints.put("/mobile/livePlugin/live.html", this::startLive);
        endpoints.put("/mobile/livePlugin/liveInfo.html", this::stats);
    }

    public synchronized void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Forgets everything but the demo user and the catalogue. */
    public synchronized void reset() {
        users.clear();
        tokens.clear();
        codes.clear();
        files.clear();
        versionFile = null;
        forceUpdate = "0";
        updateMessage = "";
        nextId = 10001;
        createUser(DEMO_PHONE, DEMO_PASSWORD);
    }

    /** Returns the new user's id. */
    public synchronized String createUser(String phone, String password) {
        User u = new User();
        String id = String.valueOf(nextId++);
        u.fields.putAll(map("username", phone, "password", password, "id", id, "nickName", "用户" + phone.substring(phone.length() - 4),
                "icon", "", "roomId", "", "roomGuid", UUID.randomUUID().toString().replace("-", ""), "bi", "0", "flowers", "0", "lanzhuan", "0", "xiawanStock", "0", "lanzhuanStock", "0",
                "toReceive", "0", "surplus", "0", "url", "", "room", "", "relation", "0",
                "lastRank", "0", "income", "0", "bonusMonth", "0", "penaltyMonth", "0", "incomeMonth", "0", "incomeLast", "0", "money", "0", "signed", "0", "online", "0", "baseNumber", "0", "multipleNumber", "1",
                "roomName", "", "notice", "", "gameId", "", "gameName", ""));
        users.put(phone, u);
        return id;
    }

    /** The code last sent to the phone, or null. */
    public synchronized String smsCode(String phone) {
        String[] code = codes.get(phone);
        return code == null ? null : code[0];
    }

    /** Sets a stored user value, e.g. "signed" ("1" signed anchor) or "online" ("2" forbidden to go live). */
    public synchronized void set(String phone, String key, String value) {
        users.get(phone).fields.put(key, value);
    }

    /** The update the version check offers: the file to download (null: no update), "1" to force it, the text. */
    public synchronized void setVersion(String forceUpdate, String message, byte[] apk) {
        versionFile = apk == null ? null : store(apk, ".apk");
        this.forceUpdate = forceUpdate;
        updateMessage = message;
    }

    /** Decides an application: "1" passes it and gives the user a room, "2" rejects it with the remark. */
    public synchronized Object review(String phone, String status, String remark) throws Refused {
        User u = users.get(phone);
        if (u == null || u.application == null || !status.matches("[12]")) throw new Refused(0, "没有待审核的申请");
        u.application.put("status", status);
        u.application.put("remark", "2".equals(status) ? remark : "");
        if ("1".equals(status)) {
            for (String key : new String[]{"roomName", "gameId", "gameName", "notice"}) u.fields.put(key, u.application.getOrDefault(key, ""));
            u.fields.put("roomId", u.fields.get("id"));
        }
        return null;
    }

    private Object login(Request r) throws Refused {
        User u = users.get(r.param("username"));
        // The older screens send the MD5 (lowercase hex) of the password, the current ones the password.
        if (u == null || !(u.fields.get("password").equals(r.param("password")) || md5(u.fields.get("password")).equals(r.param("password"))))
            throw new Refused(0, "用户名或密码错误");
        login(r.param("username"));
        return pick(u.fields, USER_KEYS);
    }

    /** Issues a new token for the user; the one before expires. */
    public synchronized String login(String phone) {
        User u = users.get(phone);
        // A new login means the app started again, so the push of its last live has ended.
        endLive(u);
        tokens.remove(u.fields.get("token"));
        u.fields.put("token", UUID.randomUUID().toString().replace("-", ""));
        tokens.put(u.fields.get("token"), u);
        return u.fields.get("token");
    }

    private Object sendCode(Request r) throws Refused {
        String phone = r.param("telphone");
        if (!phone.matches("1\\d{10}")) throw new Refused(0, "手机号码格式不正确");
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, new String[]{code, String.valueOf(now() + 10 * 60 * 1000)});
        System.out.println("[backend] SMS code for " + phone + ": " + code);
        return null;
    }

    private Object register(Request r) throws Refused {
        String phone = r.param("telphone");
        String[] code = codes.get(phone);
        if (code == null || !code[0].equals(r.param("code")) || now() > Long.parseLong(code[1])) throw new Refused(0, "验证码错误或已过期");
        if (users.containsKey(phone)) throw new Refused(0, "该手机号已注册");
        if (r.param("password").length() < 6) throw new Refused(0, "密码不能少于6位");
        codes.remove(phone);
        createUser(phone, r.param("password"));
        Map<String, String> fields = users.get(phone).fields;
        Map<String, Object> profile = pick(fields, "nickName", "icon", "bi");
        profile.putAll(map("uid", fields.get("id"), "name", phone, "mobile", phone));
        profile.put("money", Integer.valueOf(fields.get("money")));
        return profile;
    }

    private Object uploadIcon(Request r) throws Refused {
        if (r.files.isEmpty()) throw new Refused(0, "请选择头像");
        r.user.fields.put("icon", r.base + "/files/" + store(r.files.values().iterator().next(), ".jpg"));
        return pick(r.user.fields, "icon");
    }

    private Object apply(Request r) throws Refused {
        Map<String, String> a = new LinkedHashMap<>(r.user.application == null ? map() : r.user.application);
        for (String key : FORM_KEYS) {
            if (r.params.containsKey(key)) a.put(key, r.param(key).trim());
        }
        for (int i = 1; i <= 3; i++) {
            if (r.files.containsKey("pic" + i)) a.put("pic" + i, r.base + "/files/" + store(r.files.get("pic" + i), ".jpg"));
        }
        for (String key : new String[]{"realname", "identitycard", "expirationTime", "roomName", "pic1", "pic2", "pic3"}) {
            if (a.getOrDefault(key, "").isEmpty()) throw new Refused(0, "请填写完整资料并上传三张证件照片");
        }
        a.put("gameName", gameName(a.getOrDefault("gameId", "")));
        a.putAll(map("status", "0", "remark", "", "authDate", LocalDate.now().toString()));
        r.user.application = a;
        return null;
    }

    private Object startLive(Request r) throws Refused {
        User u = anchor(r);
        if ("2".equals(u.fields.get("online"))) throw new Refused(0, "您已被禁止直播");
        endLive(u);
        u.liveSince = now();
        String room = u.fields.get("roomId");
        Map<String, Object> m = pick(u.fields, "baseNumber", "multipleNumber");
        m.putAll(map("rtmp", System.getProperty("backend.rtmp", "rtmp://127.0.0.1:19350/live") + "/" + room,
                "imUrl", System.getProperty("backend.imHost", "127.0.0.1"), "imPort", System.getProperty("prosody.port", "15222"),
                "imRoom", room, "imConference", System.getProperty("backend.imConference", "conference.127.0.0.1")));
        return m;
    }

    /** Live time of all sessions (the open one up to now), of this month and of today; days of this month with a live. */
    private Object stats(Request r) {
        User u = r.user;
        List<long[]> sessions = new ArrayList<>(u.sessions);
        if (u.liveSince > 0) sessions.add(new long[]{u.liveSince, now()});
        long total = 0, month = 0, today = 0;
        Set<LocalDate> days = new HashSet<>();
        LocalDate now = LocalDate.now();
        for (long[] s : sessions) {
            LocalDate day = Instant.ofEpochMilli(s[0]).atZone(ZoneId.systemDefault()).toLocalDate();
            total += s[1] - s[0];
            if (day.withDayOfMonth(1).equals(now.withDayOfMonth(1))) {
                month += s[1] - s[0];
                days.add(day);
            }
            if (day.equals(now)) today += s[1] - s[0];
        }
        Map<String, Object> m = pick(u.fields, "lanzhuanStock", "xiawanStock", "toReceive", "surplus",
                "lastRank", "income", "bonusMonth", "penaltyMonth", "incomeMonth", "incomeLast");
        m.putAll(map("time", duration(month), "liveSumTime", duration(total), "mouthtodayPlayTime", duration(today),
                "mouthvalidDays", String.valueOf(days.size()), "type", u.fields.get("signed")));
        return m;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if (path.startsWith("/files/") && files.containsKey(path.substring(7))) {
                send(ex, path.endsWith(".apk") ? "application/vnd.android.package-archive" : "image/jpeg", files.get(path.substring(7)));
            } else if (path.equals("/agreement.html") || path.equals("/integralrule.html")) {
                send(ex, "text/html; charset=utf-8", page(path).getBytes(StandardCharsets.UTF_8));
            } else if (endpoints.containsKey(path) || open.containsKey(path)) {
                Request r = parse(ex);
                String body;
                synchronized (this) {
                    try {
                        r.user = tokens.get(r.param("token"));
                        if (endpoints.containsKey(path) && r.user == null) throw new Refused(-2, "登录已过期，请重新登录");
                        Object data = endpoints.getOrDefault(path, open.get(path)).answer(r);
                        body = json(map("status", 1, "info", "", "data", data));
                    } catch (Refused e) {
                        body = json(map("status", e.status, "info", e.getMessage()));
                    }
                }
                send(ex, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
            } else {
                ex.sendResponseHeaders(404, -1);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    /** Parameters from the query string and from an url-encoded or multipart body. */
    private static Request parse(HttpExchange ex) throws IOException {
        Request r = new Request();
        r.base = "http://" + ex.getRequestHeaders().getFirst("Host");
        form(ex.getRequestURI().getRawQuery(), r.params);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (!type.startsWith("multipart/")) {
            form(new String(body, StandardCharsets.UTF_8), r.params);
            return r;
        }
        String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote("--" + boundary))) {
            int head = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(head < 0 ? "" : part.substring(0, head));
            if (!name.find()) continue;
            byte[] value = part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            if (part.substring(0, head).contains("filename=")) r.files.put(name.group(1), value);
            else r.params.put(name.group(1), new String(value, StandardCharsets.UTF_8));
        }
        return r;
    }

    private static void form(String text, Map<String, String> into) throws IOException {
        for (String pair : text == null || text.isEmpty() ? new String[0] : text.split("&")) {
            int eq = pair.indexOf('=');
            if (!pair.isEmpty()) into.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static void send(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private User anchor(Request r) throws Refused {
        if (r.user.fields.get("roomId").isEmpty()) throw new Refused(0, "您还不是主播");
        return r.user;
    }

    private void endLive(User u) {
        if (u.liveSince > 0) u.sessions.add(new long[]{u.liveSince, now()});
        u.liveSince = 0;
        if ("1".equals(u.fields.get("online"))) u.fields.put("online", "0");
    }

    private static String gameName(String gameId) throws Refused {
        for (String[] group : GAMES) {
            for (int i = 1; i < group.length; i++) {
                if (group[i].startsWith(gameId + ":")) return group[i].substring(gameId.length() + 1);
            }
        }
        throw new Refused(0, "请选择游戏");
    }

    private String store(byte[] data, String suffix) {
        String name = UUID.randomUUID() + suffix;
        files.put(name, data);
        return name;
    }

    private static String page(String path) {
        return path.equals("/agreement.html")
                ? "<html><body><h3>用户协议</h3><p>注册即表示您同意：使用本人手机号注册，妥善保管密码；直播内容须遵守法律法规，"
                + "不得传播违法、侵权或低俗内容；申请主播须提交真实的身份信息与证件照片，经审核通过后方可开播。</p></body></html>"
                : "<html><body><h3>积分规则</h3><p>直播时长自每次开播起计算，至下一次开播或重新登录为止；当月有直播的日子计为有效天数。"
                + "签约主播与非签约主播分别结算。</p></body></html>";
    }

    private static String duration(long millis) {
        long minutes = millis / 60000;
        return minutes / 60 + "小时" + minutes % 60 + "分钟";
    }

    private static String md5(String text) {
        try {
            return String.format("%032x", new java.math.BigInteger(1, java.security.MessageDigest.getInstance("MD5")
                    .digest(text.getBytes(StandardCharsets.UTF_8))));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static long now() {
        return Instant.now().toEpochMilli();
    }

    private static Map<String, Object> pick(Map<String, String> from, String... keys) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String key : keys) m.put(key, from.get(key));
        return m;
    }

    @SuppressWarnings("unchecked")
    private static <V> Map<String, V> map(Object... keysAndValues) {
        Map<String, V> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) m.put((String) keysAndValues[i], (V) keysAndValues[i + 1]);
        return m;
    }

    static String json(Object o) {
        if (o instanceof Map || o instanceof Collection) {
            boolean isMap = o instanceof Map;
            StringJoiner j = new StringJoiner(",", isMap ? "{" : "[", isMap ? "}" : "]");
            for (Object e : isMap ? ((Map<?, ?>) o).entrySet() : (Collection<?>) o) {
                j.add(isMap ? json(((Map.Entry<?, ?>) e).getKey()) + ":" + json(((Map.Entry<?, ?>) e).getValue()) : json(e));
            }
            return j.toString();
        }
        if (o == null || o instanceof Number || o instanceof Boolean) return String.valueOf(o);
        StringBuilder b = new StringBuilder("\"");
        for (char c : o.toString().toCharArray()) {
            b.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
        }
        return b.append('"').toString();
    }
}
