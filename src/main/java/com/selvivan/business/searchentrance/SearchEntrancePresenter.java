/*
 * Drives the hotel search entry screen: it holds the chosen destination, stay dates, rooms, guests
 * and special code, restores them from the last search or from the opener, and writes them into
 * the activity's views. Picker screens for dates, rooms and codes are launched from here, and
 * onActivityResult applies their results. Both initCalendarDate and a new destination ask the
 * calendar price model for min-stay data, and its answer may move the dates. goHotelReactNative
 * sends the search and, depending on the response type, reopens the room picker or opens the list
 * or detail screen through sticky events, caching each destination's room occupancy limit along
 * the way. The stay dates are shared with those screens through two preference keys that are read
 * back on return, and initIntentData creates the room list and initCalendarDate sets today's date,
 * which later calls rely on.
 */
package com.selvivan.business.searchentrance;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.selvivan.R;
import com.selvivan.business.calendar.CalendarActivity;
import com.selvivan.business.calendar.CalendarPriceBean;
import com.selvivan.business.calendar.CalendarPriceModel;
import com.selvivan.business.calendar.CalendarPricePresenterView;
import com.selvivan.business.calendar.DateValidUtils;
import com.selvivan.business.hoteldetail.HotelDetailEvent;
import com.selvivan.business.hotellist.HotelListActivity;
import com.selvivan.business.hotellist.HotelListEvent;
import com.selvivan.business.rooms.RoomSelectActivity;
import com.selvivan.business.rooms.RoomSelectBean;
import com.selvivan.business.search.model.HistoryModel;
import com.selvivan.business.specialcode.SpecialCodeActivity;
import com.selvivan.framework.http.ApiCallback;
import com.selvivan.framework.http.ServiceUriStores;
import com.selvivan.framework.mvp.BasePresenter;
import com.selvivan.framework.util.DateUtils;
import com.selvivan.framework.util.EventBusUtils;
import com.selvivan.framework.util.FileIOUtils;
import com.selvivan.framework.util.FileUtils;
import com.selvivan.framework.util.JsonUtils;
import com.selvivan.framework.util.LocaleUtils;
import com.selvivan.framework.util.MessageDialog;
import com.selvivan.framework.util.PreferenceUtils;
import com.selvivan.framework.util.SearchHistoryUtils;
import com.selvivan.framework.util.StaticDataManager;
import com.selvivan.framework.util.StringFormatUtils;
import com.selvivan.framework.util.ToastUtils;
import com.selvivan.framework.util.CollectionUtils;
import com.selvivan.framework.volcano.bean.VolcanoBean;

import app.core.ThreadPoolManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Map;

import app.callbacks2.MapCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

import app.analytics.SearchTracking;

import app.core2.AppHelper;

import lookup.CityCodeLookup;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Presenter of SearchEntranceActivity and the CalendarPricePresenterView handed to the
 * CalendarPriceModel it creates; it reads and writes the activity's view fields directly, so most
 * methods expect mView to be attached.
 */
@Keep
public class SearchEntrancePresenter extends BasePresenter<SearchEntranceActivity> implements CalendarPricePresenterView {
    /**
     * Request codes for the city, calendar and special code screens; onActivityResult also matches
     * the literal 1025 used by startSelectRoomsActivity and 104 used when the list and detail
     * screens are opened.
     */
    public static final int REQUEST_SEARCH_CITY = 100;
    public static final int REQUEST_SEARCH_CALENDAR = 101;
    public static final int REQUEST_SEARCH_SPECIAL = 103;

    /**
     * Extra names; here KEY_TIME_ZONE is read from the city result and sent to the detail route,
     * and KEY_SPECIAL_CODE names the code extra of that route.
     */
    public static final String KEY_CODE_TYPE = "codeType";
    public static final String KEY_SPECIAL_CODE = "specialCode";
    public static final String KEY_TIME_ZONE = "timeZone";
    public static final String KEY_FROM_ORDER_LIST = "from_order_list";
    public static final String KEY_SEARCH_TYPE = "hSearchType";
    public static final String KEY_LOCATION_CITY = "city";
    public static final String KEY_SEARCH_KEY = "searchKey";
    public static final String KEY_TITLE = "title";
    /**
     * 搜索的目的地类型
     */
    private String mType = "CITY";
    /**
     * 所选的城市
     */
    private String mCity = "";

