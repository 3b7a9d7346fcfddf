/*
 * Process-wide settings holder reached through INSTANCE, with setters for the app key, context,
 * configuration, flags, clipboard data and a callback. The flag getters fill in a default on first
 * read and store it, so later reads return that stored value even if the inputs change. None of it
 * is synchronized.
 */
package app.install;

import android.content.ClipData;
import android.content.Context;

import androidx.annotation.NonNull;

import com.fm.openinstall.Configuration;

/**
 * openinstall配置
 */
public class InstallConfigHolder {
    public static final InstallConfigHolder INSTANCE = new InstallConfigHolder();

    public static InstallConfigHolder getInstance() {
        return INSTANCE;
    }

    public Context context;
    public String appKey;
    public Configuration configuration;
    public Boolean enabled;
    public Boolean debugMode;
    public Boolean reportEnabled;
    public Boolean clipboardChecked;
    public ClipData clipData;
    public Runnable callback;

    public void setContext(Context context) {
        this.context = context;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setConfiguration(Configuration config) {
        this.configuration = config;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public void setReportEnabled(Boolean reportEnabled) {
        this.reportEnabled = reportEnabled;
    }

    public void setClipboardChecked(Boolean clipboardChecked) {
        this.clipboardChecked = clipboardChecked;
    }

    public void setClipData(ClipData clipData) {
        this.clipData = clipData;
    }

    public void setCallback(Runnable callback) {
        this.callback = callback;
    }

    public Context getContext() {
        return context;
    }

    public String getAppKey() {
        return appKey;
    }

    @NonNull
    public Configuration getConfiguration() {
        // An unset configuration is replaced once by Configuration.getDefault() and kept from then
        // on.
        return configuration != null ? configuration : (configuration = Configuration.getDefault());
    }

    @NonNull
    public Boolean isEnabled() {
        // Reads as enabled when no value was ever set.
        return enabled != null ? enabled : (enabled = Boolean.TRUE);
    }

    public Boolean isDebugMode() {
        // Derived from context on first read; debugMode has no setter, so the context must be set
        // before this is first called.
        return debugMode != null ? debugMode : (debugMode = InstallUtils.checkDebugMode(context));
    }

    public Boolean isReportEnabled() {
        return reportEnabled != null ? reportEnabled : (reportEnabled = InstallUtils.checkReportEnabled(context));
    }

    @NonNull
    public Boolean isClipboardChecked() {
        // As with the other lazy flags, a value computed from a context that was not yet set is
        // stored and reused.
        return clipboardChecked != null ? clipboardChecked : (clipboardChecked = InstallUtils.checkClipboard(context));
    }

    public ClipData getClipData() {
        return clipData;
    }

    public Runnable getCallback() {
        return callback;
    }

}
