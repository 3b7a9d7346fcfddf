/*
 * Stand-in for the app's backend gateway (not part of the app). A small HTTP server on 127.0.0.1 and a
 * free port, started by the start runner and the tests. Every app request posts one JSON map
 * {"service": "<bean>.<method>(<arg>)", "query": {...}} to the gateway path; this server picks the
 * operation by "<bean>.<method>", runs it on the in-memory Store (seeded from stubs/backend-data.json)
 * and answers {"status": 0, "data": ...}, or {"status": <code>, "msg": ..., "message": ...} on error.
 */
package com.selvivan.stub;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BackendServer {

    /** One backend operation: reads the query, works on the store, returns the "data" part of the answer. */
    public interface Operation {
        JsonElement run(JsonObject query, Store store, Map<String, String> headers) throws BackendException;
    }

    /** An error answer: status other than 0 and a message, as the gateway gives it. */
    public static class BackendException extends Exception {
        public final int status;

        public BackendException(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private static final Map<String, Operation> OPERATIONS = new ConcurrentHashMap<>();
    private static BackendServer running;

    public final Store store;
    private final HttpServer server;

    public static void register(String beanMethod, Operation operation) {
        OPERATIONS.put(beanMethod, operation);
    }

    /** The operation registered for "<bean>.<method>" (for an operation whose answer holds another's), or null. */
    static Operation operation(String beanMethod) {
        return OPERATIONS.get(beanMethod);
    }

    /**
     * Starts the server once per class loader (the data is reloaded on each call) and returns it. Each of
     * Robolectric's sandboxes loads its own copy of this class and runs its own server, while the settings that
     * point the app at the server are the JVM's: they are set again on each call, for this copy's server.
     */
    public static synchronized BackendServer start() throws IOException {
        if (running == null) {
            running = new BackendServer(Store.load());
        } else {
            running.store.reset();
        }
        System.setProperty("app.host", running.baseUrl());
        System.setProperty("app.rsa.key", AccountOperations.publicKey());
        return running;
    }

    private BackendServer(Store store) throws IOException {
        this.store = store;
        Operations.registerAll();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private void handle(HttpExchange exchange) throws IOException {
        JsonObject answer = new JsonObject();
        try {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonObject request = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
            String service = request.has("service") ? request.get("service").getAsString() : exchange.getRequestURI().getPath();
            String key = service.contains("(") ? service.substring(0, service.indexOf('(')) : service;
            JsonElement q = request.get("query");
            JsonObject query = q != null && q.isJsonObject() ? q.getAsJsonObject() : new JsonObject();
            Map<String, String> headers = new ConcurrentHashMap<>();
            exchange.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), String.join(",", v)));
            // The app's gateway envelope names the signed-in member in "user": {"credential", "gcMemberId"}.
            JsonElement user = request.get("user");
            if (user != null && user.isJsonObject() && user.getAsJsonObject().has("credential")) {
                headers.putIfAbsent("credential", user.getAsJsonObject().get("credential").getAsString());
            }
            Operation operation = OPERATIONS.get(key);
            if (operation == null) {
                throw new BackendException(404, "Unknown service " + key);
            }
            JsonElement data;
            synchronized (store) {
                data = operation.run(query, store, headers);
            }
            System.out.println("[backend] " + key + " -> ok");
            answer.addProperty("status", 0);
            answer.add("data", data == null ? JsonNull.INSTANCE : data);
        } catch (BackendException e) {
            System.out.println("[backend] " + e.status + " " + e.getMessage());
            answer.addProperty("status", e.status);
            answer.addProperty("msg", e.getMessage());
            answer.addProperty("message", e.getMessage());
        } catch (RuntimeException e) {
            answer.addProperty("status", 400);
            answer.addProperty("msg", "Bad request: " + e.getMessage());
            answer.addProperty("message", "Bad request: " + e.getMessage());
        }
        byte[] out = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }
}
