/*
 * Builds and caches one AppInfo for the process. getAppInfo creates it on first use through
 * initAppInfo, which fills version, language, platform, channel and a persisted install id, then
 * calls loadLawInfo to add device and network details only when the "app_law" flag is true.
 * getAppInfo and initAppInfo are synchronized on the provider, so concurrent first calls do not
 * build it twice.
 */
package app.core;

import device.DeviceIdUtils;

import com.selvivan.framework.util.AppUtils;
import com.selvivan.framework.util.ConfigManager;
import com.selvivan.framework.util.DeviceUtils;
import com.selvivan.framework.util.LocaleUtils;
import com.selvivan.framework.util.NetworkUtils;
import com.selvivan.framework.util.StringUtils;

import java.util.UUID;

public class AppInfoProvider {

    public static volatile AppInfoProvider instance;

    public AppInfo appInfo = null;

    public static AppInfoProvider getInstance() {

        // double-checked locking
        if (instance == null) {
            synchronized (AppInfoProvider.class) {
                if (instance == null) {
                    instance = new AppInfoProvider();
                }
            }
        }

        return instance;
    }

    public synchronized AppInfo getAppInfo() {

        if (appInfo == null) {
            initAppInfo();
        }

        return appInfo;
    }

    public String getAppUuid() {

        String localUuid = ConfigManager.getInstance().getString("app_uuid_sole");
        // The id is generated once and reused across launches; a blank stored value makes a new
        // one, with hyphens replaced by underscores so that a-b-c becomes a_b_c. The new value is
        // returned at once, whatever the timing of the asynchronous write.
        if (StringUtils.isBlank(localUuid)) {

            // create once and persist
            UUID uuid = UUID.randomUUID();
            if (uuid != null) {
                localUuid = uuid.toString().replace("-", "_");
                ConfigManager.getInstance().putStringAsync("app_uuid_sole", localUuid);
            }
        }

        return localUuid;
    }

    /**
     * Gives the same format as AppInfo.getUserAgent, but goes through getAppInfo, so it triggers
     * initialization when nothing is cached yet.
     */
    public String getUserAgent() {
        AppInfo appInfo = getAppInfo();

        return "ShangrilaAPP/" + appInfo.getVersionName()
                + " (" + appInfo.getPlatform()
                + "/" + appInfo.getDeviceModel()
                + "; " + appInfo.getDeviceBrand()
                + "; " + appInfo.getChannel() + ")";
    }

    // load law info
    public final void loadLawInfo() {

        // Expects appInfo to be assigned already, as initAppInfo ensures; with the flag false, the
        // device fields stay null.
        boolean privacyAgreed = ConfigManager.getInstance().getBoolean("app_law", false);

        if (!privacyAgreed) {
            return;
        }

        appInfo.setDeviceModel(DeviceUtils.getDeviceModel());
        appInfo.setDeviceBrand(DeviceUtils.getDeviceBrand());
        appInfo.setOsVersion(DeviceUtils.getOsVersion());
        appInfo.setCarrier(NetworkUtils.getCarrier());

        String network = NetworkUtils.getNetworkType();
        // A blank network type is stored as "unknown", so this field is never blank once the flag
        // allows loading.
        if (StringUtils.isBlank(network)) {
            network = "unknown";
        }
        appInfo.setNetworkType(network);

        String uniqueDeviceId = DeviceIdUtils.getDeviceId();
        appInfo.setDeviceId(uniqueDeviceId);
    }

    /**
     * Replaces appInfo with a fresh object on every call, so calling it again rebuilds everything,
     * including the device fields if the flag has since become true.
     */
    public synchronized void initAppInfo() {

        appInfo = new AppInfo();
        appInfo.setUuid(getAppUuid());

        String language = LocaleUtils.getCurrentLanguageName();
        appInfo.setLanguage(language);

        appInfo.setVersionName(AppUtils.getVersionName());
        // Concatenating with "" turns the version code into its decimal string, e.g. 42 becomes
        // "42".
        appInfo.setVersionCode(AppUtils.getVersionCode() + "");
        appInfo.setPlatform("Android");

        String channelName = getChannelName();
        appInfo.setChannel(channelName);

        appInfo.setAppType("APP");

        loadLawInfo();
    }

    /**
     * Fixed channel name; it appears as the last item of the user-agent string.
     */
    public final String getChannelName() {
        return "appStore";
    }
}
