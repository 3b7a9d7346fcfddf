package com.selvivan.business.smart.telvario.bean;

import com.google.gson.JsonObject;

/**
 * One attribute of a device, by its index ("1002" on/off, "1004" curtain, "1005" mode, "1006" fan speed,
 * "1007" temperature), as DeviceIndexManager.parseIndexMap reads it from the device's details.
 */
public class DeviceIndexValue {
    private String index;
    private String value;
    private String access;
    private String contentType;
    private String name;
    private String contentUnit;
    private JsonObject contentInfo;

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getAccess() {
        return access;
    }

    public void setAccess(String access) {
        this.access = access;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContentUnit() {
        return contentUnit;
    }

    public void setContentUnit(String contentUnit) {
        this.contentUnit = contentUnit;
    }

    public JsonObject getContentInfo() {
        return contentInfo;
    }

    public void setContentInfo(JsonObject contentInfo) {
        this.contentInfo = contentInfo;
    }
}
