/*
 * Shows a guest's in-house stay screen (hotel header, stay dates, room, services, point
 * redemptions, weather and local time, bill and shortcut actions) and starts online check-out from
 * it. Order data comes either from an "upcomingJson" extra parsed at startup or from a
 * pull-to-refresh that calls the presenter with mode 0. Either way, showInHouseOrder fills the
 * views and stores the hotel, orderId, contact and share data in fields that the click handlers
 * read later. The check-out button calls the presenter with mode 1, and onPackageValidated routes
 * a validated package by its "valid" code. As the content scrolls, the title bar fades from
 * transparent to opaque.
 */
package com.selvivan.business.hotel.checkout;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core2.AppHelper;
import app.common.business.hotel.FastCheckPresenter;
import app.common.business.hotel.HotelPageRouter;
import app.common.business.hotel.adapter.MyServicesAdapter;
import app.common.business.reservation.ReservationDetailRouter;
import app.common.framework.record.hotel.InHouseHotelRecorder;
import app.common.framework.record.hotel.SmartRoomRecorder;
import com.selvivan.framework.view.observablescrollview.ColorUtils;
import com.selvivan.framework.util.CollectionUtils;
import com.selvivan.framework.util.ConfirmDialog;
import com.selvivan.framework.util.DateUtils;
import com.selvivan.framework.util.JsonUtils;
import com.selvivan.framework.util.PreferenceUtils;
import com.selvivan.framework.util.StringUtils;
import com.selvivan.framework.util.StringFormatter;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.selvivan.R;
import com.selvivan.business.account.login.bean.LoginError;
import com.selvivan.business.eventbean.DeviceAuthFailEvent;
import com.selvivan.business.hotel.FastCheckActivity;
import com.selvivan.business.hotel.FastCheckRedeemAdapter;
import com.selvivan.business.hotel.askedmap.AskedMapActivity;
import com.selvivan.framework.util.EventBusUtils;
import app.selrelix.SelreLix;
import com.selvivan.business.hotel.model.FastCheckBean;
import com.selvivan.business.hotel.model.FastCheckPackage;
import com.selvivan.business.hotel.rncheckout.RnCheckoutActivity;
import com.selvivan.business.hotel.rncheckoutfinish.RnCheckoutFinishActivity;
import com.selvivan.business.hotel.rnfastcheckhelp.RnFastCheckHelpActivity;
import com.selvivan.business.hotel.rnfolio.FolioActivity;
import com.selvivan.business.hotel.widget.ListViewWrapper;
import com.selvivan.business.peripherymap.PeripheryMapActivity;
import com.selvivan.business.peripherymap.baidumap.BaiduMapActivity;
import com.selvivan.business.smart.telvario.SmartDevicesHomeActivity;
import com.selvivan.framework.google.OverSeaMapActivity;
import com.selvivan.framework.mvp.IPresenter;
import com.selvivan.framework.share.ShareBottomDialog;
import com.selvivan.framework.share.ShareInfo;
import com.selvivan.framework.view.BGATitleBar;
import com.selvivan.framework.widget.recommendcoupon.RecommendCouponBean;
import com.selvivan.framework.widget.recommendcoupon.VoucherListView;

