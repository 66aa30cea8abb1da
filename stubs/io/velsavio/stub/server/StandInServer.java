/*
 * Stand-in for the app's own API server and for the storage server it uploads to, neither of which
 * can be had here. A small working server on the JDK's HTTP server with Gson, keeping its data in
 * memory: what a request stores, a later request reads. It serves the endpoints that
 * network/VelsavioApi.java and network/VelsavioApiClient.kt call, with the JSON names of the app's
 * remote models (snake_case of the model field names where the models give none), and the
 * resumable storage upload. Storage URLs and image URLs point at the stand-in itself. Projects,
 * shots, feed items and the welcome messages come from standin-data.json beside this file.
 * Codes a real server would e-mail are read with loginCode(email) and resetCode(email).
 * Start: StandInServer.start(0) (0 = a free port on 127.0.0.1), then point the app at baseUrl()
 * with the system properties velsavio.api.url and velsavio.storage.url; stop() ends it.
 */
package io.velsavio.stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;

public final class StandInServer {

    private static final String DATA_FILE = "stubs/io/velsavio/stub/server/standin-data.json";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final String base;
    private final Random random = new Random();
    private int nextId = 1;

    private final JsonObject account;
    private final JsonObject projects;
    private final JsonObject feed;
    private final JsonArray welcomeMessages;
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, String> facebookUsers = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, String> loginCodes = new HashMap<>();
    private final Map<String, JsonObject> pendingRegistrations = new HashMap<>();
    private final Map<String, String> resetCodes = new HashMap<>();
    private final Map<String, Upload> uploads = new HashMap<>();
    private final Map<String, Upload> objects = new HashMap<>();
    private final List<JsonObject> uploadItems = new ArrayList<>();
    private final Map<String, Set<String>> starred = new HashMap<>();
    private final Map<String, Set<String>> reported = new HashMap<>();
    private final List<JsonObject> messages = new ArrayList<>();
    private final List<JsonObject> events = new ArrayList<>();

    /** One storage upload session; once complete it is also the stored object. */
    private static final class Upload {
        String name;
        String url;
        String type = "application/octet-stream";
        byte[] data = new byte[0];
        long total = -1;
        boolean done;
        /** Each stored version of an object has its own generation, and so its own URL. */
        int generation;
    }

    /** Ends a request with an HTTP status. */
    private static final class Status extends RuntimeException {
        final int code;

        Status(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        InputStream in = StandInServer.class.getResourceAsStream("standin-data.json");
        byte[] raw = read(in != null ? in : new FileInputStream(new File(DATA_FILE)));
        JsonObject data = new JsonParser().parse(new String(raw, "UTF-8").replace("{base}", base)).getAsJsonObject();
        account = data.getAsJsonObject("account");
        projects = data.getAsJsonObject("projects");
        feed = data.getAsJsonObject("feed");
        welcomeMessages = data.getAsJsonArray("messages");
        http.createContext("/", this::handle);
        http.setExecutor(executor);
    }

    /** Starts the stand-in on 127.0.0.1; port 0 takes a free port. */
    public static StandInServer start(int port) throws IOException {
        StandInServer server = new StandInServer(port);
        server.http.start();
        return server;
    }

