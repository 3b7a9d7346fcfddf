/*
 * Describes a response whose single Data payload holds version information about the app and a
 * list of configuration entries. A separate Hotels type carries four strings. Every type is a
 * plain holder of getters and setters with no checks, and @Keep preserves their names under code
 * shrinking. The inner types are non-static, so each instance needs an enclosing MainModel.
 */
package com.selvivan.business.main;

import androidx.annotation.Keep;

import com.selvivan.framework.mvp.BaseModel;

import java.util.List;

@Keep
public class MainModel extends BaseModel {

    /**
     * Null until set, so callers must check it before reading appVersionInfo or configs.
     */
    private Data data;

    public Data getData() {
        return this.data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    @Keep
    public class Data {

        private AppVersionInfo appVersionInfo;
        /**
         * Null when unset, which is not the same as an empty list, so readers have to handle both.
         */
        private List<Configs> configs;

        public AppVersionInfo getAppVersionInfo() {
            return this.appVersionInfo;
        }

        public void setAppVersionInfo(AppVersionInfo appVersionInfo) {
            this.appVersionInfo = appVersionInfo;
        }

        public List<Configs> getConfigs() {
            return this.configs;
        }

        public void setConfigs(List<Configs> configs) {
            this.configs = configs;
        }
    }

    /**
     * Carries download URLs for both Android and iOS alongside dialog text (title, button text,
     * update description), a status string, a force flag and three integer settings.
     */
    @Keep
    public class AppVersionInfo {

        /**
         * Primitive fields read false or 0 when never set, so a missing value looks the same as an
         * explicit false or 0.
         */
        private boolean forceUpdate;
        private String androidUrl;
        private String iosUrl;
        private String updateDesc;
        private String status;
        private int version;
        private int timeSection;
        private int showDialogTimes;
        private String dialogTitle;
        private String btnText;

        public boolean isForceUpdate() {
            return this.forceUpdate;
        }

        public void setForceUpdate(boolean forceUpdate) {
            this.forceUpdate = forceUpdate;
        }

        public String getAndroidUrl() {
            return this.androidUrl;
        }

        public void setAndroidUrl(String androidUrl) {
            this.androidUrl = androidUrl;
        }

        public String getIosUrl() {
            return this.iosUrl;
        }

        public void setIosUrl(String iosUrl) {
            this.iosUrl = iosUrl;
        }

        public String getUpdateDesc() {
            return this.updateDesc;
        }

        public void setUpdateDesc(String updateDesc) {
            this.updateDesc = updateDesc;
        }

        public String getStatus() {
            return this.status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public int getVersion() {
            return this.version;
        }

        public void setVersion(int version) {
            this.version = version;
        }

        public int getTimeSection() {
            return this.timeSection;
        }

        public void setTimeSection(int timeSection) {
            this.timeSection = timeSection;
        }

        public int getShowDialogTimes() {
            return this.showDialogTimes;
        }

        public void setShowDialogTimes(int showDialogTimes) {
            this.showDialogTimes = showDialogTimes;
        }

        public String getDialogTitle() {
            return this.dialogTitle;
        }

        public void setDialogTitle(String dialogTitle) {
            this.dialogTitle = dialogTitle;
        }

        public String getBtnText() {
            return this.btnText;
        }

        public void setBtnText(String btnText) {
            this.btnText = btnText;
        }
    }

    /**
     * Each entry carries its own integer version and status string next to five other strings.
     * dataContent and file are kept as plain strings, and nothing here parses them.
     */
    @Keep
    public class Configs {

        /**
         * Reads 0 when never set, like every int field in this model.
         */
        private int version;
        private String status;
        private String dataType;
        private String appCode;
        private String file;
        private String desc;
        private String dataContent;

        public int getVersion() {
            return this.version;
        }

        public void setVersion(int version) {
            this.version = version;
        }

        public String getStatus() {
            return this.status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getDataType() {
            return this.dataType;
        }

        public void setDataType(String dataType) {
            this.dataType = dataType;
        }

        public String getAppCode() {
            return this.appCode;
        }

        public void setAppCode(String appCode) {
            this.appCode = appCode;
        }

        public String getFile() {
            return this.file;
        }

        public void setFile(String file) {
            this.file = file;
        }

        public String getDesc() {
            return this.desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getDataContent() {
            return this.dataContent;
        }

        public void setDataContent(String dataContent) {
            this.dataContent = dataContent;
        }
    }

    /**
     * Four string fields, all null until set; scheme and imageUrl are stored as given, without any
     * parsing or checks.
     */
    @Keep
    public class Hotels {

        private String scheme;
        private String imageUrl;
        private String hotelDesc;
        private String hotelName;

        public String getScheme() {
            return this.scheme;
        }

        public void setScheme(String scheme) {
            this.scheme = scheme;
        }

        public String getImageUrl() {
            return this.imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getHotelDesc() {
            return this.hotelDesc;
        }

        public void setHotelDesc(String hotelDesc) {
            this.hotelDesc = hotelDesc;
        }

        public String getHotelName() {
            return this.hotelName;
        }

        public void setHotelName(String hotelName) {
            this.hotelName = hotelName;
        }
    }
}
