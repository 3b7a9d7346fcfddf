// Stand-in for the AMap 3D map SDK (com.amap.api.maps.model.BitmapDescriptor): the image of a marker.
package com.amap.api.maps.model;

public class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
