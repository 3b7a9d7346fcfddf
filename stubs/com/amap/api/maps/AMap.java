// Stand-in for the AMap 3D map SDK (com.amap.api.maps.AMap): the map of a MapView. No map tiles are drawn here; the
// map keeps its camera (centre, zoom) and markers. A tap on the map view is a tap at the map's centre.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    private final UiSettings uiSettings = new UiSettings();
    private final List<MarkerOptions> markers = new ArrayList<>();
    private LatLng target;
    private float zoom = 10f;
    private OnMapClickListener onMapClickListener;

    AMap() {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMapLanguage(String language) {
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    public void addMarker(MarkerOptions options) {
        markers.add(options);
    }

    void tap() {
        if (onMapClickListener != null) {
            onMapClickListener.onMapClick(target);
        }
    }

    public void moveCamera(CameraUpdate update) {
        if (update.target != null) {
            target = update.target;
        }
        if (update.zoom != null) {
            zoom = update.zoom;
        }
        zoom += update.zoomBy;
    }

    /** Camera changes are applied at once, so no animation runs. */
    public void stopAnimation() {
    }

    public void clear() {
        markers.clear();
    }
}
