package app.geocode;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Parameters sit in a HashMap, so their order is not fixed, and repeating a key replaces the
 * earlier value.
 */
public abstract class ParamRequest {
    public Map<String, Object> params = null;

    public ExecutorService executor = null;

    public ParamRequest() {
        params = new HashMap<>();
        executor = Executors.newSingleThreadExecutor();
    }

    public void putParam(String key, Object value) {
        params.put(key, value);
    }

    public Map getParams() {
        return this.params;
    }
}
