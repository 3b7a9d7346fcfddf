package app.config;

import android.content.Context;
import android.util.Log;

import com.selvivan.MyApplication;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The hosts the app talks to, and a few process-wide flags.
 * The hosts are read once, when the class is first used, from assets/app_config.properties. The JVM
 * system property "app.host" (a base URL), when set, replaces every one of them: API, payment and H5.
 */
public class AppConfig {
    private static final String CONFIG_FILE = "app_config.properties";

    /** Base URL of the API gateway; ends with "/". */
    public static String appHost;
    /** Base URL of the payment gateway, without the trailing "/". */
    public static String paymentHost;
    public static final String PAYMENT_HOST;
    public static String paymentKey;
    public static String secretKey;
    public static String html5Host;
    public static String html5HostOffice;
    /** H5 and www domains; end with "/". */
    public static final String H5_DOMAIN;
    public static String h5Domain;
    public static final String WWW_DOMAIN;
    public static String wwwDomain;

    /** Special theme colours switched on by the server (see StaticDataManager). */
    public static boolean loaded;
    public static boolean isLoaded;
    public static boolean debugMode;
    public static boolean lightStatusBarEnabled;
    /** Set once the hosts were changed on the developer host screen. */
    public static boolean initialized;
    /** Set while a forced update dialog is shown. */
    public static boolean ready;
    /** When the home page last loaded its data. */
    public static long loadTime;

    static {
        Properties config = readConfig();
        String override = System.getProperty("app.host");
        boolean local = override != null && !override.trim().isEmpty();
        appHost = withSlash(local ? override.trim() : config.getProperty("app_host", ""));
        paymentHost = withoutSlash(local ? override.trim() : config.getProperty("payment_host", ""));
        PAYMENT_HOST = paymentHost;
        html5Host = withSlash(local ? override.trim() : config.getProperty("html5_host", ""));
        html5HostOffice = withSlash(local ? override.trim() : config.getProperty("html5_host_office", ""));
        h5Domain = withSlash(local ? override.trim() : config.getProperty("h5_domain", ""));
        H5_DOMAIN = h5Domain;
        wwwDomain = withSlash(local ? override.trim() : config.getProperty("www_domain", ""));
        WWW_DOMAIN = wwwDomain;
        paymentKey = config.getProperty("payment_key", "");
        secretKey = config.getProperty("secret_key", "");
    }

    /**
     * The API gateway's base URL without the trailing "/", for callers that append a path.
     */
    public static String getApiBaseUrl() {
        return withoutSlash(appHost);
    }

    private static Properties readConfig() {
        Properties config = new Properties();
        Context context = MyApplication.appContext;
        try (InputStream in = context != null ? context.getAssets().open(CONFIG_FILE)
                : AppConfig.class.getClassLoader().getResourceAsStream("assets/" + CONFIG_FILE)) {
            if (in != null) {
                config.load(in);
            }
        } catch (IOException e) {
            Log.w("AppConfig", "cannot read " + CONFIG_FILE, e);
        }
        return config;
    }

    private static String withSlash(String url) {
        return url.isEmpty() || url.endsWith("/") ? url : url + "/";
    }

    private static String withoutSlash(String url) {
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }
}
