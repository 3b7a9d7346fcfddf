// Stand-in for the casting SDK's JSON helper (not in the tree): one shared Gson.
package com.tencent.wecast.utils;

import com.google.gson.Gson;

public class JsonUtils {
    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }
}
