package com.selvivan.business.hotel.rncheckin;

import com.selvivan.business.order.bean.OrderItem;
import com.selvivan.framework.mvp.BaseEvent;
import com.selvivan.framework.util.JsonUtils;
import com.selvivan.framework.util.PreferenceUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Sticky event that opens the React Native check-in screen: the order as JSON (query data) and
 * the check-in context as JSON (response data).
 */
public class RnCheckInEvent extends BaseEvent {

    public RnCheckInEvent(String param, String result) {
        super(param, result);
    }

    /**
     * The event for a reservation card: the order number and default currency, whether check-in
     * was already set up, the page to return to and where the user came from.
     */
    public static RnCheckInEvent fromOrderItem(OrderItem item, String successPageName, String pageEntryType) {
        Map<String, String> param = new HashMap<>();
        param.put("orderNo", item.getOrderNo());
        param.put("currency", PreferenceUtils.getInstance().getString("default_currency"));

        Map<String, String> result = new HashMap<>();
        result.put("CheckInType", item.getFastCheckStatus() == 0 ? "UnSetted" : "Setted");
        result.put("successPageName", successPageName);
        result.put("pageEntryType", pageEntryType == null ? "" : pageEntryType);
        return new RnCheckInEvent(JsonUtils.toJsonWithNulls(param), JsonUtils.toJsonWithNulls(result));
    }
}
