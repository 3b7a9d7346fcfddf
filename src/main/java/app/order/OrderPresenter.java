/*
 * Drives an order list screen by turning user actions into service requests and the JSON replies
 * into calls on an attached OrderView. Each request method builds a map that names a backend
 * service and its query, sends it through an ApiService call wrapped by
 * view.addSubscriptionWrapper, and handles the reply in an ApiCallback. Replies are parsed with
 * org.json into OrderItem objects through parseOrderItems, parseOrderItem and fillOrderFields. The
 * paging fields pageNo and offset are shared between onListRefresh and fetchOrderList's success
 * path. attachView must run before any request or navigation method, because the callbacks and the
 * screen launches use the view with no null check. Cancel-with-penalty results are posted through
 * the handler, while other results go straight to the view; navigation posts a sticky event and
 * then starts an activity.
 */
package app.order;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.Nullable;

import com.google.gson.reflect.TypeToken;
import com.selvivan.MyApplication;
import com.selvivan.business.hotel.checkin.FastCheckInActivity;
import com.selvivan.business.hotel.checkin.FastCheckInEvent;
import com.selvivan.business.order.bean.CancelPreview;
import com.selvivan.business.order.bean.CouponBean;
import com.selvivan.business.order.bean.MenusBean;
import com.selvivan.business.order.bean.OrderItem;
import com.selvivan.business.order.bean.OrderListBean;
import com.selvivan.business.orderdetial.OrderDetailActivity;
import com.selvivan.business.orderdetial.OrderDetailEvent;
import com.selvivan.framework.http.ApiCallback;
import com.selvivan.framework.http.RetrofitFactory;
import com.selvivan.framework.util.ConfigManager;
import com.selvivan.framework.util.EventUtils;
import com.selvivan.framework.util.HashUtils;
import com.selvivan.framework.util.JsonUtils;
import com.selvivan.framework.util.StringUtils;

import app.core.AccountManager;
import net.ellazo.ApiService;
import app.config.AppConfig;
import app.core2.AppHelper;
import order.store.OrderStore;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Presenter behind the order list; one instance keeps the paging counters across refreshes and
 * load-more calls, so it should live as long as the list it feeds.
 */
public class OrderPresenter implements OrderActionListener {

    /**
     * Page index reached by the last successful list fetch; onListRefresh sends it on load-more
     * and resets it to 0 on a full refresh.
     */
    public int pageNo;
    /**
     * Running count of orders loaded so far, rebuilt in fetchOrderList's success path by adding
     * each request's size; a refresh with loading shown asks for this many orders again so the
     * visible list keeps its length.
     */
    public int offset;
    /**
     * Message code for cancel-booking results; it is a compile-time constant, which lets it serve
     * as a case label in the handler's switch.
     */
    public final int orderUpdateWhat = 1001;

    /**
     * Stays null until attachView; only the handler checks it, so every other method assumes a
     * view is attached.
     */
    public OrderView view = null;
    /**
     * Built once in the constructor and shared by every request except the payment status query,
     * which uses its own service.
     */
    public ApiService api;

    /**
     * Single list instance reused by getCachedOrderNos, which clears and refills it on each call.
     */
    public ArrayList<String> cachedOrderNos = null;

    // Delivers the cancel-booking result to the view
    public final Handler handler = new Handler() {

        // Decodes the message that cancelWithPenalty builds: arg1 is 1 on success, and arg2 is 1
        // when the server returned an updated order with the failure. obj holds the OrderItem when
        // either flag is set, otherwise the failure text as a String.
        @Override
        public void handleMessage(Message msg) {

            // A result that arrives after the view is gone, or before one is attached, is dropped.
            if (view == null) {
                return;
            }
            switch (msg.what) {
                case orderUpdateWhat:
                    boolean bSuc = msg.arg1 != 0;

                    if (bSuc) {
                        view.showCancelBookingResult(bSuc, (OrderItem) msg.obj, null);
                    } else {
                        // Failure with a refreshed order: the item was re-parsed from the reply,
                        // and its dirty issue holds the server's resultMsg, which is shown as the
                        // message.
                        if (msg.arg2 != 0) {
                            OrderItem orderItem = (OrderItem) msg.obj;
                            view.showCancelBookingResult(bSuc, orderItem, orderItem.getDirtyIssue());
                        } else {
                            // Plain failure: obj is the message String, which is empty when the
                            // status was non-zero or parsing failed before resultMsg was read.
                            String info = (String) msg.obj;
                            view.showCancelBookingResult(bSuc, null, info);
                        }
                    }

                // The orderUpdateWhat case has no break and falls through to here, but default
                // only breaks, so the fall-through has no effect.
                default:
                    break;
            }
        }
    };

    /**
     * Only creates the JSON API service; the view is attached later through attachView.
     */
    public OrderPresenter() {

        api = RetrofitFactory.get("json").create(ApiService.class);
    }