import com.bumptech.glide.RequestBuilder;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/business/FastCheckOut")
public class FastCheckOutActivity extends FastCheckActivity implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.vLine)
    public View mVLine;
    @BindView(R.id.vWeatherLine)
    public View mVWeatherLine;
    /**
     * Set by createPresenter. The refresh listener, the check-out button, point redemptions and
     * the device-auth handler all call through it, so none of them may run before createPresenter.
     */
    public FastCheckPresenter presenter = null;
    public MyServicesAdapter serviceAdapter = null;
    /**
     * Filled by injection and again by readIntentExtras, then replaced by the order's own id each
     * time showInHouseOrder runs. It is sent as orderNo to the check-out, completion and detail
     * screens and to share links.
     */
    @Autowired(name = "orderId")
    public String orderId = "";
    /**
     * Only the upcomingJson path of readIntentExtras sets this. On the other path it stays empty
     * and is passed unchanged to every presenter request and opened screen.
     */
    public String confirmationNo = "";
    @Autowired
    public String hotelCode;//酒店ID
    /**
     * Stays true until showInHouseOrder first renders an order. onLoginError resets the page only
     * while it is still true.
     */
    public boolean firstLoad = true;
    public ShareInfo shareInfo;
    public ShareBottomDialog shareDialog;


    /**
     * 统计、推送信息
     */
    @Autowired
    public String pageEntryType = "";//访问入口
    @Autowired(name = "type")
    public String inboxMsgType = "";//通知类型
    /**
     * Non-empty only when the screen was opened from a push notification that carried a message
     * type. openCheckout forwards it to the check-out screen.
     */
    public String pushNotificationType = "";
    public FastCheckRedeemAdapter redeemAdapter;
    /**
     * Holds the list in the same order as the copy given to redeemAdapter, so onItemClick can
     * index it directly with the adapter position.
     */
    public List<FastCheckBean.PointsRedemption> pointsRedemptions;
    /**
     * Hotel contact details copied from the hotel in showInHouseOrder. The call and email
     * shortcuts read them, and an empty value makes the shortcut do nothing.
     */
    public String email;
    public String phone;
    public String hotelName;
    public String checkInDate;
    public String checkOutDate;
    /**
     * Null until an order with a hotel is shown. The map, taxi, hotel-detail and redemption
     * actions need it.
     */
    public FastCheckBean.Hotel hotel;
    @BindView(R.id.nested_scroll_view)
    public NestedScrollView mNestedScrollView;
    @BindView(R.id.rl_fastcheck_title)
    public RelativeLayout mRlFastcheckTitle;
    @BindView(R.id.llFastcheckPager)
    public LinearLayout mLLFastcheckPager;
    @BindView(R.id.btn_fastcheck_business)
    public Button mBtnFastcheckBusiness;
    @BindView(R.id.smartRefreshLayout)
    public SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.ll_fastcheck_online)
    public LinearLayout mLlFastcheckOnline;
    @BindView(R.id.ll_fastcheck_hoteldetail)
    public LinearLayout mLlFastcheckHoteldetail;
    @BindView(R.id.ll_fastcheck_map)
    public LinearLayout mLlFastcheckMap;
    @BindView(R.id.ll_fastcheck_taxi)
    public LinearLayout mLlFastcheckTaxi;
    @BindView(R.id.ll_fastcheck_call)
    public LinearLayout mLlFastcheckCall;
    @BindView(R.id.ll_fastcheck_email)
    public LinearLayout mLlFastcheckEmail;
    @BindView(R.id.ll_fastcheck_detail)
    public LinearLayout mLlFastcheckDetail;
    @BindView(R.id.ll_fastcheck_help)
    public LinearLayout mLlFastcheckHelp;
    @BindView(R.id.titlebar)
    public BGATitleBar mTitlebar;
    @BindView(R.id.iv_fastcheck_pic)
    public ImageView mIvFastcheckPic;
    @BindView(R.id.iv_fastcheck_name)
    public TextView mTvFastcheckName;
    @BindView(R.id.tv_fastcheck_description)
    public TextView mTvFastcheckDescription;
    @BindView(R.id.tv_fastcheck_startday)
    public TextView mTvFastcheckStartday;
    @BindView(R.id.tv_fastcheck_startmonth)
    public TextView mTvFastcheckStartmonth;
    @BindView(R.id.tv_fastcheck_startweek)
    public TextView mTvFastcheckStartweek;
    @BindView(R.id.tv_fastcheck_endday)
    public TextView mTvFastcheckEndday;
    @BindView(R.id.tv_fastcheck_endmonth)
    public TextView mTvFastcheckEndmonth;
    @BindView(R.id.tv_fastcheck_endweek)
    public TextView mTvFastcheckEndweek;
    @BindView(R.id.tv_fastcheck_help)
    public TextView mTvFastcheckHelp;

    @BindView(R.id.tv_fastcheck_time)
    public TextView mTvFastcheckTime;
    @BindView(R.id.tv_fastcheck_weather)
    public TextView mTvFastcheckWeather;
    @BindView(R.id.tv_fastcheck_monthly_per)
    public TextView mTvFastcheckMonthlyPer;
    @BindView(R.id.recyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.cvFastcheckPoints)
    public CardView mCvFastcheckPoints;
    @BindView(R.id.rl_fastcheck_weather)
    public RelativeLayout mRlFastcheckWeather;
    @BindView(R.id.servicfe_card)
    public CardView mServicfeCard;
    @BindView(R.id.service_list)
    public ListViewWrapper mServiceList;

    @BindView(R.id.rlfastchecktime)
    public RelativeLayout mRlFastcheckTime;

    @BindView(R.id.tv_fastcheck_roomnumber)
    public TextView mTvFastcheckRoomnumber;
    @BindView(R.id.cardView_fastcheck_weather)
    public CardView mCVFastcheckWeather;
    @BindView(R.id.cvFastcheckBill)
    public CardView mCvFastcheckBill;
    @BindView(R.id.cvSmartRoom)
    public CardView mCvSmartRoom;
    @BindView(R.id.voucherListView)
    public VoucherListView voucherListView;
    /**
     * Set only when the order JSON contains a "bill" key. Tapping the bill card passes it to
     * FolioActivity as "result".
     */
    public String billUrl;

    /**
     * The most recently shown order. Check-out, room upgrade and redemption requests pass it on or
     * read its order id.
     */
    public FastCheckBean.InHouseOrder inHouseOrder;

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    /**
     * Ends the pull-to-refresh animation and hides the loading indicator. The null check covers
     * calls that arrive before the views are bound.
     */
    @Override
    public void finishedRequest() {
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.finishRefresh();
        }
        dismissLoading();
    }

    /**
     * Shows the loading indicator only when the flag is true; a false value shows nothing.
     */
    @Override
    public void prepareRequest(boolean ret) {
        if (ret) {
            showLoading();
        }
    }

    /**
     * Chooses how the first data arrives. With a non-empty "upcomingJson" extra, the order is
     * parsed and shown right away. Without it, a refresh fetches the order from the presenter.
     */
    @Override
    public void readIntentExtras() {
        super.readIntentExtras();
        Intent intent = getIntent();
        if (intent != null) {
            String upcomingJson = intent.getStringExtra("upcomingJson");
            // On this path the notification type is read from the "inboxMsgType" extra. The other
            // path reads it from "type".
            if (!StringUtils.isEmpty(upcomingJson)) {
                //InHouse页面的数据从获取的upcomingJson中获得
                confirmationNo = intent.getStringExtra("confirmationNo");
                orderId = intent.getStringExtra("orderId");
                pageEntryType = intent.getStringExtra("pageEntryType");//统计 - 访问入口
                inboxMsgType = intent.getStringExtra("inboxMsgType");//统计 - 通知类型
                // showInHouseOrder runs before the record call below, so hotelCode already holds
                // the hotel's code when it is recorded.
                inHouseOrder = JsonUtils.fromJson(upcomingJson, FastCheckBean.InHouseOrder.class);

                showInHouseOrder(inHouseOrder, upcomingJson);


            } else {
                //InHouse页面的数据从接口获取
                orderId = intent.getStringExtra("orderId");
                hotelCode = intent.getStringExtra("hotelCode");
                pageEntryType = intent.getStringExtra("pageEntryType");
                inboxMsgType = intent.getStringExtra("type");
                // 刷新页面数据
                refreshData();
            }
            // On the refresh path, the order is only requested here, so hotelCode is still the
            // value read from the intent extra.
            InHouseHotelRecorder.record(hotelCode, orderId);

            // The exact string match means only a push-notification entry that carries a message
            // type marks the check-out as started from a notification.
            if (!StringUtils.isEmpty(inboxMsgType) && !StringUtils.isEmpty(pageEntryType) && pageEntryType.equals("App:Push Notification")) {
                pushNotificationType = "Mobile Check-out is Ready";
            }
        }


    }

    /**
     * Uses redeemAdapter, which initView creates. If this ran before initView, the listener call
     * would throw a NullPointerException.
     */
    @Override
    public void setListeners() {
        super.setListeners();
        mTitlebar.setDelegate(new BGATitleBar.SimpleDelegate() {
            @Override
            public void onClickRight() {
                super.onClickRight();

                showShareDialog();

            }

            @Override
            public void onClickLeft() {
                onBackPressed();
            }
        });
        // Point-redemption card taps go to onItemClick.
        redeemAdapter.setOnItemClickListener(this);

        mSmartRefreshLayout.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onHeaderMoving(RefreshHeader refreshLayout, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
                if (isDragging) {
                    if (null != mTitlebar) {
                        mTitlebar.setTitleText(R.string.fast_check_title);
                        mTitlebar.setTitleColor(ContextCompat.getColor(FastCheckOutActivity.this, R.color.c_transparent));
                        mTitlebar.setBackgroundResource(R.color.c_transparent);
                        mTitlebar.setLeftDrawable(R.drawable.ic_n_nav_back);
                        mTitlebar.setRightDrawable(R.drawable.ic_n_nav_share_white);
                        mTitlebar.setLineShow(false);
                    }
                }
            }
        });

        mNestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The fade distance is the header height minus the title bar height. Past this
                // offset the bar is fully opaque.
                int height = mRlFastcheckTitle.getMeasuredHeight() - mTitlebar.getMeasuredHeight();
                int color = ContextCompat.getColor(FastCheckOutActivity.this, R.color.c_f7f7f7);
                int titleColor = ContextCompat.getColor(FastCheckOutActivity.this, R.color.c_333333);

                // Alpha is the scroll offset divided by the fade distance, capped at 1. For
                // example, a 600 px header and a 150 px bar give 450; scrolling 225 px gives alpha
                // 0.5, and scrolling 900 px gives min(1, 2) = 1.
                float alpha = Math.min(1f, (float) scrollY / height);
                mTitlebar.setBackgroundColor(ColorUtils.withAlpha(alpha, color));
                mTitlebar.setTitleText(R.string.fast_check_title);
                mTitlebar.setTitleColor(ColorUtils.withAlpha(alpha, titleColor));
                // Past the header the bar switches to dark icons and a divider line. The share
                // icon changes only when there is share info to offer.
                if (scrollY > height) {
                    mTitlebar.setLeftDrawable(R.drawable.ic_n_nav_back_b);
                    mTitlebar.setLineShow(true);
                    if (shareInfo != null) {
                        mTitlebar.setRightDrawable(R.drawable.ic_n_nav_share);
                    }
                } else {
                    mTitlebar.setLeftDrawable(R.drawable.ic_n_nav_back);
                    mTitlebar.setLineShow(false);
                    if (shareInfo != null) {
                        mTitlebar.setRightDrawable(R.drawable.ic_n_nav_share_white);
                    }
                }
            }
        });
    }

    @Override
    public void onPackageValidated(FastCheckPackage fcp) {
        super.onPackageValidated(fcp);

        String json = fcp.getJson();
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject data = jsonObject.optJSONObject("data");
            String validType = data.optString("valid");
            String validInHouseOrderMessage = data.optString("validMsg");

            //0:跳转CheckoutActivity;3:跳转CheckoutCompleteActivity；4：跳转订单详情；非0,3,4：进入弹框
            if (StringUtils.isEmpty(validType)) {
                openCheckout(data.toString());
                return;
            }
            // Only "4" closes this screen; check-out and completion open on top of it.
            switch (validType) {
                case "0":
                    openCheckout(data.toString());
                    break;

                case "3":
                    openCheckoutComplete();
                    break;

                case "4":
                    openDetail(orderId, confirmationNo, "");
                    finish();
                    break;

                // Any other code shows the server's "validMsg" in a dialog. The "valid" type makes
                // the confirm button reload the page.
                default:
                    showValidDialog("", getString(R.string.fastcheckpackageerror), "", validInHouseOrderMessage, "valid");
                    break;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPackageLoaded(FastCheckPackage fcp) {
        String json = fcp.getJson();
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject jsonObjectData = jsonObject.optJSONObject("data");
            String dataType = jsonObjectData.optString("type");

            if (StringUtils.isEmpty(dataType)) {
                return;
            }
            switch (dataType) {
                case "DETAIL":
                    String detailJson = jsonObjectData.optString("detail");
                    if (detailJson != null) {
                        openDetail(orderId, confirmationNo, detailJson);
                    }
                    finish();
                    break;

                case "INHOUSE":
                    String inHouseOrderJson = jsonObjectData.optString("inHouseOrder");
                    // The typed order comes from the parsed package, while the raw "inHouseOrder"
                    // JSON is passed along so showInHouseOrder can check it for a "bill" key.
                    inHouseOrder = fcp.getCheckInPackage().getData().getInHouseOrder();
                    showInHouseOrder(inHouseOrder, inHouseOrderJson);

                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onLoginError(int errorCode, LoginError error) {
        // Runs only if no order has been shown yet. It hides the content and gives the title bar
        // the same opaque look the scroll listener applies once the content is scrolled past the
        // header.
        if (firstLoad) {
            mLLFastcheckPager.setVisibility(View.GONE);
            mTitlebar.setTitleText(R.string.fast_check_title);
            mTitlebar.setTitleColor(ContextCompat.getColor(this, R.color.c_333333));
            mTitlebar.setBackgroundResource(R.color.c_f7f7f7);
            mTitlebar.setLeftDrawable(R.drawable.ic_n_nav_back_b);
            mTitlebar.setRightDrawable(R.drawable.ic_n_nav_share);
            mTitlebar.setLineShow(true);
        }
    }

    @Override
    public void setupContentView() {
        // initWindow runs before setContentView.
        initWindow();
        setContentView(R.layout.fast_check_fragment);
    }

    @Override
    public void initView() {
        redeemAdapter = new FastCheckRedeemAdapter();
        // The redemption cards scroll horizontally.
        LinearLayoutManager ms = new LinearLayoutManager(this);
        ms.setOrientation(LinearLayoutManager.HORIZONTAL);

        //给RecyclerView设置适配器
        mRecyclerView.setAdapter(redeemAdapter);
        //给RecyclerView设置布局管理器
        mRecyclerView.setLayoutManager(ms);

        serviceAdapter = new MyServicesAdapter(this);
        mServiceList.setAdapter(serviceAdapter);

        // Each pull, and each autoRefresh from refreshData, asks the presenter for the page with
        // mode 0. Mode 1 is used only by the check-out button.
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                presenter.requestFastCheck(0, orderId, confirmationNo);
            }
        });
        // Only pull-down refresh is used; load-more is turned off.
        mSmartRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    public IPresenter createPresenter() {
        // Kept in a field so the handlers in this class can call the presenter.
        presenter = new FastCheckPresenter(this);
        return presenter;
    }

    @OnClick({R.id.ll_fastcheck_hoteldetail, R.id.ll_fastcheck_map, R.id.ll_fastcheck_taxi, R.id.ll_fastcheck_call, R.id.ll_fastcheck_email, R.id.ll_fastcheck_detail, R.id.btn_fastcheck_business, R.id.ll_fastcheck_help, R.id.clickable_view, R.id.cv_smart_room})
    public void changeTab(final View v) {
        switch (v.getId()) {
            case R.id.btn_fastcheck_business:
                presenter.requestFastCheck(1, orderId, confirmationNo);
                break;
            case R.id.ll_fastcheck_hoteldetail:
                AppHelper.getInstance().trackEvent(FastCheckOutActivity.this, "In-house_HotelDetail");
                openHotelDetail();
                break;
            case R.id.ll_fastcheck_map:
                openMap();
                break;
            case R.id.ll_fastcheck_taxi:
                openTaxiHelper();
                break;
            case R.id.ll_fastcheck_call:
                // The call dialog appears only when the hotel has a phone number. Its confirm
                // button dials the number through the "phone" type.
                if (!StringUtils.isEmpty(phone)) {
                    showValidDialog(FastCheckOutActivity.this.getText(R.string.callhotel).toString(), FastCheckOutActivity.this.getText(R.string.callhotal_dialtip).toString(), FastCheckOutActivity.this.getText(R.string.cancel).toString(), phone, "phone");
                }
                break;
            case R.id.ll_fastcheck_email:
                copyEmail(email);
                break;
            case R.id.ll_fastcheck_detail:

                openDetail(orderId, confirmationNo, "");


                break;
            case R.id.ll_fastcheck_help:
                AppHelper.getInstance().trackEvent(FastCheckOutActivity.this, "In-house_How");
                openActivity(RnFastCheckHelpActivity.class);

                break;

            case R.id.cv_smart_room:
                SmartDevicesHomeActivity.start(this, orderId);
                AppHelper.getInstance().trackEvent(this, "in-house_smart");
                SmartRoomRecorder.recordEntry(hotelCode);
                break;
            // Opens the folio screen with the bill URL saved by showInHouseOrder. The value is
            // null if the order had no "bill" key.
            case R.id.clickable_view:
                Intent intentBill = new Intent(FastCheckOutActivity.this, FolioActivity.class);
                intentBill.putExtra("result", billUrl);
                startActivity(intentBill);
                break;
            default:
                break;
        }
    }


    /**
     * 展示InHouse页面的数据
     *
     * @param inHouseOrder InHouse页面的订单数据
     */
    public final void showInHouseOrder(FastCheckBean.InHouseOrder inHouseOrder, String json) {
        // A null order changes nothing on screen, and firstLoad stays as it was.
        if (inHouseOrder == null) {
            return;
        }
        // The bill card shows only when the raw JSON has a "bill" key. Empty JSON hides it, and
        // unparsable JSON leaves its visibility unchanged.
        if (!StringUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                if (jsonObject.has("bill")) {
                    mCvFastcheckBill.setVisibility(View.VISIBLE);
                    billUrl = jsonObject.optString("bill");
                } else {
                    mCvFastcheckBill.setVisibility(View.GONE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            mCvFastcheckBill.setVisibility(View.GONE);
        }

        // After this point a later login error no longer resets the page.
        firstLoad = false;
        mLLFastcheckPager.setVisibility(View.VISIBLE);

        List<FastCheckBean.MyServices> myServices = inHouseOrder.getMyServices();
        if (!CollectionUtils.isEmpty(myServices)) {
            serviceAdapter.setData(myServices);
            mServicfeCard.setVisibility(View.VISIBLE);
        } else {
            mServicfeCard.setVisibility(View.GONE);
        }

        // Overwrites any id taken from the intent with the order's own id.
        orderId = inHouseOrder.getOrderId();
        hotel = inHouseOrder.getHotel();
        String hotelCityTimeZone;
        if (hotel != null) {
            // The hotel's time zone is cached under "city_time_zone" only when present, so an
            // order without one keeps the previous value.
            hotelCityTimeZone = hotel.getTimeZone();
            if (!StringUtils.isEmpty(hotelCityTimeZone)) {
                // 缓存酒店所在城市的时区
                PreferenceUtils.getInstance().putString("city_time_zone", hotelCityTimeZone);
            }
            phone = hotel.getPhone();
            email = hotel.getEmail();
            hotelName = hotel.getHotelName();
            mTvFastcheckName.setText(StringFormatter.format(hotelName));
            String headImg = hotel.getHeadImage();
            // The header image skips Glide's memory cache and uses the default hotel picture both
            // while loading and on error.
            RequestBuilder<Drawable> build = Glide.with(this)
                    .load(headImg);
            build.skipMemoryCache(true);
            build.placeholder(R.drawable.ic_precheckin_hotel_default);
            build.error(R.drawable.ic_precheckin_hotel_default);
            build.into(mIvFastcheckPic);
        }


        String headMsg = inHouseOrder.getHeadMsg();
        mTvFastcheckDescription.setText(headMsg);

        checkInDate = inHouseOrder.getCheckInDate();
        checkOutDate = inHouseOrder.getCheckOutDate();
        String checkInWeekName = inHouseOrder.getCheckInWeekName();
        String checkOutWeekName = inHouseOrder.getCheckOutWeekName();

        // Each date and weekday label is set only when its value is non-empty. Otherwise the label
        // keeps its earlier text.
        if (!StringUtils.isEmpty(checkInDate)) {
            String checkInDay = DateUtils.getDayOfMonth(checkInDate);
            String checkInMonth = DateUtils.getMonthName(checkInDate);
            mTvFastcheckStartday.setText(checkInDay);
            mTvFastcheckStartmonth.setText(checkInMonth);
        }
        if (!StringUtils.isEmpty(checkInWeekName)) {
            mTvFastcheckStartweek.setText(checkInWeekName);
        }
        if (!StringUtils.isEmpty(checkOutDate)) {
            String checkOutDay = DateUtils.getDayOfMonth(checkOutDate);
            String checkOutMonth = DateUtils.getMonthName(checkOutDate);
            mTvFastcheckEndday.setText(checkOutDay);
            mTvFastcheckEndmonth.setText(checkOutMonth);
        }
        if (!StringUtils.isEmpty(checkOutWeekName)) {
            mTvFastcheckEndweek.setText(checkOutWeekName);
        }

        String roomNumber = inHouseOrder.getRoomNumber();
        if (StringUtils.isEmpty(roomNumber)) {
            mTvFastcheckRoomnumber.setVisibility(View.GONE);
        } else {
            // The room number is shown after the localized label prefix and hidden when empty.
            mTvFastcheckRoomnumber.setText(getString(R.string.room_number) + roomNumber);
            mTvFastcheckRoomnumber.setVisibility(View.VISIBLE);
        }

        FastCheckBean.CheckButton checkButton = inHouseOrder.getCheckButton();

        // The check-out row and its divider appear only when the order has a check button. The
        // button's active flag decides whether it can be tapped.
        if (checkButton != null) {
            boolean btnActive = checkButton.getActive();
            String btnName = checkButton.getName();
            String help = checkButton.getTipsName();
            checkButton.getViewBill();

            if (btnActive) {
                mBtnFastcheckBusiness.setEnabled(true);
            } else {
                mBtnFastcheckBusiness.setEnabled(false);
            }
            mBtnFastcheckBusiness.setText(btnName);
            mTvFastcheckHelp.setText(help);

            mLlFastcheckOnline.setVisibility(View.VISIBLE);
            mVLine.setVisibility(View.VISIBLE);
        } else {
            mLlFastcheckOnline.setVisibility(View.GONE);
            mVLine.setVisibility(View.GONE);
        }

        inHouseOrder.getFastCheckStage();
        FastCheckBean.ShortcutButton shortcutButton = inHouseOrder.getShortcutButton();
        // These locals shadow the email and phone fields within this method, so the fields keep
        // the hotel's contact details set above.
        FastCheckBean.Email email;
        FastCheckBean.Phone phone;
        FastCheckBean.HotelDetail hoteldetail;
        FastCheckBean.MapView mapView;
        FastCheckBean.Driver driver;

        // Each shortcut follows its own show flag. When a shortcut's object is absent, or there is
        // no shortcut button at all, its visibility is left as it was.
        if (shortcutButton != null) {
            hoteldetail = shortcutButton.getHotelDetail();
            if (hoteldetail != null) {
                if (hoteldetail.getShow()) {
                    mLlFastcheckHoteldetail.setVisibility(View.VISIBLE);
                } else {
                    mLlFastcheckHoteldetail.setVisibility(View.GONE);
                }
            }
            mapView = shortcutButton.getMapView();
            if (mapView != null) {
                if (mapView.getShow()) {
                    mLlFastcheckMap.setVisibility(View.VISIBLE);
                } else {
                    mLlFastcheckMap.setVisibility(View.GONE);
                }
            }
            driver = shortcutButton.getDriver();
            if (driver != null) {
                if (driver.getShow()) {
                    mLlFastcheckTaxi.setVisibility(View.VISIBLE);
                } else {
                    mLlFastcheckTaxi.setVisibility(View.GONE);
                }
            }
            phone = shortcutButton.getPhone();
            if (phone != null) {
                if (phone.getShow()) {
                    mLlFastcheckCall.setVisibility(View.VISIBLE);
                } else {
                    mLlFastcheckCall.setVisibility(View.GONE);
                }
            }
            email = shortcutButton.getEmail();
            if (email != null) {
                if (email.getShow()) {
                    mLlFastcheckEmail.setVisibility(View.VISIBLE);
                } else {
                    mLlFastcheckEmail.setVisibility(View.GONE);
                }
            }
        }

        // An empty or null list hides the points card.
        pointsRedemptions = inHouseOrder.getPointsRedemption();
        if (!CollectionUtils.isEmpty(pointsRedemptions)) {
            // The adapter receives a copy, but in the same order, so adapter positions still match
            // pointsRedemptions.
            redeemAdapter.setNewData(new java.util.ArrayList<>(pointsRedemptions));
            mCvFastcheckPoints.setVisibility(View.VISIBLE);
        } else {
            mCvFastcheckPoints.setVisibility(View.GONE);
        }

        FastCheckBean.LocalWeather localWeather = inHouseOrder.getLocalWeather();
        // The weather row needs both the high and the low. For example, "30" and "22" display as
        // "30/22", and a non-empty text is added in parentheses.
        if (localWeather != null) {
            String hight = localWeather.getHight();
            String low = localWeather.getLow();
            String text = localWeather.getText();
            if (!StringUtils.isEmpty(hight) && !StringUtils.isEmpty(low)) {
                mTvFastcheckWeather.setText(hight + "/" + low);
                mRlFastcheckWeather.setVisibility(View.VISIBLE);
                mVWeatherLine.setVisibility(View.VISIBLE);
            } else {
                mRlFastcheckWeather.setVisibility(View.GONE);
                mVWeatherLine.setVisibility(View.GONE);
            }
            if (!StringUtils.isEmpty(text)) {
                mTvFastcheckMonthlyPer.setText("(" + text + ")");
            }
        } else {
            mRlFastcheckWeather.setVisibility(View.GONE);
            mVWeatherLine.setVisibility(View.GONE);
        }

        String localTime = inHouseOrder.getLocalTime();
        // With no local time, the time row and the weather divider are both hidden.
        if (!StringUtils.isEmpty(localTime)) {
            mTvFastcheckTime.setText(DateUtils.formatLocalTime(localTime));
            mRlFastcheckTime.setVisibility(View.VISIBLE);
        } else {
            mRlFastcheckTime.setVisibility(View.GONE);
            mVWeatherLine.setVisibility(View.GONE);
        }
        // The weather card stays visible if either a full high/low pair or a local time is
        // present. For example, a time with no weather keeps the card and shows only the time row.
        if ((localWeather != null && !StringUtils.isEmpty(localWeather.getHight()) && !StringUtils.isEmpty(localWeather.getLow())) || !StringUtils.isEmpty(localTime)) {
            mCVFastcheckWeather.setVisibility(View.VISIBLE);
        } else {
            mCVFastcheckWeather.setVisibility(View.GONE);
        }

        if (hotel != null) {
            // hotelCode is taken from the hotel here, which readIntentExtras relies on when it
            // records the visit.
            hotelCode = hotel.getHotelCode();
        }
        shareInfo = inHouseOrder.getShareInfo();
        if (shareInfo != null) {
            mTitlebar.setRightDrawable(R.drawable.ic_n_nav_share_white);
            shareInfo.setLinkType("RESERVATION");

            // The share link metadata is a JSON map with orderNo and confirmNo (each only when
            // non-null) and type "INHOUSE".
            HashMap<String, Object> shareDataHashMap = new HashMap<>();
            String orderNo = orderId;
            if (orderNo != null) {
                shareDataHashMap.put("orderNo", orderNo);
            }
            String confirmNo = confirmationNo;
            if (confirmNo != null) {
                shareDataHashMap.put("confirmNo", confirmNo);
            }
            shareDataHashMap.put("type", "INHOUSE");
            shareInfo.setLinkMetadata(JsonUtils.toJson(shareDataHashMap));
            shareInfo.setPageName("Reservation:Room Reservation Inhouse Page");
        } else {
            // Without share info the right icon is removed, and the scroll listener does not add
            // it back.
            mTitlebar.setRightIcon(null);
        }

        // The smart-room card shows whenever the order has an ihpBtn, whatever its contents.
        if (inHouseOrder.getIhpBtn() != null) {
            mCvSmartRoom.setVisibility(View.VISIBLE);
        } else {
            mCvSmartRoom.setVisibility(View.GONE);
        }

        // 展示推荐券
        RecommendCouponBean recommendCouponBean = inHouseOrder.getRecommendCoupon();
        // With no recommended coupon, the voucher list is hidden.
        if (recommendCouponBean != null) {
            voucherListView.setData(recommendCouponBean);
            voucherListView.setTraceKey("Reservation:Room Reservation Upcoming Page");
        } else {
            voucherListView.setVisibility(View.GONE);
        }

    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Starts the refresh animation, which fires the refresh listener set in initView and so calls
     * the presenter with mode 0. The null check covers calls made before the views are bound.
     */
    public void refreshData() {
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.autoRefresh();
        }

    }

    @Override
    public void onCheckOutUrlLoaded(String checkOutUrl) {
        HotelPageRouter.openCheckOutPage(this, inHouseOrder, checkOutUrl);
    }

    /**
     * Needs both hotel coordinates. The whole hotel object is passed to the map screen under
     * "hoteldata" and as the sticky hotel holder the taxi card reads.
     */
    public final void openTaxiHelper() {
        if (hotel == null) return;
        String latitude = hotel.getLatitude();
        String longitude = hotel.getLongitude();
        // The non-short-circuit "|" evaluates both checks. The method returns if either coordinate
        // is empty.
        if (StringUtils.isEmpty(latitude) | StringUtils.isEmpty(longitude)) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(FastCheckOutActivity.this, AskedMapActivity.class);
        intent.putExtra("hoteldata", hotel);
        EventBusUtils.postSticky(new SelreLix(hotel));
        AppHelper.getInstance().trackEvent(FastCheckOutActivity.this, "In-house_TaxiHelper");
        startActivity(intent);
    }

    /**
     * Builds a "param" JSON (order number, stored default currency, confirmation number,
     * requireDetail "0") and a "result" JSON, which is the validated data plus tracking fields.
     */
    public final void openCheckout(String data) {
        Intent intentDetail = new Intent(this, RnCheckoutActivity.class);

        Map<String, String> param = new HashMap<>();
        param.put("orderNo", orderId);
        param.put("currency", PreferenceUtils.getInstance().getString("default_currency"));
        param.put("confirmationNo", confirmationNo);
        param.put("requireDetail", "0");
        intentDetail.putExtra("param", JsonUtils.toJson(param));

        try {
            // If data is not valid JSON, the exception is caught and neither the event nor the
            // check-out screen is started.
            JSONObject jsonObject = new JSONObject(data);

            // Gives the check-out screen this activity's route path as its success page.
            jsonObject.put("successPageName", "/business/FastCheckOut");
            // Empty tracking values are sent as "" so each key is always present in the result.
            jsonObject.put("pushNotificationType", StringUtils.isEmpty(pushNotificationType) ? "" : pushNotificationType);
            jsonObject.put("inboxMsgType", StringUtils.isEmpty(inboxMsgType) ? "" : inboxMsgType);
            jsonObject.put("pageEntryType", StringUtils.isEmpty(pageEntryType) ? "" : pageEntryType);


            intentDetail.putExtra("result", jsonObject.toString());
            AppHelper.getInstance().trackEvent(FastCheckOutActivity.this, "In-house_Check-outOnline");
            startActivity(intentDetail);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void dialPhone(String phoneNumber) {
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppHelper.getInstance().trackEvent(FastCheckOutActivity.this, "In-house_Tel");
        startActivity(intent);
    }

    public void copyEmail(String email) {
        // An empty address does nothing. Otherwise the address is copied to the clipboard first,
        // then shown with the copy tip in a dialog.
        if (!StringUtils.isEmpty(email)) {
            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardManager.setPrimaryClip(ClipData.newPlainText("Label", email));
            ConfirmDialog dialog = new ConfirmDialog(FastCheckOutActivity.this, FastCheckOutActivity.this.getText(R.string.mail).toString(), FastCheckOutActivity.this.getText(R.string.callhotal_copytip).toString(), "", email + "\n" + FastCheckOutActivity.this.getText(R.string.callhotal_copytip2).toString());
            AppHelper.getInstance().trackEvent(FastCheckOutActivity.this, "In-house_Email");
            dialog.show();

        }
    }

    /**
     * The type decides what confirm does: "phone" dials contact, "email" copies it, and "valid"
     * reloads the page. Any other type, and the cancel button, do nothing.
     */
    public void showValidDialog(String title, String tip, String cancel, final String contact, final String type) {
        ConfirmDialog dialog = new ConfirmDialog(FastCheckOutActivity.this, title, tip, cancel, contact);
        dialog.show();
        dialog.setOnButtonClickListener(new ConfirmDialog.OnButtonClickListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                switch (type) {
                    case "phone":
                        dialPhone(contact);
                        break;

                    case "email":
                        copyEmail(contact);
                        break;

                    case "valid":
                        refreshData();
                        break;
                }
            }
        });
    }

    /**
     * An empty msg opens the detail by id alone. onPackageLoaded passes the server's detail JSON
     * instead.
     */
    public final void openDetail(String orderId, String confirmationNo, String msg) {
        ReservationDetailRouter.openDetail(this, orderId, confirmationNo, msg);
    }

    public final void openHotelDetail() {
        // Uses the stay dates saved by showInHouseOrder, which may be null if the order had none.
        if (hotel == null) return;
        HotelPageRouter.openHotelDetail(hotel.getHotelCode(), checkInDate, checkOutDate);
    }

    public final void openMap() {
        if (hotel == null) return;

        String lat = hotel.getLatitude();
        String lon = hotel.getLongitude();
        // The method returns early when either coordinate is empty, and below that when the hotel
        // has no map type.
        if (StringUtils.isEmpty(lat) | StringUtils.isEmpty(lon)) {
            return;
        }

        String country = hotel.getCountry();
        String mapType = hotel.getMapType();
        String mapCountry = hotel.getMapCountry();
        Intent intent = new Intent();
        if (StringUtils.isEmpty(mapType)) {
            return;
        }

        // The map type, compared case-insensitively, picks the map screen: AMAP, GOOGLEMAP or
        // BAIDUMAP.
        if ("AMAP".equalsIgnoreCase(mapType)) {
            intent.setClass(FastCheckOutActivity.this, PeripheryMapActivity.class);
        }

        if ("GOOGLEMAP".equalsIgnoreCase(mapType)) {
            intent.setClass(FastCheckOutActivity.this, OverSeaMapActivity.class);
        }

        if ("BAIDUMAP".equalsIgnoreCase(mapType)) {
            intent.setClass(FastCheckOutActivity.this, BaiduMapActivity.class);
        }
        // Every map screen receives the same extras, including the map type and map country.
        intent.putExtra("Latitude", hotel.getLatitude());
        intent.putExtra("Longitude", hotel.getLongitude());
        intent.putExtra("hotelname", hotel.getHotelName());
        intent.putExtra("hotelcode", hotel.getHotelCode());
        intent.putExtra("country", country);
        intent.putExtra("brand", hotel.getBrand());
        intent.putExtra("mapType", mapType);
        intent.putExtra("mapCountry", mapCountry);
        AppHelper.getInstance().trackEvent(FastCheckOutActivity.this, "In-house_Map");
        startActivity(intent);
    }

    public final void openCheckoutComplete() {
        // Sends the same "param" JSON as openCheckout, without a result payload.
        Intent intentComplete = new Intent(FastCheckOutActivity.this, RnCheckoutFinishActivity.class);
        Map<String, String> paramComplete = new HashMap<>();
        paramComplete.put("orderNo", orderId);
        paramComplete.put("currency", PreferenceUtils.getInstance().getString("default_currency"));
        paramComplete.put("confirmationNo", confirmationNo);
        paramComplete.put("requireDetail", "0");
        intentComplete.putExtra("param", JsonUtils.toJson(paramComplete));
        AppHelper.getInstance().trackEvent(FastCheckOutActivity.this, "In-house_Check-outComplete");
        startActivity(intentComplete);
    }

    public void showShareDialog() {
        // Does nothing without share info. The dialog is kept in a field so activity results and
        // onDestroy can reach it.
        if (shareInfo != null) {
            shareDialog = new ShareBottomDialog(this, shareInfo);
            shareDialog.show();
            AppHelper.getInstance().trackEvent(FastCheckOutActivity.this, "Inhouse_share");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (shareDialog != null) {
            shareDialog.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (shareDialog != null) {
            shareDialog.release();
            shareDialog = null;
        }
    }

    /**
     * 设备授权失败时，隐藏智能客房入口并刷新页面数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceAuthFailEvent(DeviceAuthFailEvent event) {

        // The card is hidden at once, before the reloaded order decides again whether it should
        // show.
        mCvSmartRoom.setVisibility(View.GONE);
        // Requests mode 0 directly, without the pull-to-refresh animation. The null check covers
        // events that arrive before the presenter exists.
        if (presenter != null) {
            presenter.requestFastCheck(0, orderId, confirmationNo);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (!CollectionUtils.isEmpty(pointsRedemptions)) {
            // The position indexes pointsRedemptions directly, which works because the adapter
            // holds a copy of the same list in the same order.
            FastCheckBean.PointsRedemption pointsRedemptionBean = pointsRedemptions.get(position);
            if (pointsRedemptionBean == null) return;
            String type = pointsRedemptionBean.getType();
            if (!StringUtils.isEmpty(type)) {
                switch (type) {
                    case "RoomUpgrade":
                        HotelPageRouter.openRoomUpgrade(inHouseOrder);
                        break;

                    // Requests the redemption with the hotel's room type and room name, an empty
                    // third argument and the item's points.
                    case "AlriVex":
                        presenter.requestRedeem(inHouseOrder.getOrderId(), hotel.getRoomTypeCode(), "", hotel.getRoomName(), pointsRedemptionBean.getPoints(), "AlriVex");
                        break;

                    case "Dining":
                        // Only 500 or 1000 points record a dining event. Any other amount skips
                        // tracking but still opens the redeem page.
                        switch (pointsRedemptionBean.getPoints()) {
                            case 500:
                                AppHelper.getInstance().trackEvent(FastCheckOutActivity.this, "In-house_Redeem_Food50");
                                break;

                            case 1000:
                                AppHelper.getInstance().trackEvent(FastCheckOutActivity.this, "In-house_Redeem_Food100");
                                break;
                        }
                        HotelPageRouter.openRedeem(pointsRedemptionBean, hotel, this.getText(R.string.dining).toString());
                        break;

                    case "SPA":
                        AppHelper.getInstance().trackEvent(FastCheckOutActivity.this, "In-house_Redeem_SPA100");
                        HotelPageRouter.openRedeem(pointsRedemptionBean, hotel, this.getText(R.string.hotel_detail_spa).toString());
                        break;
                }
            }
        }

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        boolean autonomous = intent.hasExtra("orderId");
        if (autonomous) {
            refreshData();
        }
    }


}