    /** For example http://127.0.0.1:8080, without a trailing slash. */
    public String baseUrl() {
        return base;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The last two-step login code sent to this e-mail address, or null. */
    public synchronized String loginCode(String email) {
        return loginCodes.get(email.toLowerCase());
    }

    /** The last password reset code sent to this e-mail address, or null. */
    public synchronized String resetCode(String email) {
        return resetCodes.get(email.toLowerCase());
    }

    /** Sends a new thread from the account to a user's inbox, as the project team would; returns its id. */
    public synchronized String postMessage(String userId, String projectId, String subject, String body) {
        JsonObject template = new JsonObject();
        template.addProperty("project_id", projectId);
        template.addProperty("subject", subject);
        template.addProperty("body", body);
        return deliver(userId, template).get("id").getAsString();
    }

    /** The push tokens of a user's devices. */
    public synchronized List<String> pushTokens(String userId) {
        List<String> tokens = new ArrayList<>();
        for (JsonElement device : users.get(userId).getAsJsonArray("devices")) tokens.add(str(device.getAsJsonObject(), "push_token"));
        return tokens;
    }

    /** The analytics events received so far. */
    public synchronized List<JsonObject> events() {
        return new ArrayList<>(events);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            byte[] body = read(ex.getRequestBody());
            String path = ex.getRequestURI().getRawPath();
            String[] s = (path.length() > 1 ? path.substring(1) : "").split("/");
            for (int i = 0; i < s.length; i++) {
                // The plus sign is turned into "%2B" before decoding, so a literal "+" in a path
                // segment stays a plus instead of becoming a space, as URLDecoder would otherwise
                // make it.
                s[i] = URLDecoder.decode(s[i].replace("+", "%2B"), "UTF-8");
            }
            JsonElement reply;
            // Routing runs under the server's own lock, as do loginCode, resetCode, postMessage,
            // pushTokens and events. So the in-memory maps are only touched by one request at a
            // time, while request bodies are read outside the lock.
            synchronized (this) {
                reply = route(ex, ex.getRequestMethod(), s, query(ex.getRequestURI().getRawQuery()), body, path);
            }
            if (reply != null) {
                send(ex, 200, "application/json", GSON.toJson(reply).getBytes("UTF-8"));
            }
        } catch (Status e) {
            JsonObject error = new JsonObject();
            error.addProperty("error", e.getMessage());
            send(ex, e.code, "application/json", GSON.toJson(error).getBytes("UTF-8"));
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes("UTF-8"));
        } finally {
            ex.close();
        }
    }

    /** Answers one request; returns the JSON to send with 200, or null when it sent the reply itself. */
    private JsonElement route(HttpExchange ex, String m, String[] s, Map<String, String> q, byte[] raw,
            String rawPath) throws IOException {
        String a = s[0];
        int n = s.length;
        if (a.equals("healthcheck")) {
            return new JsonObject();
        }
        if (a.equals("image") && n == 2 && m.equals("GET")) {
            send(ex, 200, "image/png", image(s[1]));
            return null;
        }
        if (a.equals("storage") && n == 2 && m.equals("GET")) {
            Upload object = objects.get(s[1]);
            // Each completed store of a name gets a new generation, so older URLs stop working.
            // For example, an avatar stored at generation 7 and stored again at generation 12 now
            // answers 404 for "?generation=7"; a request without a generation gets the latest
            // data.
            if (object == null || (q.containsKey("generation") && !q.get("generation").equals(String.valueOf(object.generation)))) {
                throw new Status(404, "no such object");
            }
            send(ex, 200, object.type, object.data);
            return null;
        }
        if (a.equals("upload") && n == 2 && m.equals("PUT")) {
            return storagePut(ex, s[1], raw);
        }
        if (a.equals("crews") && m.equals("GET")) {
            if (n == 1) return crews(q.get("account"));
            sessionUser(ex);
            return project(s[1]);
        }
        if (a.equals("upload-request") && m.equals("POST")) {
            requireUser(ex, null);
            // The app encodes the key twice (URLEncoder, then Retrofit's path encoding).
            String name = n > 1 ? URLDecoder.decode(rawPath.substring("/upload-request/".length()), "UTF-8") : q.get("filename");
            if (name == null) throw new Status(400, "no file name");
            if (name.contains("%")) name = URLDecoder.decode(name, "UTF-8");
            Upload upload = new Upload();
            upload.name = name;
            upload.url = base + "/upload/" + (nextId++);
            uploads.put(upload.url, upload);
            ex.getResponseHeaders().set("Location", upload.url);
            // The reply only hands out the session URL in Location. No object exists under the
            // name until a PUT to that URL completes it in storagePut.
            send(ex, 200, "application/json", new byte[0]);
            return null;
        }
        if (a.equals("video") && n == 1 && m.equals("POST")) {
            return confirmUpload(requireUser(ex, null), json(raw));
        }
        if (a.equals("event") && m.equals("POST")) {
            sessionUser(ex);
            for (JsonElement e : json(raw).getAsJsonArray("events")) events.add(e.getAsJsonObject());
            return new JsonObject();
        }
        if (a.equals("project") && n >= 3 && s[2].equals("feed")) {
            if (!projects.has(s[1])) throw new Status(404, "no such project");
            if (n == 3 && m.equals("GET")) {
                sessionUser(ex);
                JsonObject container = new JsonObject();
                container.add("feed", feedOf(s[1], q.get("uuid")));
                return container;
            }
            if (n == 4 && m.equals("GET")) {
                sessionUser(ex);
                return feedItem(s[1], s[3], q.get("uuid"));
            }
            if (n == 4 && m.equals("PUT")) {
                String uid = requireUser(ex, null);
                feedItem(s[1], s[3], uid);
                JsonObject b = json(raw);
                // A report wins over a star: a body with both report and starred true only records
                // the report. Any body without one of them true removes the user's star.
                if (b.has("report") && b.get("report").getAsBoolean()) {
                    set(reported, s[3]).add(uid);
                } else if (b.has("starred") && b.get("starred").getAsBoolean()) {
                    set(starred, s[3]).add(uid);
                } else {
                    set(starred, s[3]).remove(uid);
                }
                return new JsonObject();
            }
        }
        if (a.equals("user")) {
            return user(ex, m, s, q, raw);
        }
        throw new Status(404, "no such endpoint");
    }

