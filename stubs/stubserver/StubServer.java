// Stand-in for the app's backend (api.example, server.example, api.dating.example on port 8092) and
// for the reverse geocoder (ditu.google.cn on port 443), neither of which can be had here. In memory,
// seeded from seed.json; it answers from what it is sent and what it holds, whatever the host name.
// Both speak HTTPS with the key store that javax.net.ssl.keyStore names (the build makes one).
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.net.ssl.SSLContext;

public class StubServer {

    public static final int API_PORT = 8092;
    public static final int GEO_PORT = 443;

    /** A request as the routes see it: its parameters and the user its token names (null if none). */
    static class Req {
        final Map<String, String> params = new HashMap<String, String>();
        String uid;

        String get(String name) {
            return params.get(name);
        }
    }

    interface Route {
        Object answer(Req req);
    }

    private final Map<String, Route> routes = new HashMap<String, Route>();
    private HttpServer api;
    private HttpServer geo;

    final Map<String, JSONObject> users = new LinkedHashMap<String, JSONObject>();
    final Map<String, String> tokens = new HashMap<String, String>();
    final Set<String> likes = new HashSet<String>();
    final Set<String> matches = new HashSet<String>();
    final List<JSONObject> messages = new ArrayList<JSONObject>();
    final List<String> crashReports = new ArrayList<String>();
    final List<String> payWays = new ArrayList<String>();
    /** The account last logged in on each device (platformInfo's imsi). */
    final Map<String, String> devices = new HashMap<String, String>();
    JSONObject params;
    JSONArray places;

    public static StubServer start() throws IOException {
        StubServer server = new StubServer();
        server.seed();
        server.addRoutes();
        server.api = server.listen(API_PORT);
        server.geo = server.listen(GEO_PORT);
        return server;
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("Stand-in backend on 127.0.0.1:" + API_PORT + ", geocoder on 127.0.0.1:" + GEO_PORT);
    }

    public void stop() {
        api.stop(0);
        geo.stop(0);
    }

    /** Crash reports received at sys/crashCollect.json, oldest first. */
    public List<String> getCrashReports() {
        return crashReports;
    }

    /** The pay ways reported, as "uid:serviceWay:fromTag", oldest first. */
    public List<String> getPayWays() {
        return payWays;
    }

    /** The chat messages stored, oldest first ("uid" is the sender, as "from"). */
    public List<JSONObject> getMessages() {
        return messages;
    }

    /** The account last logged in on each device (platformInfo's imsi). */
    public Map<String, String> getDevices() {
        return devices;
    }

    /** Whether one user has said hello to (liked) the other. */
    public boolean likes(String fromUid, String toUid) {
        return likes.contains(fromUid + ">" + toUid);
    }

    /** The account's User bean, as the login call answers it. */
    public String userJsonFor(String account) {
        return userJson(findAccount(account)).toJSONString();
    }

    /** Logs the account in as the login call does and hands back its token (null for an unknown account). */
    public String tokenFor(String account) {
        JSONObject user = findAccount(account);
        if (user == null) {
            return null;
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, user.getString("id"));
        return token;
    }

    private void seed() throws IOException {
        InputStream in = StubServer.class.getResourceAsStream("/seed.json");
        JSONObject seed = JSON.parseObject(new String(readAll(in), StandardCharsets.UTF_8));
        for (Object o : seed.getJSONArray("users")) {
            JSONObject user = (JSONObject) o;
            users.put(user.getString("id"), user);
        }
        for (Object o : seed.getJSONArray("likes")) {
            JSONArray pair = (JSONArray) o;
            likes.add(pair.getString(0) + ">" + pair.getString(1));
        }
        long now = System.currentTimeMillis();
        for (Object o : seed.getJSONArray("messages")) {
            JSONObject m = (JSONObject) o;
            m.put("uid", m.getString("from"));
            m.put("createDate", now - m.getLongValue("minutesAgo") * 60000);
            messages.add(m);
        }
        params = seed.getJSONObject("params");
        places = seed.getJSONArray("places");
    }

