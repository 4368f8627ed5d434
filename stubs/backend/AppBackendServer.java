/*
 * Stand-in for the app's own backend server (the server behind com.chen.apilibrary.http.RetrofitInterface), which
 * can't be had. A small HTTP server on 127.0.0.1 (a free port) that answers each path RetrofitInterface names (and the
 * path "mrpc", where the mobile-RPC client's calls go), keeps its state in memory and computes every answer from the
 * request and that state. Calls that change IM state (register, addFriends, createGroup) change the IM stand-in's
 * InMemoryIMServer.
 *
 * The app hides every request key as "", so a BaseRequestBean body reaches this server as one value under the key ""
 * (each addParams overwrites the last). The server therefore reads a request by what its values are, not by their
 * keys (see Request below): a pending verify code, the pay password, a number, a known user, group, official
 * account, order or red packet, or else plain text. Where that can't tell what is meant, it answers from what it can.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.tencent.imsdk.v2.InMemoryIMServer;
import com.tencent.imsdk.v2.V2TIMManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.Executors;

public final class AppBackendServer {
    /** Error codes of the answers: any non-empty code is a failure to HttpClient. */
    public static final String BAD_REQUEST = "400";
    public static final String NOT_LOGGED_IN = "401";
    public static final String NOT_FOUND = "404";

    static final double USDT_CNY_RATE = 7.2;
    static final double FEE_RATE = 0.01;
    static final double MIN_CASH = 10;

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer http;
    private final SecureRandom random = new SecureRandom();
    private int nextId = 10001;

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> sessions = new HashMap<>();
    /** Verify codes sent and not used yet, with the account they were sent for when the request told it. */
    final Map<String, String> codes = new LinkedHashMap<>();
    final Map<String, Group> groups = new LinkedHashMap<>();
    final Map<String, Official> officials = new LinkedHashMap<>();
    final Map<String, SaleOrder> saleOrders = new LinkedHashMap<>();
    final Map<String, TradeOrder> tradeOrders = new LinkedHashMap<>();
    final Map<String, RedPacket> redPackets = new LinkedHashMap<>();
    final List<Map<String, Object>> transfers = new ArrayList<>();
    final List<Map<String, Object>> reports = new ArrayList<>();
    final Map<String, byte[]> files = new HashMap<>();
    String lastCode;
    /** The app version offered (the installed one until another is released) and its APK among the files. */
    int versionCode = 1;
    String apk;

    public AppBackendServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "app-backend");
            t.setDaemon(true);
            return t;
        }));
    }

    /** Starts a server on a free loopback port. */
    public static AppBackendServer start() throws IOException {
        AppBackendServer server = new AppBackendServer();
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    /** The address to store as the app's server URL. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** The verify code the last sendCode/getEmailCode produced (the SMS or mail a user would read). */
    public synchronized String lastCode() {
        return lastCode;
    }

    /** The reports received, each with its sender and the values it carried. */
    public synchronized List<Map<String, Object>> reports() {
        return new ArrayList<>(reports);
    }

    /** An account as an operator would create it; also registered with the IM stand-in. */
    public synchronized User addUser(String loginName, String password, String nickName) {
        User u = newUser(loginName, password, nickName);
        return u;
    }

    public synchronized User user(String any) {
        for (User u : users.values()) {
            if (u.matches(any)) return u;
        }
        return null;
    }

    /** A new app version as an operator would release it: its APK is served from this server. */
    public synchronized void release(int versionCode, byte[] apk) {
        this.versionCode = versionCode;
        this.apk = "app-" + versionCode + ".apk";
        files.put(this.apk, apk);
    }

    public synchronized Group group(String groupId) {
        return groups.get(groupId);
    }

    /** A red packet the sender has paid for, to a user or group, in count parts; returns its number. */
    public synchronized String sendRedPacket(User sender, String target, double amount, int count) {
        if (sender.cny < amount) throw bad("insufficient balance");
        RedPacket p = new RedPacket();
        p.id = "RP" + newId();
        p.senderId = sender.id;
        p.target = target;
        p.amount = amount;
        p.count = count;
        p.sent = true;
        sender.cny -= amount;
        bill(sender, "sendRed", amount, "out");
        redPackets.put(p.id, p);
        return p.id;
    }

    /** A sale order of the seller's CNY, frozen until sold or cancelled; returns its id. */
    public synchronized String postSaleOrder(User seller, double amount) {
        if (seller.cny < amount) throw bad("insufficient balance");
        seller.cny -= amount;
        seller.frozen += amount;
        SaleOrder o = new SaleOrder();
        o.id = newId();
        o.userId = seller.id;
        o.amount = amount;
        o.remaining = amount;
        o.createTime = System.currentTimeMillis();
        saleOrders.put(o.id, o);
        return o.id;
    }

    public synchronized Official official(String id) {
        return officials.get(id);
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        if ("HEAD".equals(ex.getRequestMethod())) {
            // the server lists' latency probe
            ex.sendResponseHeaders(200, -1);
            ex.close();
            return;
        }
        Map<String, Object> answer;
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            byte[] stored;
            synchronized (this) {
                stored = files.get(path);
            }
            if (stored != null) {
                byte[] bytes = stored;
                ex.sendResponseHeaders(200, bytes.length);
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(bytes);
                }
                return;
            }
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            Request req = new Request(path, ex.getRequestHeaders().getFirst("Authorization"));
            if (type != null && type.startsWith("multipart/")) {
                req.parseMultipart(type, body);
            } else if ("application/x-www-form-urlencoded".equals(type)) {
                for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                    req.values.add(URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), "UTF-8"));
                }
            } else if (body.length > 0) {
                req.parseJson(new String(body, StandardCharsets.UTF_8));
            }
            synchronized (this) {
                answer = answer(req);
            }
        } catch (ApiError e) {
            answer = new LinkedHashMap<>();
            answer.put("code", e.code);
            answer.put("msg", e.getMessage());
        } catch (InMemoryIMServer.IMException e) {
            answer = new LinkedHashMap<>();
            answer.put("code", BAD_REQUEST);
            answer.put("msg", e.getMessage());
        } catch (RuntimeException e) {
            answer = new LinkedHashMap<>();
            answer.put("code", "500");
            answer.put("msg", String.valueOf(e));
        }
        byte[] out = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) bos.write(buf, 0, n);
        return bos.toByteArray();
    }

    static final class ApiError extends RuntimeException {
        final String code;

        ApiError(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static ApiError bad(String msg) {
        return new ApiError(BAD_REQUEST, msg);
    }

    /** One request: its path, its session, and the values its body carries (their keys are hidden). */
    final class Request {
        final String path;
        final String session;
        final List<Object> values = new ArrayList<>();
        final List<byte[]> parts = new ArrayList<>();

        Request(String path, String session) {
            this.path = path;
            this.session = session;
        }

        void parseJson(String json) {
            JsonElement e = JsonParser.parseString(json);
            if (e.isJsonObject()) {
                Map<?, ?> map = GSON.fromJson(e, Map.class);
                values.addAll(map.values());
            } else if (!e.isJsonNull()) {
                values.add(GSON.fromJson(e, Object.class));
            }
        }

        void parseMultipart(String type, byte[] body) {
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
            String all = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
                int sep = part.indexOf("\r\n\r\n");
                if (sep < 0) continue;
                String content = part.substring(sep + 4);
                if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
                parts.add(content.getBytes(StandardCharsets.ISO_8859_1));
            }
        }

        /** The uploaded file: the part that isn't the session key (their names are hidden). */
        byte[] file() {
            for (byte[] part : parts) {
                if (!sessions.containsKey(new String(part, StandardCharsets.UTF_8)) && part.length > 0) return part;
            }
            return null;
        }

        /** The signed-in user: by the session header, else by a session value in the body. */
        User me() {
            String userId = session == null ? null : sessions.get(session);
            for (byte[] part : parts) {
                if (userId == null) userId = sessions.get(new String(part, StandardCharsets.UTF_8));
            }
            for (Object v : values) {
                if (userId == null && v != null) userId = sessions.get(String.valueOf(v));
            }
            User u = userId == null ? null : users.get(userId);
            if (u == null) throw new ApiError(NOT_LOGGED_IN, "not logged in");
            return u;
        }

        /** A value as text: whole numbers without their ".0". */
        String asText(Object v) {
            return v instanceof Double && ((Double) v) == Math.rint((Double) v)
                    ? String.valueOf(((Double) v).longValue()) : String.valueOf(v);
        }

        List<String> texts() {
            List<String> list = new ArrayList<>();
            for (Object v : values) {
                if (v == null) continue;
                String s = asText(v);
                if (!s.isEmpty()) list.add(s);
            }
            return list;
        }

        /** The value of the request that reads as a number, if one does. */
        Double number() {
            for (String s : texts()) {
                try {
                    return Double.parseDouble(s);
                } catch (NumberFormatException ignored) {
                }
            }
            return null;
        }

        /** A pending verify code among the values: used up once found. */
        String takeCode() {
            for (int i = 0; i < values.size(); i++) {
                Object v = values.get(i);
                String s = asText(v);
                if (codes.containsKey(s)) {
                    values.remove(i);
                    String target = codes.remove(s);
                    return target == null ? "" : target;
                }
            }
            return null;
        }

        User knownUser(User except) {
            for (String s : texts()) {
                for (User u : users.values()) {
                    if (u != except && u.matches(s)) return u;
                }
            }
            return null;
        }

        Group knownGroup() {
            for (String s : texts()) {
                if (groups.containsKey(s)) return groups.get(s);
                for (Group g : groups.values()) {
                    if (s.equals(g.name)) return g;
                }
            }
            return null;
        }

        <T> T known(Map<String, T> map) {
            for (String s : texts()) {
                if (map.containsKey(s)) return map.get(s);
            }
            return null;
        }

        boolean hasPayPassword(User u) {
            return u.payPassword != null && texts().contains(u.payPassword);
        }

        /** The one plain text value: the last value that is none of the above. */
        String text() {
            List<String> t = texts();
            return t.isEmpty() ? null : t.get(t.size() - 1);
        }
    }

    // ---------------------------------------------------------------- state

    public static final class User {
        public final String id;
        public String accid;
        public String loginName;
        public String phone;
        public String email;
        public String password;
        public String payPassword;
        public String nickName;
        public String avatar;
        public String appid;
        public String realName;
        public String idCard;
        public boolean addFriendFrozen;
        public double cny;
        public double usdt;
        public double frozen;
        public final Map<String, Integer> settings = new LinkedHashMap<>();
        public final List<Map<String, Object>> devices = new ArrayList<>();
        public final List<Map<String, Object>> bills = new ArrayList<>();
        public final Map<String, Map<String, Object>> paymentWays = new LinkedHashMap<>();
        public final List<String> subscriptions = new ArrayList<>();
        public String tradeAccountName;

        User(String id) {
            this.id = id;
        }

        boolean matches(String s) {
            return s != null && (s.equals(id) || s.equals(accid) || s.equals(loginName) || s.equals(phone)
                    || s.equals(email) || s.equals(appid));
        }
    }

    public static final class Group {
        public String id;
        public String name;
        public String avatar;
        public String ownerId;
        public int levelId = 1;
        public long expireTime;
        public final List<String> popularAccounts = new ArrayList<>();
        public final Map<String, Integer> settings = new LinkedHashMap<>();
    }

    public static final class Official {
        public String id;
        public String ownerId;
        public String name;
        public String faceUrl;
        public String introduction;
        public String customString;
        public final List<String> messages = new ArrayList<>();
    }

    public static final class SaleOrder {
        public String id;
        public String userId;
        public double amount;
        public double remaining;
        public int status;
        public long createTime;
    }

    public static final class TradeOrder {
        public String id;
        public String saleOrderId;
        public String buyerId;
        public String sellerId;
        public double amount;
        /** 0 created, 1 paid by the buyer, 2 released by the seller, 3 cancelled. */
        public int status;
        public long createTime;
    }

    public static final class RedPacket {
        public String id;
        public String senderId;
        public String target;
        public String msg;
        public double amount;
        public int count;
        public boolean sent;
        public final Map<String, Double> grabs = new LinkedHashMap<>();
        public final Map<String, Long> grabTimes = new LinkedHashMap<>();
    }

    private String newId() {
        return String.valueOf(nextId++);
    }

    private User newUser(String loginName, String password, String nickName) {
        User u = new User(newId());
        u.accid = u.id;
        u.appid = u.id;
        u.loginName = loginName == null ? u.id : loginName;
        if (u.loginName.contains("@")) u.email = u.loginName;
        else if (u.loginName.matches("\\+?\\d{6,}")) u.phone = u.loginName;
        u.password = password;
        u.nickName = nickName == null ? u.loginName : nickName;
        u.avatar = "";
        for (int type = 1; type <= 6; type++) u.settings.put(String.valueOf(type), 1);
        users.put(u.id, u);
        InMemoryIMServer.get().registerAccount(u.accid, u.nickName, u.avatar);
        return u;
    }

    private String newCode(String target) {
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        codes.put(code, target);
        lastCode = code;
        return code;
    }

    private void bill(User u, String trxType, double amount, String direction) {
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("id", newId());
        b.put("trxType", trxType);
        b.put("amount", Math.abs(amount));
        b.put("fundDirection", direction);
        b.put("balance", u.cny);
        b.put("createTime", now());
        u.bills.add(0, b);
    }

    private static String now() {
        return time(System.currentTimeMillis());
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Map<String, Object> ok(Object data) {
        return map("msg", "ok", "data", data);
    }

    private static Map<String, Object> rows(List<?> rows) {
        return map("msg", "ok", "data", map("total", rows.size(), "list", rows), "rows", rows);
    }

    private Map<String, Object> loginOf(User u, Request req) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, u.id);
        u.devices.add(0, map("deviceId", req.path + "-" + (u.devices.size() + 1), "loginDeviceType", req.path,
                "lastLoginTime", now()));
        return ok(map("accid", u.accid, "token", "usersig-" + u.accid, "access_token", token, "imAppid", "0",
                "avatar", u.avatar, "nickName", u.nickName, "appid", u.appid, "phonenumber", u.phone, "email", u.email));
    }

    private Map<String, Object> userOf(User u) {
        return map("accid", u.accid, "appid", u.appid, "userId", u.id, "nickName", u.nickName, "avatar", u.avatar,
                "phonenumber", u.phone, "email", u.email);
    }

    private Map<String, Object> groupOf(Group g) {
        Map<String, Object> level = levelOf(g.levelId);
        return map("groupId", g.id, "name", g.name, "avatar", g.avatar, "owner", g.ownerId, "levelId", g.levelId,
                "levelName", level.get("levelName"), "levelValue", g.levelId, "levelImage", level.get("levelImage"), "memberLimit", level.get("memberLimit"),
                "monthlyFee", level.get("monthlyFee"), "expireTime", g.expireTime, "popularAccounts", g.popularAccounts,
                "settings", g.settings);
    }

    /** Level n: 200·n members for 10·(n−1) a month (level 1 is free), with its badge image on this server. */
    private Map<String, Object> levelOf(int n) {
        return map("id", n, "levelId", n, "levelValue", n, "levelName", "Lv" + n, "memberLimit", 200 * n,
                "monthlyFee", 10.0 * (n - 1), "levelImage", url() + "level" + n + ".png", "remark", "");
    }

    /** An official account as the app reads it; its followers are the IM's. */
    private Map<String, Object> officialOf(Official o, User me) {
        List<String> subscribers = InMemoryIMServer.get().officialSubscribers(o.id);
        return map("officialAccount", o.id, "officialAccountUserId", o.id, "ownerAccount", o.ownerId, "name", o.name,
                "introduction", o.introduction, "faceUrl", o.faceUrl, "customString", o.customString,
                "subscriberCount", subscribers.size(), "subscriberNum", subscribers.size(),
                "subscribed", me != null && subscribers.contains(me.accid), "channelId", o.id);
    }

    /** A sale order as CnyOrderBean reads it: what is left to buy, in one piece or in parts of at least 1. */
    private Map<String, Object> saleOrderOf(SaleOrder o, User me) {
        User seller = users.get(o.userId);
        List<String> ways = new ArrayList<>();
        for (Map<String, Object> w : seller.paymentWays.values()) ways.add(String.valueOf(w.get("type")));
        return map("id", Integer.parseInt(o.id), "orderNo", "CNY" + o.id, "userId", Integer.parseInt(o.userId),
                "createBy", seller.nickName, "balance", o.remaining, "minBalance", Math.min(1.0, o.remaining),
                "maxBalance", o.remaining, "owner", me != null && me.id.equals(o.userId), "paymentInfo", String.join(",", ways),
                "status", String.valueOf(o.status), "timeLimit", 15, "createTime", time(o.createTime));
    }

    /** A trade order as TransactionOrderBean reads it. */
    private Map<String, Object> tradeOrderOf(TradeOrder o) {
        return map("id", Integer.parseInt(o.id), "orderNo", "TRD" + o.id, "orderId", Integer.parseInt(o.saleOrderId),
                "saleOrderNo", "CNY" + o.saleOrderId, "buyerUser", Integer.parseInt(o.buyerId),
                "orderUser", Integer.parseInt(o.sellerId), "balance", o.amount, "status", String.valueOf(o.status),
                "payStatus", o.status == 1 || o.status == 2 ? "1" : "0", "loanStatus", o.status == 2 ? "1" : "0",
                "type", "buy", "createTime", time(o.createTime));
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(millis));
    }

    private Map<String, Object> redOf(RedPacket p) {
        User s = users.get(p.senderId);
        List<Map<String, Object>> receivers = new ArrayList<>();
        double best = 0;
        for (double d : p.grabs.values()) best = Math.max(best, d);
        for (Map.Entry<String, Double> e : p.grabs.entrySet()) {
            User r = users.get(e.getKey());
            receivers.add(map("recvUserName", r.nickName, "recvUserHeadImg", r.avatar, "recvAmount", e.getValue(),
                    "recvTime", p.grabTimes.get(e.getKey()), "isLucky", p.count > 1 && e.getValue() == best ? 1 : 0));
        }
        return map("packetOrderNo", p.id, "msg", p.msg, "sendUserName", s.nickName, "sendUserHeadImg", s.avatar,
                "sendUserAccid", s.accid, "packetAmount", p.amount, "packetCount", p.count,
                "packetType", p.count > 1 ? "2" : "1", "receivers", receivers,
                "remainCount", p.count - p.grabs.size());
    }

    private void checkPay(Request req, User me) {
        if (me.payPassword == null) throw bad("pay password not set");
        if (!req.hasPayPassword(me)) throw bad("wrong pay password");
        // once checked, the pay password is no amount or name among the values
        req.values.removeIf(v -> v != null && me.payPassword.equals(req.asText(v)));
    }

    /** The one candidate left when the request can't name which it means, else null. */
    private static <T> T only(List<T> candidates) {
        return candidates.size() == 1 ? candidates.get(0) : null;
    }

    /** The group the request names, or else the user's only group. */
    private Group myGroup(Request req, User me) {
        Group g = req.knownGroup();
        if (g == null) {
            List<Group> own = new ArrayList<>();
            for (Group x : groups.values()) if (me.id.equals(x.ownerId)) own.add(x);
            g = only(own);
        }
        if (g == null) throw new ApiError(NOT_FOUND, "group not found");
        return g;
    }

    /** The official account the request names, or else the user's only one. */
    private Official myOfficial(Request req, User me) {
        Official o = req.known(officials);
        if (o == null) {
            List<Official> own = new ArrayList<>();
            for (Official x : officials.values()) if (me.id.equals(x.ownerId)) own.add(x);
            o = only(own);
        }
        if (o == null) throw new ApiError(NOT_FOUND, "official account not found");
        return o;
    }

    /** Moves an amount between two wallets and writes both bills. */
    private void move(User from, User to, double amount, String trxType) {
        if (amount <= 0) throw bad("amount must be positive");
        if (from.cny < amount) throw bad("insufficient balance");
        from.cny -= amount;
        to.cny += amount;
        bill(from, trxType, amount, "out");
        bill(to, trxType, amount, "in");
    }

    // ---------------------------------------------------------------- paths

    private Map<String, Object> answer(Request req) {
        switch (req.path) {
            // ---- codes and captcha
            case "sendCode":
            case "getEmailCode": {
                User target = req.knownUser(null);
                newCode(target == null ? null : target.id);
                return map("msg", "code sent");
            }
            case "captchaCheck": {
                if (req.texts().isEmpty()) throw bad("captcha not given");
                // HttpClient's caller reads the captcha token under its (hidden) key: the server answers under that key
                return ok(map("", UUID.randomUUID().toString()));
            }
            case "checkPhoneCode": {
                if (req.takeCode() == null) throw bad("wrong verify code");
                return map("msg", "ok", "resetToken", UUID.randomUUID().toString());
            }
            // ---- register and login
            case "register":
            case "registerUserByEmail": {
                String target = req.takeCode();
                if (target == null) throw bad("wrong verify code");
                if (!target.isEmpty()) throw bad("account exists");
                User u = newUser(null, null, null);
                return loginOf(u, req);
            }
            case "login":
            case "emailLogin":
            case "secureLogin":
            case "loginByCode":
            case "emailCodeLogin":
            case "userLoginByOneKey": {
                if (req.texts().isEmpty()) throw bad("account not given");
                String target = req.takeCode();
                User u = target != null && !target.isEmpty() ? users.get(target) : null;
                if (u == null) u = req.knownUser(null);
                if (u == null) {
                    for (User x : users.values()) {
                        if (x.password != null && req.texts().contains(x.password)) u = x;
                    }
                }
                if (u == null && target != null) {
                    // a code sent for an account the request didn't name: the only account there is
                    u = only(new ArrayList<>(users.values()));
                }
                if (u == null) throw bad("account or password is wrong");
                return loginOf(u, req);
            }
            case "resetPassword":
            case "resetEmailPassword":
            case "resetPwdByToken": {
                String target = req.takeCode();
                User u = target != null && !target.isEmpty() ? users.get(target) : req.knownUser(null);
                if (u == null && req.session != null && sessions.containsKey(req.session)) u = req.me();
                if (u == null) throw bad("account not found");
                if (target == null && !req.texts().contains(u.password)) {
                    // no code and no current password: the value is the new password (reset by token)
                    if (!"resetPwdByToken".equals(req.path) || req.text() == null) throw bad("wrong verify code");
                    u.password = req.text();
                }
                return map("msg", "password changed");
            }
            case "getLoginDeviceRecords":
                return ok(req.me().devices);
            // ---- profile and settings
            case "getCurrUserInfo": {
                User me = req.me();
                Map<String, Object> info = userOf(me);
                info.put("deviceStatus", me.settings.get("1"));
                info.put("appSearch", me.settings.get("2"));
                info.put("phoneSearch", me.settings.get("3"));
                info.put("qrSearch", me.settings.get("4"));
                info.put("cardSearch", me.settings.get("5"));
                info.put("codeLogin", me.settings.get("6"));
                return ok(info);
            }
            case "changeUserSetting": {
                User me = req.me();
                List<String> t = req.texts();
                // a setting is its type and its value: one value alone can't tell which setting it is
                if (t.size() < 2 || !me.settings.containsKey(t.get(0))) throw bad("setting type not given");
                me.settings.put(t.get(0), (int) Double.parseDouble(t.get(t.size() - 1)));
                return map("msg", "ok");
            }
            case "changeUserId": {
                User me = req.me();
                String id = req.text();
                if (id == null) throw bad("id not given");
                User other = req.knownUser(me);
                if (other != null) throw bad("id in use");
                me.appid = id;
                return ok(userOf(me));
            }
            case "bindEmail":
            case "bindPhoneNumber":
            case "changePhoneNumber": {
                User me = req.me();
                String target = req.takeCode();
                if (target == null) throw bad("wrong verify code");
                String account = req.text();
                if (account != null && req.knownUser(me) == null) {
                    if (account.contains("@")) me.email = account;
                    else if (!"bindEmail".equals(req.path)) me.phone = account;
                }
                return ok(userOf(me));
            }
            case "realName": {
                User me = req.me();
                List<String> t = req.texts();
                if (t.isEmpty()) throw bad("name not given");
                if (t.size() > 1) me.realName = t.get(0);
                me.idCard = t.get(t.size() - 1);
                return map("msg", "verified");
            }
            case "unfreezeAddFriend": {
                req.me();
                User u = req.knownUser(null);
                if (u == null) throw new ApiError(NOT_FOUND, "user not found");
                u.addFriendFrozen = false;
                return map("msg", "ok");
            }
            case "getUserInfo":
            case "queryUsers":
            case "queryUserId":
            case "queryUserAccid": {
                User u = req.knownUser(null);
                if (u == null) throw new ApiError(NOT_FOUND, "user not found");
                return ok(userOf(u));
            }
            case "getLastVersion":
                return ok(map("versionCode", versionCode, "downloadUrl", apk == null ? null : url() + apk));
            case "uploadAvatar":
            case "uploadPayCode": {
                User me = req.me();
                byte[] file = req.file();
                if (file == null) throw bad("no file");
                String key = "file/" + newId();
                files.put(key, file);
                String url = url() + key;
                if ("uploadAvatar".equals(req.path)) me.avatar = url;
                return map("msg", "ok", "url", url, "data", url);
            }
            // ---- friends and groups (IM state)
            case "addFriends": {
                User me = req.me();
                User other = req.knownUser(me);
                if (other == null) throw new ApiError(NOT_FOUND, "user not found");
                if (me.addFriendFrozen) throw bad("adding friends is frozen");
                InMemoryIMServer.get().addFriend(me.accid, other.accid);
                return map("msg", "friend added");
            }
            case "createGroup": {
                User me = req.me();
                String name = req.text();
                if (name == null) throw bad("group name not given");
                Group g = new Group();
                g.id = "@TGS#" + newId();
                g.name = name;
                g.avatar = "";
                g.ownerId = me.id;
                InMemoryIMServer.get().createGroup(g.id, "Public", me.accid, name, Collections.<String>emptyList());
                groups.put(g.id, g);
                Map<String, Object> answer = ok(groupOf(g));
                answer.put("groupId", g.id);
                return answer;
            }
            case "queryGroup": {
                Group g = req.knownGroup();
                if (g == null) throw new ApiError(NOT_FOUND, "group not found");
                return ok(groupOf(g));
            }
            case "getGroupLinkable": {
                Group g = myGroup(req, req.me());
                return ok(map("groupId", g.id, "link", url() + "group/" + g.id));
            }
            case "getGroupLevelConfig": {
                List<Object> levels = new ArrayList<>();
                for (int n = 1; n <= 5; n++) levels.add(levelOf(n));
                return ok(levels);
            }
            case "groupLevelDetail": {
                Group g = req.knownGroup();
                if (g == null) throw new ApiError(NOT_FOUND, "group not found");
                return ok(groupOf(g));
            }
            case "openGroup":
            case "RenewGroup": {
                User me = req.me();
                Group g = myGroup(req, me);
                Double level = req.number();
                int n = level == null ? g.levelId : level.intValue();
                if (n < 1 || n > 5) throw bad("no such level");
                double fee = (Double) levelOf(n).get("monthlyFee");
                if (me.cny < fee) throw bad("insufficient balance");
                me.cny -= fee;
                if (fee > 0) bill(me, req.path, fee, "out");
                g.levelId = n;
                g.expireTime = Math.max(g.expireTime, System.currentTimeMillis()) + 30L * 24 * 3600 * 1000;
                return ok(groupOf(g));
            }
            case "changeGroupCustomSetting": {
                Group g = myGroup(req, req.me());
                List<String> t = req.texts();
                t.remove(g.id);
                if (t.size() < 2) throw bad("setting type not given");
                g.settings.put(t.get(0), (int) Double.parseDouble(t.get(t.size() - 1)));
                return ok(groupOf(g));
            }
            case "GroupAddPopularAccount": {
                Group g = myGroup(req, req.me());
                String number = req.text();
                if (number == null || number.equals(g.id)) throw bad("account not given");
                if (!g.popularAccounts.contains(number)) g.popularAccounts.add(number);
                return ok(groupOf(g));
            }
            case "GroupRemovePopularAccount": {
                // the level pages name the group alone: its popular accounts go
                Group g = myGroup(req, req.me());
                if (g.popularAccounts.isEmpty()) throw new ApiError(NOT_FOUND, "no popular account in group");
                g.popularAccounts.clear();
                return ok(groupOf(g));
            }
            case "inviteNewUser": {
                User me = req.me();
                return ok(map("inviteCode", me.appid, "invited", req.texts()));
            }
            case "sendOneMessage": {
                req.me();
                if (req.texts().isEmpty()) throw bad("message not given");
                return map("msg", "sent");
            }
            // ---- reports
            case "reportGetReasonList": {
                List<Object> reasons = new ArrayList<>();
                for (int i = 1; i <= 5; i++) reasons.add(map("id", i, "reason", String.valueOf(i), "reasonDescription", String.valueOf(i)));
                return ok(reasons);
            }
            case "reportSubmit": {
                User me = req.me();
                if (req.texts().isEmpty()) throw bad("report is empty");
                reports.add(map("userId", me.id, "values", req.texts(), "time", now()));
                return map("msg", "report received");
            }
            // ---- the mobile-RPC gateway (the device-risk report): a form of the operation, version and arguments
            case "mrpc": {
                if (req.texts().isEmpty()) throw bad("rpc call is empty");
                reports.add(map("values", req.texts(), "time", now()));
                // the client reads the status under its (hidden) key: the gateway's "done" status goes under that key
                return map("", 1000);
            }
            // ---- official accounts
            case "OfficialAccountCreate": {
                User me = req.me();
                Official o = new Official();
                o.id = "official_" + newId();
                o.ownerId = me.id;
                o.name = o.id;
                o.customString = req.text();
                o.faceUrl = "";
                o.introduction = "";
                officials.put(o.id, o);
                InMemoryIMServer.get().putOfficialAccount(o.id, me.accid, o.name, o.introduction, o.faceUrl, "",
                        o.customString);
                return ok(officialOf(o, me));
            }
            case "OfficialAccountModify": {
                User me = req.me();
                Official o = myOfficial(req, me);
                if (req.text() != null) o.customString = req.text();
                return ok(officialOf(o, me));
            }
            case "OfficialAccountOwnerOfficialList": {
                User me = req.me();
                List<Object> list = new ArrayList<>();
                for (Official o : officials.values()) {
                    if (me.id.equals(o.ownerId) || InMemoryIMServer.get().officialSubscribers(o.id).contains(me.accid)) {
                        list.add(officialOf(o, me));
                    }
                }
                return ok(list);
            }
            case "OfficialAccountSubscribe": {
                User me = req.me();
                Official o = req.known(officials);
                if (o == null) throw new ApiError(NOT_FOUND, "official account not found");
                InMemoryIMServer.get().subscribeOfficialAccount(me.accid, o.id,
                        !InMemoryIMServer.get().officialSubscribers(o.id).contains(me.accid));
                return ok(officialOf(o, me));
            }
            case "officialAccountSearch": {
                User me = req.me();
                String q = req.text();
                List<Object> list = new ArrayList<>();
                for (Official o : officials.values()) {
                    if (q != null && (o.id.equals(q) || o.name.contains(q))) list.add(officialOf(o, me));
                }
                if (list.isEmpty()) throw new ApiError(NOT_FOUND, "official account not found");
                return ok(list);
            }
            case "OfficialAccountBroadcastMsg": {
                User me = req.me();
                Official o = myOfficial(req, me);
                String msg = req.text();
                if (msg == null || msg.equals(o.id)) throw bad("message not given");
                // the notice page sends its message, a JSON text, as the one value of a map
                Object sent = req.values.get(req.values.size() - 1);
                if (sent instanceof Map && ((Map<?, ?>) sent).size() == 1) {
                    msg = req.asText(((Map<?, ?>) sent).values().iterator().next());
                }
                o.messages.add(msg);
                // each follower gets that message from the account, in their one-to-one chat with it
                List<String> followers = InMemoryIMServer.get().officialSubscribers(o.id);
                for (String follower : followers) {
                    InMemoryIMServer.get().sendMessageAs(o.id, V2TIMManager.getMessageManager().createCustomMessage(
                            msg.getBytes(StandardCharsets.UTF_8)), follower, null);
                }
                return map("msg", "sent to " + followers.size());
            }
            // ---- wallet
            case "balanceInfo": {
                User me = req.me();
                return ok(map("userId", Integer.parseInt(me.id), "cnyAmount", me.cny, "usdtAmount", me.usdt,
                        "usdtRate", USDT_CNY_RATE, "usdtCnyRate", USDT_CNY_RATE, "cnyUsdtRate", 1 / USDT_CNY_RATE,
                        "usdtCnyFeeRate", FEE_RATE, "cnyUsdtFeeRate", FEE_RATE, "minExchangeAmount", MIN_CASH,
                        "payPwd", me.payPassword != null));
            }
            case "getCashInfo": {
                User me = req.me();
                return ok(map("balance", me.cny, "frozenBalance", me.frozen, "minCash", MIN_CASH, "cashFee", FEE_RATE));
            }
            case "checkPwd":
                return ok(req.me().payPassword != null);
            case "initPwd":
            case "forgetPwd":
            case "resetPwd":
            case "smsForgetPayPwd":
            case "smsResetPayPwd": {
                User me = req.me();
                boolean verified = me.payPassword == null || req.takeCode() != null || req.hasPayPassword(me);
                if (!verified) throw bad("wrong verify code");
                String pwd = req.text();
                if (pwd == null || !pwd.matches("\\d{6}")) throw bad("pay password must be 6 digits");
                me.payPassword = pwd;
                return map("msg", "pay password set");
            }
            case "baseBillList": {
                User me = req.me();
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> b : me.bills) {
                    if (req.texts().contains(String.valueOf(b.get("trxType"))) || req.texts().contains(String.valueOf(b.get("fundDirection")))) {
                        list.add(b);
                    }
                }
                if (list.isEmpty()) list = me.bills;
                return rows(list);
            }
            case "getRechargeInfo": {
                User me = req.me();
                return ok(map("address", "T" + Integer.toHexString(Objects.hash(me.id, "usdt")), "minRechargeAmount", MIN_CASH));
            }
            case "confirmRecharge": {
                User me = req.me();
                return map("msg", "recharge of " + me.usdt + " USDT noted");
            }
            case "withdrawUsdt": {
                User me = req.me();
                checkPay(req, me);
                Double amount = req.number();
                if (amount == null) throw bad("amount not given");
                if (amount < MIN_CASH) throw bad("amount below minimum");
                if (me.usdt < amount) throw bad("insufficient balance");
                me.usdt -= amount;
                me.frozen += amount;
                bill(me, "withdrawUsdt", amount, "out");
                return map("msg", "withdrawal submitted");
            }
            case "exchangeBalance": {
                User me = req.me();
                checkPay(req, me);
                Double amount = req.number();
                if (amount == null) throw bad("amount not given");
                if (me.usdt < amount) throw bad("insufficient balance");
                me.usdt -= amount;
                me.cny += amount * USDT_CNY_RATE * (1 - FEE_RATE);
                bill(me, "exchangeBalance", amount * USDT_CNY_RATE, "in");
                return map("msg", "exchanged");
            }
            case "transferCn": {
                User me = req.me();
                User to = req.knownUser(me);
                Double amount = req.number();
                if (to == null) throw new ApiError(NOT_FOUND, "receiver not found");
                if (amount == null) throw bad("amount not given");
                checkPay(req, me);
                move(me, to, amount, "transferCn");
                Map<String, Object> t = map("id", newId(), "from", me.id, "to", to.id, "amount", amount, "time", now());
                transfers.add(t);
                return ok(t);
            }
            case "myPaymentWay":
                return ok(new ArrayList<>(req.me().paymentWays.values()));
            case "addPaymentWay": {
                User me = req.me();
                checkPay(req, me);
                String id = newId();
                List<String> t = req.texts();
                t.remove(me.payPassword);
                String url = null;
                for (String v : t) if (v.startsWith(url())) url = v;
                t.remove(url);
                me.paymentWays.put(id, map("id", Integer.parseInt(id), "userId", Integer.parseInt(me.id),
                        "accountNo", t.isEmpty() ? "" : t.get(t.size() - 1), "url", url, "type", url != null ? "qrcode" : "bank",
                        "nickName", me.nickName, "realName", me.realName, "bankName", "", "backAlias", "", "selected", false));
                return ok(me.paymentWays.get(id));
            }
            case "deletePaymentWay": {
                User me = req.me();
                checkPay(req, me);
                String found = null;
                for (String s : req.texts()) if (me.paymentWays.containsKey(s)) found = s;
                if (found == null) found = only(new ArrayList<>(me.paymentWays.keySet()));
                if (found == null) throw new ApiError(NOT_FOUND, "payment method not found");
                me.paymentWays.remove(found);
                return map("msg", "deleted");
            }
            case "getTradeAccountInfo": {
                User me = req.me();
                return ok(map("accountName", me.tradeAccountName == null ? me.nickName : me.tradeAccountName));
            }
            case "updateTradeAccountInfo": {
                User me = req.me();
                if (req.text() == null) throw bad("name not given");
                me.tradeAccountName = req.text();
                return ok(map("accountName", me.tradeAccountName));
            }
            case "addCnySaleOrder": {
                User me = req.me();
                checkPay(req, me);
                Double amount = req.number();
                if (amount == null || amount <= 0) throw bad("amount not given");
                return ok(saleOrderOf(saleOrders.get(postSaleOrder(me, amount)), me));
            }
            case "getCnyOrderList": {
                User me = req.me();
                List<Object> list = new ArrayList<>();
                for (SaleOrder o : saleOrders.values()) if (o.status == 0 && o.remaining > 0) list.add(saleOrderOf(o, me));
                return rows(list);
            }
            case "cnSaleOrderDetail": {
                User me = req.me();
                SaleOrder o = req.known(saleOrders);
                if (o == null) throw new ApiError(NOT_FOUND, "order not found");
                List<Object> trades = new ArrayList<>();
                for (TradeOrder t : tradeOrders.values()) if (o.id.equals(t.saleOrderId)) trades.add(tradeOrderOf(t));
                return ok(map("order", saleOrderOf(o, me), "paymentWay", new ArrayList<>(users.get(o.userId).paymentWays.values()),
                        "tradeOrderList", trades));
            }
            case "cancelCnOrder": {
                User me = req.me();
                SaleOrder o = req.known(saleOrders);
                if (o == null || !o.userId.equals(me.id)) throw new ApiError(NOT_FOUND, "order not found");
                if (o.status != 0) throw bad("order closed");
                o.status = 3;
                me.frozen -= o.remaining;
                me.cny += o.remaining;
                return map("msg", "cancelled");
            }
            case "buyCny": {
                User me = req.me();
                SaleOrder o = req.known(saleOrders);
                if (o == null) throw new ApiError(NOT_FOUND, "order not found");
                if (o.userId.equals(me.id)) throw bad("own order");
                Double amount = null;
                for (String s : req.texts()) {
                    if (!s.equals(o.id)) try { amount = Double.parseDouble(s); } catch (NumberFormatException ignored) { }
                }
                double take = amount == null ? o.remaining : Math.min(amount, o.remaining);
                if (take <= 0) throw bad("order sold out");
                o.remaining -= take;
                TradeOrder t = new TradeOrder();
                t.id = newId();
                t.saleOrderId = o.id;
                t.buyerId = me.id;
                t.sellerId = o.userId;
                t.amount = take;
                t.createTime = System.currentTimeMillis();
                tradeOrders.put(t.id, t);
                return ok(tradeOrderOf(t));
            }
            case "myTradeOrder": {
                User me = req.me();
                List<Object> list = new ArrayList<>();
                for (TradeOrder t : tradeOrders.values()) {
                    if (me.id.equals(t.buyerId) || me.id.equals(t.sellerId)) list.add(tradeOrderOf(t));
                }
                return rows(list);
            }
            case "tradeOrderDetail": {
                req.me();
                TradeOrder t = req.known(tradeOrders);
                if (t == null) throw new ApiError(NOT_FOUND, "order not found");
                return ok(map("order", tradeOrderOf(t), "paymentWay", new ArrayList<>(users.get(t.sellerId).paymentWays.values())));
            }
            case "confirmPayTradeOrder":
            case "confirmLoanTradeOrder":
            case "cancelTradeOrder": {
                User me = req.me();
                TradeOrder t = req.known(tradeOrders);
                SaleOrder sold = t == null && "confirmLoanTradeOrder".equals(req.path) ? req.known(saleOrders) : null;
                if (sold != null) {
                    // the seller's release names the trade by its sale order (its orderId): the one paid trade of it
                    List<TradeOrder> paid = new ArrayList<>();
                    for (TradeOrder x : tradeOrders.values()) if (sold.id.equals(x.saleOrderId) && x.status == 1) paid.add(x);
                    t = only(paid);
                }
                if (t == null) throw new ApiError(NOT_FOUND, "order not found");
                SaleOrder o = saleOrders.get(t.saleOrderId);
                if ("confirmPayTradeOrder".equals(req.path)) {
                    if (!me.id.equals(t.buyerId) || t.status != 0) throw bad("order can't be paid");
                    t.status = 1;
                } else if ("confirmLoanTradeOrder".equals(req.path)) {
                    if (!me.id.equals(t.sellerId) || t.status != 1) throw bad("order not paid");
                    t.status = 2;
                    User seller = users.get(t.sellerId);
                    User buyer = users.get(t.buyerId);
                    seller.frozen -= t.amount;
                    buyer.cny += t.amount;
                    bill(seller, "cnyTrade", t.amount, "out");
                    bill(buyer, "cnyTrade", t.amount, "in");
                } else {
                    if (t.status >= 2) throw bad("order closed");
                    t.status = 3;
                    o.remaining += t.amount;
                }
                return ok(tradeOrderOf(t));
            }
            case "queryTransactions": {
                User me = req.me();
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> t : transfers) {
                    if (me.id.equals(t.get("from")) || me.id.equals(t.get("to"))) list.add(t);
                }
                return rows(list);
            }
            // ---- red packets
            case "prepareSend": {
                User me = req.me();
                RedPacket p = new RedPacket();
                p.id = "RP" + newId();
                p.senderId = me.id;
                Group g = req.knownGroup();
                User u = req.knownUser(me);
                p.target = g != null ? g.id : u != null ? u.accid : null;
                if (p.target == null) throw new ApiError(NOT_FOUND, "receiver not found");
                Double amount = req.number();
                p.amount = amount == null ? 0 : amount;
                p.count = 1;
                redPackets.put(p.id, p);
                return ok(map("packetOrderNo", p.id, "amount", p.amount, "balance", me.cny));
            }
            case "confirmSendRed": {
                User me = req.me();
                RedPacket p = req.known(redPackets);
                if (p == null) {
                    List<RedPacket> unsent = new ArrayList<>();
                    for (RedPacket x : redPackets.values()) if (me.id.equals(x.senderId) && !x.sent) unsent.add(x);
                    p = only(unsent);
                }
                if (p == null) throw new ApiError(NOT_FOUND, "red packet not prepared");
                checkPay(req, me);
                if (me.cny < p.amount) throw bad("insufficient balance");
                me.cny -= p.amount;
                if (p.amount > 0) bill(me, "sendRed", p.amount, "out");
                p.sent = true;
                return ok(map("packetOrderNo", p.id, "amount", p.amount));
            }
            case "openRed":
            case "grabRed": {
                User me = req.me();
                RedPacket p = req.known(redPackets);
                if (p == null || !p.sent) throw new ApiError(NOT_FOUND, "red packet not found");
                if (!p.grabs.containsKey(me.id)) {
                    int left = p.count - p.grabs.size();
                    if (left <= 0) throw bad("red packet is empty");
                    double taken = 0;
                    for (double d : p.grabs.values()) taken += d;
                    double share = left == 1 ? p.amount - taken : Math.floor((p.amount - taken) / left * 100) / 100;
                    p.grabs.put(me.id, share);
                    p.grabTimes.put(me.id, System.currentTimeMillis());
                    me.cny += share;
                    if (share > 0) bill(me, "grabRed", share, "in");
                }
                return ok(redOf(p));
            }
            case "redDetail": {
                req.me();
                RedPacket p = req.known(redPackets);
                if (p == null) throw new ApiError(NOT_FOUND, "red packet not found");
                return ok(redOf(p));
            }
            default:
                throw new ApiError(NOT_FOUND, "no such path: " + req.path);
        }
    }
}
