package com.selvivan.framework.util;

import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * JSON helpers over Gson (and org.json where the callers hand over org.json objects).
 * The fromJson methods give null instead of throwing when the text is not valid JSON for the type.
 */
public class JsonUtils {

    private static final Gson GSON = new Gson();
    private static final Gson GSON_WITH_NULLS = new GsonBuilder().serializeNulls().create();

    private JsonUtils() {
    }

    public static Gson gson() {
        return GSON;
    }

    public static Gson getGson() {
        return GSON;
    }

    /** Like gson(), but null fields are written out as null. */
    public static Gson gsonWithNulls() {
        return GSON_WITH_NULLS;
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static <T> T fromJson(String json, Type type) {
        try {
            return GSON.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static String toJson2(Object object) {
        return GSON.toJson(object);
    }

    public static String toJsonWithNulls(Object object) {
        return GSON_WITH_NULLS.toJson(object);
    }

    /** Parses text into a Gson JsonObject; null when the text is blank or not a JSON object. */
    public static JsonObject parseJsonObject(String json) {
        if (StringUtils.isBlank(json)) {
            return null;
        }
        try {
            JsonElement element = JsonParser.parseString(json);
            return element.isJsonObject() ? element.getAsJsonObject() : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The strings of an array; null for a null array. */
    public static List<String> toStringList(JSONArray array) {
        if (array == null) {
            return null;
        }
        List<String> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }

    /** Converts an org.json object into maps and lists, recursively. */
    public static Map<String, Object> toMap(JSONObject object) {
        Map<String, Object> map = new HashMap<>();
        if (object == null) {
            return map;
        }
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, toPlain(object.opt(key)));
        }
        return map;
    }

    private static Object toPlain(Object value) {
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toPlain(array.opt(i)));
            }
            return list;
        }
        return value == JSONObject.NULL ? null : value;
    }

    public static Bundle toBundle(JSONObject object) {
        return toBundle(toMap(object));
    }

    /** Puts each entry under its own type; nested maps become bundles, other values their text. */
    public static Bundle toBundle(Map<String, ?> map) {
        Bundle bundle = new Bundle();
        if (map == null) {
            return bundle;
        }
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (value == null) {
                bundle.putString(key, null);
            } else if (value instanceof String) {
                bundle.putString(key, (String) value);
            } else if (value instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                bundle.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                bundle.putLong(key, (Long) value);
            } else if (value instanceof Double || value instanceof Float) {
                bundle.putDouble(key, ((Number) value).doubleValue());
            } else if (value instanceof Map) {
                bundle.putBundle(key, toBundle((Map<String, ?>) value));
            } else if (value instanceof JSONObject) {
                bundle.putBundle(key, toBundle((JSONObject) value));
            } else if (value instanceof String[]) {
                bundle.putStringArray(key, (String[]) value);
            } else if (value instanceof List || value instanceof JSONArray) {
                bundle.putString(key, GSON.toJson(toPlain(value)));
            } else {
                bundle.putString(key, String.valueOf(value));
            }
        }
        return bundle;
    }
}
