// Stand-in for the backend server: a small HTTP server on loopback that answers each session call from what
// it is sent, with its state in memory, seeded from stubs/server/seed.json (users by their secret key, their
// wallets, the promotion behind each beacon id).
// Run alone: java server.BackendServer [port], or -Dbackend.port=PORT; port 0 takes a free one.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class BackendServer {

    private final JsonObject seed;
    private final Map<String, JsonObject> users = new ConcurrentHashMap<>();
    private final HttpServer http;

    public BackendServer(int port, Path seedFile) throws IOException {
        seed = new Gson().fromJson(Files.readString(seedFile), JsonObject.class);
        for (Map.Entry<String, JsonElement> user : seed.getAsJsonObject("users").entrySet())
            users.put(user.getKey(), user.getValue().getAsJsonObject().deepCopy());
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** the server on the given port, seeded from stubs/server/seed.json */
    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port, Paths.get("stubs/server/seed.json"));
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** a user's state, by secret key */
    public JsonObject user(String secretKey) {
        return users.get(secretKey);
    }

    private void handle(HttpExchange exchange) throws IOException {
        JsonObject answer;
        try {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String value = body.substring(body.indexOf('=') + 1);
            int end = value.indexOf('&');
            JsonObject request = new Gson().fromJson(URLDecoder.decode(end < 0 ? value : value.substring(0, end), "UTF-8"), JsonObject.class);
            String path = exchange.getRequestURI().getPath();
            answer = answer(path.substring(path.lastIndexOf('/') + 1), request);
        } catch (RuntimeException e) {
            answer = error(400, String.valueOf(e));
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject answer(String call, JsonObject request) {
        JsonObject answer = new JsonObject();
        if (call.equals("appload")) {
            answer = seed.getAsJsonObject("appLoad").deepCopy();
            answer.addProperty("apiUrl", url() + "/api");
            return answer;
        }
        if (call.equals("newuser")) {
            String key = UUID.randomUUID().toString();
            users.put(key, seed.getAsJsonObject("newUser").deepCopy());
            answer.addProperty("userSecrKey", key);
            return answer;
        }
        JsonObject user = request.has("userSecrKey") ? users.get(request.get("userSecrKey").getAsString()) : null;
        if (user == null)
            return error(401, "unknown user");
        switch (call) {
            case "login":
                String token = UUID.randomUUID().toString();
                user.addProperty("userToken", token);
                answer.addProperty("userToken", token);
                return answer;
            case "wallet":
                answer.add("wallet", promotions(user.getAsJsonArray("wallet")));
                answer.add("PendingWallet", promotions(user.getAsJsonArray("PendingWallet")));
                return answer;
            case "catch":
                JsonElement beacon = seed.getAsJsonObject("beacons").get(string(request, "beaconUID"));
                if (beacon == null)
                    return error(404, "no promotion for beacon " + string(request, "beaconUID"));
                addToWallet(user, beacon.getAsString());
                JsonArray caught = new JsonArray();
                caught.add(beacon);
                answer.add("promotions", promotions(caught));
                return answer;
            case "requestfromserver":
                if (!user.has("request"))
                    return error(404, "no pending request");
                answer.add("requirements", user.get("request"));
                return answer;
            case "register":
                if (string(request, "userEmail") == null)
                    return error(400, "an email is required");
                user.addProperty("email", string(request, "userEmail"));
                return answer;
            case "savetowallet":
                String promotion = string(request, "promotionID");
                if (promotion == null || !seed.getAsJsonObject("promotions").has(promotion))
                    return error(404, "unknown promotion " + promotion);
                addToWallet(user, promotion);
                return answer;
            case "impression":
                user.addProperty("impressions", user.has("impressions") ? user.get("impressions").getAsInt() + 1 : 1);
                return answer;
            default:
                return error(404, "unknown call " + call);
        }
    }

    private static String string(JsonObject request, String name) {
        JsonElement value = request.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private void addToWallet(JsonObject user, String promotionId) {
        JsonArray wallet = user.getAsJsonArray("wallet");
        for (JsonElement held : wallet) {
            if (held.getAsString().equals(promotionId))
                return;
        }
        wallet.add(promotionId);
    }

    private JsonArray promotions(JsonArray ids) {
        JsonArray result = new JsonArray();
        for (JsonElement id : ids)
            result.add(seed.getAsJsonObject("promotions").get(id.getAsString()));
        return result;
    }

    private static JsonObject error(int code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("error", code);
        error.addProperty("errorMessage", message);
        return error;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("backend.port", 8080);
        System.out.println("backend stand-in at " + start(port).url());
    }
}
