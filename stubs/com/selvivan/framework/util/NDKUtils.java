// Stand-in for the app's native library (loaded through JNI in the shipped app), which is not in
// the tree. Its values come from this stand-in world's settings: a system property "ndk.<name>"
// or else the entry <name> of stubs/ndk-values.properties (path overridable by -Dndk.values).
package com.selvivan.framework.util;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Properties;

public class NDKUtils {

    private static Properties values;

    private static synchronized String value(String name) {
        String override = System.getProperty("ndk." + name);
        if (override != null) {
            return override;
        }
        if (values == null) {
            values = new Properties();
            Path file = Paths.get(System.getProperty("ndk.values", "stubs/ndk-values.properties"));
            if (Files.isReadable(file)) {
                try (InputStream in = Files.newInputStream(file)) {
                    values.load(in);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return values.getProperty(name, "");
    }

    public static long releaseMobileAppIdFromJNI() {
        String id = value("mobileAppId");
        return id.isEmpty() ? 0L : Long.parseLong(id.trim());
    }

    public static String releaseMobileAppTechUserFromJNI() {
        return value("mobileAppTechUser");
    }

    public static String releaseMobileAppTechPasswordFromJNI() {
        return value("mobileAppTechPassword");
    }

    public static String vCardAppIdFromJNIRelease() {
        return value("vCardAppId");
    }

    public static String vCardAppDescFromJNI() {
        return value("vCardAppDesc");
    }
}
