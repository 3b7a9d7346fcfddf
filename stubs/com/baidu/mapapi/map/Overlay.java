// Stand-in for the Baidu Map SDK (com.baidu.mapapi.map.Overlay): something added to the map.
package com.baidu.mapapi.map;

import android.os.Bundle;

public class Overlay {
    private static int nextId;

    private final String id;
    BaiduMap map;
    Bundle extraInfo;
    private boolean visible = true;

    Overlay(BaiduMap map, Bundle extraInfo) {
        synchronized (Overlay.class) {
            this.id = "overlay_" + (nextId++);
        }
        this.map = map;
        this.extraInfo = extraInfo;
    }

    public String getId() {
        return id;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void remove() {
        if (map != null) {
            map.removeOverlay(this);
            map = null;
        }
    }
}