    private void addRoutes() {
        routes.put("/loveapk_english/user/login.json", new Route() {
            public Object answer(Req req) {
                JSONObject user = findAccount(req.get("account"));
                if (user == null || !user.getString("password").equals(req.get("password"))) {
                    return fail("Wrong account or password");
                }
                return loggedIn(req, user);
            }
        });
        routes.put("/loveapk_english/user/register.json", new Route() {
            public Object answer(Req req) {
                String account = req.get("account");
                if (account == null || account.isEmpty() || req.get("password") == null || findAccount(account) != null) {
                    return fail("This account cannot be registered");
                }
                JSONObject user = new JSONObject();
                user.put("id", String.valueOf(2001 + users.size()));
                user.put("account", account);
                user.put("password", req.get("password"));
                user.put("nickName", req.get("nickName"));
                user.put("age", Integer.parseInt(req.get("age")));
                user.put("sex", Integer.parseInt(req.get("sex")));
                user.put("country", "America");
                user.put("photos", new JSONArray());
                users.put(user.getString("id"), user);
                return loggedIn(req, user);
            }
        });
        routes.put("/loveapk_english/user/getPwd.json", new Route() {
            public Object answer(Req req) {
                JSONObject user = findAccount(devices.get(device(req)));
                if (user == null) {
                    return fail("No account has been used on this device");
                }
                JSONObject answer = ok();
                answer.put("account", user.getString("account"));
                answer.put("password", user.getString("password"));
                return answer;
            }
        });
        routes.put("/loveapk_english/photo/getMarkPhotos.json", new Route() {
            public Object answer(Req req) {
                JSONObject user = findAccount(devices.get(device(req)));
                JSONArray pending = new JSONArray();
                if (user != null) {
                    for (Object image : userJson(user).getJSONArray("listImage")) {
                        if ("0".equals(((JSONObject) image).getString("status"))) {
                            pending.add(image);
                        }
                    }
                }
                JSONObject answer = ok();
                answer.put("markPhotos", pending);
                answer.put("isShowMarkPhoto", pending.isEmpty() ? "0" : "1");
                return answer;
            }
        });
        routes.put("/loveapk_english/sys/uploadLocation.json", new Route() {
            public Object answer(Req req) {
                JSONObject user = users.get(req.uid);
                if (user == null || req.get("locationInfo") == null) {
                    return fail("cannot update the location");
                }
                JSONObject info = JSON.parseObject(req.get("locationInfo")).getJSONObject("locationInfo");
                boolean hasProvince = !isEmpty(info.getString("province"));
                if (hasProvince) {
                    user.put("province", info.getString("province"));
                }
                if (!isEmpty(info.getString("latitude")) && !isEmpty(info.getString("longitude"))) {
                    user.put("lat", info.getDouble("latitude"));
                    user.put("lon", info.getDouble("longitude"));
                }
                JSONObject answer = ok();
                answer.put("provinceOrStateName", user.getString("province"));
                answer.put("locationType", hasProvince ? "1" : "-1");
                return answer;
            }
        });
        routes.put("/loveapk_english/nearby/getNearbyUser.json", new Route() {
            public Object answer(Req req) {
                JSONObject me = users.get(req.uid);
                if (me == null || req.get("matcherInfo") == null) {
                    return fail("cannot find people nearby");
                }
                JSONObject matcher = JSON.parseObject(req.get("matcherInfo")).getJSONObject("matcherInfo");
                JSONObject area = matcher.getJSONObject("area");
                String province = area == null ? null : area.getString("provinceName");
                List<JSONObject> found = new ArrayList<JSONObject>();
                for (JSONObject user : users.values()) {
                    int age = user.getIntValue("age");
                    if (user != me && !likes.contains(req.uid + ">" + user.getString("id"))
                            && age >= matcher.getIntValue("minAge") && age <= matcher.getIntValue("maxAge")
                            && (isEmpty(province) || province.equals(user.getString("province")))) {
                        found.add(user);
                    }
                }
                int page = Integer.parseInt(req.get("pageNum"));
                JSONArray list = new JSONArray();
                for (int i = (page - 1) * 10; i < Math.min(found.size(), page * 10); i++) {
                    JSONObject nearBy = new JSONObject();
                    nearBy.put("userBaseEnglish", userJson(found.get(i)).getJSONObject("userBaseEnglish"));
                    nearBy.put("distance", distance(me, found.get(i)));
                    list.add(nearBy);
                }
                JSONObject answer = ok();
                answer.put("listUser", list);
                return answer;
            }
        });
        routes.put("/loveapk_english/space/userInfo.json", new Route() {
            public Object answer(Req req) {
                JSONObject user = users.get(req.get("uid"));
                if (req.uid == null || user == null) {
                    return fail("no such user");
                }
                JSONObject answer = ok();
                answer.put("userEnglish", userJson(user));
                return answer;
            }
        });
        routes.put("/app_english/space/myInfo.json", new Route() {
            public Object answer(Req req) {
                if (req.uid == null) {
                    return fail("please log in");
                }
                JSONObject answer = ok();
                answer.put("userEnglish", userJson(users.get(req.uid)));
                return answer;
            }
        });
        routes.put("/app_english/space/updateMyInfo.json", new Route() {
            public Object answer(Req req) {
                JSONObject user = users.get(req.uid);
                if (user == null || isEmpty(req.get("nickName"))) {
                    return fail("cannot save the profile");
                }
                user.put("nickName", req.get("nickName"));
                for (String key : new String[]{"age", "occupation", "sign"}) {
                    if (!isEmpty(req.get(key))) {
                        user.put(key, Integer.parseInt(req.get(key)));
                    }
                }
                for (String key : new String[]{"birthday", "listHobby"}) {
                    if (req.get(key) != null) {
                        user.put(key, req.get(key));
                    }
                }
                if (!isEmpty(req.get("provinceName"))) {
                    user.put("province", req.get("provinceName"));
                }
                JSONObject answer = ok();
                answer.put("userEnglish", userJson(user));
                return answer;
            }
        });
        routes.put("/app_english/user/updatePwd.json", new Route() {
            public Object answer(Req req) {
                JSONObject user = users.get(req.uid);
                if (user == null || !user.getString("password").equals(req.get("oldPassword")) || isEmpty(req.get("newPassword"))) {
                    return fail("The old password is wrong");
                }
                user.put("password", req.get("newPassword"));
                return ok();
            }
        });
        routes.put("/app/pay/payWay.json", new Route() {
            public Object answer(Req req) {
                if (req.uid == null) {
                    return fail("please log in");
                }
                payWays.add(req.uid + ":" + req.get("serviceWay") + ":" + req.get("fromTag"));
                return ok();
            }
        });
        routes.put("/loveapk_english/sys/parameterinit.json", new Route() {
            public Object answer(Req req) {
                JSONObject answer = ok();
                answer.putAll(params);
                return answer;
            }
        });
        routes.put("/loveapk_english/sys/crashCollect.json", new Route() {
            public Object answer(Req req) {
                if (req.get("crashInfo") == null) {
                    return fail("no crash info");
                }
                crashReports.add(req.get("crashInfo"));
                return ok();
            }
        });
        routes.put("/loveapk_english/msg/sayHelloMatcher.json", new Route() {
            public Object answer(Req req) {
                JSONObject other = users.get(req.get("uid"));
                if (req.uid == null || other == null || req.uid.equals(req.get("uid"))) {
                    return fail("cannot say hello");
                }
                likes.add(req.uid + ">" + other.getString("id"));
                JSONObject answer = ok();
                // a match is answered once, when this hello makes it
                if (likes.contains(other.getString("id") + ">" + req.uid) && matches.add(pair(req.uid, other.getString("id")))) {
                    answer.put("isMatched", "1");
                    answer.put("matchUser", userJson(other));
                } else {
                    answer.put("isMatched", "0");
                }
                return answer;
            }
        });
        routes.put("/loveapk_english/msg/deleteMsg.json", new Route() {
            public Object answer(Req req) {
                if (req.uid == null || req.get("remoteUserIds") == null) {
                    return fail("cannot delete");
                }
                for (String remote : req.get("remoteUserIds").split(",")) {
                    Iterator<JSONObject> it = messages.iterator();
                    while (it.hasNext()) {
                        JSONObject m = it.next();
                        if (pair(m.getString("from"), m.getString("to")).equals(pair(req.uid, remote.trim()))) {
                            it.remove();
                        }
                    }
                }
                return ok();
            }
        });
        routes.put("/loveapk_english/msg/deleteMatchers.json", new Route() {
            public Object answer(Req req) {
                if (req.uid == null || !matches.remove(pair(req.uid, String.valueOf(req.get("uid"))))) {
                    return fail("no such match");
                }
                likes.remove(req.uid + ">" + req.get("uid"));
                likes.remove(req.get("uid") + ">" + req.uid);
                return ok();
            }
        });
        // chat: the conversation with one user, writing (text or a Q&A answer), marking a voice message heard
        routes.put("/app/msg/getMsgList.json", new Route() {
            public Object answer(Req req) {
                if (req.uid == null || users.get(req.get("uid")) == null) {
                    return fail("no such user");
                }
                JSONArray list = new JSONArray();
                for (JSONObject m : messages) {
                    if (pair(m.getString("from"), m.getString("to")).equals(pair(req.uid, req.get("uid")))) {
                        list.add(m);
                    }
                }
                JSONObject answer = ok();
                answer.put("listMsg", list);
                answer.put("serverTime", System.currentTimeMillis());
                return answer;
            }
        });
        routes.put("/app/msg/writeMsg.json", new Route() {
            public Object answer(Req req) {
                String content = "0".equals(req.get("writeMsgType")) ? req.get("content") : null;
                for (JSONObject m : messages) {
                    JSONObject qa = m.getJSONObject("qaQuestion");
                    if ("1".equals(req.get("writeMsgType")) && qa != null && m.getString("to").equals(req.uid)
                            && m.getString("from").equals(req.get("uid"))) {
                        for (Object a : qa.getJSONArray("listQaAnswer")) {
                            if (((JSONObject) a).getString("id").equals(req.get("qaAnswerId"))) {
                                content = ((JSONObject) a).getString("content");
                            }
                        }
                    }
                }
                if (req.uid == null || users.get(req.get("uid")) == null || isEmpty(content)) {
                    return fail("cannot send");
                }
                JSONObject m = new JSONObject();
                m.put("id", UUID.randomUUID().toString());
                m.put("from", req.uid);
                m.put("uid", req.uid);
                m.put("to", req.get("uid"));
                m.put("msgType", "3");
                m.put("content", content);
                m.put("createDate", System.currentTimeMillis());
                messages.add(m);
                return ok();
            }
        });
        routes.put("/app/msg/updateAudioMsgStatus.json", new Route() {
            public Object answer(Req req) {
                for (JSONObject m : messages) {
                    if (m.getString("id").equals(req.get("msgId")) && m.getString("to").equals(req.uid)) {
                        m.put("recevStatus", "1");
                        return ok();
                    }
                }
                return fail("no such message");
            }
        });
    }

