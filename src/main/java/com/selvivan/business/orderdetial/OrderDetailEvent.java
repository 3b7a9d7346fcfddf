/*
 * Builds the sticky event that carries React Native launch data to the order detail screen. create
 * nests the two order identifiers, the configured default currency and a fixed requireDetail of
 * "1" under "param". It serializes that map to JSON with nulls kept and passes jsonData as the
 * result.
 */
package com.selvivan.business.orderdetial;

import com.selvivan.framework.mvp.BaseEvent;
import com.selvivan.framework.util.ConfigManager;
import com.selvivan.framework.util.JsonUtils;
import com.selvivan.framework.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 *  发送需要传递给RN的参数
 */

public class OrderDetailEvent extends BaseEvent {

    public OrderDetailEvent(String param, String result) {
        super(param, result);
    }

    public static OrderDetailEvent create(String orderId, String orderRef, String jsonData) {
        Map params = new HashMap();
        Map param = new HashMap();
        param.put("orderId", StringUtils.emptyIfBlank(orderId));
        param.put("confirmationNo", StringUtils.emptyIfBlank(orderRef));
        param.put("currency", ConfigManager.getInstance().getString("default_currency"));
        param.put("requireDetail", "1");
        params.put("param", param);
        return new OrderDetailEvent(JsonUtils.toJsonWithNulls(params),  StringUtils.emptyIfBlank(jsonData));
    }
}
