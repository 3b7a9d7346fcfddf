/*
 * Holder for app and device values that AppInfoProvider fills in; its fields are public and are
 * also reachable through getters and setters.
 */
package app.core;

public class AppInfo {

    /**
     * Per-install random id from AppInfoProvider.getAppUuid, with underscores in place of hyphens.
     */
    public String uuid;

    public String language;

    public String versionName;

    /**
     * Kept as a string; the provider converts the numeric version code by string concatenation.
     */
    public String versionCode;

    /**
     * deviceModel, deviceBrand, osVersion, carrier, networkType and deviceId stay null unless the
     * "app_law" flag was true when the provider filled this object.
     */
    public String deviceModel;

    public String platform;

    public String deviceBrand;

    public String osVersion;

    public String carrier;

    public String networkType;

    public String channel;

    /**
     * appType has a setter but no getter, so it is read only through the public field.
     */
    public String appType;

    public String deviceId;

    public String getUuid() {
        return uuid;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getNetworkType() {
        return networkType;
    }

    public String getLanguage() {
        return language;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getCarrier() {
        return carrier;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getChannel() {
        return channel;
    }

    public String getPlatform() {
        return platform;
    }

    /**
     * Builds "name/version (platform/model; brand; channel)"; for example version 2.1, model M1,
     * brand B and channel appStore give "/2.1 (Android/M1; B; appStore)" after the name, and
     * fields that were never set print as "null".
     */
    public String getUserAgent() {
        return "ShangrilaAPP/" + getVersionName()
                + " (" + getPlatform()
                + "/" + getDeviceModel()
                + "; " + getDeviceBrand()
                + "; " + getChannel() + ")";
    }

    public String getDeviceBrand() {
        return deviceBrand;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setDeviceBrand(String deviceBrand) {
        this.deviceBrand = deviceBrand;
    }
}
