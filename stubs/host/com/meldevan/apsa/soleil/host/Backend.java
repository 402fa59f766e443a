// Stand-in for the mall's backend (it can't be had here): a small working HTTP server on loopback.
package com.meldevan.apsa.soleil.host;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Answers the app's requests from stubs/backend/data.json and from what it was sent: lists by
 * last_id and last_update, uploads of news and promos, device tokens, analytics keys, parking.
 * It serves the images of stubs/backend/images itself.
 */
public class Backend {
    private static final Path FOLDER = Paths.get("stubs", "backend");
    private static final Pattern LIST = Pattern.compile("/services/(promos|news|movies|workplaces|info)/shopping_id/6");
    private static final Map<String, String> UPLOADS = Map.of("/services/updatenews", "news", "/services/updatepromo", "promos");

    private final HttpServer mServer;
    private final JsonObject mData;
    private final List<String> mTokens = new ArrayList<>();
    private final Map<String, Integer> mAnalytics = new HashMap<>();

    public Backend() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        String data = new String(Files.readAllBytes(FOLDER.resolve("data.json")), StandardCharsets.UTF_8);
        mData = JsonParser.parseString(data.replace("\"images/", "\"" + url() + "images/")).getAsJsonObject();
        mServer.createContext("/", this::handle);
        mServer.start();
    }

    public String url() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + "/";
    }

    public void stop() {
        mServer.stop(0);
    }

    /**
     * The items of a list as the server keeps them; a change to one is what the next download sees.
     */
    public synchronized JsonArray list(String name) {
        return mData.getAsJsonArray(name);
    }

    public synchronized List<String> tokens() {
        return new ArrayList<>(mTokens);
    }

    public synchronized int analyticsCount(String key) {
        return mAnalytics.getOrDefault(key, 0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/images/")) {
            send(exchange, "image/png", Files.readAllBytes(FOLDER.resolve(path.substring(1))));
            return;
        }

        JsonObject body;
        try (InputStreamReader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            JsonElement element = JsonParser.parseReader(reader);
            body = element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
        }

        JsonObject reply = new JsonObject();
        reply.addProperty("success", true);
        Matcher list = LIST.matcher(path);
        if (list.matches()) {
            reply.add("response", items(list(list.group(1)), body));
        } else if (UPLOADS.containsKey(path)) {
            reply.add("response", store(list(UPLOADS.get(path)), body));
        } else if (path.equals("/devices/register/shopping_id/6") && body.has("token")) {
            mTokens.add(body.get("token").getAsString());
        } else if (path.equals("/services/analytics") && body.has("key")) {
            mAnalytics.merge(body.get("key").getAsString(), 1, Integer::sum);
        } else if (path.equals("/services/parking")) {
            JsonObject parking = mData.getAsJsonObject("parking");
            JsonObject available = new JsonObject();
            available.addProperty("available", parking.get("capacity").getAsInt() - parking.get("occupied").getAsInt());
            reply.add("response", available);
        } else {
            reply.addProperty("success", false);
            reply.addProperty("error", "Unknown request: " + path);
        }
        send(exchange, "application/json", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The items with an id above last_id and, when last_update (seconds) is given, updated since.
     */
    private static JsonArray items(JsonArray all, JsonObject body) {
        long lastId = body.has("last_id") ? body.get("last_id").getAsLong() : 0;
        JsonArray items = new JsonArray();
        for (JsonElement element : all) {
            JsonObject item = element.getAsJsonObject();
            boolean updated = !body.has("last_update") || item.get("updated_at").getAsLong() >= body.get("last_update").getAsLong();
            if (item.get("id").getAsLong() > lastId && updated) {
                items.add(item);
            }
        }
        return items;
    }

    /**
     * Keeps the sent item under a new id when its remote_id is 0, else in place of that item.
     */
    private static JsonObject store(JsonArray all, JsonObject sent) {
        long now = System.currentTimeMillis();
        long id = sent.has("remote_id") ? sent.get("remote_id").getAsLong() : 0;
        JsonObject item = sent.deepCopy();
        item.remove("remote_id");
        item.addProperty("updated_at", now / 1000);
        if (id == 0) {
            for (JsonElement element : all) {
                id = Math.max(id, element.getAsJsonObject().get("id").getAsLong());
            }
            item.addProperty("id", ++id);
            all.add(item);
        } else {
            item.addProperty("id", id);
            for (int i = 0; i < all.size(); i++) {
                if (all.get(i).getAsJsonObject().get("id").getAsLong() == id) {
                    all.set(i, item);
                }
            }
        }

        JsonObject stored = new JsonObject();
        stored.addProperty("id", id);
        stored.addProperty("updated_at", now);
        return stored;
    }

    private static void send(HttpExchange exchange, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
