// Stand-in for the OpenInstall SDK (com.fm.openinstall.Configuration): which device identifiers the SDK may read.
package com.fm.openinstall;

public class Configuration {
    private static final Configuration DEFAULT = new Configuration();

    public static Configuration getDefault() {
        return DEFAULT;
    }
}
