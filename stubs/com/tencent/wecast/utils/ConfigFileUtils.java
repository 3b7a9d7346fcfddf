// Stand-in for the casting SDK's config file helper (not in the tree): local config files sit in the app's files dir.
package com.tencent.wecast.utils;

import android.content.Context;

import java.io.File;

public class ConfigFileUtils {
    public static String getConfigFilePath(Context context, String name) {
        return new File(context.getFilesDir(), name).getPath();
    }
}
