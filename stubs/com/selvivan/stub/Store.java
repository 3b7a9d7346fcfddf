/*
 * Stand-in backend's in-memory store (not part of the app): named collections of JSON records, seeded
 * from stubs/backend-data.json. Operations read and change it; reset() reloads the seed.
 * Dates in the seed may be written relative to the day of the run: "{today}", "{today+3}", "{today-30}" are replaced,
 * when the seed is read, by that day as yyyy-MM-dd (LocalDate.now() plus/minus the days); a date-time is written as
 * the token followed by its time part ("{today+1} 14:00:00").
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
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Store {
    private static final Path DATA = Paths.get(System.getProperty("backend.data", "stubs/backend-data.json"));
    private static final Pattern TODAY = Pattern.compile("\\{today(?:([+-]\\d+))?}");
    private JsonObject data;

    public static Store load() throws IOException {
        Store store = new Store();
        store.reset();
        return store;
    }

    public synchronized void reset() {
        try {
            data = JsonParser.parseString(dated(new String(Files.readAllBytes(DATA), StandardCharsets.UTF_8))).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + DATA.toAbsolutePath(), e);
        }
    }

    /** The seed text with each "{today}" / "{today+N}" / "{today-N}" replaced by that date (yyyy-MM-dd) from today. */
    static String dated(String seed) {
        LocalDate today = LocalDate.now();
        Matcher m = TODAY.matcher(seed);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            LocalDate day = m.group(1) == null ? today : today.plusDays(Long.parseLong(m.group(1)));
            m.appendReplacement(out, day.toString());
        }
        m.appendTail(out);
        return out.toString();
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
