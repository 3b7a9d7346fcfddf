package com.selvivan.business.peripherymap;

/**
 * One navigation app offered in the map's bottom sheet: its shown name and its key
 * ("amap", "baidumap" or "googlemap").
 */
public class BottomMapModel {

    private String name;
    private String type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
