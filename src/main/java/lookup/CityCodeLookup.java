package lookup;

import com.selvivan.framework.util.PreferenceUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Per-city lookups kept in memory: the city type code from the static city data (3 when unknown)
 * and the most guests a room takes for a city or hotel searched before. Saved room limits survive
 * a restart through the preferences.
 */
public class CityCodeLookup {

    private static final String KEY_MAX_PER = "city_max_per";
    private static final int DEFAULT_TYPE = 3;

    private static final CityCodeLookup INSTANCE = new CityCodeLookup();

    private final Map<String, Integer> cityTypes = new ConcurrentHashMap<>();
    private final Map<String, Integer> maxPers = new ConcurrentHashMap<>();

    public static CityCodeLookup getInstance() {
        return INSTANCE;
    }

    public void putCityType(String city, int type) {
        if (city != null) {
            cityTypes.put(city, type);
        }
    }

    public int getCityType(String city) {
        Integer type = city == null ? null : cityTypes.get(city);
        return type == null ? DEFAULT_TYPE : type;
    }

    public void putMaxPer(String name, int maxPer) {
        if (name != null) {
            maxPers.put(name, maxPer);
        }
    }

    /**
     * 0 when nothing is known for the name.
     */
    public int getMaxPer(String name) {
        Integer maxPer = name == null ? null : maxPers.get(name);
        return maxPer == null ? 0 : maxPer;
    }

    public void saveMaxPer(String name, int maxPer) {
        putMaxPer(name, maxPer);
        PreferenceUtils.getInstance().putStringAsync(KEY_MAX_PER, new JSONObject(maxPers).toString());
    }

    /**
     * Reads back the room limits saved by saveMaxPer; entries already in memory are kept.
     */
    public void load() {
        String saved = PreferenceUtils.getInstance().getString(KEY_MAX_PER);
        if (saved == null || saved.isEmpty()) {
            return;
        }
        try {
            JSONObject json = new JSONObject(saved);
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                if (!maxPers.containsKey(key)) {
                    maxPers.put(key, json.optInt(key));
                }
            }
        } catch (JSONException ignored) {
            // a damaged entry is dropped; limits are asked for again
        }
    }
}
