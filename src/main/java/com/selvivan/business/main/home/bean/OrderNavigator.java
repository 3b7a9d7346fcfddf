/*
 * Opens the screens that a home-page reservation card links to: check-in, fast check-in, check-out
 * and its finish page, order detail, hotel detail, kiosk card and room control. Screens are
 * reached in three ways: explicit intents with string extras, sticky events posted on the event
 * bus just before the target starts, and router paths with string parameters. Several targets are
 * tagged with the entry type "Home:Launch Page 2_reservation_card". The check-out result and the
 * check-in event also receive "/business/HomeMain" as the success page.
 */
package com.selvivan.business.main.home.bean;

import android.app.Activity;
import android.content.Intent;

import com.selvivan.business.hotel.checkin.FastCheckInActivity;
import com.selvivan.business.hotel.checkin.FastCheckInEvent;
import com.selvivan.business.hotel.rncheckin.RnCheckInEvent;
import com.selvivan.business.hotel.rncheckin.RnCheckinActivity;
import com.selvivan.business.hotel.rncheckout.RnCheckoutActivity;
import com.selvivan.business.hotel.rncheckoutfinish.RnCheckoutFinishActivity;
import com.selvivan.business.order.bean.OrderItem;
import com.selvivan.business.orderdetial.OrderDetailActivity;
import com.selvivan.business.orderdetial.OrderDetailEvent;
import com.selvivan.framework.dsbridge.chat.ChatWebViewActivity;
import com.selvivan.framework.util.EventBusUtils;
import com.selvivan.framework.util.JsonUtils;
import com.selvivan.framework.util.PreferenceUtils;
import com.selvivan.framework.util.StringFormatUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.HomePageTracker;
import com.alibaba.android.arouter.launcher.ARouter;

public class OrderNavigator {

    /**
     * 创建open order的request的参数
     */
    public static String buildRequestParam(String orderNo, String code) {

        // Builds the shared request body from four string entries. Currency comes from the
        // "default_currency" preference, and requireDetail is always "0". The map is a HashMap, so
        // it fixes no key order.
        Map<String, String> param = new HashMap<>();
        param.put("orderNo", orderNo);
        param.put("confirmationNo", code);
        param.put("currency", PreferenceUtils.getInstance().getString("default_currency"));
        param.put("requireDetail", "0");

        // A HashMap accepts null values, so a null orderNo or code reaches the serializer as an
        // entry with a null value rather than being left out.
        return JsonUtils.toJsonWithNulls(param);
    }

    /**
     * 打开checkOut 页面
     *
     * @param openOrderJson open order的结果
     */
    public static void openRnCheckout(Activity activity, String orderNo, String code, String openOrderJson) {
        Intent intent = new Intent(activity, RnCheckoutActivity.class);
        String param = buildRequestParam(orderNo, code);
        intent.putExtra("param", param);
        // The open-order JSON is parsed and given the success page and entry type before it
        // becomes the "result" extra. If the string is not valid JSON, the JSONException is caught
        // and its trace printed. startActivity is then skipped, so no screen opens even though
        // "param" was already set.
        try {
            JSONObject jsonObject = new JSONObject(openOrderJson);
            jsonObject.put("successPageName", "/business/HomeMain");
            jsonObject.put("pageEntryType", "Home:Launch Page 2_reservation_card");
            intent.putExtra("result", jsonObject.toString());
            activity.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public static void openFastCheckIn(Activity activity, String orderNumber, String confirmationNumber, String type, String orderJson) {
        // The event is posted sticky before the activity starts, so FastCheckInActivity can still
        // receive it after it subscribes. type and orderJson travel only in this event, not
        // in the intent.
        EventBusUtils.postSticky(new FastCheckInEvent(type, orderJson));
        Intent intent = new Intent(activity, FastCheckInActivity.class);
        intent.putExtra("orderId", orderNumber);
        intent.putExtra("confirmationNo", confirmationNumber);
        intent.putExtra("pageEntryType", "Home:Launch Page 2_reservation_card");
        activity.startActivity(intent);
    }

    /**
     * 打开酒店详情
     */
    public static void openHotelDetail(OrderItem item) {
        // Opens hotel detail with a fixed search of one room, one adult and no children, all
        // passed as strings. The order supplies the hotel code and time zone.
        ARouter.getInstance().build("/business/HotelDetail")
                .withString("hotelCode", item.getHotelCode())
                .withString("roomNum", "1")
                .withString("adultNum", "1")
                .withString("childNum", "0")
                .withString("timeZone", item.getTimeZone())
                .withString("pageEntryType", "Home:Launch Page 2_reservation_card")
                .navigation();
    }

    /**
     * kioskCard 页面
     */
    public static void openKioskCard(OrderItem item) {
        // The order number is the only parameter passed to the kiosk card route.
        ARouter.getInstance().build("/business/KioskCard")
                .withString("orderNo", item.getOrderNo())
                .navigation();
    }

    /**
     * 打开订单详情
     */
    public static void openOrderDetail(Activity activity, OrderDetailEvent event) {
        // The intent carries no extras, so the order detail screen can only get the order from
        // this sticky event, which is posted before the activity starts.
        EventBusUtils.postSticky(event);
        Intent intent = new Intent(activity, OrderDetailActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 打开checkIn
     */
    public static void openCheckIn(Activity activity, OrderItem orderItem) {
        // The click is tracked before branching, so both the web path and the RN path record it.
        HomePageTracker.trackReservationsClick(orderItem.getOrderNo(), orderItem.getHotelCode());

        // 有跳转链接时打开网页，否则进入 RN CheckIn 页面
        OrderItem.CheckButton checkButton = orderItem.getCheckButton();
        // The web path is taken only when a check button exists and its scheme is non-empty
        // according to StringFormatUtils.isEmpty. A null button or an empty scheme falls through
        // to the RN page.
        if (checkButton != null && !StringFormatUtils.isEmpty(checkButton.getScheme())) {
            Intent intent = new Intent(activity, ChatWebViewActivity.class);
            intent.putExtra("url", checkButton.getScheme());
            activity.startActivity(intent);
        } else {
            // The RN check-in page gets its data from this sticky event, built from the order with
            // the home page and the card entry type. The intent below carries no extras.
            EventBusUtils.postSticky(RnCheckInEvent.fromOrderItem(orderItem, "/business/HomeMain", "Home:Launch Page 2_reservation_card"));

            Intent intent = new Intent(activity, RnCheckinActivity.class);

            activity.startActivity(intent);
        }
    }

    /**
     * 打开checkOut完成页
     */
    public static void openRnCheckoutFinish(Activity activity, String orderId, String code) {
        Intent intent = new Intent(activity, RnCheckoutFinishActivity.class);
        // Unlike openRnCheckout, only the request parameters are passed, with no open-order result
        // and no entry type.
        String param = buildRequestParam(orderId, code);
        intent.putExtra("param", param);
        activity.startActivity(intent);
    }

    /**
     * room control
     */
    public static void openRoomControl(OrderItem orderItem) {
        // Passes the room number, confirmation number, hotel code and order id from the order,
        // each as a string parameter of the route.
        ARouter.getInstance().build("/business/RoomControl")
                .withString("roomNo", orderItem.getReservationRoomNumber())
                .withString("confirmationNo", orderItem.getConfirmationNumber())
                .withString("hotelCode", orderItem.getHotelCode())
                .withString("orderId", orderItem.getOrderNo())
                .navigation();
    }
}
