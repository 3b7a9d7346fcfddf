// Stand-in for the React Native JS component "List" of the app's bundle (the hotel result list that
// HotelListActivity hosts); no JS engine runs here. Like the JS, it lists the hotels of its "result" prop (the
// search answer the native search hands over), or, given only the "param" prop (the search query), posts the
// search itself through the app's bridge module (ExportModules.networkPost); a tapped hotel opens its detail
// through ExportModules.callbackPush("/business/HotelDetail"). Rows are plain text views.
package com.selvivan.stub.js;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.selvivan.R;
import com.selvivan.framework.reactnative.ExportModules;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;

public class ListComponent extends ScrollView {

    private static final String SEARCH_SERVICE = "hotelEntryService.searchHotel(hotelEntryQuery)";

    private final ReactInstanceManager reactInstanceManager;
    private final LinearLayout rows;
    private JSONObject query = new JSONObject();

    public ListComponent(ReactRootView root, ReactInstanceManager reactInstanceManager, @Nullable Bundle props) {
        super(root.getContext());
        this.reactInstanceManager = reactInstanceManager;
        rows = new LinearLayout(getContext());
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows);
        String param = props == null ? null : props.getString("param");
        String result = props == null ? null : props.getString("result");
        try {
            JSONObject params = param == null ? new JSONObject() : new JSONObject(param);
            query = params.optJSONObject("hotelEntryQuery") != null ? params.getJSONObject("hotelEntryQuery") : params;
            JSONObject data = result == null ? null : new JSONObject(result);
            if (data != null && data.has("hotelList")) {
                showHotels(data.getJSONArray("hotelList"));
            } else if (param != null) {
                // As the JS does once mounted: the host activity is resumed by the time this runs.
                post(() -> search(params));
            } else {
                showHotels(null);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private ExportModules bridge() {
        ReactApplicationContext context = reactInstanceManager.getCurrentReactContext();
        return context == null ? null : context.getNativeModule(ExportModules.class);
    }

    private void search(JSONObject params) {
        ExportModules bridge = bridge();
        if (bridge == null) {
            return;
        }
        bridge.networkPost(SEARCH_SERVICE, Arguments.fromBundle(toBundle(params)), new Promise() {
            @Override
            public void resolve(Object value) {
                try {
                    JSONObject answer = new JSONObject(String.valueOf(value));
                    JSONObject data = answer.optJSONObject("data");
                    showHotels(data == null ? new JSONArray() : data.optJSONArray("hotelList"));
                } catch (JSONException e) {
                    showHotels(new JSONArray());
                }
            }

            @Override
            public void reject(Throwable throwable) {
                showHotels(new JSONArray());
            }
        });
    }

    private void showHotels(@Nullable JSONArray hotels) {
        rows.removeAllViews();
        if (hotels == null || hotels.length() == 0) {
            addRow(getContext().getString(R.string.no_hotel_txt_no_hotel));
            return;
        }
        for (int i = 0; i < hotels.length(); i++) {
            JSONObject hotel = hotels.optJSONObject(i);
            JSONObject price = hotel.optJSONObject("price");
            String text = hotel.optString("hotelName");
            if (price != null) {
                text += "\n" + price.optString("currency") + " " + price.optString("amount");
            }
            TextView row = addRow(text);
            String hotelCode = hotel.optString("hotelCode");
            row.setOnClickListener(v -> openDetail(hotelCode));
        }
    }

    private TextView addRow(String text) {
        TextView row = new TextView(getContext());
        row.setText(text);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding / 2, padding, padding / 2);
        rows.addView(row);
        return row;
    }

    /** The detail of the hotel for the searched dates, rooms, guests and code. */
    private void openDetail(String hotelCode) {
        ExportModules bridge = bridge();
        if (bridge == null) {
            return;
        }
        Bundle detail = new Bundle();
        detail.putString("hotelCode", hotelCode);
        for (String key : new String[]{"checkInDate", "checkOutDate", "roomNum", "adultNum", "childNum", "specialCode",
                "specialCodeType", "redeemType"}) {
            if (query.has(key)) {
                detail.putString(key, query.optString(key));
            }
        }
        Object rooms = query.opt("peopleCondition");
        if (rooms instanceof JSONArray) {
            detail.putSerializable("peopleCondition", toList((JSONArray) rooms));
        }
        bridge.callbackPush("/business/HotelDetail", Arguments.fromBundle(detail), args -> { });
    }

    /** JSON as the bridge carries it: objects as Bundles, arrays as lists. */
    static Bundle toBundle(JSONObject json) {
        Bundle bundle = new Bundle();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = json.opt(key);
            if (value instanceof JSONObject) {
                bundle.putBundle(key, toBundle((JSONObject) value));
            } else if (value instanceof JSONArray) {
                bundle.putSerializable(key, toList((JSONArray) value));
            } else if (value instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) value);
            } else if (value instanceof Number) {
                bundle.putDouble(key, ((Number) value).doubleValue());
            } else if (value != null && value != JSONObject.NULL) {
                bundle.putString(key, String.valueOf(value));
            }
        }
        return bundle;
    }

    private static ArrayList<Object> toList(JSONArray array) {
        ArrayList<Object> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            Object value = array.opt(i);
            list.add(value instanceof JSONObject ? toBundle((JSONObject) value)
                    : value instanceof JSONArray ? toList((JSONArray) value) : value);
        }
        return list;
    }
}