    private JsonElement user(HttpExchange ex, String m, String[] s, Map<String, String> q, byte[] raw) {
        int n = s.length;
        String b1 = n > 1 ? s[1] : "";
        if (n == 1 && m.equals("POST")) {
            return register(json(raw));
        }
        if (b1.equals("session")) {
            if (n == 2 && m.equals("POST")) {
                JsonObject b = json(raw);
                String uid = userByEmail(str(b, "email"));
                if (uid == null || !passwords.containsKey(uid) || !passwords.get(uid).equals(str(b, "password"))) {
                    throw new Status(401, "wrong e-mail or password");
                }
                return login(uid);
            }
            if (n == 2 && m.equals("DELETE")) {
                String token = q.get("session_auth_token");
                if (token == null || !sessions.containsKey(token) || !sessions.get(token).equals(q.get("uuid"))) {
                    throw new Status(401, "no such session");
                }
                sessions.remove(token);
                return new JsonObject();
            }
            if (n == 3 && s[2].equals("password-reset") && m.equals("POST")) {
                String email = str(json(raw), "email");
                if (userByEmail(email) == null) throw new Status(404, "no such user");
                resetCodes.put(email.toLowerCase(), code());
                return new JsonObject();
            }
            if (n == 4 && s[2].equals("password-reset") && m.equals("PUT")) {
                JsonObject b = json(raw);
                String email = str(b, "email");
                String uid = userByEmail(email);
                if (uid == null || !s[3].equals(resetCodes.get(email.toLowerCase()))) {
                    throw new Status(401, "wrong code");
                }
                resetCodes.remove(email.toLowerCase());
                passwords.put(uid, str(b, "new_password"));
                return login(uid);
            }
            if (n == 3 && m.equals("GET")) {
                String uid = sessions.get(s[2]);
                if (uid == null) throw new Status(401, "no such session");
                return userJson(uid, s[2]);
            }
        }
        if (b1.equals("email-validation") && m.equals("POST")) {
            JsonObject b = json(raw);
            String email = str(b, "email");
            if (empty(email)) throw new Status(400, "no e-mail");
            if ("register".equals(str(b, "validation_context"))) {
                if (userByEmail(email) != null) throw new Status(409, "e-mail already registered");
                JsonObject registration = b.has("request_body") && b.get("request_body").isJsonObject()
                        ? b.getAsJsonObject("request_body") : new JsonObject();
                pendingRegistrations.put(email.toLowerCase(), registration);
            } else if (userByEmail(email) == null) {
                throw new Status(404, "no such user");
            }
            loginCodes.put(email.toLowerCase(), code());
            return new JsonObject();
        }
        if (b1.equals("email-authentication") && m.equals("POST")) {
            JsonObject b = json(raw);
            String email = str(b, "email");
            if (empty(email) || !String.valueOf(str(b, "code")).equals(loginCodes.get(email.toLowerCase()))) {
                throw new Status(401, "wrong code");
            }
            loginCodes.remove(email.toLowerCase());
            String uid = userByEmail(email);
            if (uid == null) {
                JsonObject registration = pendingRegistrations.remove(email.toLowerCase());
                if (registration == null) throw new Status(404, "no such user");
                uid = createUser(email, str(registration, "name"), false);
                if (!empty(str(registration, "password"))) passwords.put(uid, str(registration, "password"));
            }
            return login(uid);
        }
        String uid = requireUser(ex, b1);
        JsonObject user = users.get(uid);
        if (n == 2 && m.equals("PUT")) {
            return updateUser(ex, uid, user, json(raw));
        }
        String b2 = n > 2 ? s[2] : "";
        if (n == 3 && b2.equals("profile") && m.equals("GET")) {
            JsonObject grouped = new JsonObject();
            for (JsonObject item : uploadItems) {
                if (!uid.equals(str(item, "user_id"))) continue;
                String pid = str(item, "project_id");
                if (!grouped.has(pid)) grouped.add(pid, new JsonArray());
                grouped.getAsJsonArray(pid).add(item);
            }
            JsonObject container = new JsonObject();
            container.add("uploads", grouped);
            return container;
        }
        if (n == 4 && b2.equals("video") && m.equals("PUT")) {
            JsonObject item = uploadItem(s[3]);
            if (item == null || !uid.equals(str(item, "user_id"))) throw new Status(404, "no such upload");
            item.addProperty("hidden_in_feed", String.valueOf("hide".equals(str(json(raw), "visibility"))));
            return new JsonObject();
        }
        if (n == 3 && b2.equals("messages")) {
            return messages(uid, user, m, q, raw);
        }
        if (n == 3 && b2.equals("message_count") && m.equals("GET")) {
            Set<String> unreadThreads = new HashSet<>();
            for (JsonObject message : messages) {
                // Threads are counted, not messages: an unread answer counts under its parent_id.
                // So an unread thread m3 and an unread answer with parent m3 give a count of 1.
                if (uid.equals(str(message, "user_id")) && !message.get("read").getAsBoolean()) {
                    unreadThreads.add(empty(str(message, "parent_id")) ? str(message, "id") : str(message, "parent_id"));
                }
            }
            JsonObject count = new JsonObject();
            count.addProperty("count", unreadThreads.size());
            return count;
        }
        throw new Status(404, "no such endpoint");
    }