    /**
     * Copies one order's JSON into orderItem in place. A non-null coupon object wins and hotel is
     * then ignored; if both are null the item is left unchanged. The opt getters return "", false
     * or 0 for missing keys, so a field absent from the JSON overwrites any earlier value with
     * that default.
     */
    public static void fillOrderFields(JSONObject coupon, JSONObject hotel, OrderItem orderItem) {

        if (coupon != null) {
            orderItem.setOrderId(coupon.optString("orderId"));
            orderItem.setDealName(coupon.optString("dealName"));
            orderItem.setDealImage(coupon.optString("dealImage"));
            orderItem.setOrderStatus(coupon.optString("orderStatus"));
            orderItem.setOrderStatusText(coupon.optString("orderStatusText"));
            orderItem.setValidEndDate(coupon.optString("validEndDate"));
            orderItem.setRefundShow(coupon.optBoolean("refundShow"));
            orderItem.setDeleteShow(coupon.optBoolean("deleteShow"));
            orderItem.setDetailUrl(coupon.optString("detailUrl"));
            orderItem.setDeleteAlertMessage(coupon.optString("deleteAlertMessage"));

            // The price object is replaced only when present, so on a reused item a missing
            // orderPrice leaves the previous price.
            JSONObject orderPrice = coupon.optJSONObject("orderPrice");
            if (orderPrice != null) {
                OrderItem.OrderPrice price = orderItem.new OrderPrice();
                price.setAmount(orderPrice.optString("amount"));
                price.setCurrency(orderPrice.optString("currency"));
                orderItem.setOrderPrice(price);
            }

            {
                // Unlike the price, the cert code list is always replaced; a missing array gives
                // an empty list, not null.
                JSONArray jsonArray = coupon.optJSONArray("certCodes");

                List<String> certCodes = new ArrayList<>();
                for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                    certCodes.add(jsonArray.optString(i));
                }
                orderItem.setCertCodes(certCodes);
            }
        } else if (hotel != null) {
            // Hotel branch; most scalar keys map one to one onto setters of the same name.
            orderItem.setName(hotel.optString("name"));
            orderItem.setHotelImage(hotel.optString("hotelImage"));
            orderItem.setHotelCode(hotel.optString("hotelCode"));
            orderItem.setBrand(hotel.optString("brand"));
            orderItem.setStartDate(hotel.optString("startDate"));
            orderItem.setEndDate(hotel.optString("endDate"));
            orderItem.setLateNumber(hotel.optInt("lateNumber"));
            orderItem.setAdultNum(hotel.optString("adultNum"));
            orderItem.setChildNum(hotel.optString("childNum"));
            orderItem.setRoomNum(hotel.optString("roomNum"));
            orderItem.setOrderNo(hotel.optString("orderNo"));
            orderItem.setOrderStatus(hotel.optString("orderStatus"));
            orderItem.setOrderStatusCode(hotel.optString("orderStatusCode"));
            orderItem.setWaitConfirmToEmail(hotel.optString("waitConfirmToEmail"));
            orderItem.setConfirmationNumber(hotel.optString("confirmationNumber"));
            orderItem.setCancellationNumber(hotel.optString("cancellationNumber"));
            orderItem.setReservationRoomNumber(hotel.optString("reservationRoomNumber"));
            orderItem.setGuaranteePolicy(hotel.optString("guaranteePolicy"));
            orderItem.setCancel(hotel.optBoolean("cancel"));
            orderItem.setInvoice(hotel.optBoolean("invoice"));
            orderItem.setRemove(hotel.optBoolean("remove"));
            orderItem.setBookAgain(hotel.optBoolean("bookAgain"));
            orderItem.setCancelPayment(hotel.optBoolean("cancelPayment"));
            orderItem.setImmediatePayment(hotel.optBoolean("immediatePayment"));
            orderItem.setBookingId(hotel.optString("bookingId"));
            orderItem.setPayType(hotel.optString("payType"));
            orderItem.setPayTransactionId(hotel.optString("payTransactionId"));
            // The JSON keys checkIn and checkOut feed the fast check-in and fast check-out flags.
            orderItem.setFastCheckIn(hotel.optBoolean("checkIn"));
            orderItem.setFastCheckOut(hotel.optBoolean("checkOut"));
            orderItem.setFastCheckStatus(hotel.optInt("fastCheckStatus"));
            orderItem.setVoucherName(hotel.optString("voucherName"));
            orderItem.setPriceTitle(hotel.optString("priceTitle"));
            orderItem.setType(hotel.optString("type"));
            orderItem.setStatusCode(hotel.optString("statusCode"));
            orderItem.setVoucherCode(hotel.optString("voucherCode"));
            orderItem.setPriceText(hotel.optString("priceText"));
            orderItem.setSuppress(hotel.optBoolean("suppress"));
            orderItem.setDeleteAlertMessage(hotel.optString("deleteAlertMessage"));
            orderItem.setChatBotService(hotel.optBoolean("chatBotService"));
            orderItem.setSupportKiosk(hotel.optBoolean("supportKiosk"));
            orderItem.setChatBotServiceUrl(hotel.optString("chatBotServiceUrl"));
            orderItem.setTelephone(hotel.optString("telephone"));
            orderItem.setCheckBtnStage(hotel.optInt("checkBtnStage"));
            orderItem.setRefundStatusText(hotel.optString("refundStatusText"));
            orderItem.setRefundStatus(hotel.optString("refundStatus"));
            orderItem.setPaymentRemainingSeconds(hotel.optInt("paymentRemainingSeconds"));
            orderItem.setPaymentRemainingText(hotel.optString("paymentRemainingText"));
            orderItem.setGreetingText(hotel.optString("greetingText"));

            {
                // Set only when present, so a reused item keeps its old check button when the key
                // is missing; the entrance and activity blocks below clear theirs to null instead.
                JSONObject checkButton = hotel.optJSONObject("checkButton");
                if (checkButton != null) {
                    OrderItem.CheckButton checkBtn = orderItem.new CheckButton();
                    checkBtn.setSmartAndCheckoutTogether(checkButton.optBoolean("smartAndCheckoutTogether"));
                    checkBtn.setActive(checkButton.optBoolean("active"));
                    checkBtn.setPreCheckIn(checkButton.optBoolean(""));
                    checkBtn.setName(checkButton.optString("name"));
                    checkBtn.setScheme(checkButton.optString("scheme"));
                    orderItem.setCheckButton(checkBtn);
                }
            }

            {
                // Like the check button, points and both prices below are only ever set, never
                // cleared.
                JSONObject points = hotel.optJSONObject("points");
                if (points != null) {
                    OrderItem.Points pointObject = orderItem.new Points();
                    pointObject.setPoints(points.optInt("points"));
                    pointObject.setPointsType(points.optString("pointsType"));
                    orderItem.setPoints(pointObject);
                }
            }

            {
                JSONObject originPrice = hotel.optJSONObject("originPrice");
                if (originPrice != null) {
                    OrderItem.OriginPrice price = orderItem.new OriginPrice();
                    price.setAmount(originPrice.optString("amount"));
                    price.setCurrency(originPrice.optString("currency"));
                    orderItem.setOriginPrice(price);
                }
            }

            {
                JSONObject price = hotel.optJSONObject("price");
                if (price != null) {
                    OrderItem.Price priceObject = orderItem.new Price();
                    priceObject.setAmount(price.optString("amount"));
                    priceObject.setCurrency(price.optString("currency"));
                    orderItem.setPrice(priceObject);
                }
            }

            // These three strings are always overwritten, with "" when absent.
            orderItem.setTimeZone(hotel.optString("timeZone"));
            orderItem.setCancelTitle(hotel.optString("cancelTitle"));
            orderItem.setSameDayCancelText(hotel.optString("sameDayCancelText"));

            {
                JSONArray pointsRedeemCancelPolicy = hotel.optJSONArray("pointsRedeemCancelPolicy");
                // The policy array is replaced only when it has at least one entry; an empty or
                // missing array leaves the previous value. For example, ["a","b"] becomes a
                // two-element String array.
                if (pointsRedeemCancelPolicy != null && pointsRedeemCancelPolicy.length() > 0) {
                    int len = pointsRedeemCancelPolicy.length();
                    String[] array = new String[len];

                    for (int i = 0; i < len; i++) {
                        array[i] = pointsRedeemCancelPolicy.optString(i);
                    }
                    orderItem.setPointsRedeemCancelPolicy(array);
                }
            }

            {
                // Cleared to null when absent, so a re-parsed item does not keep a stale entrance.
                JSONObject serviceEntrance = hotel.optJSONObject("serviceEntrance");
                if (serviceEntrance != null) {
                    OrderItem.ServiceEntrance entrance = orderItem.new ServiceEntrance();
                    entrance.setDesc(serviceEntrance.optString("desc"));
                    entrance.setTargetUrl(serviceEntrance.optString("targetUrl"));
                    entrance.setField(serviceEntrance.optString("field"));
                    orderItem.setServiceEntrance(entrance);
                } else {
                    orderItem.setServiceEntrance(null);
                }
            }
            {
                // The parking entrance reuses the ServiceEntrance type and the same three keys as
                // the service entrance.
                JSONObject parkingEntrance = hotel.optJSONObject("parkingEntrance");
                if (parkingEntrance != null) {
                    OrderItem.ServiceEntrance entrance = orderItem.new ServiceEntrance();
                    entrance.setDesc(parkingEntrance.optString("desc"));
                    entrance.setTargetUrl(parkingEntrance.optString("targetUrl"));
                    entrance.setField(parkingEntrance.optString("field"));
                    orderItem.setParkingEntrance(entrance);
                } else {
                    orderItem.setParkingEntrance(null);
                }
            }
            {
                // Reuses the CheckButton type but fills only active and name, so its other flags
                // keep their defaults.
                JSONObject smartControlButton = hotel.optJSONObject("smartControlButton");
                if (smartControlButton != null) {
                    OrderItem.CheckButton checkBtn = orderItem.new CheckButton();
                    checkBtn.setActive(smartControlButton.optBoolean("active"));
                    checkBtn.setName(smartControlButton.optString("name"));
                    orderItem.setSmartControlButton(checkBtn);
                } else {
                    orderItem.setSmartControlButton(null);
                }
            }
            {
                // Same shape as the other entrances, plus a biz code.
                JSONObject irdEntrance = hotel.optJSONObject("irdEntrance");
                if (irdEntrance != null) {
                    OrderItem.ServiceEntrance entrance = orderItem.new ServiceEntrance();
                    entrance.setDesc(irdEntrance.optString("desc"));
                    entrance.setTargetUrl(irdEntrance.optString("targetUrl"));
                    entrance.setField(irdEntrance.optString("field"));
                    entrance.setBizCode(irdEntrance.optString(""));
                    orderItem.setIrdEntrance(entrance);
                } else {
                    orderItem.setIrdEntrance(null);
                }
            }
            {
                // Only set when present, so an existing lock button survives a reply without this
                // key.
                JSONObject smartLockButton = hotel.optJSONObject("smartLockButton");
                if (smartLockButton != null) {
                    OrderItem.SmartLockButton lockButton = orderItem.new SmartLockButton();
                    lockButton.setActive(smartLockButton.optBoolean("active"));
                    lockButton.setName(smartLockButton.optString("name"));
                    orderItem.setSmartLockButton(lockButton);
                }
            }
            // This flag is read separately from the lock button object and is always overwritten.
            orderItem.setIssuedSmartLock(hotel.optBoolean("issuedSmartLock"));
            {
                // Cleared to null when absent, like the entrances.
                JSONObject activityButton = hotel.optJSONObject("activityButton");
                if (activityButton != null) {
                    OrderItem.ActivityButton button = orderItem.new ActivityButton();
                    button.setBtnName(activityButton.optString("btnName"));
                    orderItem.setActivityButton(button);
                } else {
                    orderItem.setActivityButton(null);
                }
            }
        }
    }

    /**
     * Posts the check-in payload as a sticky event before starting the activity, so the event is
     * still there when the new activity reads it after creation. The entry type is the All page
     * for tab "all" and the Upcoming page for every other tab value. queryOrderDetail uses this
     * for in-house stays.
     */
    public void openFastCheckIn(String openType, String orderId, String confirmationNo, String detail) {

        FastCheckInEvent event = new FastCheckInEvent(openType, detail);
        EventUtils.postSticky(event);

        Intent intent = new Intent(view.getContext(), FastCheckInActivity.class);
        intent.putExtra("confirmationNo", confirmationNo);
        intent.putExtra("orderId", orderId);
        switch (view.getTabType()) {
            case "all":
                intent.putExtra("pageEntryType", "Reservation:All Reservations Page");
                break;
            case "upcoming":
            default:
                intent.putExtra("pageEntryType", "Reservation:Upcoming Reservations Page");
                break;
        }
        view.getContext().startActivity(intent);
    }

    /**
     * Opens the detail screen without a network call of its own. Blank ids are sent as empty
     * strings, not omitted, the currency comes from configuration, and requireDetail is the string
     * "1". The query is serialized keeping nulls, so a missing currency is written as a JSON null.
     * The intent carries no extras; the activity gets everything from the sticky event.
     */
    public final void openOrderDetail(String orderId, String confirmationNo, String detail) {

        Map<String, Object> map = new HashMap<>();
        Map<String, String> query = new HashMap<>();
        if (!StringUtils.isBlank(orderId)) {
            query.put("orderId", orderId);
        } else {
            query.put("orderId", "");
        }
        if (!StringUtils.isBlank(confirmationNo)) {
            query.put("confirmationNo", confirmationNo);
        } else {
            query.put("confirmationNo", "");
        }
        query.put("currency", ConfigManager.getInstance().getString("default_currency"));
        query.put("requireDetail", "1");
        map.put("param", query);

        OrderDetailEvent event = new OrderDetailEvent(JsonUtils.toJsonWithNulls(map), StringUtils.emptyIfBlank(detail));
        EventUtils.postSticky(event);

        Intent intent = new Intent(view.getContext(), OrderDetailActivity.class);
        view.getContext().startActivity(intent);
    }

    /**
     * Same steps and extras as openFastCheckIn; queryOrderDetail uses this for upcoming stays.
     */
    public void openFastCheckInPage(String openType, String orderId, String confirmationNo, String detail) {

        FastCheckInEvent event = new FastCheckInEvent(openType, detail);
        EventUtils.postSticky(event);

        Intent intent = new Intent(view.getContext(), FastCheckInActivity.class);
        intent.putExtra("confirmationNo", confirmationNo);
        intent.putExtra("orderId", orderId);
        switch (view.getTabType()) {
            case "all":
                intent.putExtra("pageEntryType", "Reservation:All Reservations Page");
                break;
            case "upcoming":
            default:
                intent.putExtra("pageEntryType", "Reservation:Upcoming Reservations Page");
                break;
        }
        view.getContext().startActivity(intent);
    }

    /**
     * Fills the given item in place and returns nothing. A null JSON object is a no-op, which lets
     * callers pass an optJSONObject result directly. Every caller in this class passes a non-null
     * item.
     */
    public final void parseOrderItem(JSONObject jsonObject, OrderItem orderItem) {

        if (jsonObject == null) {
            return;
        }
        if (orderItem == null) {
            orderItem = new OrderItem();
        }
        // orderType and city come from the top level and are set before the coupon or hotel split,
        // so they apply to both kinds of order.
        orderItem.setOrderType(jsonObject.optString("orderType"));
        orderItem.setCity(jsonObject.optString("city"));

        JSONObject coupon = jsonObject.optJSONObject("coupon");

        JSONObject hotel = jsonObject.optJSONObject("hotel");

        fillOrderFields(coupon, hotel, orderItem);
    }

    /**
     * Makes one new OrderItem per array element and keeps the array order; an empty array gives an
     * empty list. getJSONObject throws JSONException when an element is not an object, and that
     * ends the whole parse.
     */
    public final List<OrderItem> parseOrderItems(JSONArray array) throws JSONException {

        List<OrderItem> orderItems = new ArrayList<>();
        JSONObject jsonObject;
        OrderItem orderItem;
        int i = 0;
        int len = array.length();
        while (i < len) {

            jsonObject = array.getJSONObject(i);
            orderItem = new OrderItem();
            i++;

            parseOrderItem(jsonObject, orderItem);

            orderItems.add(orderItem);
        }
        return orderItems;
    }


    /**
     * The pageNo, offset and cachedOrderNos parameters shadow the fields of the same names. The
     * request nests the filters as query.orderListQuery. On success, pageNo and offset are updated
     * from the offset parameter, and a non-pull first page triggers one repeat fetch.
     */
    public final void fetchOrderList(boolean pull, boolean loadMore, int pageNo, int offset, List<String> cachedOrderNos) {

        Map<String, Object> params = new HashMap<>();
        {
            // The tab type, or "all" when no view is attached.
            params.put("userOrderStatus", getUserOrderStatus());
            // The status filter is sent only when non-blank; the other keys are always present,
            // even when null.
            if (!StringUtils.isBlank(getOrderStatusClassify())) {
                params.put("orderStatusClassify", getOrderStatusClassify());
            }
            params.put("orderConsumeType", getOrderConsumeType());
            params.put("page", pageNo);
            params.put("offset", offset);
            // Tells the server which orders are already stored locally; the list can be empty.
            params.put("orderNos", cachedOrderNos);
            params.put("pull", pull);
        }
        Map<String, Object> param = new HashMap<>();
        param.put("orderListQuery", params);
        Map<String, Object> request = new HashMap<>();
        request.put("query", param);
        request.put("service", "orderListService.fetchBizOrderList(orderListQuery)");

        view.addSubscriptionWrapper(api.sendCheck(request), new ApiCallback<String>() {
            @Override
            public void showLoading() {

            }

            @Override
            public void onResult(Object o) {
                // Ends both the list loading state and the general request state, in addition to
                // the base callback behaviour.
                super.onResult(o);
                view.finishedListRequest();
                view.finishedRequest();
            }

            @Override
            public void showError(String msg) {
                view.finishedRequest();
            }

            @Override
            public void onFinished() {
                view.finishedRequest();
            }

            @Override
            public void onSuccess(String str) {

                try {
                    JSONObject jsonRoot = new JSONObject(str);
                    // Defaults to -1, so a reply without a status is treated as a failure and only
                    // ends the list loading state.
                    int status = jsonRoot.optInt("status", -1);
                    if (status != 0) {
                        view.finishedListRequest();
                        return;
                    }
                    JSONObject jsonObject = jsonRoot.optJSONObject("data");
                    // Without a data object, nothing is shown and the paging counters do not
                    // change.
                    if (jsonObject == null) {
                        return;
                    }
                    // The same data object is also mapped to MenusBean, so menus and the order
                    // list come from one payload.
                    MenusBean menusBean = JsonUtils.fromJson(jsonObject.toString(), MenusBean.class);
                    if (menusBean != null) {
                        view.showMenus(menusBean);
                    }

                    {
                        JSONArray jsonArray;
                        List<OrderItem> orderItems = null;

                        jsonArray = jsonObject.optJSONArray("orderList");
                        // Paging moves only when orders came back; an empty or missing list leaves
                        // pageNo and offset as they were.
                        if (jsonArray != null && jsonArray.length() > 0) {
                            orderItems = parseOrderItems(jsonArray);
                            // A fresh load, as opposed to load-more, restarts the counters before
                            // the new page is counted.
                            if (!loadMore) {
                                OrderPresenter.this.pageNo = 0;
                                OrderPresenter.this.offset = 0;
                            }

                            // Pages hold ten orders each
                            if (offset > 10) {
                                OrderPresenter.this.pageNo = offset / 10;
                            } else {
                                OrderPresenter.this.pageNo += 1;
                            }
                            OrderPresenter.this.offset += offset;
                        }

                        // orderItems stays null when the list was empty, and totalCount is 0 when
                        // missing.
                        OrderListBean orderListBean = new OrderListBean(pull, jsonObject.optInt("totalCount"), orderItems);

                        // The classifies array is read as a raw string and parsed with a TypeToken
                        // so that the generic element type survives.
                        String classifies = jsonObject.optString("orderStatusClassifies");
                        if (!StringUtils.isBlank(classifies)) {
                            Type type = new TypeToken<List<OrderListBean.OrderStatusClassifies>>() {
                            }.getType();
                            List<OrderListBean.OrderStatusClassifies> clss = JsonUtils.gsonWithNulls().fromJson(classifies, type);
                            orderListBean.setOrderStatusClassifies(clss);
                        }

                        // Orders are saved locally only for a logged-out user viewing the all or
                        // hotel consume type; getCachedOrderNos later reads these orders back and
                        // sends their numbers with the next fetch.
                        if (!AccountManager.getInstance().getUserEnv().isLogin()) {
                            if ("all".equalsIgnoreCase(getOrderConsumeType()) || "hotel".equalsIgnoreCase(getOrderConsumeType())) {
                                OrderStore.saveOrders(MyApplication.getAppContext(), "", orderItems);
                            }
                        }

                        view.showOrderList(orderListBean, loadMore, pull);

                        // On a fresh load, a pull reply finishes the first page. A non-pull reply
                        // repeats the request with the original arguments, not the updated fields,
                        // and with pull set to true; that second reply takes the pull branch, so
                        // the repeat happens once.
                        if (!loadMore) {
                            if (pull) {
                                view.finishedFirstPageLoad();
                            } else {
                                // Repeat the same query as a pull request
                                fetchOrderList(true, false, pageNo, offset, cachedOrderNos);
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A malformed reply is only logged; the view gets no list and no
                    // finishedListRequest call from this path.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Asks the server what cancelling would cost before cancelling. The value sent under orderId
     * is the item's order number, and opType is fixed to CANCEL. The view sees the preview only
     * when the status is 0 and data is present; any other reply is ignored after the loading state
     * ends.
     */
    @Override
    public void requestCancelPreview(OrderItem item) {

        {
            Map<String, Object> map = new HashMap<>();
            {
                Map<String, Object> query = new HashMap<>();
                {
                    query.put("orderId", item.getOrderNo());
                    query.put("opType", "CANCEL");
                    query.put("userCurrency", ConfigManager.getInstance().getString("default_currency"));
                }
                map.put("service", "orderService.editBookingPreview(query)");
                map.put("query", query);
            }

            view.addSubscriptionWrapper(api.sendEvent(map), new ApiCallback<String>() {
                @Override
                public void showLoading() {
                    view.prepareRequest(true);
                }

                @Override
                public void onFinished() {
                    view.finishedRequest();
                }

                @Override
                public void showError(String msg) {
                    view.finishedRequest();
                }

                @Override
                public void onSuccess(String str) {

                    CancelPreview preview = JsonUtils.fromJson(str, CancelPreview.class);
                    if (preview == null || preview.getStatus() != 0) {
                        return;
                    }
                    CancelPreview.Data data = preview.getData();
                    if (data == null) {
                        return;
                    }
                    view.showCancelPreview(item, data);
                }
            });
        }
    }

    /**
     * Queries payment status on a separate service built from the configured payment host, which
     * falls back to AppConfig.paymentHost, with "/" appended. The response string goes to the view
     * unparsed, together with the item and the caller's type.
     */
    @Override
    public void requestPayStatus(OrderItem item, String type) {

        Map<String, Object> request;
        HashMap<String, String> query;

        String url = ConfigManager.getInstance().getString("payment_host", AppConfig.paymentHost);
        com.selvivan.framework.http.PaymentApiService apiService = RetrofitFactory.get(url + "/").create(com.selvivan.framework.http.PaymentApiService.class);

        query = new HashMap<>();
        query.put("appId", "mobile");
        query.put("", "hotel");
        // The timestamp is in milliseconds and changes on every call, so each signature differs.
        query.put("timestamp", String.valueOf(System.currentTimeMillis()));
        query.put("version", "");

        query.put("transType", "QUERY");
        query.put("transactionId", item.getPayTransactionId());
        // The signature covers only the entries already in the map, so any new parameter must be
        // put before this line to be signed.
        query.put("sign", HashUtils.signParams(query));

        request = new HashMap<>();
        request.put("query", query);
        request.put("service", "apiService.request(query)");

        view.addSubscriptionWrapper(apiService.postObservable(request), new ApiCallback<String>() {
            @Override
            public void showLoading() {
                view.prepareRequest(true);
            }

            @Override
            public void onFinished() {
                view.finishedRequest();
            }

            @Override
            public void showError(String msg) {
                view.finishedRequest();
            }

            @Override
            public void onSuccess(String str) {
                // A blank reply is ignored apart from the loading state that the other callbacks
                // end.
                if (StringUtils.isBlank(str)) {
                    return;
                }

                view.showPaymentResult(str, item, type);
            }
        });
    }

    /**
     * Must be called before any other method of this presenter, since those use the view directly.
     */
    @Override
    public void attachView(OrderView view) {
        this.view = view;
    }

    /**
     * Cancels a booking, sending the penalty chosen from the preview. The result reaches the view
     * through the handler as an encoded message, not through a direct view call.
     */
    @Override
    public void cancelWithPenalty(OrderItem item, CancelPreview.Data.PenaltyInfo penaltyInfo) {
        {
            Map<String, Object> param = new HashMap<>();
            {
                param.put("confirmationNumber", item.getConfirmationNumber());
                param.put("orderNo", item.getOrderNo());
                param.put("hotelCode", item.getHotelCode());
                param.put("penaltyInfo", penaltyInfo);
            }
            Map<String, Object> query = new HashMap<>();
            query.put("orderListCancelQuery", param);
            Map<String, Object> request = new HashMap<>();
            request.put("query", query);
            request.put("service", "orderListService.cancelBooking(orderListCancelQuery)");

            view.addSubscriptionWrapper(api.sendReport(request), new ApiCallback<String>() {
                @Override
                public void showLoading() {
                    view.prepareRequest(true);
                }

                // Overridden with an empty body, so the base class's onResult behaviour does not
                // run for this request.
                @Override
                public void onResult(Object o) {
                }

                @Override
                public void onFinished() {
                    view.finishedRequest();
                }

                @Override
                public void showError(String msg) {
                    view.finishedRequest();
                }

                @Override
                public void onSuccess(String str) {

                    // The handler was built with the no-argument Handler constructor, so it is
                    // bound to the looper of the thread that created the presenter, and
                    // handleMessage runs there.
                    Message msg = handler.obtainMessage();
                    boolean bSuc = false;
                    boolean bDirty = false;
                    // The defaults describe a plain failure with an empty message; with them a
                    // non-zero status sends arg1 0, arg2 0 and the String "".
                    Object info = "";

                    try {
                        JSONObject jsonRoot = new JSONObject(str);
                        int status = jsonRoot.optInt("status", -1);
                        if (status != 0) {
                            msg.what = orderUpdateWhat;
                            msg.arg1 = (bSuc ? 1 : 0);
                            msg.arg2 = (bDirty ? 1 : 0);
                            msg.obj = (bSuc || bDirty ? item : info);
                            handler.sendMessage(msg);

                            return;
                        }
                        JSONObject jsonObject = jsonRoot.optJSONObject("data");
                        bSuc = jsonObject.optBoolean("resultStatusFlag");

                        // On failure, an orderList in the reply means the server sent the order's
                        // current state. The item is re-parsed in place and carries resultMsg as
                        // its dirty issue, so the handler shows both.
                        if (!bSuc) {
                            info = jsonObject.optString("resultMsg");

                            {
                                JSONObject orderList = jsonObject.optJSONObject("orderList");
                                if (orderList != null) {
                                    parseOrderItem(orderList, item);

                                    item.setDirtyIssue((String) info);
                                    bDirty = true;
                                }
                            }
                        } else {
                            {
                                // On success the item is refreshed from orderList; parseOrderItem
                                // leaves it unchanged when that object is missing.
                                JSONObject orderList = jsonObject.optJSONObject("orderList");
                                parseOrderItem(orderList, item);
                            }
                        }

                        // Resulting messages: success gives arg1 1, arg2 0 and the item; failure
                        // with an order gives 0, 1 and the item; plain failure gives 0, 0 and the
                        // resultMsg String.
                        msg.what = orderUpdateWhat;
                        msg.arg1 = (bSuc ? 1 : 0);
                        msg.arg2 = (bDirty ? 1 : 0);
                        msg.obj = (bSuc || bDirty ? item : info);
                        handler.sendMessage(msg);

                    } catch (JSONException e) {
                        // A parse error still sends a message, built from whatever flags and info
                        // were set before the error.
                        e.printStackTrace();
                        msg.what = orderUpdateWhat;
                        msg.arg1 = (bSuc ? 1 : 0);
                        msg.arg2 = (bDirty ? 1 : 0);
                        msg.obj = (bSuc || bDirty ? item : info);
                        handler.sendMessage(msg);
                    }
                }
            });
        }
    }

    /**
     * Cancels a coupon order by its order id, not its order number. Both showError and onFinished
     * end the request and the refund state. The view gets a result only for status 0 with non-null
     * data.
     */
    @Override
    public void cancelCoupon(OrderItem item) {

        {
            Map<String, Object> map = new HashMap<>();
            {
                Map<String, Object> query = new HashMap<>();
                {
                    query.put("orderId", item.getOrderId());
                }
                map.put("service", "couponService.cancel(request)");
                map.put("query", query);
            }

            view.addSubscriptionWrapper(api.sendStatus(map), new ApiCallback<String>() {
                @Override
                public void showLoading() {
                    view.prepareRequest(true);
                }

                @Override
                public void onFinished() {
                    view.finishedRequest();
                    view.finishedRefund();
                }

                @Override
                public void showError(String msg) {
                    view.finishedRequest();
                    view.finishedRefund();
                }

                @Override
                public void onSuccess(String str) {

                    CouponBean preview = JsonUtils.fromJson(str, CouponBean.class);
                    if (preview != null && preview.getStatus() == 0) {
                        if (preview.getData() == null) {
                            return;
                        }
                        view.showCouponCancelResult(item, preview.getData());
                    }
                }
            });
        }
    }

    /**
     * Requests fast check-out with the fixed App channel and the configured currency. On status 0
     * with data, the view gets the data as a JSON string together with both ids.
     */
    @Override
    public void fastCheckOut(String orderNo, String confirmationNo) {

        Map<String, Object> param = new HashMap<>();
        {
            param.put("channel", "App");
            param.put("orderNo", orderNo);
            param.put("currency", ConfigManager.getInstance().getString("default_currency"));
        }
        Map<String, Object> request = new HashMap<>();
        {
            request.put("query", param);
            request.put("service", "checkOutService.fastCheckOut(param)");
        }
        view.addSubscriptionWrapper(api.sendReport(request), new ApiCallback<String>() {
            @Override
            public void showLoading() {
                view.prepareRequest(true);
            }

            @Override
            public void showError(String msg) {
                view.finishedRequest();
            }

            @Override
            public void onFinished() {
                view.finishedRequest();
            }

            @Override
            public void onSuccess(String str) {

                try {
                    JSONObject jsonRoot = new JSONObject(str);
                    // optInt without a default gives 0 for a missing status, so here a reply
                    // without a status counts as success, unlike the -1 default used elsewhere.
                    if (jsonRoot.optInt("status") == 0) {
                        JSONObject jsonObject = jsonRoot.optJSONObject("data");
                        if (jsonObject == null) {
                            return;
                        }
                        view.showFastCheckOut(jsonObject.toString(), orderNo, confirmationNo);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Looks up an order and lets the server's type choose the screen: UPCOMING opens the check-in
     * page with upcomingOrder, INHOUSE opens fast check-in with inHouseOrder, and DETAIL opens the
     * detail screen with detail. Each branch records a tracking event first and does nothing when
     * its payload is blank.
     */
    @Override
    public void queryOrderDetail(String confirmationNo, String orderId, String currency, int requireDetail) {

        {
            Map<String, Object> param = new HashMap<>();
            {
                param.put("confirmationNo", confirmationNo);
                param.put("orderId", orderId);
                param.put("currency", currency);
                param.put("requireDetail", requireDetail);
            }
            Map<String, Object> query = new HashMap<>();
            query.put("param", param);
            Map<String, Object> request = new HashMap<>();
            request.put("query", query);
            request.put("service", "orderService.queryOrderDetail(param)");

            view.addSubscriptionWrapper(api.sendLog(request), new ApiCallback<String>() {
                @Override
                public void showLoading() {
                    view.prepareRequest(true);
                }

                @Override
                public void onFinished() {
                    view.finishedRequest();
                }

                @Override
                public void showError(String msg) {
                    view.finishedRequest();
                }

                @Override
                public void onSuccess(String str) {

                    try {
                        JSONObject jsonRoot = new JSONObject(str);
                        int status = jsonRoot.optInt("status", -1);
                        if (status != 0) {
                            return;
                        }
                        JSONObject jsonObject = jsonRoot.optJSONObject("data");

                        if (jsonObject == null) {
                            return;
                        }
                        String openType = jsonObject.optString("type");
                        // optString returns "" for a missing type, so the switch never gets null,
                        // and unknown or missing types reach default.
                        switch (openType) {
                            case "UPCOMING": {
                                String upcomingOrder = jsonObject.optString("upcomingOrder");
                                if (!StringUtils.isBlank(upcomingOrder)) {
                                    AppHelper.getInstance().trackEvent(view.getContext(), "Upcoming");
                                    openFastCheckInPage(openType, orderId, confirmationNo, upcomingOrder);
                                }
                                break;
                            }
                            case "INHOUSE": {
                                String inHouseOrder = jsonObject.optString("inHouseOrder");
                                if (!StringUtils.isBlank(inHouseOrder)) {
                                    AppHelper.getInstance().trackEvent(view.getContext(), "In-house");
                                    openFastCheckIn(openType, orderId, confirmationNo, inHouseOrder);
                                }
                                break;
                            }
                            case "DETAIL": {
                                String detail = jsonObject.optString("detail");
                                if (!StringUtils.isBlank(detail)) {
                                    AppHelper.getInstance().trackEvent(view.getContext(), "Reservationinformation");
                                    openOrderDetail(orderId, confirmationNo, detail);
                                }
                                break;
                            }
                            default:
                                break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Load-more asks for 10 more orders from the current page. A refresh resets pageNo, and with
     * loading shown it keeps offset, so it reloads everything seen so far. Example: after three
     * pages offset is 30, so the request asks for 30, and the reply sets pageNo 3 and offset 30. A
     * silent refresh zeroes offset, asks for max(0, 10) = 10, and ends at pageNo 1 and offset 10.
     */
    @Override
    public void onListRefresh(boolean showLoading, boolean isLoadMore) {

        // Re-read from local storage on every refresh, so orders saved by the last fetch are
        // included.
        List<String> cachedOrderNos = getCachedOrderNos();
        if (isLoadMore) {
            fetchOrderList(false, true, pageNo, 10, cachedOrderNos);
        } else {
            pageNo = 0;
            if (showLoading) {
                view.prepareRequest(true);
            } else {
                offset = 0;
            }
            fetchOrderList(false, false, pageNo, Math.max(offset, 10), cachedOrderNos);
        }
    }

    /**
     * Cancels a pending payment, sending the order number under orderId. The raw reply goes to the
     * view with no status check here.
     */
    @Override
    public void cancelPayment(OrderItem item) {
        {
            Map<String, Object> map = new HashMap<>();
            {
                Map<String, Object> query = new HashMap<>();
                {
                    query.put("orderId", item.getOrderNo());
                }
                map.put("query", query);
                map.put("service", "hotelOrderService.cancelPayment(request)");
            }
            view.addSubscriptionWrapper(api.sendReport(map), new ApiCallback<String>() {
                @Override
                public void showLoading() {
                    view.prepareRequest(true);
                }

                @Override
                public void showError(String msg) {
                    view.finishedRequest();
                }

                @Override
                public void onFinished() {
                    view.finishedRequest();
                }

                @Override
                public void onSuccess(String str) {
                    view.showCancelPaymentResult(str);
                }
            });
        }
    }

    /**
     * A null item is ignored. The request shape depends on the order type, compared
     * case-insensitively: voucher deletes by confirmation number, coupon deletes by order id, and
     * any other type removes the booking with the query nested under orderListRemoveQuery.
     */
    @Override
    public void deleteOrder(OrderItem item) {

        if (item == null) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // Captured so the callback can judge the reply by the same type that chose the request.
        String orderType = item.getOrderType();
        {
            Map<String, Object> query = new HashMap<>();
            {
                if ("voucher".equalsIgnoreCase(orderType)) {
                    query.put("confirmationNo", item.getConfirmationNumber());

                    map.put("query", query);
                    map.put("service", "orderListService.deleteVoucher(deleteVoucherQuery)");
                } else if ("coupon".equalsIgnoreCase(orderType)) {
                    query.put("orderId", item.getOrderId());
                    map.put("query", query);
                    map.put("service", "couponService.delete(request)");
                } else {
                    query.put("confirmationNumber", item.getConfirmationNumber());
                    query.put("orderNo", item.getOrderNo());
                    {
                        Map<String, Object> param = new HashMap<>();
                        param.put("orderListRemoveQuery", query);
                        map.put("query", param);
                        map.put("service", "orderListService.removeBooking(orderListRemoveQuery)");
                    }
                }
            }
        }
        view.addSubscriptionWrapper(api.sendReport(map), new ApiCallback<String>() {
            @Override
            public void showLoading() {
                view.prepareRequest(true);
            }

            @Override
            public void onFinished() {
                view.finishedRequest();
            }

            @Override
            public void showError(String msg) {
                view.finishedRequest();
            }

            @Override
            public void onSuccess(String str) {

                // Stays false for a non-zero status, missing data, or a parse error, and the view
                // is then told the delete failed.
                boolean bSuc = false;
                try {
                    JSONObject jsonRoot = new JSONObject(str);
                    int status = jsonRoot.optInt("status", -1);
                    JSONObject jsonObject = jsonRoot.optJSONObject("data");

                    // Coupon deletes report success as statusCode SUCCESS, ignoring case; every
                    // other type uses the resultStatusFlag boolean.
                    if (status == 0 && jsonObject != null) {
                        if ("coupon".equalsIgnoreCase(orderType)) {
                            String result = jsonObject.optString("statusCode");
                            if ("SUCCESS".equalsIgnoreCase(result)) {
                                bSuc = true;
                            }
                        } else {
                            bSuc = jsonObject.optBoolean("resultStatusFlag");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reached whenever onSuccess runs, so the view always gets a delete result for a
                // reply.
                view.showDeleteResult(bSuc, item);
            }
        });
    }

    /**
     * The view's status filter, which may be null; fetchOrderList sends it only when non-blank.
     */
    @Nullable
    public final String getOrderStatusClassify() {
        return view.getStatusFilter();
    }

    /**
     * Falls back to "all" when no view is attached.
     */
    public final String getUserOrderStatus() {
        return null != view ? view.getTabType() : "all";
    }

    /**
     * Also falls back to "all" when the view's order type is blank, so the request always carries
     * a consume type.
     */
    public final String getOrderConsumeType() {
        return null != view && !StringUtils.isBlank(view.getOrderType()) ? view.getOrderType() : "all";
    }

    // Order numbers of the locally stored orders
    public final ArrayList<String> getCachedOrderNos() {

        // Refills the shared field rather than building a new list, so a list returned earlier,
        // including one already put into a request map, changes with it. A null store result gives
        // an empty list, and null entries are skipped.
        List<OrderItem> orderItems = OrderStore.readOrders(MyApplication.getAppContext(), "");
        if (this.cachedOrderNos == null) {
            this.cachedOrderNos = new ArrayList<>();
        }
        this.cachedOrderNos.clear();
        if (orderItems != null) {
            for (OrderItem item : orderItems) {
                if (item == null) {
                    continue;
                }
                this.cachedOrderNos.add(item.getOrderNo());
            }
        }
        return this.cachedOrderNos;
    }
}
