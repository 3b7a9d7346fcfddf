/*
 * Turns latitude and longitude strings into a Baidu LatLng, returning null when either is blank or
 * is not a valid double, e.g. "31.2" with "abc" gives null.
 */
package map.location;

import com.baidu.mapapi.model.LatLng;
import com.selvivan.framework.util.StringFormatUtils;

public class CoordinateParser {

    public static LatLng parseLatLng(String latStr, String lngStr) {
        LatLng latLng = null;
        if (!StringFormatUtils.isBlank(latStr) && !StringFormatUtils.isBlank(lngStr)) {
            try {
                double lat = Double.parseDouble(latStr);
                double lng = Double.parseDouble(lngStr);
                latLng = new LatLng(lat, lng);
            } catch (
                    NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return latLng;
    }
}
