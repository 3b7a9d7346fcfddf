/*
 * Turns a search parameter map into either a direct jump to the native hotel detail screen or a
 * posted API request whose JSON reply decides the next screen. The nested "hotelEntryQuery" map is
 * converted to a navigation Bundle first and then edited into the form the server receives.
 * Replies typed "list" or "detail" post a sticky event ahead of opening the matching screen with
 * request code 104. List, detail and occupancy-limit replies each pass a maximum occupancy to the
 * view when the reply carries one. The view must be set before query runs, since both the request
 * and the callback go through it.
 */
package app.hotel.query;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.selvivan.business.hoteldetail.HotelDetailEvent;
import com.selvivan.business.hotellist.HotelListActivity;
import com.selvivan.business.hotellist.HotelListEvent;
import com.selvivan.business.rooms.RoomSelectBean;
import com.selvivan.framework.http.ApiCallback;
import com.selvivan.framework.http.ApiService;
import com.selvivan.framework.http.RetrofitFactory;
import com.selvivan.framework.util.EventBusUtils;
import com.selvivan.framework.util.FileUtils;
import com.selvivan.framework.util.JsonUtils;
import com.selvivan.framework.util.LocaleUtils;
import com.selvivan.framework.util.StringUtils;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.HomePageTracker;
import app.analytics.SearchTracking;
import app.core2.AppHelper;
import app.request.RequestConfig;
import com.alibaba.android.arouter.launcher.ARouter;

public class HotelQueryPresenter {

    /**
     * Read again inside the callback when the reply arrives, not only when the request starts.
     */
    public HotelListView view;
    /**
     * Created on the first query from the "json" Retrofit instance and reused by later calls.
     */
    public ApiService api;

