/*
 * Stand-in backend's in-memory store (not part of the app): named collections of JSON records, seeded
 * from stubs/backend-data.json. Operations read and change it; reset() reloads the seed.
 */
package com.selvivan.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class Store {
    private static final Path DATA = Paths.get(System.getProperty("backend.data", "stubs/backend-data.json"));
    private JsonObject data;

    public static Store load() throws IOException {
        Store store = new Store();
        store.reset();
        return store;
    }

    public synchronized void reset() {
        try {
            data = JsonParser.parseString(new String(Files.readAllBytes(DATA), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + DATA.toAbsolutePath(), e);
        }
    }

    public JsonArray all(String collection) {
        if (!data.has(collection)) {
            data.add(collection, new JsonArray());
        }
        return data.getAsJsonArray(collection);
    }

    public List<JsonObject> find(String collection, Predicate<JsonObject> filter) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : all(collection)) {
            if (filter.test(e.getAsJsonObject())) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    public JsonObject first(String collection, String field, String value) {
        for (JsonObject o : find(collection, r -> r.has(field) && value.equals(r.get(field).getAsString()))) {
            return o;
        }
        return null;
    }

    public void add(String collection, JsonObject record) {
        all(collection).add(record);
    }

    public JsonObject settings() {
        if (!data.has("settings")) {
            data.add("settings", new JsonObject());
        }
        return data.getAsJsonObject("settings");
    }
}
