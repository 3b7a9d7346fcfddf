/*
 * Builds a reverse-geocoding URL from a fixed base plus lat, lon and accept-language parameters,
 * runs a ReverseGeocodeTask on the inherited executor, and relays the result to a ResultListener
 * on the main thread. The setters return this so calls chain. Parameters must be set before
 * execute(), which reads them when it builds the URL.
 */
package app.geocode;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.selvivan.business.thirdparty.pojo.OSMapEntity;

import java.util.Map;
import java.util.Set;

public class ReverseGeocoder extends ParamRequest {

    public ReverseGeocodeTask task = null;

    public final int resultWhat = 1000;

    public ResultListener listener;

    public interface ResultListener {
        void onResult(OSMapEntity result);
    }

    public String baseUrl = "http://nominatim.openstreetmap.org/reverse?format=jsonv2&zoom=12&addressdetails=1";

    /**
     * Bound to the main looper, so results reach the listener on the UI thread; the listener is
     * read when the message arrives, not when execute() ran.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case resultWhat:
                    if (listener != null) {
                        listener.onResult((OSMapEntity) msg.obj);
                    }
                    break;
            }
        }
    };

    public final String buildUrl() {
        StringBuffer builder = new StringBuffer(baseUrl);
        Map params = getParams();
        // Each entry is appended as &key=value using the value's string form unchanged; for lat
        // 1.5 and lon 2 the URL ends with &lat=1.5&lon=2, in HashMap iteration order.
        for (String key : (Set<String>) params.keySet()) {
            builder.append("&");
            builder.append(key);
            builder.append("=");
            builder.append(params.get(key));
        }
        return builder.toString();
    }


    public void execute() {
        task = new ReverseGeocodeTask(new AddressCallback() {
            @Override
            public void onResult(OSMapEntity osmap) {
                Message message = handler.obtainMessage();
                message.obj = osmap;
                message.what = resultWhat;
                handler.sendMessage(message);
            }
        }, buildUrl());
        executor.execute(task);
    }


    public ReverseGeocoder setListener(ResultListener listener) {
        this.listener = listener;
        return this;
    }

    public ReverseGeocoder setAcceptLanguage(String language) {
        putParam("accept-language", language);
        return this;
    }

    public ReverseGeocoder setLat(String lat) {
        putParam("lat", lat);
        return this;
    }

    public ReverseGeocoder setLon(String lon) {
        putParam("lon", lon);
        return this;
    }

}