    /**
     * param must hold "query" mapping to nested maps that include "hotelEntryQuery", and may hold
     * "service". Both param and that nested map are modified in place.
     */
    public void query(final Map<String, Object> param) {
        if (api == null) {
            api = RetrofitFactory.getRetrofit("json").create(ApiService.class);
        }

        final Map<String, Map<String, Object>> queryMap = (Map<String, Map<String, Object>>) param.get("query");
        Map<String, Object> requestBean = queryMap.get("hotelEntryQuery");
        // Built before the server-specific edits below. Navigation uses this Bundle, and the API
        // call uses the edited map.
        final Bundle requestBundle = JsonUtils.toBundle(requestBean);
        // A comma-separated string becomes a String array, e.g. "A1,B2" gives ["A1","B2"]. A null
        // entry is removed from the map, and any other type is sent unchanged.
        Object rateCodeListObj = requestBean.get("rateCodeList");
        if (rateCodeListObj == null) {
            requestBean.remove("rateCodeList");
        } else if (rateCodeListObj instanceof String) {
            requestBean.put("rateCodeList", ((String) rateCodeListObj).split(","));
        }
        // Fixed flags added to every posted request. isCrossVoucher and dealCode are removed so
        // they are not sent.
        requestBean.put("openHeroRecommend", true);
        requestBean.put("taxModel", "EXCLUDED");
        requestBean.remove("isCrossVoucher");
        requestBean.remove("dealCode");
        //原生详情
        if ("hotelDetailService.queryHotelDetail(query)".equals(param.get("service"))) {
            // Only applied when global request params exist. String.valueOf turns a missing
            // voucher code into the text "null" before normalizing.
            Map<String, String> parameter = RequestConfig.getInstance().getParams();
            if (parameter != null) {
                parameter.put("e.app.voucherdealcode", HomePageTracker.normalizePath(String.valueOf(queryMap.get("VoucherDealCode"))));
            }
            //房间列表
            String peopleCondition = requestBundle.getString("peopleCondition");
            if (!StringUtils.isBlank(peopleCondition)) {
                ArrayList<RoomSelectBean> roomSelectBeanArrayList = RoomSelectBean.roomJson2Array(peopleCondition);
                requestBundle.putParcelableArrayList("peopleCondition", roomSelectBeanArrayList);
            }
            requestBundle.putBoolean("from_offer", true);
            ARouter.getInstance().build("/business/HotelDetail").with(requestBundle).navigation();
            return;
        }
        // Set on the top-level param, next to "query", not inside the request map.
        if (LocaleUtils.isChinese()) {
            param.put("experimentGroup", true);
        }
        view.addSubscriptionWrapper(api.postObservable(param), new ApiCallback<String>() {

            @Override
            public void showLoading() {
                view.showLoading();
            }

            // Errors only end the loading state; the message is not shown.
            @Override
            public void showError(String msg) {
                view.finishedRequest();
            }

            @Override
            public void onFinished() {
                view.finishedRequest();
            }

            @Override
            public void onSuccess(String result) {
                // A reply that arrives once the view has no Context is dropped. Otherwise the
                // Context must be an Activity for the cast below.
                if (view.getContext() == null) {
                    return;
                }

                Activity activity = (Activity) view.getContext();
                try {
                    final JSONObject json = new JSONObject(result);
                    // Only status 0 is handled. A missing status defaults to -1 and is ignored, as
                    // is a reply without a data object.
                    if (json.optInt("status", -1) != 0) {
                        return;
                    }
                    JSONObject dataObject = json.optJSONObject("data");
                    if (dataObject == null) {
                        return;
                    }
                    String type = dataObject.optString("type");
                    // Type is matched ignoring case, and unrecognised types do nothing.
                    if ("list".equalsIgnoreCase(type)) {
                        //酒店列表
                        AppHelper.getInstance().trackEvent(view.getContext(), "Redeem_Points_List");
                        // The query is serialized with its null fields kept, and the currency.json
                        // contents are attached to the reply data before both go to the list
                        // screen.
                        String queryStr = JsonUtils.toJsonWithNulls(queryMap);
                        String currencyJson = FileUtils.readData(view.getContext(), "currency.json");
                        JSONObject currencyList = new JSONObject(currencyJson);
                        dataObject.put("currencyList", currencyList);
                        // Posted as sticky before the list screen starts. The screen is started
                        // for result with code 104, so its result returns to this activity.
                        EventBusUtils.postSticky(new HotelListEvent(queryStr, dataObject.toString()));
                        Intent intent = new Intent(activity, HotelListActivity.class);
                        activity.startActivityForResult(intent, 104);

                        JSONArray hotelList = dataObject.optJSONArray("hotelList");
                        if (hotelList != null) {
                            // Keeps the largest maxRoomOccupancy, parsed from strings: e.g. "2",
                            // "4", "3" give 4. An empty array leaves -1, which is still reported.
                            int maxRoomOccupancy = -1;
                            for (int i = 0; i < hotelList.length(); i++) {
                                maxRoomOccupancy = Math.max(Integer.parseInt(hotelList.optJSONObject(i).optString("maxRoomOccupancy"))
                                        ,maxRoomOccupancy);
                            }
                            view.setMaxRoomOccupancy(maxRoomOccupancy,false,null);
                        }

                    } else if ("detail".equalsIgnoreCase(type)) {
                        //酒店详情
                        AppHelper.getInstance().trackEvent(view.getContext(), "Detail");
                        // The whole reply string is posted, not just its data object.
                        EventBusUtils.postSticky(new HotelDetailEvent(result));
                        //房间列表
                        String peopleCondition = requestBundle.getString("peopleCondition");
                        // Stays null when no people condition is given, and is passed as null to
                        // the tracking calls below.
                        ArrayList<RoomSelectBean> roomSelectBeanArrayList = null;
                        if (!StringUtils.isBlank(peopleCondition)) {
                            roomSelectBeanArrayList = RoomSelectBean.roomJson2Array(peopleCondition);
                            requestBundle.putParcelableArrayList("peopleCondition", roomSelectBeanArrayList);
                        }
                        // Opened for result 104 from the activity, unlike the native route, which
                        // navigates without a request code.
                        ARouter.getInstance().build("/business/HotelDetail").with(requestBundle).navigation(activity, 104);

                        final JSONObject hotelDetail = dataObject.optJSONObject("hotelDetail");
                        if (hotelDetail != null) {
                            try {
                                // A missing or non-numeric value only skips the view update; the
                                // tracking below still runs.
                                int maxRoomOccupancy = Integer.parseInt(hotelDetail.optString("maxRoomOccupancy"));
                                view.setMaxRoomOccupancy(maxRoomOccupancy,false,null);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            // Tracking receives the edited request map, including taxModel and the
                            // split rate codes.
                            SearchTracking.trackSearchResultListing(hotelDetail, requestBean, roomSelectBeanArrayList);
                            SearchTracking.trackSearchResultView(hotelDetail, requestBean, roomSelectBeanArrayList);
                        }
                    } else if ("ROOM_OCCUPY_LIMIT".equalsIgnoreCase(type)) {
                        JSONObject searchErrorInfo = dataObject.optJSONObject("searchErrorInfo");
                        if (searchErrorInfo == null) return;
                        // Defaults to 3 when absent. Only this branch passes toastFlag true
                        // together with the server's text.
                        int maxRoomOccupancy = searchErrorInfo.optInt("maxRoomOccupancy",3);
                        String errorText = searchErrorInfo.optString("text");
                        view.setMaxRoomOccupancy(maxRoomOccupancy,true,errorText);
                    }
                } catch (JSONException e) {
                    // Malformed JSON, including the currency file's contents, is only logged.
                    e.printStackTrace();
                }
            }
        });
    }

    public void setView(HotelListView view) {
        this.view = view;
    }
}
