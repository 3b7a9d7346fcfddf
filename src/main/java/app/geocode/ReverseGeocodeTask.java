/*
 * Performs one reverse-geocoding HTTP GET and turns the JSON reply's "address" object into an
 * OSMapEntity for an AddressCallback. run() only builds the client and enqueues the call. The
 * request and the callback then run on OkHttp's threads, not on the thread that called run().
 */
package app.geocode;

import com.selvivan.business.thirdparty.pojo.OSMapEntity;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ReverseGeocodeTask implements Runnable {

    public final AddressCallback callback;
    public final String url;

    public ReverseGeocodeTask(AddressCallback callback, String url) {
        this.callback = callback;
        this.url = url;
    }

    @Override
    public void run() {
        // A fresh client is built on every run, with connect, write and read timeouts of ten
        // minutes each.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.MINUTES).writeTimeout(10, TimeUnit.MINUTES).readTimeout(10, TimeUnit.MINUTES).build();

        Request request = new Request.Builder().url(url).build();
        final Call call = client.newCall(request);


        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network errors, timeouts and cancellations are all reported as a null result.
                if (callback != null) {
                    callback.onResult(null);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (callback != null) {
                    // The body is read for any HTTP status, so an error page that is not JSON ends
                    // in the JSONException branch.
                    String result = response.body().string();
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        JSONObject addrObj = jsonObject.optJSONObject("address");

                        OSMapEntity map = null;
                        // A reply without an "address" object yields a null result; optString
                        // gives an empty string for each missing key.
                        if (addrObj != null) {
                            map = new OSMapEntity();
                            map.setCity(addrObj.optString("city"));
                            map.setCountry(addrObj.optString("country"));
                            map.setCountryCode(addrObj.optString("country_code"));
                            map.setHotel(addrObj.optString("hotel"));
                            map.setNeighbourhood(addrObj.optString("neighbourhood"));
                            map.setPedestrian(addrObj.optString("pedestrian"));
                            map.setPostcode(addrObj.optString("postcode"));
                            map.setState(addrObj.optString("state"));
                        }
                        callback.onResult(map);
                    } catch (JSONException e) {
                        callback.onResult(null);
                    }
                }
            }
        });
    }
}
