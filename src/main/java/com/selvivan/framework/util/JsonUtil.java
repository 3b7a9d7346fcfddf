package com.selvivan.framework.util;

public class JsonUtil {

    private JsonUtil() {
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return JsonUtils.fromJson(json, clazz);
    }
}