    /** Sign-up with e-mail, Facebook login (any token the app hands over), or a guest user. */
    private JsonObject register(JsonObject b) {
        String email = str(b, "email");
        String facebookToken = str(b, "facebook_token");
        String uid;
        if (!empty(facebookToken)) {
            uid = empty(email) ? facebookUsers.get(facebookToken) : userByEmail(email);
            if (uid == null) uid = createUser(email, str(b, "name"), false);
            facebookUsers.put(facebookToken, uid);
        } else if (!empty(email)) {
            if (userByEmail(email) != null) throw new Status(409, "e-mail already registered");
            if (empty(str(b, "password"))) throw new Status(400, "no password");
            uid = createUser(email, str(b, "name"), false);
            passwords.put(uid, str(b, "password"));
        } else {
            uid = createUser("", "", true);
        }
        return login(uid);
    }

    private String createUser(String email, String name, boolean anonymous) {
        String uid = "u" + (nextId++);
        JsonObject user = new JsonObject();
        user.addProperty("id", uid);
        user.addProperty("email", email == null ? "" : email);
        if (!empty(name)) user.addProperty("name", name);
        user.addProperty("user_name", "");
        user.addProperty("avatar_url", "");
        JsonObject handles = new JsonObject();
        handles.addProperty("twitter", "");
        handles.addProperty("instagram", "");
        user.add("social_handles", handles);
        user.addProperty("created_date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        user.add("projects", new JsonObject());
        user.addProperty("is_anonymous", String.valueOf(anonymous));
        user.add("devices", new JsonArray());
        users.put(uid, user);
        for (JsonElement template : welcomeMessages) deliver(uid, template.getAsJsonObject());
        return uid;
    }

    private JsonObject login(String uid) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, uid);
        return userJson(uid, token);
    }

    /** The user as UserRemote JSON, with the session token and the contributions counted from the uploads. */
    private JsonObject userJson(String uid, String token) {
        JsonObject user = users.get(uid).deepCopy();
        user.addProperty("access_token", token);
        for (Map.Entry<String, JsonElement> project : user.getAsJsonObject("projects").entrySet()) {
            int photos = 0;
            int videos = 0;
            for (JsonObject item : uploadItems) {
                if (uid.equals(str(item, "user_id")) && project.getKey().equals(str(item, "project_id"))) {
                    if ("photo".equals(str(item, "media_type"))) photos++;
                    else videos++;
                }
            }
            project.getValue().getAsJsonObject().addProperty("photos_contributed", photos);
            project.getValue().getAsJsonObject().addProperty("videos_contributed", videos);
        }
        return user;
    }

    /** PUT /user/{id}: joins projects, confirms an avatar, or updates the profile and push devices. */
    private JsonElement updateUser(HttpExchange ex, String uid, JsonObject user, JsonObject b) {
        if (b.has("projects") && b.get("projects").isJsonArray()) {
            for (JsonElement pid : b.getAsJsonArray("projects")) {
                if (!projects.has(pid.getAsString())) throw new Status(404, "no such project");
                if (!user.getAsJsonObject("projects").has(pid.getAsString())) {
                    JsonObject joined = new JsonObject();
                    joined.addProperty("registration_date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                    user.getAsJsonObject("projects").add(pid.getAsString(), joined);
                }
            }
            return new JsonObject();
        }
        String avatar = !empty(str(b, "avatar")) ? str(b, "avatar") : str(b, "avatar_name");
        if (avatar != null) {
            if (!objects.containsKey(avatar)) throw new Status(404, "no such object");
            user.addProperty("avatar_url", objectUrl(avatar));
        } else {
            for (String key : new String[] {"name", "user_name", "is_anonymous"}) {
                if (!empty(str(b, key))) user.addProperty(key, str(b, key));
            }
            // The profile screen sends its name as user_name only (name empty): it is the name shown.
            if (empty(str(b, "name")) && !empty(str(b, "user_name"))) user.addProperty("name", str(b, "user_name"));
            if (b.has("social_handles") && b.get("social_handles").isJsonObject()) {
                JsonObject handles = b.getAsJsonObject("social_handles");
                for (String key : new String[] {"twitter", "instagram"}) {
                    user.getAsJsonObject("social_handles").addProperty(key, str(handles, key) == null ? "" : str(handles, key));
                }
            }
            if (b.has("devices") && b.get("devices").isJsonArray()) {
                JsonArray devices = user.getAsJsonArray("devices");
                for (JsonElement e : b.getAsJsonArray("devices")) {
                    JsonObject device = e.getAsJsonObject();
                    for (int i = devices.size() - 1; i >= 0; i--) {
                        JsonObject old = devices.get(i).getAsJsonObject();
                        if (String.valueOf(str(old, "push_token")).equals(str(device, "push_token"))
                                || (String.valueOf(str(old, "device_model")).equals(str(device, "device_model"))
                                && String.valueOf(str(old, "app_id")).equals(str(device, "app_id")))) {
                            devices.remove(i);
                        }
                    }
                    devices.add(device);
                }
            }
        }
        return userJson(uid, ex.getRequestHeaders().getFirst("x-session-auth-token"));
    }

    private JsonElement messages(String uid, JsonObject user, String m, Map<String, String> q, byte[] raw) {
        if (m.equals("GET")) {
            // from_timestamp arrives in seconds and sent_date is stored in milliseconds, so 1700
            // becomes 1700000. Inserting at index 0 returns the matching messages newest first.
            long from = q.containsKey("from_timestamp") ? Long.parseLong(q.get("from_timestamp")) * 1000 : 0;
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject message : messages) {
                if (uid.equals(str(message, "user_id")) && message.get("sent_date").getAsLong() >= from) {
                    list.add(0, message);
                }
            }
            return container("messages", list);
        }
        if (m.equals("POST")) {
            JsonObject message = json(raw);
            long now = System.currentTimeMillis();
            message.addProperty("id", "m" + (nextId++));
            if (empty(str(message, "type"))) message.addProperty("type", "answer");
            message.addProperty("user_id", uid);
            message.addProperty("sender_id", uid);
            message.addProperty("sender_name", str(user, "name"));
            message.addProperty("sender_avatar_url", str(user, "avatar_url"));
            if (!message.has("created_date") || message.get("created_date").getAsLong() == 0) {
                message.addProperty("created_date", now);
            }
            message.addProperty("sent_date", now);
            message.addProperty("read", true);
            message.addProperty("read_date", now);
            messages.add(message);
            return container("messages", Arrays.asList(message));
        }
        if (m.equals("PUT")) {
            for (JsonElement e : json(raw).getAsJsonArray("objects")) {
                JsonObject status = e.getAsJsonObject();
                for (JsonObject message : messages) {
                    if (uid.equals(str(message, "user_id")) && String.valueOf(str(message, "id")).equals(str(status, "id"))) {
                        message.addProperty("read", status.get("read").getAsBoolean());
                        message.addProperty("read_date", System.currentTimeMillis());
                    }
                }
            }
            return new JsonObject();
        }
        throw new Status(404, "no such endpoint");
    }

    /** Stores a new thread from the account in the user's inbox. */
    private JsonObject deliver(String uid, JsonObject template) {
        JsonObject message = template.deepCopy();
        long now = System.currentTimeMillis();
        message.addProperty("id", "m" + (nextId++));
        message.addProperty("type", "thread");
        message.addProperty("user_id", uid);
        message.addProperty("sender_id", str(account, "id"));
        message.addProperty("sender_name", str(account, "name"));
        message.addProperty("sender_avatar_url", base + "/image/crew.png");
        message.addProperty("account_id", str(account, "id"));
        message.addProperty("account_name", str(account, "name"));
        message.addProperty("account_description", str(account, "description"));
        message.addProperty("created_date", now);
        message.addProperty("sent_date", now);
        message.addProperty("read", false);
        messages.add(message);
        return message;
    }

    private JsonObject crews(String accountId) {
        JsonObject metadata = new JsonObject();
        if (accountId == null || accountId.equals(str(account, "id"))) {
            for (Map.Entry<String, JsonElement> entry : projects.entrySet()) {
                JsonObject project = entry.getValue().getAsJsonObject();
                JsonObject item = new JsonObject();
                item.addProperty("title", str(project, "title"));
                item.addProperty("projectId", entry.getKey());
                item.addProperty("background_url", str(project, "background_url"));
                item.add("open_project", project.get("open_project"));
                metadata.add(entry.getKey(), item);
            }
        }
        JsonObject response = new JsonObject();
        response.add("projects", metadata);
        return response;
    }

    /** The project as ProjectRemote JSON, with its contributors and contributions counted. */
    private JsonObject project(String pid) {
        if (!projects.has(pid)) throw new Status(404, "no such project");
        JsonObject project = projects.getAsJsonObject(pid).deepCopy();
        project.remove("open_project");
        int contributors = 0;
        for (JsonObject user : users.values()) {
            if (user.getAsJsonObject("projects").has(pid)) contributors++;
        }
        int contributions = 0;
        for (JsonObject item : uploadItems) {
            if (pid.equals(str(item, "project_id"))) contributions++;
        }
        project.addProperty("contributors", contributors);
        project.addProperty("contributions", contributions);
        if (project.has("shot_items")) {
            for (JsonElement e : project.getAsJsonArray("shot_items")) {
                int count = 0;
                for (JsonObject item : uploadItems) {
                    if (pid.equals(str(item, "project_id")) && String.valueOf(str(item, "shot_id")).equals(str(e.getAsJsonObject(), "id"))) {
                        count++;
                    }
                }
                e.getAsJsonObject().addProperty("contributions", count);
            }
        }
        return project;
    }

    /** The project's feed for a user: the starting items and the visible uploads, newest first, without the ones the user reported. */
    private JsonArray feedOf(String pid, String uid) {
        List<JsonObject> items = new ArrayList<>();
        if (feed.has(pid)) {
            for (JsonElement e : feed.getAsJsonArray(pid)) items.add(e.getAsJsonObject().deepCopy());
        }
        for (JsonObject upload : uploadItems) {
            // hidden_in_feed is kept as text, as PUT /user/{id}/video writes it, so only the exact
            // string "true" hides an upload.
            if (!pid.equals(str(upload, "project_id")) || "true".equals(str(upload, "hidden_in_feed"))) continue;
            JsonObject author = users.get(str(upload, "user_id"));
            JsonObject item = new JsonObject();
            item.addProperty("id", str(upload, "upload_id"));
            item.addProperty("project_id", pid);
            item.addProperty("upload_id", str(upload, "upload_id"));
            // upload_date is in milliseconds, while feed dates are in seconds (FeedItemRemote), so
            // 1500000123456 becomes 1500000123.
            item.addProperty("created_date", upload.get("upload_date").getAsLong() / 1000);
            item.addProperty("published_date", upload.get("upload_date").getAsLong() / 1000);
            item.addProperty("author_user_id", str(upload, "user_id"));
            item.addProperty("author_name", author == null ? "" : str(author, "name"));
            item.addProperty("author_avatar_url", author == null ? "" : str(author, "avatar_url"));
            item.addProperty("shot_list_title", str(upload, "shot_list_title"));
            item.add("shot_number", upload.get("shot_number"));
            item.addProperty("caption", str(upload, "caption"));
            item.addProperty("media_type", str(upload, "media_type"));
            item.addProperty("thumbnail_url", str(upload, "thumbnail_url"));
            item.addProperty("preview_url", str(upload, "preview_url"));
            item.addProperty("stream_url", str(upload, "stream_url"));
            item.addProperty("shareable_url", str(upload, "shareable_url"));
            item.addProperty("shareable", true);
            items.add(item);
        }
        items.sort((x, y) -> Long.compare(y.get("published_date").getAsLong(), x.get("published_date").getAsLong()));
        JsonArray result = new JsonArray();
        for (JsonObject item : items) {
            String id = str(item, "id");
            if (uid != null && set(reported, id).contains(uid)) continue;
            // starred_count counts every user who starred the item, including one who later
            // reported it and so no longer sees it.
            item.addProperty("starred", uid != null && set(starred, id).contains(uid));
            item.addProperty("starred_count", set(starred, id).size());
            result.add(item);
        }
        return result;
    }

    private JsonObject feedItem(String pid, String itemId, String uid) {
        // The feed is built without a user, so items the caller reported are still found. The PUT
        // route uses this only to answer 404 for an item that is not in the project's feed.
        for (JsonElement item : feedOf(pid, null)) {
            if (itemId.equals(str(item.getAsJsonObject(), "id"))) {
                item.getAsJsonObject().addProperty("starred", uid != null && set(starred, itemId).contains(uid));
                return item.getAsJsonObject();
            }
        }
        throw new Status(404, "no such feed item");
    }

    /** POST /video: the upload at upload_url is complete; it becomes one of the user's uploads. */
    private JsonObject confirmUpload(String uid, JsonObject b) {
        Upload upload = uploads.get(str(b, "upload_url"));
        if (upload == null || !upload.done) throw new Status(404, "no complete upload at this URL");
        String pid = str(b, "project_id") != null ? str(b, "project_id") : str(b, "project");
        String url = objectUrl(upload.name);
        boolean photo = "photo".equals(str(b, "media_type"));
        JsonObject item = new JsonObject();
        item.addProperty("user_id", uid);
        item.addProperty("project_id", pid);
        item.addProperty("shot_id", str(b, "shot"));
        item.add("shot_number", b.get("sequence_number"));
        item.addProperty("upload_id", str(b, "upload_id"));
        item.addProperty("media_type", str(b, "media_type"));
        item.addProperty("status", "uploaded");
        item.addProperty("title", projects.has(pid) ? str(projects.getAsJsonObject(pid), "title") : "");
        item.addProperty("shot_list_title", str(b, "shot_list"));
        item.addProperty("caption", str(b, "project_title"));
        item.addProperty("upload_date", b.has("timestamp") ? b.get("timestamp").getAsLong() : System.currentTimeMillis());
        item.add("latitude", b.get("latitude"));
        item.add("longitude", b.get("longitude"));
        item.addProperty("hidden_in_feed", "false");
        item.addProperty("thumbnail_url", photo ? url : base + "/image/" + str(b, "upload_id") + ".png");
        item.addProperty(photo ? "photo_url" : "video_url", url);
        item.addProperty("preview_url", url);
        item.addProperty("stream_url", url);
        item.addProperty("shareable_url", url);
        item.addProperty("editable_url", url);
        JsonObject old = uploadItem(str(b, "upload_id"));
        if (old != null) uploadItems.remove(old);
        uploadItems.add(item);
        return item;
    }

    /** Storage PUT: a whole object (avatar), or the status query and the data of a resumable upload. */
    private JsonElement storagePut(HttpExchange ex, String id, byte[] raw) throws IOException {
        Upload upload = uploads.get(base + "/upload/" + id);
        if (upload == null) throw new Status(410, "no such upload session");
        String contentType = ex.getRequestHeaders().getFirst("Content-Type");
        String range = ex.getRequestHeaders().getFirst("Content-Range");
        if (range == null) {
            upload.data = raw;
            upload.total = raw.length;
        } else {
            String[] spec = range.replace("bytes", "").trim().split("/");
            if (!spec[1].equals("*")) upload.total = Long.parseLong(spec[1]);
            if (!spec[0].equals("*") && !upload.done) {
                int start = Integer.parseInt(spec[0].split("-")[0]);
                if (start <= upload.data.length) {
                    byte[] data = Arrays.copyOf(upload.data, start + raw.length);
                    System.arraycopy(raw, 0, data, start, raw.length);
                    upload.data = data;
                }
            }
        }
        // A PUT without Content-Range stores its whole body and completes at once. The content
        // type is taken only from a completing request that carries a body, so a status query that
        // completes keeps the earlier type.
        if (!upload.done && upload.total >= 0 && upload.data.length == upload.total) {
            upload.done = true;
            upload.generation = nextId++;
            if (contentType != null && raw.length > 0) upload.type = contentType;
            objects.put(upload.name, upload);
        }
        if (!upload.done) {
            if (upload.data.length > 0) ex.getResponseHeaders().set("Range", "bytes=0-" + (upload.data.length - 1));
            send(ex, 308, null, new byte[0]);
            return null;
        }
        JsonObject object = new JsonObject();
        object.addProperty("name", upload.name);
        object.addProperty("size", upload.data.length);
        object.addProperty("contentType", upload.type);
        return object;
    }

    private String objectUrl(String name) {
        try {
            return base + "/storage/" + URLEncoder.encode(name, "UTF-8") + "?generation=" + objects.get(name).generation;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A small PNG of one colour that follows from its name. */
    private static byte[] image(String name) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                // The colour is the low 24 bits of the name's hash code, so a name always gives
                // the same colour.
                image.setRGB(x, y, name.hashCode() & 0xffffff);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** The session user id, null when the request carries no session, 401 when the pair is wrong. */
    private String sessionUser(HttpExchange ex) {
        String uid = ex.getRequestHeaders().getFirst("x-velsavio-auth-user-id");
        String token = ex.getRequestHeaders().getFirst("x-session-auth-token");
        if (uid == null && token == null) return null;
        // The user-id and session-token headers must come together: either alone, or a token that
        // maps to another user, gives 401.
        if (uid == null || token == null || !uid.equals(sessions.get(token))) throw new Status(401, "bad session");
        return uid;
    }

    /** Like sessionUser, but a session is required, and it must be the one of the user in the path when one is given. */
    private String requireUser(HttpExchange ex, String pathUser) {
        String uid = sessionUser(ex);
        if (uid == null || (pathUser != null && !uid.equals(pathUser))) throw new Status(401, "bad session");
        return uid;
    }

    private String userByEmail(String email) {
        if (empty(email)) return null;
        for (JsonObject user : users.values()) {
            if (email.equalsIgnoreCase(str(user, "email"))) return str(user, "id");
        }
        return null;
    }

    private JsonObject uploadItem(String uploadId) {
        for (JsonObject item : uploadItems) {
            if (String.valueOf(str(item, "upload_id")).equals(uploadId)) return item;
        }
        return null;
    }

    private String code() {
        return String.format("%06d", random.nextInt(1000000));
    }

    private static Set<String> set(Map<String, Set<String>> map, String key) {
        if (!map.containsKey(key)) map.put(key, new HashSet<String>());
        return map.get(key);
    }

    private static JsonObject container(String name, List<JsonObject> list) {
        JsonArray array = new JsonArray();
        for (JsonObject item : list) array.add(item);
        JsonObject container = new JsonObject();
        container.add(name, array);
        return container;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static JsonObject json(byte[] raw) {
        try {
            JsonElement e = new JsonParser().parse(new String(raw, "UTF-8"));
            if (e.isJsonObject()) return e.getAsJsonObject();
        } catch (IOException | RuntimeException e) {
            // answered below
        }
        throw new Status(400, "the body is not a JSON object");
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            q.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return q;
    }

    private static byte[] read(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int r; (r = input.read(buffer)) > 0; ) out.write(buffer, 0, r);
            return out.toByteArray();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        // For the JDK HTTP server, -1 as the length means a reply with no body, while 0 would mean
        // a chunked body of any length.
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
    }
}
