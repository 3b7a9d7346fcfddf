/*
 * Answers a web page's location request through a JsCallback with a JSONObject whenever a callback
 * is given. checkPermissionAndLocate needs a BaseWebViewActivity: it registers onPermissionResult
 * as the permission listener and then asks for location permission. A grant leads to
 * requestLocation; a denial, or any other context, gets an empty object. requestLocation reuses
 * one app.location.LocationHelper client and replies once location succeeds or fails; stopLocation
 * destroys that client.
 */
package map.location;

import android.Manifest;
import android.content.Context;

import com.baidu.location.BDLocation;
import com.selvivan.framework.dsbridge.JsCallback;
import com.selvivan.framework.dsbridge.base.BaseWebViewActivity;
import com.selvivan.framework.util.PreferenceUtils;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public class LocationHelper {

    public app.location.LocationHelper locationClient;

    public void checkPermissionAndLocate(Context context, JsCallback<Object> callback) {
        if (context instanceof BaseWebViewActivity) {
            BaseWebViewActivity activity = (BaseWebViewActivity) context;
            activity.setHasPermissionsListener(value -> onPermissionResult(context, callback, value));
            activity.checkLocationPermission();
        } else if (callback != null) {
            JSONObject result = new JSONObject();
            callback.onResult(result);

        }
    }

    public void requestLocation(Context context, JsCallback<Object> callback) {
        JSONObject result = new JSONObject();
        if (context == null) {
            if (callback != null) {
                callback.onResult(result);
            }
            return;
        }
        // Both coarse and fine location must be granted; otherwise the callback gets an empty
        // object at once.
        boolean hasPermission = EasyPermissions.hasPermissions(context, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        if (hasPermission) {
            if (locationClient == null) {
                locationClient = new app.location.LocationHelper();
            } else {
                // An existing client is stopped before it gets a new listener and is started
                // again.
                locationClient.stop();
            }
            // Each request sets its own listener, so the answer goes to this request's callback.
            locationClient.setOnLocationListener(new app.location.LocationHelper.LocationCallback() {

                @Override
                public void onLocated(BDLocation bdLocation, String province, String city, String district) {
                    locationClient.stop();
                    try {
                        // The fields come from stored preferences, not from the BDLocation passed
                        // in, defaulting to an empty city name and false.
                        result.put("cityName", PreferenceUtils.getInstance().getString("location_city_name", ""));
                        result.put("isCNMainland", PreferenceUtils.getInstance().getBoolean("location_is_mainland", false));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if (callback != null) {
                        callback.onResult(result);
                    }
                }

                @Override
                public void onLocationFailed() {
                    // On failure the result stays an empty object.
                    locationClient.stop();
                    if (callback != null) {
                        callback.onResult(result);
                    }
                }
            });
            locationClient.start();
        } else {
            if (callback != null) {
                callback.onResult(result);
            }
        }
    }

    public final void onPermissionResult(Context context, JsCallback callback, boolean value) {
        if (value) {
            requestLocation(context, callback);
        } else if (callback != null) {
            JSONObject result = new JSONObject();
            callback.onResult(result);
        }
    }

    public void stopLocation() {
        if (locationClient != null) {
            // Destroying and dropping the client makes the next requestLocation build a new one.
            locationClient.destroy();
            locationClient = null;
        }
    }
}