    /** A login's answer: a new token for the user, remembered as the device's last account. */
    JSONObject loggedIn(Req req, JSONObject user) {
        devices.put(device(req), user.getString("account"));
        JSONObject answer = ok();
        answer.put("token", tokenFor(user.getString("account")));
        answer.put("user", userJson(user));
        return answer;
    }

    static String device(Req req) {
        JSONObject info = req.get("platformInfo") == null ? null : JSON.parseObject(req.get("platformInfo"));
        return info == null || info.getJSONObject("platformInfo") == null ? null
                : info.getJSONObject("platformInfo").getString("imsi");
    }

    /** The User bean as the app reads it. */
    JSONObject userJson(JSONObject u) {
        JSONObject base = new JSONObject();
        base.put("id", u.getString("id"));
        base.put("nickName", u.getString("nickName"));
        base.put("sex", u.getIntValue("sex"));
        base.put("age", u.getIntValue("age"));
        base.put("country", u.getString("country"));
        base.put("monologue", u.getString("monologue"));
        JSONObject area = new JSONObject();
        area.put("provinceName", u.getString("province"));
        base.put("area", area);
        base.put("isBeanUser", "0");
        base.put("isMonthly", "0");
        base.put("isVip", "0");
        JSONArray images = new JSONArray();
        JSONArray photos = u.getJSONArray("photos");
        for (int i = 0; photos != null && i < photos.size(); i++) {
            JSONObject image = new JSONObject();
            image.put("id", u.getString("id") + "_" + i);
            image.put("imageUrl", "https://api.dating.example:" + API_PORT + "/photo/" + photos.getString(i) + ".png");
            image.put("thumbnailUrl", "https://api.dating.example:" + API_PORT + "/photo/" + photos.getString(i) + ".png");
            image.put("status", u.getJSONArray("photoStatus") == null ? "1" : u.getJSONArray("photoStatus").getString(i));
            images.add(image);
        }
        if (!images.isEmpty()) {
            base.put("image", images.get(0));
        }
        JSONObject user = new JSONObject();
        user.put("account", u.getString("account"));
        user.put("password", u.getString("password"));
        user.put("userBaseEnglish", base);
        user.put("listImage", images);
        user.put("birthday", u.getString("birthday"));
        user.put("beanCurrencyCount", u.getIntValue("beanCount"));
        user.put("listHobby", u.getString("listHobby"));
        user.put("occupation", u.getIntValue("occupation"));
        user.put("sign", u.getIntValue("sign"));
        return user;
    }

