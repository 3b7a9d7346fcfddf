// Stand-in for the casting SDK's configuration (not in the tree): the settings it hands to a cast session.
package com.tencent.wecast;

import java.util.HashMap;
import java.util.Map;

public class WeCastConfigManager {
    private static final WeCastConfigManager INSTANCE = new WeCastConfigManager();

    public static WeCastConfigManager getInstance() {
        return INSTANCE;
    }

    public Map<String, String> getConfigMap() {
        Map<String, String> config = new HashMap<>();
        config.put("env", AppEnvironment.getEnvName());
        return config;
    }
}