    /**
     * English names from the last pick; they are sent as cityEn and countryEn, as empty strings
     * when blank.
     */
    private String mCityEn;
    private String mCountryEn;
    /**
     * 所选的酒店
     */
    private String mHotel = "";
    /**
     * 酒店名对应的编码
     */
    private String mHotelCode = "";
    /**
     * 房间数量
     */
    private int mRoomsNumber = 1;
    /**
     * 成人数量
     */
    private int mAdultsNumber = 1;
    /**
     * 儿童数量
     */
    private int mChildsNumber = 0;
    /**
     * Largest guest count (adults plus children) of any single room in the current selection; it
     * stays 0 until operateRoomsBean or resetRooms runs, so a new destination cannot force a room
     * reset before the rooms were ever edited.
     */
    private int mCurrentMaxPer = 0;
    /**
     * Most guests one room may hold for the chosen destination; 3 is the fallback whenever nothing
     * better is known, and search responses replace or raise it.
     */
    private int mMaxPer = 3;
    /**
     * 从城市列表页返回时，用于存储上一次所选的城市或酒店的每个房间最多可容纳人数
     */
    private int mPickedMaxPer = 0;
    /**
     * mCode is sent with the search, mShowCode is what the special code field shows, and mCodeType
     * goes with mCode as specialCodeType; all three come back together from the special code
     * screen.
     */
    private String mCode = "";
    private String mCodeType = "";
    private String mShowCode;
    /**
     * 住宿天数
     */
    private long mSelectSize = 1;
    /**
     * mTodayDate is today in city time; the start and end dates bound the stay and are mirrored to
     * the calendar_start_history and calendar_end_history preferences whenever they are reset or
     * adjusted.
     */
    private Date mTodayDate, mStartDate, mEndDate;
    /**
     * Set in initIntentData to whether the activity's searchType is 1; then the calendar opens
     * without prices and searches ask to redeem points.
     */
    private boolean mIsFromRoomAwards = true;
    private final Locale locale = LocaleUtils.getLocale();
    /**
     * day and year use the default locale, while week and Month use the app locale so weekday and
     * month names follow the chosen language; year gives the "yyyy-MM-dd 00:00:00" form sent as
     * check-in and check-out dates.
     */
    private final SimpleDateFormat day = new SimpleDateFormat("dd");
    private final SimpleDateFormat week = new SimpleDateFormat(LocaleUtils.getWeekPattern(), locale);
    private final SimpleDateFormat Month = new SimpleDateFormat("MMM", locale);
    private final SimpleDateFormat year = new SimpleDateFormat("yyyy-MM-dd 00:00:00");
    private final SimpleDateFormat ymdFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Created on the first min-stay request and reused for later ones.
     */
    private MapCallback mCalendarModel;
    /**
     * Start and end in the year format, refreshed on every setCalendarTime call and sent as
     * checkInDate and checkOutDate.
     */
    private String mStartYear;
    private String mEndYear;
    /**
     * One entry per room; created in initIntentData, replaced by the room screen result and cut
     * back to one default entry by resetRooms.
     */
    private ArrayList<RoomSelectBean> mRoomSelectBeans;
    private String mPlanDinner;
    private boolean mShowPlanDinner;
    /**
     * Together with mPlanDinner and mShowPlanDinner, filled from history or the city result and
     * only passed on to the room screen.
     */
    private String mFeeNote;
    /**
     * 无房 Award 原因
     */
    private String mNoRoomAwardsTip;
    /**
     * Destination sent for non-hotel searches; it is also, alongside mHotel for hotel searches,
     * the key under which the occupancy limit is cached.
     */
    private String mSearchKey;
    /**
     * Filled only when a search qualifies for the rate group experiment; otherwise it keeps its
     * last value, which still travels to the detail screen.
     */
    private String mRateGroup;
    /**
     * 所读取到的币种数据
     */
    private String mCurrencyDataRead;

    public SearchEntrancePresenter() {
        super();
    }

    public SearchEntrancePresenter(SearchEntranceActivity view) {
        super(view);
    }

    /**
     * Routes an observable and its callback into this presenter's addSubscription.
     */
    @Override
    public void addSubscriptionWrapper(Observable observable, ApiCallback callback) {
        addSubscription(observable, callback);
    }

    @Override
    public void prepareRequest(boolean showLoading) {
        if (mView != null) {
            mView.showLoading();
        }
    }

    @Override
    public void finishedRequest() {
        if (mView != null) {
            mView.dismissLoading();
        }
    }

    /**
     * Applies the min-stay calendar answer: a null answer only revalidates the current range,
     * otherwise a non-blank time zone is stored and the range revalidated, then adjustDateRange
     * fits start, end and nights to the returned calendar and the result is saved and shown.
     */
    @Override
    public void responseCalendarPriceSuccess(@Nullable CalendarPriceBean.CalendarDate calendarDate) {
        //判断返回的数据是否为空，若为空，则校验并重置日期
        if (calendarDate == null) {
            judgeStartDate();
        } else {
            //1. 设置时区
            String timeZone = calendarDate.getTimeZone();
            // With a blank time zone judgeStartDate is skipped and only the range adjustment below
            // runs.
            if (!StringFormatUtils.isBlank(timeZone)) {
                PreferenceUtils.getInstance().putStringAsync("city_time_zone", timeZone);
                //设置好时区后设置日期
                judgeStartDate();
            }
            //2. 判断日期是否合法，并进行数据设置
            //用于设置时间段
            DateValidUtils.DateValidBean dateValidBean = new DateValidUtils.DateValidBean();
            // The bean carries the current range in and adjustDateRange changes it in place, which
            // is why the three fields are read back from it afterwards.
            dateValidBean
                    .setToday(mTodayDate)
                    .setStartDate(mStartDate)
                    .setEndDate(mEndDate)
                    .setNights((int) mSelectSize);
            DateValidUtils.adjustDateRange(calendarDate, dateValidBean);
            // mSelectSize has to be updated before setCalendarTime, because the night label is
            // built from it rather than from the dates.
            mSelectSize = dateValidBean.getNights();
            mStartDate = dateValidBean.getStartDate();
            mEndDate = dateValidBean.getEndDate();

            //保存到SP
            PreferenceUtils.getInstance().putStringAsync("calendar_start_history", DateUtils.formatDefaultDateTime(mStartDate));
            PreferenceUtils.getInstance().putStringAsync("calendar_end_history", DateUtils.formatDefaultDateTime(mEndDate));
            setCalendarTime(mStartDate, mEndDate);
        }
    }

