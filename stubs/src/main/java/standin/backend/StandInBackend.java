/*
 * Stand-in for the Nunchee REST backend (and the trivias backend under /trivias/), which cannot be had here.
 * A small HTTP server on 127.0.0.1 that runs the endpoints the app calls, for real: it keeps users and
 * passwords, issues, checks and refreshes tokens, and serves the content (film, playlists, news, tables,
 * events, EPG, ...) of a data folder handed to it, with the filters, sorting and paging the callers send.
 * Every purchase is answered as unpaid. The orders of commerce/orders.json (every user's) whose expire date is ahead
 * are active: a new order is refused (42217) while one is, and a video listing "products" needs an active order of
 * one of them (else 4043).
 *
 * Data folder: GET a/b/c/ is answered from a/b/c.json; a file whose object holds an "items" array is a
 * collection (filterBy-FIELD, sortBy, sortByDesc, page, limit, paginate=false apply to its items), and
 * GET a/b/ID/ (or a/b/ID/details/) finds the item of a/b.json whose "id" or "_id" is ID. The page's
 * pagination {page, count, pages, next, previous} goes in the envelope and in the collection object.
 * users.json (optional): [{"email", "password", "profile": {...}}].
 * Run: java -cp ... standin.backend.StandInBackend DATA_DIR [PORT]
 */
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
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
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class StandInBackend {

    public static final int EXPIRED_TOKEN = 4018;
    public static final int TOKEN_DOESNT_EXIST = 4017;
    public static final int PAYMENT_REQUIRED = 4043;
    public static final int PROVIDER_USER_NOT_FOUND = 42215;
    public static final int WRONG_CREDENTIALS = 4010;
    public static final int NOT_FOUND = 404;
    public static final int USER_EXISTS = 4009;
    public static final int WRONG_PIN = 4012;
    public static final int PRODUCT_ALREADY_PURCHASED = 42217;

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ");

    private final File dataDir;
    private final HttpServer server;
    /**
     * Accounts, tokens, reset tokens, PINs, contact details and quiz scores live only in these
     * maps, so they are lost when the process stops and start again from users.json on the next
     * run; the real backend keeps them between runs.
     */
    private final Map<String, User> usersByEmail = new ConcurrentHashMap<>();
    private final Map<String, User> usersById = new ConcurrentHashMap<>();
    private final Map<String, Session> accessTokens = new ConcurrentHashMap<>();
    private final Map<String, Session> refreshTokens = new ConcurrentHashMap<>();
    private final Map<String, String> resetTokens = new ConcurrentHashMap<>();
    private final Map<String, String> pins = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> contactInfo = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Integer>> quizScores = new ConcurrentHashMap<>();
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private final long tokenLifetimeSeconds = 3600;

    static class User {
        String id;
        String email;
        String password;
        String providerToken;
        boolean anonymous;
        JsonObject profile = new JsonObject();
        JsonObject paymentProfile; // carrier-billing numbers only
    }

    static class Session {
        User user;
        long expiresAt;
    }

    static class Reply {
        final int status;
        final JsonObject body;

        Reply(int status, JsonObject body) {
            this.status = status;
            this.body = body;
        }
    }

    public StandInBackend(File dataDir, int port) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.createContext("/", this::handle);
        File users = new File(dataDir, "users.json");
        if (users.isFile()) {
            for (JsonElement e : JsonParser.parseString(read(users)).getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                User u = newUser(o.get("email").getAsString(), o.get("password").getAsString());
                if (o.has("profile")) u.profile = o.getAsJsonObject("profile");
            }
        }
    }

    public static StandInBackend start(File dataDir, int port) throws IOException {
        StandInBackend backend = new StandInBackend(dataDir, port);
        backend.server.start();
        return backend;
    }

    public static void main(String[] args) throws IOException {
        StandInBackend b = start(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 18080);
        System.out.println("Stand-in backend on " + b.baseUrl());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Requests seen so far, as "METHOD path?query". */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** The reset token the recovery mail would carry. */
    public String resetTokenFor(String email) {
        return resetTokens.get(email);
    }

    /** The PIN the SMS would carry. */
    public String pinFor(String userId) {
        return pins.get(userId);
    }

    public JsonObject profileOf(String email) {
        User u = usersByEmail.get(email);
        return u == null ? null : u.profile;
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String raw = ex.getRequestURI().getRawPath();
        String query = ex.getRequestURI().getRawQuery();
        requests.add(method + " " + raw + (query == null ? "" : "?" + query));
        Map<String, String> params = parseQuery(query);
        String body = readAll(ex.getRequestBody());
        String path = trim(raw);
        File media = new File(dataDir, path);
        if ("GET".equals(method) && path.startsWith("media/") && !path.contains("..") && media.isFile()) {
            // media files (stream manifests) are served as they are
            byte[] bytes = Files.readAllBytes(media.toPath());
            ex.getResponseHeaders().set("Content-Type", path.endsWith(".m3u8") ? "application/vnd.apple.mpegurl" : "application/octet-stream");
            ex.sendResponseHeaders(200, bytes.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
            return;
        }
        Reply reply;
        try {
            reply = route(method, path, params, body, ex.getRequestHeaders().getFirst("Authorization"));
        } catch (RuntimeException e) {
            reply = error(500, 500, "Stand-in backend: " + e);
        }
        byte[] out = GSON.toJson(reply.body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(reply.status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Reply route(String method, String path, Map<String, String> params, String body, String auth) {
        JsonObject in = body.isEmpty() ? new JsonObject() : parseObject(body);
        if (path.startsWith("trivias/")) return trivias(path.substring("trivias/".length()), in);
        switch (method + " " + path) {
            case "POST auth/users/login/anonymous":
                return ok(tokens(newUserAnonymous()));
            case "POST auth/users/login/user":
                return login(in);
            case "POST auth/users/register/user":
                return register(in);
            case "POST auth/users/provider/login":
                return providerLogin(in);
            case "POST auth/users/provider/register":
                return providerRegister(in);
            case "POST auth/users/login/sso":
                return sso(in);
            case "POST auth/users/password/recover":
                return recover(in);
            case "POST auth/users/password/recover/change":
                return recoverChange(in);
            case "POST auth/token/refresh":
                return refresh(auth);
            default:
                break;
        }
        if (path.startsWith("auth/") || path.startsWith("commerce/")) {
            Session s = session(auth);
            if (s == null) return error(401, TOKEN_DOESNT_EXIST, "Token does not exist");
            if (s.expiresAt < System.currentTimeMillis()) return error(401, EXPIRED_TOKEN, "Expired token");
            return authenticated(method, path, params, in, s.user);
        }
        if (method.equals("GET") && path.startsWith("assets/videos/")) return video(path, params);
        if (method.equals("GET")) return content(path, params);
        return error(404, NOT_FOUND, "Not found: " + method + " " + path);
    }

    private Reply authenticated(String method, String path, Map<String, String> params, JsonObject in, User user) {
        switch (method + " " + path) {
            case "GET auth/token/check":
                return ok(new JsonPrimitive(true));
            case "GET auth/users/profile":
                return ok(user.profile);
            case "PATCH auth/users/profile":
            case "POST auth/users/profile":
                // the app sends its UserProfile, {"data": {...}}: the keys inside are the profile's
                JsonObject patch = in.has("data") && in.get("data").isJsonObject() && !in.has("profile")
                        ? in.getAsJsonObject("data") : in;
                for (Map.Entry<String, JsonElement> e : patch.entrySet()) {
                    if (!e.getValue().isJsonNull()) user.profile.add(e.getKey(), e.getValue());
                }
                return ok(user.profile);
            case "POST auth/users/password/change":
                JsonObject d = in.has("data") ? in.getAsJsonObject("data") : in;
                String old = firstString(d, "oldPassword", "old_password", "currentPassword");
                String neu = firstString(d, "newPassword", "new_password", "password");
                if (old == null || !old.equals(user.password) || neu == null) return error(400, WRONG_CREDENTIALS, "Wrong password");
                user.password = neu;
                return ok(new JsonPrimitive(true));
            case "GET auth/users/tcb/pin":
                // The PIN is drawn at random from 1000 to 9999 and only kept for pinFor; no SMS
                // goes out here, unlike the real backend, which texts the code, yet the reply
                // still reports sent: true.
                String pin = String.valueOf(1000 + (int) (Math.random() * 9000));
                pins.put(user.id, pin);
                JsonObject sent = new JsonObject();
                sent.addProperty("service", params.get("service"));
                sent.addProperty("sent", true);
                JsonObject info = new JsonObject(); // FXSMSCodeConfirmation: {info: {code, message}}
                info.addProperty("code", "OK");
                JsonObject sentText = new JsonObject();
                sentText.addProperty("en", "We have sent you a code by SMS");
                sentText.addProperty("original", "We have sent you a code by SMS");
                info.add("message", sentText);
                sent.add("info", info);
                return ok(sent);
            case "POST auth/users/tcb/pinValidation":
                String given = firstString(in.has("data") ? in.getAsJsonObject("data") : in, "pin", "code");
                if (given == null || !given.equals(pins.get(user.id))) return error(400, WRONG_PIN, "Wrong PIN");
                JsonObject valid = new JsonObject();
                valid.addProperty("validated", true);
                // paid is fixed to false here, so a right PIN never marks the user as paid,
                // whatever the real backend would report.
                valid.addProperty("paid", false);
                return ok(valid);
            case "GET commerce/orders/allowedCreate":
                // a new order is for a user whose orders have all run out
                List<JsonObject> active = activeOrders();
                if (!active.isEmpty()) {
                    JsonObject name = active.get(0).getAsJsonObject("product").getAsJsonObject("name");
                    return error(400, PRODUCT_ALREADY_PURCHASED, "Your " + firstString(name, "en", "original") + " is already active");
                }
                return ok(new JsonPrimitive(true));
            case "POST commerce/orders":
                JsonObject order = in.has("data") && in.get("data").isJsonObject() ? in.getAsJsonObject("data") : in;
                JsonObject gateway = order.has("gateway") && order.get("gateway").isJsonObject() ? order.getAsJsonObject("gateway") : null;
                String orderPin = firstString(gateway, "pin"); // carrier billing: the SMS code is checked first
                if (orderPin != null && !orderPin.equals(pins.get(user.id))) return error(400, WRONG_PIN, "Wrong PIN");
                // Every order that gets past the PIN check is refused with 402 and code 4043; no
                // payment is taken or completed here, unlike the real backend.
                return error(402, PAYMENT_REQUIRED, "Payment not completed");
            default:
                return method.equals("GET") ? content(path, params) : error(404, NOT_FOUND, "Not found: " + path);
        }
    }

    // ---- accounts and tokens ----

    private synchronized User newUser(String email, String password) {
        User u = new User();
        u.id = UUID.randomUUID().toString().replace("-", "").substring(0, 24);
        u.email = email;
        u.password = password;
        u.profile.addProperty("email", email);
        // the Fan ID: the next number after the highest one given so far (users.json's included)
        long friendlyId = 100000;
        for (User other : usersById.values()) {
            if (other.profile.has("friendlyId")) friendlyId = Math.max(friendlyId, (long) other.profile.get("friendlyId").getAsDouble());
        }
        u.profile.addProperty("friendlyId", friendlyId + 1);
        JsonObject metaData = new JsonObject(); // the Fan ID as the profile and orders screens read it
        metaData.addProperty("id", String.valueOf(friendlyId + 1));
        u.profile.add("metaData", metaData);
        usersByEmail.put(email, u);
        usersById.put(u.id, u);
        return u;
    }

    private User newUserAnonymous() {
        User u = newUser("anonymous-" + UUID.randomUUID() + "@anonymous", UUID.randomUUID().toString());
        u.anonymous = true;
        u.profile.remove("email");
        u.profile.remove("friendlyId");
        u.profile.remove("metaData");
        return u;
    }

    private JsonObject tokens(User u) {
        Session s = new Session();
        s.user = u;
        s.expiresAt = System.currentTimeMillis() + tokenLifetimeSeconds * 1000;
        String access = UUID.randomUUID().toString();
        String refresh = UUID.randomUUID().toString();
        accessTokens.put(access, s);
        refreshTokens.put(refresh, s);
        JsonObject o = new JsonObject();
        o.addProperty("accessToken", access);
        o.addProperty("refreshToken", refresh);
        o.addProperty("tokenType", "Bearer");
        o.addProperty("expiresIn", tokenLifetimeSeconds);
        JsonObject user = new JsonObject();
        user.addProperty("_id", u.id);
        JsonObject rbac = new JsonObject();
        rbac.addProperty("role", u.anonymous ? "anonymous" : "registered");
        user.add("rbac", rbac);
        user.add("profile", u.profile);
        user.add("paymentProfile", u.paymentProfile == null ? JsonNull.INSTANCE : u.paymentProfile);
        o.add("user", user);
        return o;
    }

    private Session session(String auth) {
        if (auth == null || !auth.contains(" ")) return null;
        return accessTokens.get(auth.substring(auth.indexOf(' ') + 1).trim());
    }

    private Reply login(JsonObject in) {
        if (in.has("user") && in.get("user").isJsonObject()) in = in.getAsJsonObject("user");
        String id = firstString(in, "email", "username", "user", "userName");
        String password = firstString(in, "password");
        User u = id == null ? null : usersByEmail.get(id);
        if (u == null) {
            for (User c : usersByEmail.values()) {
                if (c.profile.has("username") && c.profile.get("username").getAsString().equals(id)) u = c;
            }
        }
        if (u == null && id != null && id.matches("\\+[0-9]{6,15}") && id.equals(password)) {
            // carrier billing signs a mobile number in with the number itself: first use registers it, never as paid
            u = newUser(id, id);
            u.paymentProfile = new JsonObject();
            u.paymentProfile.addProperty("isNewUser", true);
            u.paymentProfile.addProperty("hasPaid", false);
            u.paymentProfile.addProperty("newDevice", true);
        } else if (u != null && u.paymentProfile != null) {
            u.paymentProfile.addProperty("isNewUser", false);
        }
        if (u == null || u.password == null || !u.password.equals(password)) return error(400, WRONG_CREDENTIALS, "Wrong user or password");
        return ok(tokens(u));
    }

    private Reply register(JsonObject in) {
        return register(in, false);
    }

    /** A provider's account (forProvider) needs no password: provider login signs it in with the provider's token. */
    private Reply register(JsonObject in, boolean forProvider) {
        if (in.has("user") && in.get("user").isJsonObject()) in = in.getAsJsonObject("user");
        String email = firstString(in, "email", "username");
        String password = firstString(in, "password");
        if (email == null || password == null && !forProvider) return error(400, 400, "E-mail and password are required");
        if (usersByEmail.containsKey(email)) return error(400, USER_EXISTS, "The user already exists");
        User u = newUser(email, password);
        if (in.has("profile") && in.get("profile").isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : in.getAsJsonObject("profile").entrySet()) u.profile.add(e.getKey(), e.getValue());
        }
        return ok(tokens(u));
    }

    private Reply providerLogin(JsonObject in) {
        String token = firstString(in, "accessToken");
        for (User u : usersByEmail.values()) {
            if (token != null && token.equals(u.providerToken)) return ok(tokens(u));
        }
        return error(400, PROVIDER_USER_NOT_FOUND, "No user for this provider account");
    }

    private Reply providerRegister(JsonObject in) {
        JsonObject user = in.has("user") ? in.getAsJsonObject("user") : new JsonObject();
        Reply r = register(user, true);
        if (user.has("user") && user.get("user").isJsonObject()) user = user.getAsJsonObject("user");
        if (r.status != 200) return r;
        User u = usersByEmail.get(firstString(user, "email", "username"));
        u.providerToken = firstString(in, "accessToken");
        return r;
    }

    private Reply refresh(String auth) {
        Session s = auth == null || !auth.contains(" ") ? null : refreshTokens.remove(auth.substring(auth.indexOf(' ') + 1).trim());
        if (s == null) return error(401, TOKEN_DOESNT_EXIST, "Token does not exist");
        return ok(tokens(s.user));
    }

    private Reply recover(JsonObject in) {
        String email = firstString(in.has("data") ? in.getAsJsonObject("data") : in, "email");
        if (email == null || !usersByEmail.containsKey(email)) return error(404, NOT_FOUND, "No user with this e-mail");
        // The reset token is only stored for resetTokenFor; no recovery mail is sent here, unlike
        // the real backend, which mails it to the user.
        resetTokens.put(email, UUID.randomUUID().toString());
        return ok(new JsonPrimitive(true));
    }

    private Reply recoverChange(JsonObject in) {
        JsonObject d = in.has("data") ? in.getAsJsonObject("data") : in;
        String token = firstString(d, "token", "code", "hash");
        String password = firstString(d, "password", "newPassword");
        for (Map.Entry<String, String> e : resetTokens.entrySet()) {
            if (e.getValue().equals(token) && password != null) {
                usersByEmail.get(e.getKey()).password = password;
                resetTokens.remove(e.getKey());
                return ok(new JsonPrimitive(true));
            }
        }
        return error(400, TOKEN_DOESNT_EXIST, "Invalid reset token");
    }

    /**
     * Referrer (operator) sign-on: the install referrer's parameters that the app sends carry the subscriber's
     * MSISDN; the answer is that number, whose account (user = password = the number) is kept for the app's
     * following login.
     */
    private Reply sso(JsonObject in) {
        String msisdn = firstString(in, "msisdn");
        if (msisdn == null || !msisdn.matches("[0-9]{6,15}")) return error(404, NOT_FOUND, "No subscriber for this referrer");
        String phoneNumber = "+" + msisdn;
        if (!usersByEmail.containsKey(phoneNumber)) newUser(phoneNumber, phoneNumber);
        JsonObject o = new JsonObject();
        o.addProperty("msisdn", msisdn);
        o.addProperty("status", "active");
        o.addProperty("phoneNumber", phoneNumber);
        return ok(o);
    }

    // ---- orders ----

    /** The orders (commerce/orders.json, the orders of every user here) whose expire date is still ahead. */
    private List<JsonObject> activeOrders() {
        List<JsonObject> active = new ArrayList<>();
        File f = new File(dataDir, "commerce/orders.json");
        if (!f.isFile()) return active;
        // Orders come from one data file holding every user's orders and are not filtered by the
        // caller. So one active order here refuses a new order (42217) and unlocks paid videos for
        // all users. The real backend ties orders to the user who placed them.
        for (JsonElement order : JsonParser.parseString(read(f)).getAsJsonObject().getAsJsonArray("items")) {
            String expire = firstString(order.getAsJsonObject(), "expire");
            if (expire != null && OffsetDateTime.parse(expire, DATE).isAfter(OffsetDateTime.now())) active.add(order.getAsJsonObject());
        }
        return active;
    }

    /** A video whose "products" lists product ids plays only while an order of one of them is active: else 4043. */
    private Reply video(String path, Map<String, String> params) {
        Reply video = content(path, params);
        JsonElement data = video.body.get("data");
        if (video.status != 200 || !data.isJsonObject() || !data.getAsJsonObject().has("products")) return video;
        for (JsonObject order : activeOrders()) {
            for (JsonElement product : data.getAsJsonObject().getAsJsonArray("products")) {
                if (product.getAsString().equals(idOf(order.get("product")))) return video;
            }
        }
        return error(402, PAYMENT_REQUIRED, "This video needs a subscription");
    }

    // ---- content ----

    private Reply content(String path, Map<String, String> params) {
        // a season's teams and players are its tournament's (the data folder holds one season)
        path = path.replaceFirst("^(sport/tournaments/[^/]+)/seasons/[^/]+/", "$1/");
        File f = new File(dataDir, path + ".json");
        JsonElement data = null;
        if (f.isFile()) {
            data = JsonParser.parseString(read(f));
        } else {
            String[] parts = path.split("/");
            int idIndex = parts[parts.length - 1].equals("details") ? parts.length - 2 : parts.length - 1;
            if (idIndex > 0) {
                String collection = String.join("/", java.util.Arrays.copyOfRange(parts, 0, idIndex));
                File c = new File(dataDir, collection + ".json");
                if (c.isFile()) {
                    JsonElement all = JsonParser.parseString(read(c));
                    JsonArray items = all.isJsonObject() && all.getAsJsonObject().has("items")
                            ? all.getAsJsonObject().getAsJsonArray("items") : all.isJsonArray() ? all.getAsJsonArray() : new JsonArray();
                    for (JsonElement item : items) {
                        if (parts[idIndex].equals(idOf(item))) data = item;
                    }
                }
            }
        }
        if (data == null) return error(404, NOT_FOUND, "Not found: " + path);
        if (data.isJsonObject() && data.getAsJsonObject().has("items") && data.getAsJsonObject().get("items").isJsonArray()) {
            return page(data.getAsJsonObject(), params);
        }
        return ok(data);
    }

    private Reply page(JsonObject collection, Map<String, String> params) {
        List<JsonElement> items = new ArrayList<>();
        for (JsonElement item : collection.getAsJsonArray("items")) {
            if (matches(item, params, collection.getAsJsonArray("items"))) items.add(item);
        }
        final String sortBy = params.containsKey("sortByDesc") ? params.get("sortByDesc") : params.get("sortBy");
        if (sortBy != null && !sortBy.isEmpty()) {
            Comparator<JsonElement> byField = Comparator.comparing(i -> String.valueOf(field(i, sortBy)));
            items.sort(params.containsKey("sortByDesc") ? byField.reversed() : byField);
        }
        int size = parseInt(firstNonNull(params.get("limit"), params.get("pageSize"), params.get("page_size")),
                collection.has("pageSize") ? collection.get("pageSize").getAsInt() : 10);
        int page = Math.max(1, parseInt(params.get("page"), 1));
        int pages = Math.max(1, (items.size() + size - 1) / size);
        boolean paginate = !"false".equals(params.get("paginate"));
        JsonObject data = collection.deepCopy();
        data.remove("pageSize");
        JsonArray shown = new JsonArray();
        for (int i = paginate ? (page - 1) * size : 0; i < items.size() && (!paginate || i < page * size); i++) shown.add(items.get(i));
        data.add("items", shown);
        JsonObject out = envelope(data, JsonNull.INSTANCE);
        JsonObject pagination = new JsonObject();
        pagination.addProperty("page", paginate ? page : 1);
        pagination.addProperty("count", items.size());
        pagination.addProperty("pages", paginate ? pages : 1);
        pagination.add("next", paginate && page < pages ? new JsonPrimitive(page + 1) : JsonNull.INSTANCE);
        pagination.add("previous", paginate && page > 1 ? new JsonPrimitive(page - 1) : JsonNull.INSTANCE);
        out.add("pagination", pagination);
        data.add("pagination", pagination);
        return new Reply(200, out);
    }

    private static final List<String> CONTROL = java.util.Arrays.asList("page", "limit", "pageSize", "page_size", "sortBy",
            "sortByDesc", "fields", "paginate", "exclude", "limitItems", "json", "format", "quality", "end", "round", "service");

    /**
     * filterBy-FIELD=a,b keeps the items whose FIELD (a value or a list) holds one of a, b; so does FIELD=a,b
     * for a field that the collection's items have.
     */
    private boolean matches(JsonElement item, Map<String, String> params, JsonArray all) {
        for (Map.Entry<String, String> p : params.entrySet()) {
            String name = p.getKey().startsWith("filterBy-") ? p.getKey().substring("filterBy-".length()) : p.getKey();
            if (CONTROL.contains(name) || p.getValue().isEmpty()) continue;
            if (!p.getKey().startsWith("filterBy-") && !anyHas(all, name)) continue;
            Object value = field(item, name);
            if (value == null) return false;
            List<String> have = new ArrayList<>();
            if (value instanceof JsonArray) {
                for (JsonElement e : (JsonArray) value) have.add(e.isJsonPrimitive() ? e.getAsString() : idOf(e));
            } else {
                have.add(String.valueOf(value));
            }
            boolean any = false;
            for (String wanted : p.getValue().split(",")) any |= have.contains(wanted.trim());
            if (!any) return false;
        }
        return true;
    }

    private static boolean anyHas(JsonArray items, String name) {
        for (JsonElement i : items) {
            if (field(i, name) != null) return true;
        }
        return false;
    }

    private static Object field(JsonElement item, String dotted) {
        JsonElement e = item;
        for (String part : dotted.split("\\.")) {
            if (e == null || !e.isJsonObject()) return null;
            e = e.getAsJsonObject().get(part);
        }
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonArray()) return e;
        return e.isJsonPrimitive() ? e.getAsString() : idOf(e);
    }

    private static String idOf(JsonElement item) {
        if (!item.isJsonObject()) return null;
        JsonObject o = item.getAsJsonObject();
        JsonElement id = o.has("id") ? o.get("id") : o.get("_id");
        return id == null || id.isJsonNull() ? null : id.getAsString();
    }

    // ---- trivias ----

    private Reply trivias(String path, JsonObject in) {
        String userId = firstString(in, "userId");
        switch (trim(path)) {
            case "list":
                return markAnswered(content("trivias/list", new LinkedHashMap<String, String>()), userId);
            case "getContactInfo":
                JsonObject contact = userId == null ? null : contactInfo.get(userId);
                return contact == null ? error(404, NOT_FOUND, "No contact info") : ok(contact);
            case "contactInfo":
                if (userId == null || !in.has("contactInfo")) return error(400, 400, "userId and contactInfo are required");
                contactInfo.put(userId, in.getAsJsonObject("contactInfo"));
                return ok(in.getAsJsonObject("contactInfo"));
            case "answer":
                return answer(userId, in);
            case "quizRanking":
                return ranking(firstString(in, "quizId"));
            default:
                return error(404, NOT_FOUND, "Not found: trivias/" + path);
        }
    }

    /** The quizzes this user has already answered come back with meta.completed = true. */
    private Reply markAnswered(Reply list, String userId) {
        JsonElement data = list.body.get("data");
        if (userId == null || data == null || !data.isJsonObject() || !data.getAsJsonObject().has("items")) return list;
        for (JsonElement item : data.getAsJsonObject().getAsJsonArray("items")) {
            JsonObject meta = item.getAsJsonObject().getAsJsonObject("meta");
            Map<String, Integer> scores = meta == null ? null : quizScores.get(firstString(meta, "id", "_id", "quizId"));
            if (scores != null && scores.containsKey(userId)) meta.addProperty("completed", true);
        }
        return list;
    }

    private Reply answer(String userId, JsonObject in) {
        String quizId = firstString(in, "quizId");
        File f = new File(dataDir, "trivias/list.json");
        if (userId == null || quizId == null || !f.isFile()) return error(400, 400, "userId and quizId are required");
        Map<String, Boolean> correct = new LinkedHashMap<>();
        for (JsonElement item : JsonParser.parseString(read(f)).getAsJsonObject().getAsJsonArray("items")) {
            JsonObject meta = item.getAsJsonObject().getAsJsonObject("meta");
            if (meta == null || !quizId.equals(firstString(meta, "id", "_id", "quizId"))) continue;
            for (JsonElement q : item.getAsJsonObject().getAsJsonArray("questions")) {
                for (JsonElement a : q.getAsJsonObject().getAsJsonArray("answers")) {
                    JsonObject ao = a.getAsJsonObject();
                    correct.put(firstString(ao, "_id", "id"), ao.has("correct") && ao.get("correct").getAsBoolean());
                }
            }
        }
        int score = 0;
        if (in.has("answers")) {
            for (JsonElement a : in.getAsJsonArray("answers")) {
                if (Boolean.TRUE.equals(correct.get(firstString(a.getAsJsonObject(), "answerId")))) score++;
            }
        }
        quizScores.computeIfAbsent(quizId, k -> new ConcurrentHashMap<>()).put(userId, score);
        JsonObject o = new JsonObject();
        o.addProperty("score", score);
        return ok(o);
    }

    private Reply ranking(String quizId) {
        Map<String, Integer> scores = quizId == null ? null : quizScores.get(quizId);
        List<Map.Entry<String, Integer>> rows = new ArrayList<>(scores == null ? Collections.<String, Integer>emptyMap().entrySet() : scores.entrySet());
        rows.sort((a, b) -> b.getValue() - a.getValue());
        JsonArray items = new JsonArray();
        for (Map.Entry<String, Integer> r : rows) {
            JsonObject row = new JsonObject();
            JsonObject contact = contactInfo.get(r.getKey());
            row.addProperty("nickName", contact != null && contact.has("nickName") ? contact.get("nickName").getAsString() : r.getKey());
            row.addProperty("score", r.getValue());
            items.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("items", items);
        return ok(data);
    }

    // ---- helpers ----

    private static JsonObject envelope(JsonElement data, JsonElement error) {
        JsonObject o = new JsonObject();
        o.add("data", data);
        o.add("error", error);
        o.add("pagination", JsonNull.INSTANCE);
        return o;
    }

    private static Reply ok(JsonElement data) {
        return new Reply(200, envelope(data, JsonNull.INSTANCE));
    }

    private static Reply error(int status, int code, String message) {
        JsonObject e = new JsonObject();
        e.addProperty("code", code);
        JsonObject text = new JsonObject(); // NuncheeText: text per language
        text.addProperty("en", message);
        text.addProperty("original", message);
        e.add("userMessage", text);
        e.addProperty("errorDescription", message);
        return new Reply(status, envelope(JsonNull.INSTANCE, e));
    }

    private static String firstString(JsonObject o, String... names) {
        for (String n : names) {
            if (o != null && o.has(n) && o.get(n).isJsonPrimitive()) return o.get(n).getAsString();
        }
        return null;
    }

    @SafeVarargs
    private static <T> T firstNonNull(T... values) {
        for (T v : values) if (v != null) return v;
        return null;
    }

    private static int parseInt(String s, int otherwise) {
        try {
            return s == null ? otherwise : Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static JsonObject parseObject(String body) {
        JsonElement e = JsonParser.parseString(body);
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static String trim(String path) {
        String p = path.replaceAll("^/+", "").replaceAll("/+$", "");
        return p;
    }

    private static Map<String, String> parseQuery(String query) {
        Map<String, String> params = new LinkedHashMap<>();
        if (query == null) return params;
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            try {
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                params.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return params;
    }

    private static String read(File f) {
        try {
            return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
