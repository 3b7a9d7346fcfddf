// Stand-in for the React Native JS component "Booking" of the app's bundle (the booking page that BookingActivity
// hosts); no JS engine runs here. It shows its name and props as the ReactRootView stand-in shows a page, and a
// voucher row: as the JS does, tapping it loads the member's vouchers for the stay (couponService.queryBookingVouchers,
// through ExportModules.networkPost) and opens the picker through ExportModules.callbackPush("/business/DiscountVoucherList");
// the voucher chosen there comes back to the row.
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
import java.util.Collections;
import java.util.List;

public class BookingComponent extends ScrollView {

    private static final String VOUCHER_SERVICE = "couponService.queryBookingVouchers(query)";

    private final ReactInstanceManager reactInstanceManager;
    private final TextView voucherRow;
    private final JSONObject stay = new JSONObject();
    private String selectedVoucherID;

    public BookingComponent(ReactRootView root, ReactInstanceManager reactInstanceManager, @Nullable Bundle props) {
        super(root.getContext());
        this.reactInstanceManager = reactInstanceManager;
        LinearLayout page = new LinearLayout(getContext());
        page.setOrientation(LinearLayout.VERTICAL);
        addView(page);
        StringBuilder text = new StringBuilder("Booking");
        List<String> keys = props == null ? new ArrayList<>() : new ArrayList<>(props.keySet());
        Collections.sort(keys);
        for (String key : keys) {
            text.append("\n").append(key).append(": ").append(props.get(key));
        }
        TextView describe = new TextView(getContext());
        describe.setText(text);
        page.addView(describe);
        voucherRow = new TextView(getContext());
        voucherRow.setText(R.string.booking_choose_voucher);
        voucherRow.setOnClickListener(v -> loadVouchers());
        page.addView(voucherRow);
        try {
            Object result = props == null ? null : props.get("result");
            find(result == null ? new JSONObject() : new JSONObject(String.valueOf(result)));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** The stay's hotel and dates, wherever the draft holds them. */
    private void find(JSONObject json) throws JSONException {
        for (String key : new String[]{"hotelCode", "checkInDate", "checkOutDate"}) {
            if (!stay.has(key) && json.has(key) && !(json.get(key) instanceof JSONObject)) {
                stay.put(key, json.getString(key));
            }
        }
        for (java.util.Iterator<String> it = json.keys(); it.hasNext(); ) {
            Object value = json.get(it.next());
            if (value instanceof JSONObject) {
                find((JSONObject) value);
            }
        }
    }

    private ExportModules bridge() {
        ReactApplicationContext context = reactInstanceManager.getCurrentReactContext();
        return context == null ? null : context.getNativeModule(ExportModules.class);
    }

    private void loadVouchers() {
        ExportModules bridge = bridge();
        if (bridge == null) {
            return;
        }
        bridge.networkPost(VOUCHER_SERVICE, Arguments.fromBundle(ListComponent.toBundle(stay)), new Promise() {
            @Override
            public void resolve(Object value) {
                try {
                    JSONObject data = new JSONObject(String.valueOf(value)).getJSONObject("data");
                    if (selectedVoucherID != null) {
                        data.put("selectedVoucherID", selectedVoucherID);
                    }
                    bridge.callbackPush("/business/DiscountVoucherList", Arguments.fromBundle(ListComponent.toBundle(data)),
                            args -> chosen(String.valueOf(args[0])));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }

            @Override
            public void reject(Throwable throwable) {
            }
        });
    }

    /** The picker's answer: a list of none or one voucher. */
    private void chosen(String selected) {
        try {
            JSONArray list = new JSONArray(selected);
            JSONObject voucher = list.length() == 0 ? null : list.getJSONObject(0);
            selectedVoucherID = voucher == null ? null : voucher.getString("orderId");
            if (voucher == null) {
                voucherRow.setText(R.string.booking_choose_voucher);
            } else {
                voucherRow.setText(voucher.optString("briefName"));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