    //开始或结束日期超出范围时，重置为默认的开始结束时间
    private void judgeStartDate() {
        // Today is recomputed in city time on each call. The range is kept only when fewer than 1
        // day counts from the start to today and at least 1 day counts from the end to one year
        // after today; in every other case it falls back to today through tomorrow with one night,
        // which is saved and shown.
        mTodayDate = DateUtils.toCityTime(DateUtils.getDateAfterDays(0));
        long startDaysBeforeToday = DateUtils.getDaysBetween(mStartDate, DateUtils.toCityTime(DateUtils.getDateAfterDays(0)));
        long endDaysBeforeYearAhead = DateUtils.getDaysBetween(mEndDate, DateUtils.toCityTime(DateUtils.addYears(DateUtils.getDateAfterDays(0), 1)));
        //判断开始时间是否小于当前日期 或者 结束日期超过当前日期一年
        if (startDaysBeforeToday < 1 && endDaysBeforeYearAhead >= 1) {
            return;
        }
        mStartDate = DateUtils.toCityTime(DateUtils.getDateAfterDays(0));
        mEndDate = DateUtils.toCityTime(DateUtils.getDateAfterDays(1));
        mSelectSize = 1;
        PreferenceUtils.getInstance().putStringAsync("calendar_start_history", DateUtils.formatDefaultDateTime(mStartDate));
        PreferenceUtils.getInstance().putStringAsync("calendar_end_history", DateUtils.formatDefaultDateTime(mEndDate));

        setCalendarTime(mStartDate, mEndDate);
    }

    //来自兑换积分的页面
    public boolean getFromRoomAwards() {
        // Points redemption is requested only when the screen was opened for it and no earlier
        // response reported that point rooms are unavailable; after such a report this stays false
        // until mNoRoomAwardsTip is cleared on opening a detail screen.
        return mIsFromRoomAwards && StringFormatUtils.isBlank(mNoRoomAwardsTip);
    }

