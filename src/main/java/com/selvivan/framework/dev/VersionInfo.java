package com.selvivan.framework.dev;

/** The stored version of one static data file, keyed by its file name. */
public class VersionInfo {

    private String key;
    private int version;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
