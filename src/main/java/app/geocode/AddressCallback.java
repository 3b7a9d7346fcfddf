/*
 * Receives a reverse-geocoding result, or null when the lookup or parsing failed.
 */
package app.geocode;

import com.selvivan.business.thirdparty.pojo.OSMapEntity;

public interface AddressCallback {
    void onResult(OSMapEntity osmap);
}