    /**
     * 根据所选条件请求酒店列表或详情
     */
    public void goHotelReactNative() {
        // The same map builds the request and goes to search tracking, and later the list branch
        // extends it for the list screen and the detail branch hands it to tracking again.
        HashMap params = new HashMap();
        // A city is required even for hotel searches, because mCity is checked whatever mType
        // holds.
        if (StringFormatUtils.isBlank(mType) || StringFormatUtils.isBlank(mCity)) {
            ToastUtils.showShortRes(R.string.search_choose_destination);
            return;
        }
        // Hotel searches send the hotel name and code; any other type sends the free search key as
        // dest.
        if ("HOTEL".equals(mType)) {
            params.put("type", mType);
            params.put("dest", mHotel);
            params.put("hotelCode", mHotelCode);
        } else {
            params.put("type", mType);
            params.put("dest", mSearchKey);
        }
        params.put("currency", PreferenceUtils.getInstance().getString("default_currency"));
        params.put("checkInDate", mStartYear);
        params.put("checkOutDate", mEndYear);
        // Counts go as strings; adultNum and childNum hold the first room's numbers as set by
        // operateRoomsBean, while the full per-room split goes in peopleCondition when a list
        // exists.
        params.put("roomNum", mRoomsNumber + "");
        params.put("adultNum", mAdultsNumber + "");
        params.put("childNum", mChildsNumber + "");
        if (!CollectionUtils.isEmpty(mRoomSelectBeans)) {
            params.put("peopleCondition", mRoomSelectBeans);
        }
        params.put("bizType", "SPECIAL_ROOM_SUITE");
        params.put("cityEn", StringFormatUtils.emptyIfBlank(mCityEn));
        params.put("countryEn", StringFormatUtils.emptyIfBlank(mCountryEn));
        //code 和 code type
        params.put("specialCode", StringFormatUtils.emptyIfBlank(mCode));
        params.put("specialCodeType", StringFormatUtils.emptyIfBlank(mCodeType));

        params.put("openHeroRecommend", true);
        if (LocaleUtils.isChinese()) {
            params.put("experimentGroup", true);
        }

        //判断是否命中 recommendRateGroup000P 活动，并且使用场景不是 Redeem Points
        if (!mIsFromRoomAwards && StringFormatUtils.isBlank(mCode) && StringFormatUtils.isBlank(mCodeType) && !StringFormatUtils.isBlank(mRateGroup = VolcanoBean.getPrepayAutoRefundNoExposure(VolcanoBean.getVolcanoBean()))) {
            params.put("rateGroupTrack", mRateGroup);
        }
        // Flexible rates follow the stored calendar_price_backup flag but are left out once a
        // no-room-award tip is set.
        if (StringFormatUtils.isBlank(mNoRoomAwardsTip)) {
            params.put("flexibleRates", PreferenceUtils.getInstance().getBoolean("calendar_price_backup"));
        }
        // Example: a points search first sends redeemType RedeemPoints; if the answer carries
        // POINTS_HOTEL_DETAIL_PARTIAL_FAILED the tip is set, and the retry takes the else branch,
        // logs Search_Find and omits redeemType and flexibleRates.
        if (getFromRoomAwards()) {
            //analytics log
            AppHelper.getInstance().trackEvent(mView.getContext(), "Redeem_Points_Search");
            params.put("redeemType", "RedeemPoints");
        } else {
            AppHelper.getInstance().trackEvent(mView.getContext(), "Search_Find");
        }

        params.put("taxModel", "EXCLUDED");

        SearchTracking.trackSearchInitiation(params, mRoomSelectBeans);

        // The response is one JSON string whose data.type picks the branch (ROOM_OCCUPY_LIMIT,
        // list or detail); a missing data object, a blank type or any other type ends without
        // navigation.
        addSubscription(mApiStores.request(ServiceUriStores.getHotellistOrDetail(params)), new ApiCallback<String>() {

            @Override
            public void showLoading() {
                mView.showLoading();
            }

            @Override
            public void showError(String errorMsg) {
                if (mView != null) {
                    mView.dismissLoading();
                }
            }

            @Override
            public void onFinished() {
                if (mView != null) {
                    mView.dismissLoading();
                }
            }

            // True for any non-null, non-empty string, including one of only spaces.
            public boolean hasText(final String string) {
                return !TextUtils.isEmpty(string);
            }

            @Override
            public void onSuccess(final String response) {
                JSONObject json = null;
                String type;
                try {
                    json = new JSONObject(response);
                    final JSONObject dataJSON = json.optJSONObject("data");
                    if (dataJSON == null) {
                        return;
                    }
                    // points detail partially failed: keep the tip and search again without redeeming points
                    final JSONObject bizErrorInfo = dataJSON.optJSONObject("bizErrorInfo");
                    // getString throws JSONException when statusCode is absent, which the outer
                    // catch swallows and so ends handling; on a match the tip is kept and the
                    // whole search is built and sent again without points redemption.
                    if (bizErrorInfo != null && "POINTS_HOTEL_DETAIL_PARTIAL_FAILED".equalsIgnoreCase(bizErrorInfo.getString("statusCode"))) {
                        mNoRoomAwardsTip = bizErrorInfo.optString("errorMessage");
                        goHotelReactNative();
                        return;
                    }
                    type = dataJSON.optString("type");
                    if (StringFormatUtils.isBlank(type)) {
                        return;
                    }
                    switch (type) {
                        case "ROOM_OCCUPY_LIMIT":
                            JSONObject errorInfo = dataJSON.optJSONObject("searchErrorInfo");
                            if (errorInfo != null) {
                                String errorMsg = errorInfo.optString("text");
                                // The server's limit (3 if absent) replaces mMaxPer, is cached per
                                // destination and written to the latest history entry, and the
                                // rooms are reset to one default room before the user is sent back
                                // to pick rooms under that limit.
                                int maxPer = errorInfo.optInt("maxRoomOccupancy", 3);
                                mMaxPer = maxPer;
                                // Cache key: the hotel name for hotel searches, the search key
                                // otherwise; the list and detail branches use the same key.
                                String city = "HOTEL".equals(mType) ? mHotel : mSearchKey;
                                //存储到map
                                CityCodeLookup.getInstance().putMaxPer(city, mMaxPer);
                                SearchHistoryUtils.saveLatestHistory(mView, city, mMaxPer);
                                resetRooms();
                                MessageDialog dialog = new MessageDialog(mView, "", mView.getString(R.string.common_ok), "", errorMsg);
                                dialog.setListener(new MessageDialog.ButtonListener() {
                                    @Override
                                    public void onConfirm() {
                                        startSelectRoomsActivity();
                                    }
                                });
                                dialog.show();
                            }
                            break;
                        case "list":
                            if (getFromRoomAwards()) {
                                AppHelper.getInstance().trackEvent(mView.getContext(), "Redeem_Points_List");
                            }
                            final String hotelList = dataJSON.optString("hotelList");
                            if (hasText(hotelList)) {
                                try {
                                    final JSONArray jsonArr = new JSONArray(hotelList);
                                    final int length = jsonArr.length();
                                    // The limit can only grow here: the loop starts from the
                                    // current mMaxPer and keeps the largest maxRoomOccupancy in
                                    // the list, reading 3 where a hotel lacks it. Example: mMaxPer
                                    // 3 with hotels of 2, 4 and 3 gives 4. A value that fails to
                                    // parse throws before the assignment, leaving mMaxPer
                                    // unchanged.
                                    int maxRoomOccupancy = mMaxPer;
                                    for (int i = 0; i < length; i++) {
                                        JSONObject hotel = jsonArr.optJSONObject(i);
                                        int maxPer = Integer.valueOf(hotel.optString("maxRoomOccupancy", "3"));
                                        if (maxRoomOccupancy < maxPer) {
                                            maxRoomOccupancy = maxPer;
                                        }
                                    }
                                    mMaxPer = maxRoomOccupancy;
                                    String city = "HOTEL".equals(mType) ? mHotel : mSearchKey;
                                    //存储到map
                                    CityCodeLookup.getInstance().putMaxPer(city, mMaxPer);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            try {
                                // Only the query handed to the list screen changes here, since the
                                // request already went out; city searches now carry the city name
                                // as dest, and max_per carries the limit just computed.
                                if ("CITY".equals(mType)) {
                                    params.put("dest", mCity);
                                }
                                params.put("max_per", mMaxPer);
                                HashMap hashMap = new HashMap();
                                hashMap.put("hotelEntryQuery", params);
                                // The list screen gets its query wrapped as a hotelEntryQuery
                                // object, serialised with null values kept.
                                String queryJson = JsonUtils.toJsonWithNulls(hashMap);
                                //参数 currencyList(读取 currency.json)
                                if (!StringFormatUtils.isBlank(mCurrencyDataRead)) {
                                    JSONObject currencyList = new JSONObject(mCurrencyDataRead);
                                    dataJSON.put("currencyList", currencyList);
                                }
                                // Posted sticky so the event is still available once the list
                                // screen starts; request code 104 brings the user back into
                                // onActivityResult, which picks up date changes made there.
                                EventBusUtils.postSticky(new HotelListEvent(queryJson, dataJSON.toString()));
                                Intent intent = new Intent(mView, HotelListActivity.class);
                                mView.startActivityForResult(intent, 104);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            break;
                        case "detail":
                            //analytics log
                            AppHelper.getInstance().trackEvent(mView.getContext(), getFromRoomAwards() ? "Redeem_Points_Detail" : "Detail");
                            // json is replaced by the hotel detail object, so the tracking calls
                            // at the end receive the detail rather than the whole response.
                            json = dataJSON.optJSONObject("hotelDetail");
                            String codeHotel = json.optString("code");
                            // extract max_per from json detail response
                            String hotelDetailResponseUnParsed = json.toString();
                            if (hasText(hotelDetailResponseUnParsed)) {
                                try {
                                    JSONObject hotelDetailResponse = new JSONObject(hotelDetailResponseUnParsed);
                                    int maxPer = Integer.valueOf(hotelDetailResponse.optString("maxRoomOccupancy", "3"));
                                    mMaxPer = maxPer;
                                    String city = "HOTEL".equals(mType) ? mHotel : mSearchKey;
                                    //存储到map
                                    CityCodeLookup.getInstance().putMaxPer(city, mMaxPer);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            // The detail screen gets the full raw response through a sticky event
                            // and the search settings as route extras, with the time zone read
                            // back from preferences.
                            EventBusUtils.postSticky(new HotelDetailEvent(response));

                            String timeZone = PreferenceUtils.getInstance().getString("city_time_zone");
                            ARouter.getInstance().build("/business/HotelDetail")
                                    .withString("hotelCode", codeHotel)
                                    .withString(KEY_TIME_ZONE, timeZone)
                                    .withString("checkInDate", mStartYear)
                                    .withString("checkOutDate", mEndYear)
                                    .withString("roomNum", String.valueOf(mRoomsNumber))
                                    .withString("adultNum", String.valueOf(mAdultsNumber))
                                    .withString("childNum", String.valueOf(mChildsNumber))
                                    .withString(KEY_SPECIAL_CODE, mCode)
                                    .withString("specialCodeType", mCodeType)
                                    .withString("redeemType", getFromRoomAwards() ? "RedeemPoints" : "")
                                    // for tracking
                                    .withString("noRoomAwardsTip", mNoRoomAwardsTip)
                                    .withString("rateGroupTrack", mRateGroup)
                                    .withInt("max_per", mMaxPer)
                                    .withParcelableArrayList("peopleCondition", mRoomSelectBeans)
                                    .navigation((Activity) mView, 104);

                            // reset after passing into detail
                            mNoRoomAwardsTip = null;
                            SearchTracking.trackSearchResultListing(json, params, mRoomSelectBeans);
                            SearchTracking.trackSearchResultView(json, params, mRoomSelectBeans);
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Loads the stay from the two history preferences, or today through tomorrow when either is
     * blank, computes the nights between them, shows them with the guest counts and then asks for
     * the min-stay calendar, whose answer may still move the dates; mTodayDate set here becomes
     * that request's startDate.
     */
    public void initCalendarDate() {
        mTodayDate = DateUtils.toCityTime(DateUtils.getDateAfterDays(0));
        String start = PreferenceUtils.getInstance().getString("calendar_start_history");
        String end = PreferenceUtils.getInstance().getString("calendar_end_history");

        if (StringFormatUtils.isBlank(start) || StringFormatUtils.isBlank(end)) {
            mStartDate = mTodayDate;
            mEndDate = DateUtils.toCityTime(DateUtils.getDateAfterDays(1));
            mSelectSize = 1;
        } else {
            mStartDate = DateUtils.parseDate(start);
            mEndDate = DateUtils.parseDate(end);
            mSelectSize = DateUtils.getDaysBetween(mStartDate, mEndDate);
        }
        setCalendarTime(mStartDate, mEndDate);
        // These three fields show the room, adult and child counts in that order.
        mView.rateView.setText(mRoomsNumber + "");
        mView.corporateCodeView.setText(mAdultsNumber + "");
        mView.hotelNameView.setText(mChildsNumber + "");
        //请求最低入住日期
        requestCalendarMinStay();
    }

    /**
     * Must run before any room reset, since it creates mRoomSelectBeans with one default entry.
     * With history, the first entry restores destination, names, occupancy and room options and
     * its time zone is stored; without it, the opener's city and search key are used and
     * DateUtils.getCurrentTimeZone() fills a blank time zone.
     */
    public void initIntentData() {
        // 读取币种数据
        asyncReadData("currency.json");
        mRoomSelectBeans = new ArrayList<>();
        mRoomSelectBeans.add(RoomSelectBean.getDefaultRoomPeople());
        mIsFromRoomAwards = mView.searchType == 1;
        LinkedList<HistoryModel> historyModels = (LinkedList<HistoryModel>) FileIOUtils.getObject(mView, "history.txt");
        if (!CollectionUtils.isEmpty(historyModels)) {
            HistoryModel model = historyModels.get(0);
            mType = model.getType();
            mCity = model.getCity();
            mCityEn = model.getCityEn();
            mCountryEn = model.getCountryEn();
            mHotel = model.getHotel();
            mHotelCode = model.getHotelCode();
            mSearchKey = model.getSearchKey();
            mPickedMaxPer = model.getMaxPer();
            mPlanDinner = model.getPlanDinner();
            mShowPlanDinner = model.getShowNonStandardPolicy();
            mFeeNote = model.getFeeNote();
            //存储时区
            PreferenceUtils.getInstance().putStringAsync("city_time_zone", model.getTimeZone());
        } else {
            mCity = mView.city;
            mSearchKey = mView.searchKey;
            //没有搜索历史时在这里进行时区存储
            if (StringFormatUtils.isBlank(mView.timeZone)) {
                mView.timeZone = DateUtils.getCurrentTimeZone();
            }
            PreferenceUtils.getInstance().putStringAsync("city_time_zone", mView.timeZone);
        }
        // A CITY limit comes from the shared lookup, where 0 means nothing is cached and 3 is
        // used; a HOTEL limit is the stored one or 3; any other type leaves mMaxPer as it was.
        switch (mType) {
            case "CITY":
                mView.destinationView.setText(mCity);
                mMaxPer = CityCodeLookup.getInstance().getMaxPer(mCity);
                if (mMaxPer == 0) {
                    mMaxPer = 3;
                }
                break;
            case "HOTEL":
                mView.destinationView.setText(mHotel);
                mMaxPer = mPickedMaxPer != 0 ? mPickedMaxPer : 3;
                break;
        }
    }

    /**
     * Fills the destination from location data only while the destination field is empty, so a
     * restored or chosen destination is never replaced; mType is left unchanged.
     */
    public void setLocationData(String city, String searchKey) {
        if (mView == null) {
            return;
        }
        String dest = mView.destinationView.getText().toString().trim();
        if (!StringFormatUtils.isBlank(dest)) {
            return;
        }
        mCity = city;
        mSearchKey = searchKey;
        mView.destinationView.setText(city);
    }

    /**
     * Example: rooms of 2 adults plus 1 child and of 1 adult give 2 rooms, shown totals of 3
     * adults and 1 child, and mCurrentMaxPer 3, while mAdultsNumber and mChildsNumber take the
     * first room's 2 and 1. An empty or null list changes nothing.
     */
    public void operateRoomsBean(ArrayList<RoomSelectBean> list) {
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        mRoomSelectBeans = list;
        mRoomsNumber = list.size();
        int adult = 0, child = 0;
        int currentMaxPer = 0;
        for (int i = 0; i < list.size(); i++) {
            RoomSelectBean bean = list.get(i);
            adult += bean.getAdultNum();
            child += bean.getChildNum();
            currentMaxPer = Math.max(currentMaxPer, bean.getAdultNum() + bean.getChildNum());
            if (i == 0) {
                mAdultsNumber = bean.getAdultNum();
                mChildsNumber = bean.getChildNum();
            }
        }
        mCurrentMaxPer = currentMaxPer;
        // Plural labels are used for more than one room or adult, and for any child count other
        // than 1, so 0 children reads as plural.
        mView.guestNoteView.setText(mView.getText(mRoomsNumber > 1 ? R.string.search_rooms : R.string.search_room));
        mView.promoView.setText(mView.getText(adult > 1 ? R.string.search_adults : R.string.search_adult));
        mView.cityView.setText(mView.getText(child != 1 ? R.string.search_children : R.string.search_child));

        mView.rateView.setText(mRoomsNumber + "");
        mView.corporateCodeView.setText(adult + "");
        mView.hotelNameView.setText(child + "");
    }

    /**
     * A code handed over by the opener (the codeType and specialCode extras) is searched with and
     * shown like one chosen on the special code screen. Without both parts nothing changes.
     */
    public void setSpecialCodeType(String codeType, String specialCode) {
        if (StringFormatUtils.isBlank(codeType) || StringFormatUtils.isBlank(specialCode)) {
            return;
        }
        mCodeType = codeType;
        mCode = specialCode;
        mShowCode = specialCode;
        // Only the hotel layout has the special code field.
        if (mView.specialCodeView != null) {
            mView.specialCodeView.setText(mShowCode);
        }
    }

    /**
     * 打开特殊代码页面
     */
    public void openSpecialCodeActivity() {
        // The current code, shown code and type are passed in so the screen starts from them; its
        // answer returns under REQUEST_SEARCH_SPECIAL.
        Intent intent = new Intent(mView, SpecialCodeActivity.class);
        intent.putExtra("type", mCodeType);
        intent.putExtra("showCode", mShowCode);
        intent.putExtra("code", mCode);
        mView.startActivityForResult(intent, REQUEST_SEARCH_SPECIAL);
    }

    /**
     * 打开选择入住时间页面
     */
    public void startCalendarActivity() {
        // Dates go out as serializable extras and come back the same way under
        // REQUEST_SEARCH_CALENDAR; no_price is set for points searches.
        Intent intent = new Intent(mView, CalendarActivity.class);
        intent.putExtra("city", mCity);
        intent.putExtra("hotelCode", mHotelCode);
        intent.putExtra("startDate", mStartDate);
        intent.putExtra("endDate", mEndDate);
        intent.putExtra("size", mSelectSize);
        intent.putExtra("no_price", mIsFromRoomAwards);
        mView.startActivityForResult(intent, REQUEST_SEARCH_CALENDAR);
    }

    public void startSelectRoomsActivity() {
        //房间和人数选择页面
        Intent intent = new Intent(mView, RoomSelectActivity.class);
        intent.putParcelableArrayListExtra("peopleCondition", mRoomSelectBeans);
        intent.putExtra("from_points", mIsFromRoomAwards);
        intent.putExtra("max_per", mMaxPer);
        intent.putExtra("childrenPlanDinner", mPlanDinner);
        intent.putExtra("showPlan", mShowPlanDinner);
        intent.putExtra("extraFeeNote", mFeeNote);
        mView.startActivityForResult(intent, 1025);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK, so a cancelled screen or one without data changes nothing.
        if (!(resultCode == -1 && data != null)) {
            return;
        }
        String timeZone;
        switch (requestCode) {
            case REQUEST_SEARCH_CITY:
                //解析传递的数据
                mType = data.getStringExtra("type");
                mCity = data.getStringExtra("city");
                mCityEn = data.getStringExtra("cityEn");
                mCountryEn = data.getStringExtra("countryEn");
                mHotel = data.getStringExtra("hotel");
                mHotelCode = data.getStringExtra("hotelcode");
                mSearchKey = data.getStringExtra("search_key");
                mPickedMaxPer = data.getIntExtra("maxPer", 0);
                mPlanDinner = data.getStringExtra("childrenPlanDinner");
                mShowPlanDinner = data.getBooleanExtra("showPlan", false);
                mFeeNote = data.getStringExtra("extraFeeNote");
                timeZone = data.getStringExtra(KEY_TIME_ZONE);

                //存储时区
                PreferenceUtils.getInstance().putStringAsync("city_time_zone", timeZone);

                if (!StringFormatUtils.isBlank(mType)) {
                    switch (mType) {
                        case "CITY":
                            mView.destinationView.setText(mCity);
                            mMaxPer = CityCodeLookup.getInstance().getMaxPer(mCity);
                            if (mMaxPer == 0) {
                                mMaxPer = 3;
                            }
                            break;
                        case "HOTEL":
                            mView.destinationView.setText(mHotel);
                            mMaxPer = mPickedMaxPer != 0 ? mPickedMaxPer : 3;
                            break;
                    }
                }
                //获取最小入住日期
                requestCalendarMinStay();
                //如果当前房间可容纳的人数大于所选目的地可容纳的人数，则重置房间
                if (mCurrentMaxPer > mMaxPer) {
                    // Example: a room holding 4 guests, after picking a city whose limit is 3,
                    // triggers a reset to one default room.
                    resetRooms();
                }
                break;
            case REQUEST_SEARCH_CALENDAR:
                // Nights fall back to 1 when the extra is missing.
                mSelectSize = data.getLongExtra("size", 1);
                mStartDate = (Date) data.getSerializableExtra("startDate");
                mEndDate = (Date) data.getSerializableExtra("endDate");

                setCalendarTime(mStartDate, mEndDate);
                break;
            case REQUEST_SEARCH_SPECIAL:
                mCode = data.getStringExtra("code");
                mShowCode = data.getStringExtra("showCode");
                mCodeType = data.getStringExtra("type");
                mView.specialCodeView.setText(StringFormatUtils.emptyIfBlank(mShowCode));
                break;
            case 1025:
                operateRoomsBean(data.getParcelableArrayListExtra("peopleCondition"));
                break;
            case 104:
                //从列表页、详情页返回时更新时间、联动住宿天数
                String selectStart = PreferenceUtils.getInstance().getString("calendar_start_history");
                String selectEnd = PreferenceUtils.getInstance().getString("calendar_end_history");

                if (StringFormatUtils.isBlank(selectStart) || StringFormatUtils.isBlank(selectEnd)) {
                    return;
                }

                Date start = DateUtils.parseDate(selectStart);
                Date end = DateUtils.parseDate(selectEnd);
                //判断日期是否有变化
                if (DateUtils.getDaysBetween(mStartDate, start) == 0 && DateUtils.getDaysBetween(mEndDate, end) == 0) {
                    return;
                }
                mStartDate = DateUtils.parseDate(selectStart);
                mEndDate = DateUtils.parseDate(selectEnd);
                mSelectSize = DateUtils.getDaysBetween(mStartDate, mEndDate);
                setCalendarTime(mStartDate, mEndDate);
                break;
        }
    }

    /**
     * 请求所选城市或酒店的最低入住日期
     */
    private void requestCalendarMinStay() {
        // Hotel code takes precedence, so a hotel pick asks by hotelCode and otherwise by city;
        // with neither set, no request is made. The model receives this presenter as its
        // CalendarPricePresenterView.
        if (StringFormatUtils.isBlank(mCity) && StringFormatUtils.isBlank(mHotelCode)) {
            return;
        }
        if (mCalendarModel == null) {
            mCalendarModel = new CalendarPriceModel(this);
        }
        Map<String, Object> request = new HashMap<>();
        if (StringFormatUtils.isBlank(mHotelCode)) {
            request.put("city", mCity);
        } else {
            request.put("hotelCode", mHotelCode);
        }
        // The calendar starts from mTodayDate, so initCalendarDate must have set it first.
        request.put("startDate", DateUtils.formatDate(mTodayDate, year));
        request.put("userCurrency", PreferenceUtils.getInstance().getString("default_currency"));

        //仅需要返回日期相关参数
        request.put("excludePrice", true);
        request.put("includeMinStay", true);

        mCalendarModel.onResult(request);
    }

    private void resetRooms() {
        // Goes back to one room with one adult and no child, with mCurrentMaxPer set to 1 to
        // match; the list is cleared in place, so it must already exist, and only the three count
        // fields are refreshed.
        mRoomsNumber = 1;
        mAdultsNumber = 1;
        mCurrentMaxPer = 1;
        mChildsNumber = 0;
        mRoomSelectBeans.clear();
        mRoomSelectBeans.add(RoomSelectBean.getDefaultRoomPeople());
        mView.rateView.setText(String.valueOf(mRoomsNumber));
        mView.corporateCodeView.setText(String.valueOf(mAdultsNumber));
        mView.hotelNameView.setText(String.valueOf(mChildsNumber));
    }

    private void setCalendarTime(Date start, Date end) {
        // For each end of the stay, the weekday, month and day of month are shown (sYear and eYear
        // hold the dd value), and the two request date strings are stored.
        String sDay = DateUtils.formatDate(start, week);
        String sMonth = DateUtils.formatDate(start, Month);
        String sYear = DateUtils.formatDate(start, day);
        mStartYear = DateUtils.formatDate(start, year);
        String eDay = DateUtils.formatDate(end, week);
        String eMonth = DateUtils.formatDate(end, Month);
        String eYear = DateUtils.formatDate(end, day);
        mEndYear = DateUtils.formatDate(end, year);

        mView.checkInDateView.setText(sYear);
        mView.adultCountView.setText(sDay);
        mView.roomCountView.setText(sMonth);
        mView.checkOutDateView.setText(eYear);
        mView.childCountView.setText(eDay);
        mView.roomTypeView.setText(eMonth);

        // The label is singular only for exactly one night.
        mView.nightCountView.setText(mSelectSize + " " + mView.getText(mSelectSize > 1 ? R.string.search_nights : R.string.search_night));
    }

    private void asyncReadData(final String file) {
        // The static data update and the file read run on the secondary pool, so mCurrencyDataRead
        // is filled some time after this returns; CityCodeLookup.load() is called directly on the
        // caller's thread.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                //更新静态数据
                StaticDataManager.updateByFile(file);
                mCurrencyDataRead = FileUtils.readData(mView, file);
            }
        };

        ThreadPoolManager.getSecondaryPool().execute(runnable);
        CityCodeLookup.getInstance().load();
    }
}