    JSONObject findAccount(String account) {
        for (JSONObject user : users.values()) {
            if (user.getString("account").equals(account)) {
                return user;
            }
        }
        return null;
    }

    static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    /** Kilometres between two users, one decimal; empty when either has no location. */
    static String distance(JSONObject a, JSONObject b) {
        if (a.get("lat") == null || b.get("lat") == null) {
            return "";
        }
        double lat1 = Math.toRadians(a.getDoubleValue("lat"));
        double lat2 = Math.toRadians(b.getDoubleValue("lat"));
        double dLon = Math.toRadians(b.getDoubleValue("lon") - a.getDoubleValue("lon"));
        double cos = Math.sin(lat1) * Math.sin(lat2) + Math.cos(lat1) * Math.cos(lat2) * Math.cos(dLon);
        return String.format(java.util.Locale.US, "%.1f", 6371 * Math.acos(Math.min(1, cos)));
    }

    /** A photo: a small PNG of one colour, taken from its name. */
    static byte[] photo(String name) throws IOException {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
        int rgb = name.hashCode() & 0xFFFFFF;
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    static String pair(String a, String b) {
        return a.compareTo(b) < 0 ? a + "|" + b : b + "|" + a;
    }

    static JSONObject ok() {
        JSONObject answer = new JSONObject();
        answer.put("isSucceed", "1");
        return answer;
    }

    static JSONObject fail(String msg) {
        JSONObject answer = new JSONObject();
        answer.put("isSucceed", "0");
        answer.put("msg", msg);
        return answer;
    }

    /** Reverse geocoding: the nearest known place, in the geocoder's JSON form. */
    JSONObject geocode(double lat, double lon) {
        JSONObject best = null;
        double bestDistance = Double.MAX_VALUE;
        for (Object o : places) {
            JSONObject place = (JSONObject) o;
            double dLat = place.getDoubleValue("lat") - lat;
            double dLon = place.getDoubleValue("lon") - lon;
            if (dLat * dLat + dLon * dLon < bestDistance) {
                bestDistance = dLat * dLat + dLon * dLon;
                best = place;
            }
        }
        // Only one result is returned here, with no geometry or place_id, and the status is always
        // OK. The Geocoding API can return several results, each with geometry and place_id, and
        // answers ZERO_RESULTS when nothing is found.
        JSONArray components = new JSONArray();
        components.add(component(best.getString("locality"), "locality"));
        components.add(component(best.getString("level2"), "administrative_area_level_2"));
        components.add(component(best.getString("level1"), "administrative_area_level_1"));
        components.add(component(best.getString("country"), "country"));
        JSONObject result = new JSONObject();
        result.put("address_components", components);
        result.put("formatted_address", best.getString("locality") + ", " + best.getString("level1") + ", "
                + best.getString("country"));
        JSONArray results = new JSONArray();
        results.add(result);
        JSONObject answer = new JSONObject();
        answer.put("results", results);
        answer.put("status", "OK");
        return answer;
    }

    private static JSONObject component(String name, String type) {
        JSONObject component = new JSONObject();
        component.put("long_name", name);
        component.put("short_name", name);
        JSONArray types = new JSONArray();
        types.add(type);
        types.add("political");
        component.put("types", types);
        return component;
    }

    private HttpServer listen(final int port) throws IOException {
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        try {
            server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    serve(exchange, port);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
                }
            }
        });
        server.start();
        return server;
    }

    private void serve(HttpExchange exchange, int port) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Req req = new Req();
        parseForm(exchange.getRequestURI().getRawQuery(), req.params);
        parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), req.params);
        Object answer;
        synchronized (this) {
            if (port == GEO_PORT) {
                // A request with no latlng gets an empty 404 here, while the Geocoding API answers
                // it with status INVALID_REQUEST.
                if (!path.equals("/maps/api/geocode/json") || req.get("latlng") == null) {
                    send(exchange, 404, "text/plain", new byte[0]);
                    return;
                }
                String[] latLon = req.get("latlng").split(",");
                answer = geocode(Double.parseDouble(latLon[0]), Double.parseDouble(latLon[1]));
            } else if (path.startsWith("/photo/") && path.endsWith(".png")) {
                answer = photo(path);
            } else if (path.startsWith("/voice/") && path.endsWith(".mp3")) {
                answer = ("ID3 voice " + path).getBytes(StandardCharsets.UTF_8);
            } else {
                Route route = routes.get(path);
                if (route == null) {
                    send(exchange, 404, "text/plain", new byte[0]);
                    return;
                }
                req.uid = tokens.get(exchange.getRequestHeaders().getFirst("token"));
                if (req.uid != null && req.get("platformInfo") != null) {
                    devices.put(device(req), users.get(req.uid).getString("account"));
                }
                answer = route.answer(req);
            }
        }
        if (answer instanceof byte[]) {
            send(exchange, 200, "application/octet-stream", (byte[]) answer);
        } else {
            send(exchange, 200, "application/json;charset=utf-8", JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void parseForm(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String part : form.split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(part.substring(0, eq), "UTF-8"), URLDecoder.decode(part.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        in.close();
        return out.toByteArray();
    }
}
