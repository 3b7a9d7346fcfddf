// Stand-in for JCore (cn.jiguang.api.utils.JCollectionAuth): whether the user allows the push SDK to collect
// device data (privacy consent).
package cn.jiguang.api.utils;

import android.content.Context;

public class JCollectionAuth {
    private static volatile boolean auth;

    public static void setAuth(Context context, boolean enable) {
        auth = enable;
    }
}
