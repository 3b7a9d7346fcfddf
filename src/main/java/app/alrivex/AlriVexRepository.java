/*
 * Fetches redeemed-points room orders for a redeem type and turns the JSON reply into
 * RoomAwardItem objects. loadOrders builds a service request and hands it, with a callback, to the
 * attached view's addSubscriptionWrapper; that callback reports loading, completion and the parsed
 * list back through the same view. attachView must run first, since every step dereferences the
 * view field. Parsing runs from parseOrders, which walks the orderList array, to parseRoomAward,
 * which fills one item per element.
 */
package app.alrivex;

import com.selvivan.business.reward.alrivex.RoomAwardItem;
import com.selvivan.framework.http.ApiCallback;
import com.selvivan.framework.http.RetrofitFactory;

import app.network.MapApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlriVexRepository implements AlriVexPresenter {
    public AlriVexPresenterView view = null;
    public MapApi api = null;

    public AlriVexRepository() {
        api = RetrofitFactory.getRetrofit("json").create(MapApi.class);
    }

    @Override
    public void loadOrders(String redeemType) {
        // The redeem type is nested under "query", while "service" names the remote method; both
        // travel together in one map to postParams.
        Map<String, Object> query = new HashMap<>();
        query.put("redeemType", redeemType);

        HashMap<String, Object> params = new HashMap<>();
        params.put("query", query);
        params.put("service", "orderListService.fetchRedeemPointsOrderList(redeemPointsOrderListQuery)");
        view.addSubscriptionWrapper(api.postParams(params), new ApiCallback<String>() {
            @Override
            public void showLoading() {
                // Always passes false as isShow, unlike DiscountAwardRequester, which forwards its
                // caller's flag.
                view.prepareRequest(false);
            }

            @Override
            public void showError(String error) {
                view.finishedRequest();
            }

            @Override
            public void onFinished() {
                view.finishedRequest();
            }

            @Override
            public void onSuccess(String response) {
                // Stays null unless status is 0 and parsing completes, so the view receives null
                // for a non-zero status, a missing status (optInt falls back to -1) or a
                // JSONException.
                List<RoomAwardItem> items = null;

                try {
                    JSONObject json = new JSONObject(response);
                    int status = json.optInt("status", -1);

                    if (status == 0) {
                        JSONObject data = json.optJSONObject("data");
                        // A missing data object or orderList is treated as an empty array, so a
                        // successful reply with no orders yields an empty list rather than null.
                        JSONArray orderList = data == null ? null : data.optJSONArray("orderList");
                        items = parseOrders(orderList == null ? new JSONArray() : orderList);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                view.showRoomAwards(items);
            }
        });
    }

    @Override
    public void attachView(AlriVexPresenterView view) {
        this.view = view;
    }

    public final RoomAwardItem parseRoomAward(JSONObject o, RoomAwardItem item) {
        if (o == null) return null;

        if (item == null) {
            item = new RoomAwardItem();
        }

        // Every field is read with opt methods, so a missing key gives "" for strings, false for
        // bookable and 0 for lateNumber instead of throwing.
        item.setOrderId(o.optString("orderId"));
        item.setConfirmationNo(o.optString("confirmationNo"));
        item.setHotelCode(o.optString("hotelCode"));
        item.setHotelName(o.optString("hotelName"));
        item.setImgUrl(o.optString("hotelImage"));
        item.setCheckInDate(o.optString("checkInDate"));
        item.setCheckOutDate(o.optString("checkOutDate"));
        item.setAdultNum(o.optString("adultNum"));
        item.setChildNum(o.optString("childNum"));
        item.setRoomNum(o.optString("roomNum"));

        item.setSpecialCode(o.optString("specialCode"));
        item.setSpecialCodeType(o.optString("specialCodeType"));

        item.setBookable(o.optBoolean("bookable"));
        item.setRoomName(o.optString("roomName"));
        item.setRoomTypeCode(o.optString("roomTypeCode"));

        item.setLateNumber(o.optInt("lateNumber"));
        item.setRedeemPointAmont(o.optString("redeemPoints"));
        item.setRedeemPointsDesc(o.optString("redeemPointsDesc"));

        return item;
    }

    public final List<RoomAwardItem> parseOrders(JSONArray orders) throws JSONException {
        List<RoomAwardItem> items = new ArrayList<>();
        int size = orders.length();

        for (int i = 0; i < size; i++) {
            // getJSONObject throws JSONException for an element that is not an object, which
            // aborts the whole list, and onSuccess then delivers null.
            JSONObject o = orders.getJSONObject(i);

            RoomAwardItem item = new RoomAwardItem();
            parseRoomAward(o, item);
            items.add(item);
        }

        return items;
    }
}
