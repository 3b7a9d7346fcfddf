/*
 * Opens the order detail screen. It builds a JSON request body from the order identifiers and the
 * stored default currency, then posts that body with the raw detail text as a sticky event. It
 * records a tracking event and then starts the activity.
 */
package app.orderdetail.launch;

import android.content.Context;
import android.content.Intent;

import app.core2.AppHelper;

import com.selvivan.business.orderdetial.OrderDetailActivity;
import com.selvivan.business.orderdetial.OrderDetailEvent;
import com.selvivan.framework.util.EventBusUtils;
import com.selvivan.framework.util.JsonUtils;
import com.selvivan.framework.util.PreferenceUtils;
import com.selvivan.framework.util.StringFormatUtils;

import java.util.HashMap;
import java.util.Map;

public class OrderDetailLauncher {

    public static void launch(Context context, String orderId, String confirmationNo, String orderDetail) {
        // A null context returns at once, with no event posted and nothing tracked.
        if (context == null) {
            return;
        }
        Map<String, Object> root = new HashMap<>();
        Map<String, Object> param = new HashMap<>();
        // Blank identifiers are sent as empty strings, so both keys are always in the JSON; a null
        // orderId becomes "".
        if (!StringFormatUtils.isBlank(orderId)) {
            param.put("orderId",orderId);
        } else {
            param.put("orderId","");
        }
        if (!StringFormatUtils.isBlank(confirmationNo)) {
            param.put("confirmationNo",confirmationNo);
        } else {
            param.put("confirmationNo","");
        }
        param.put("currency", PreferenceUtils.getInstance().getString("default_currency"));
        param.put("requireDetail","1");
        root.put("param", param);

        // The body nests every field under "param", shaped like
        // {"param":{"orderId":…,"confirmationNo":…,"currency":…,"requireDetail":"1"}}, and a blank
        // orderDetail is passed as empty.
        EventBusUtils.postSticky(new OrderDetailEvent(JsonUtils.toJsonWithNulls(root),StringFormatUtils.emptyIfBlank(orderDetail)));
        Intent intent = new Intent(context, OrderDetailActivity.class);

        AppHelper.getInstance().trackEvent(context,"In-house_Reservation");
        context.startActivity(intent);
    }
}
