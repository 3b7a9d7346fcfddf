/*
 * Shows one hotel reservation and sends the guest on to check-in, check-out, maps, contact,
 * facilities, offers and smart-room features. An order reaches the screen in one of two ways: a
 * sticky FastCheckInEvent that is parsed before initData, or a refresh whose listener calls
 * presenter.queryOrderDetail. The view callbacks showOrderDetail, showFastCheckOutResult,
 * showBanners and showRecommendations then update the screen. parseOrder fills upcomingOrder along
 * with its raw facility and bill JSON, and bindOrder copies the order into shared fields such as
 * orderId, confirmationNo, hotel and calendarEvent, which the click handlers read later.
 * Navigation hands data on as intent extras, router parameters, or sticky events posted just
 * before the target screen starts.
 */
package com.selvivan.business.hotel.checkin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.util.ArrayMap;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.selvivan.R;
import com.selvivan.business.account.AccountBean;
import com.selvivan.business.hotel.FastCheckRedeemAdapter;
import com.selvivan.business.hotel.askedmap.AskedBDMapActivity;
import com.selvivan.business.hotel.checkinsuccess.AllOnlineCheckinSuccessActivity;
import com.selvivan.business.hotel.control.RnSmartRoomControlActivity;
import com.selvivan.business.hotel.external.ExternalAdapter;
import com.selvivan.business.hotel.model.FastCheckBean;
import com.selvivan.business.hotel.rncheckin.RnCheckInEvent;
import com.selvivan.business.hotel.rncheckin.RnCheckinActivity;
import com.selvivan.business.hotel.rncheckout.RnCheckoutActivity;
import com.selvivan.business.hotel.rncheckoutfinish.RnCheckoutFinishActivity;
import com.selvivan.business.hotel.rnfastcheckhelp.RnFastCheckHelpActivity;
import com.selvivan.business.hotel.rnfolio.FolioActivity;
import com.selvivan.business.hotel.service.ServiceAdapter;
import com.selvivan.business.hotelfacility.HotelFacilityActivity;
import com.selvivan.business.hotelfacility.HotelFacilityDetailActivity;
import com.selvivan.business.hotelfacility.HotelFacilityDetailEvent;
import com.selvivan.business.hotelfacility.HotelFacilityEvent;
import com.selvivan.business.more.MoreHtmlBean;
import com.selvivan.business.more.RNTransformCenter;
import com.selvivan.business.orderdetial.OrderDetailActivity;
import com.selvivan.business.orderdetial.OrderDetailEvent;
import com.selvivan.business.peripherymap.baidumap.BaiduMapActivity;
import com.selvivan.business.smart.bluetooth.legicbluetooth.TelmerexBluetoothActivity;
import com.selvivan.framework.boutique.BoutiqueBanners;
import com.selvivan.framework.chat.entry.ChatBotBean;
import com.selvivan.framework.dsbridge.ContactHelper;
import com.selvivan.framework.dsbridge.JavascriptLauncher;
import com.selvivan.framework.dsbridge.chat.ChatWebViewActivity;
import com.selvivan.framework.mvp.BaseMvpActivity;
import com.selvivan.framework.mvp.IPresenter;
import com.selvivan.framework.recommend.RecommendItems;
import com.selvivan.framework.recommend.dining.TableLikeView;
import com.selvivan.framework.recommend.guess.GuessLikeView;
import com.selvivan.framework.recommend.meet.MeetingLikeView;
import com.selvivan.framework.recommend.offer.OfferView;
import com.selvivan.framework.share.ShareBottomDialog;
import com.selvivan.framework.share.ShareInfo;
import com.selvivan.framework.taro.page.TaroHomeActivity;
import com.selvivan.framework.util.ConfigManager;
import com.selvivan.framework.util.DateUtils;
import com.selvivan.framework.util.DensityUtils;
import com.selvivan.framework.util.CalendarUtils;
import com.selvivan.framework.util.CollectionUtils;
import com.selvivan.framework.util.EventBusUtils;
import com.selvivan.framework.util.FileIOUtils;
import com.selvivan.framework.util.HtmlUtils;
import com.selvivan.framework.util.JsonUtils;
import com.selvivan.framework.util.LocaleUtils;
import com.selvivan.framework.util.MessageDialog;
import com.selvivan.framework.util.StaticDataManager;
import com.selvivan.framework.util.StringFormatUtils;
import com.selvivan.framework.view.BGATitleBar;
import com.selvivan.framework.view.boutiquebanners.BoutiqueBannersView;
import com.selvivan.framework.view.score.PromoterScoreView;
import com.selvivan.framework.widget.shadow.ShadowLayout;

import app.core.AccountManager;
import app.core.ThreadPoolManager;
import app.analytics.ActivityAnalytics;
import app.analytics.ReservationDetailTracker;
import app.core2.AppHelper;
import app.selrelix.SelreLix;
import app.route.RouteUrlBuilder;
import app.route2.RouteNavigator;
import pub.devrel.easypermissions.AfterPermissionGranted;
import selredor.ChatBotFloatHelper;
import ixnetix.IxneTixPresenter;
import ixnetix.IxneTixView;
import uicommon.UiDimens;

import recommend.RecommendUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;


import com.selvivan.business.eventbean.DeviceAuthFailEvent;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import rx.Single;
import rx.SingleEmitter;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Reservation detail screen for one stay. pageType ("UPCOMING", "INHOUSE", or "DETAIL" from
 * showOrderDetail) decides which sections, buttons and tracking events apply. Optional sections
 * live in ViewStubs and are inflated on first need, then only toggled afterwards.
 */
@Route(path = "/business/FastCheckIn")
public class FastCheckInActivity extends BaseMvpActivity implements IxneTixView, EasyPermissions.PermissionCallbacks,
        BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.nestedScrollView)
    NestedScrollView mNestedScrollView;

    /**
     * The ARouter injector fills the four annotated fields from the extras orderId, hotelCode,
     * pageEntryType and type. When no order has been parsed yet, initData reads the same extras
     * again straight from the intent.
     */
    @Autowired(name = "orderId")
    public String orderId;
    @Autowired(name = "hotelCode")
    public String hotelCode;
    @Autowired
    public String pageEntryType;
    @Autowired(name = "type")
    public String inboxType;

    /**
     * Set only in initData, for a push entry that also has an inbox type. goCheckIn and goCheckout
     * pass it on as pushNotificationType.
     */
    public String pushType;

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.titleBar)
    BGATitleBar mTitleBar;
    @BindView(R.id.ivUpcomingHead)
    ImageView mIvUpcomingHead;
    @BindView(R.id.tvUpcomingArrival)
    TextView mTvUpcomingArrival;
    @BindView(R.id.tvHotelName)
    TextView mTvHotelName;
    @BindView(R.id.tvHotelTime)
    TextView mTvHotelTime;
    @BindView(R.id.ivHotelMap)
    ImageView mIvHotelMap;
    @BindView(R.id.tvHotelMap)
    TextView mTvHotelMap;
    @BindView(R.id.ivHotelTaxi)
    ImageView mIvHotelTaxi;
    @BindView(R.id.tvHotelTaxi)
    TextView mTvHotelTaxi;
    @BindView(R.id.ivHotelTell)
    ImageView mIvHotelTell;
    @BindView(R.id.tvHotelTell)
    TextView mTvHotelTell;
    @BindView(R.id.ivHotelEmail)
    ImageView mIvHotelEmail;
    @BindView(R.id.tvHotelEmail)
    TextView mTvHotelEmail;
    @BindView(R.id.tvHotelFeedback)
    TextView mTvHotelFeedback;
    @BindView(R.id.ivHotelFeedback)
    ImageView mIvHotelFeedback;
    @BindView(R.id.tvCheckInMonth)
    TextView mTvCheckInMonth;
    @BindView(R.id.tvCheckInWeek)
    TextView mTvCheckInWeek;
    @BindView(R.id.tvCheckOutMonth)
    TextView mTvCheckOutMonth;
    @BindView(R.id.tvCheckOutWeek)
    TextView mTvCheckOutWeek;
    @BindView(R.id.tvCheckNights)
    TextView mTvCheckNights;
    @BindView(R.id.tvCheckRoom)
    TextView mTvCheckRoom;
    @BindView(R.id.tvCheckHelper)
    TextView mTvCheckHelper;
    @BindView(R.id.tvCheckFolio)
    TextView mTvCheckFolio;
    @BindView(R.id.btnCheck)
    Button mBtnCheck;
    @BindView(R.id.serviceRecyclerView)
    RecyclerView mServiceRecyclerView;
    @BindView(R.id.redeemRecyclerView)
    RecyclerView mRedeemRecyclerView;
    @BindView(R.id.tvFacilityDining)
    TextView mTvFacilityDining;
    @BindView(R.id.tvFacilityGym)
    TextView mTvFacilityGym;
    @BindView(R.id.tvFacilitySpa)
    TextView mTvFacilitySpa;
    @BindView(R.id.tvFacilityVoucher)
    TextView mTvFacilityVoucher;
    @BindView(R.id.pscUpcomingScore)
    PromoterScoreView mPscUpcomingScore;
    @BindView(R.id.iv_c_p_first)
    ImageView mIvCPFirst;
    @BindView(R.id.tv_c_p_first)
    TextView mTvCPFirst;
    @BindView(R.id.iv_c_p_second)
    ImageView mIvCPSecond;
    @BindView(R.id.tv_c_p_second)
    TextView mTvCPSecond;
    @BindView(R.id.iv_c_p_third)
    ImageView mIvCPThird;
    @BindView(R.id.tv_c_p_third)
    TextView mTvCPThird;

    @BindView(R.id.tv_c_p_first_desc)
    TextView mTvCPFirstDesc;
    @BindView(R.id.tv_c_p_second_desc)
    TextView mTvCPSecondDesc;
    @BindView(R.id.tv_c_p_third_desc)
    TextView mTvCPThirdDesc;
    @BindView(R.id.cl_c_p)
    View mClCP;
    @BindView(R.id.vc_p_first)
    View mVCPFirst;
    @BindView(R.id.vc_p_second)
    View mVCPSecond;
    @BindView(R.id.group_smart)
    Group mGroupSmart;

    @BindView(R.id.sl_upcoming_service)
    View mSlUpcomingService;
    @BindView(R.id.sl_upcoming_redeem)
    View mSlUpcomingRedeem;
    @BindView(R.id.slUpcomingVoucherRemind)
    ShadowLayout mSlUpcomingVoucherRemind;
    @BindView(R.id.sl_upcoming_facility)
    View mSlUpcomingFacility;
    @BindView(R.id.sl_upcoming_calendar)
    View mSlUpcomingCalendar;

    @BindView(R.id.vs_upcoming_pop)
    ViewStub mVsUpcomingPop;

    /**
     * Assigned in createPresenter. Order detail, check-out, banner and recommendation requests all
     * go through this instance.
     */
    public IxneTixPresenter presenter = null;
    /**
     * The benefits fields stay null until setBenefitsVisible(true) first inflates the booking
     * stub.
     */
    public ExternalAdapter benefitsAdapter;
    public View benefitsView;
    public TextView bestRateTipsText;
    public Group benefitsGroup;

    /**
     * Both are created with the benefits view and reused by each bindOrder. The single image span
     * is moved to the new points position every time.
     */
    public ImageSpan pointsIconSpan;
    public SpannableStringBuilder tipsBuilder;

    public FastCheckRedeemAdapter redeemAdapter;

    /**
     * Views from the activity stub, null until setActivityVisible(true) first runs.
     */
    public View activityContainer;
    public TextView activityTitleText;
    public TextView activityDescText;
    public Button activityActionButton;

    public ShareInfo shareInfo;
    public ShareBottomDialog shareDialog;
    public String cityAlias;
    public String hotelAlias;

    /**
     * Stays null until showBindTips first gets a non-blank tip.
     */
    public View upcomingPopView;

    public GuessLikeView guessLikeView;
    public MeetingLikeView meetingLikeView;
    public OfferView offerView;
    public TableLikeView tableLikeView;
    public BoutiqueBannersView boutiqueBannersView;

    /**
     * Copied from the order in bindOrder. showRecommendations uses it to choose the vertical order
     * of the dining and meeting sections.
     */
    public boolean companyOrder;

    public String hotelPhone;
    public String hotelEmail;
    public String checkInDate;
    public String checkOutDate;
    public String confirmationNo;
    /**
     * Set by handleEvent or showOrderDetail. UPCOMING and INHOUSE choose buttons, sections and
     * tracker calls; any other value matches neither branch, so those extras are skipped.
     */
    public String pageType;
    /**
     * Each detail-view event is reported at most once per activity instance, however often
     * bindOrder runs on refresh. openTaro also reads inhouseTracked to pick its analytics call.
     */
    public boolean upcomingTracked;
    public boolean inhouseTracked;
    /**
     * Copied in bindOrder. A value of 0 gives the check button its active background and makes
     * goCheckIn report CheckInType UnSetted. Any other value gives the inactive background and
     * Setted.
     */
    public int fastCheckStage;

    public ServiceAdapter serviceAdapter;
    public FastCheckBean.UpcomingOrder upcomingOrder;
    public FastCheckBean.Hotel hotel;

    /**
     * Kept so that onItemClick can map a redeem row position back to its deal code.
     */
    public List<FastCheckBean.DealList> dealList;
    /**
     * Created empty in initData and cleared and refilled by every bindOrder. The calendar click
     * hands it to CalendarUtils unchanged.
     */
    public Map<String, Object> calendarEvent;
    /**
     * Route opened after a back press, but only when the launching intent supplied one.
     */
    public String successPageName;


    /**
     * The smart lock, smart control and kiosk views are null until their setter is first called
     * with true.
     */
    public View smartLockContainer;
    public Button smartLockButton;
    public TextView smartLockTipsTitle;
    public TextView smartLockTipsText;

    public View smartControlContainer;
    public Button smartControlButton;
    public TextView smartControlTipsText;

    public View kioskContainer;
    public TextView kioskDescText;
    public TextView kioskButton;
    /**
     * H5 URL dictionary loaded lazily from StaticDataManager and shared by the fetch, open and
     * kiosk helpers. It stays null until a lookup returns one.
     */
    public MoreHtmlBean moreHtml;

    /**
     * One click handler for the fixed layout views. Each case opens a screen, then reports the
     * click, mostly tagged with the current pageType.
     */
    @OnClick({R.id.tv_hotel_name, R.id.iv_hotel_map, R.id.tv_hotel_map, R.id.v_upcoming_calendar, R.id.iv_hotel_taxi, R.id.tv_hotel_taxi, R.id.iv_hotel_tell, R.id.tv_hotel_tell,
            R.id.iv_hotel_email, R.id.tv_hotel_email, R.id.iv_hotel_feedback, R.id.tv_hotel_feedback, R.id.btn_check, R.id.tv_check_helper,
            R.id.tv_check_folio, R.id.cl_footer, R.id.tv_facility_more, R.id.tv_facility_dining, R.id.tv_facility_gym, R.id.tv_facility_spa,
            R.id.tv_facility_voucher, R.id.tv_more_html, R.id.sl_bottom_action})
    public void clickView(View view) {
        switch (view.getId()) {
            case R.id.tv_hotel_name:
                openHotelDetail();
                ReservationDetailTracker.trackHotelNameClick(pageType);
                break;
            case R.id.iv_hotel_map:
            case R.id.tv_hotel_map:
                openMap();
                ReservationDetailTracker.trackMapClick(pageType);
                break;
            case R.id.iv_hotel_taxi:
            case R.id.tv_hotel_taxi:
                openTaxiHelper();
                ReservationDetailTracker.trackTaxiCardClick(pageType);
                break;
            case R.id.iv_hotel_tell:
            case R.id.tv_hotel_tell:
                // With a blank hotel phone, the tap neither dials nor tracks. A blank email skips
                // sending, but the email click is still reported.
                if (!StringFormatUtils.isBlank(hotelPhone)) {
                    ContactHelper.dialPhone(this, hotelPhone);
                    AppHelper.getInstance().trackEvent(this, "Upcoming_Tel");
                    ReservationDetailTracker.trackCallClick(pageType);
                }
                break;
            case R.id.iv_hotel_email:
            case R.id.tv_hotel_email:
                if (!StringFormatUtils.isBlank(hotelEmail)) {
                    ContactHelper.sendEmail(this, hotelEmail);
                    AppHelper.getInstance().trackEvent(this, "Upcoming_Email");
                }
                ReservationDetailTracker.trackEmailClick(pageType);
                break;
            case R.id.iv_hotel_feedback:
            case R.id.tv_hotel_feedback:
                openFeedback();
                break;
            case R.id.btn_check:
                // In both stages a non-blank scheme on the order's check button takes precedence
                // and opens the chat web view. Only without one does UPCOMING start check-in and
                // INHOUSE ask the presenter to check out. Any other pageType does nothing.
                if ("UPCOMING".equalsIgnoreCase(pageType)) {
                    FastCheckBean.CheckButton checkButton = upcomingOrder.getCheckButton();
                    if (checkButton != null) {
                        if (!StringFormatUtils.isBlank(checkButton.getScheme())) {
                            openChatWebView(checkButton.getScheme());
                            return;
                        }
                    }
                    goCheckIn();
                } else if ("INHOUSE".equalsIgnoreCase(pageType)) {
                    FastCheckBean.CheckButton checkButton = upcomingOrder.getCheckButton();
                    if (checkButton != null) {
                        if (!StringFormatUtils.isBlank(checkButton.getScheme())) {
                            openChatWebView(checkButton.getScheme());
                            return;
                        }
                    }
                    this.presenter.fastCheckOut(this.orderId, this.confirmationNo);
                }
                break;
            case R.id.tv_check_helper:
                AppHelper.getInstance().trackEvent(this, "Upcoming_How");
                startPage(RnFastCheckHelpActivity.class);
                ReservationDetailTracker.trackLinkBelowButtonClick(pageType);
                break;
            case R.id.tv_check_folio:
                // The folio link is visible only when bindOrder found bill JSON, so it opens the
                // stored bill text.
                openFolio();
                ReservationDetailTracker.trackViewFolioClick();
                break;
            case R.id.cl_footer:
                // The footer opens order detail without a raw result; only showOrderDetail passes
                // one.
                openOrderDetail(orderId, confirmationNo, null);
                ReservationDetailTracker.trackReservationDetailsClick(pageType);
                break;
            case R.id.sl_bottom_action:
                Bundle bundle = new Bundle();
                bundle.putString("os", "valid");
                RouteNavigator.openSchemeWithBundle("/business/MyVoucherList", bundle);
                ReservationDetailTracker.trackCheckVoucherClick();
                break;
            case R.id.tv_facility_more:
                openFacility();
                ReservationDetailTracker.trackServicesMoreClick(pageType);
                break;
            case R.id.tv_facility_dining:
                openDining();
                ReservationDetailTracker.trackDiningClick(pageType);
                break;
            case R.id.tv_facility_gym:
                // The gym and spa shortcuts open the same facility detail screen with facility
                // type fitness or spa.
                openFacilityDetail("fitness");
                ReservationDetailTracker.trackHealthLeisureClick(pageType);
                break;
            case R.id.tv_facility_spa:
                openFacilityDetail("spa");
                ReservationDetailTracker.trackSpaClick(pageType);
                break;
            case R.id.tv_facility_voucher:
                openCouponMail();
                ReservationDetailTracker.trackStoreClick(pageType);
                break;
            case R.id.v_upcoming_calendar:
                // calendarEvent holds whatever the last bindOrder put there: title, start and end
                // dates, the all-day flag, the location and a multi-line note.
                CalendarUtils.addCalendarEventFromMap(this, this.calendarEvent);
                ReservationDetailTracker.trackAddCalendarClick();
                break;
            case R.id.tv_more_html:
                loadMoreHtml();
                break;
        }
    }

    public final void openHotelDetail() {
        AppHelper.getInstance().trackEvent(this, "Upcoming_HotelDetail");
        // When the booking benefits section is showing, hotel detail opens with this order's room,
        // adult and child counts. Otherwise it opens with one room, one adult and no children.
        if (benefitsView != null && benefitsView.getVisibility() == View.VISIBLE) {
            ARouter.getInstance().build("/business/HotelDetail")
                    .withString("hotelCode", hotelCode)
                    .withString("timeZone", ConfigManager.getInstance().getString("city_time_zone"))
                    .withString("roomNum", upcomingOrder.getRoomNum())
                    .withString("adultNum", upcomingOrder.getAdultNum())
                    .withString("childNum", upcomingOrder.getChildNum())
                    .navigation();
        } else {
            ARouter.getInstance().build("/business/HotelDetail")
                    .withString("hotelCode", hotelCode)
                    .withString("timeZone", ConfigManager.getInstance().getString("city_time_zone"))
                    .withString("roomNum", "1")
                    .withString("adultNum", "1")
                    .withString("childNum", "0")
                    .withString("timeZone", hotel.getTimeZone())
                    .navigation();
        }
    }

    public final void openTaxiHelper() {
        // Both coordinates are required. The hotel is posted as a sticky SelreLix event before
        // AskedBDMapActivity starts, so the event is already waiting when that screen registers.
        if (hotel == null || StringFormatUtils.isBlank(hotel.getLatitude()) || StringFormatUtils.isBlank(hotel.getLongitude())) {
            return;
        }
        EventBusUtils.postSticky(new SelreLix(hotel));
        startPage(AskedBDMapActivity.class);
        AppHelper.getInstance().trackEvent(this, "Upcoming_TaxiHelper");
    }

    private void openMap() {
        // The method returns without action if the hotel, either coordinate or the map type is
        // missing. Only the BAIDUMAP type opens a map; any other type does nothing and is not
        // tracked.
        if (hotel == null) {
            return;
        }
        String latitude = hotel.getLatitude();
        String longitude = hotel.getLongitude();
        if (StringFormatUtils.isBlank(latitude) || StringFormatUtils.isBlank(longitude)) {
            return;
        }
        String mapType = hotel.getMapType();
        if (StringFormatUtils.isBlank(mapType)) {
            return;
        }
        if ("BAIDUMAP".equalsIgnoreCase(mapType)) {
            Intent intent = new Intent();
            intent.setClass(this, BaiduMapActivity.class);
            intent.putExtra("Latitude", hotel.getLatitude());
            intent.putExtra("Longitude", hotel.getLongitude());
            intent.putExtra("hotelname", hotel.getHotelName());
            intent.putExtra("hotelcode", hotel.getHotelCode());
            intent.putExtra("country", hotel.getCountry());
            intent.putExtra("brand", hotel.getBrand());
            intent.putExtra("mapType", mapType);
            intent.putExtra("mapCountry", hotel.getMapCountry());
            AppHelper.getInstance().trackEvent(this, "Upcoming_Map");
            startActivity(intent);
        }
    }

    public final void openFeedback() {
        // Order fields are gathered here on the calling thread. openFeedbackPage, run on the
        // secondary pool, then adds the guest's contact details and starts the feedback screen.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("hotelName", StringFormatUtils.emptyIfBlank(hotel.getHotelName()));
        params.put("fromFastCheckIn", true);
        params.put("hotelCode", StringFormatUtils.emptyIfBlank(hotelCode));
        params.put("roomNumber", StringFormatUtils.emptyIfBlank(upcomingOrder.getRoomNumber()));
        params.put("confirmNumber", StringFormatUtils.emptyIfBlank(upcomingOrder.getConfirmationNo()));
        ThreadPoolManager.getSecondaryPool().execute(() -> openFeedbackPage(params));
    }

    public final void goCheckIn() {
        // Orders that support eID skip the online flow and open the check-in success screen with
        // the order number. Other orders first post a sticky RnCheckInEvent with two JSON strings,
        // then start RnCheckinActivity. The first string, param, holds the order number and
        // default currency. The second, result, holds the stage type, the return route and the
        // entry context.
        if (upcomingOrder.getSupportEid()) {
            Intent intent = new Intent(this, AllOnlineCheckinSuccessActivity.class);
            intent.putExtra("orderNo", orderId);
            startActivity(intent);
        } else {
            Map<String, String> param = new HashMap<String, String>();
            param.put("orderNo", orderId);
            param.put("currency", ConfigManager.getInstance().getString("default_currency"));

            Map<String, String> result = new HashMap<String, String>();

            // Stage 0 counts as a fresh online check-in; any other stage counts as a completed
            // one. This decides both the CheckInType value and which pair of tracking events is
            // sent.
            if (fastCheckStage == 0) {
                AppHelper.getInstance().trackEvent(this, "Upcoming_Check-inonline");
                result.put("CheckInType", "UnSetted");
                ReservationDetailTracker.trackMobileCheckInClick();
            } else {
                AppHelper.getInstance().trackEvent(this, "Upcoming_Check-inComplete");
                result.put("CheckInType", "Setted");
                ReservationDetailTracker.trackMobileCheckInCompleteClick();
            }
            result.put("successPageName", "/business/FastCheckIn");

            result.put("pushNotificationType", StringFormatUtils.emptyIfBlank(this.pushType));
            result.put("inboxMsgType", StringFormatUtils.emptyIfBlank(this.inboxType));
            result.put("pageEntryType", StringFormatUtils.emptyIfBlank(this.pageEntryType));

            List<FastCheckBean.ServiceButton> buttons = upcomingOrder.getServiceButtons();
            // Only the first service button's target URL is passed on, and only when the list has
            // at least one button.
            if (!CollectionUtils.isEmpty(buttons)) {
                result.put("serviceRequestUrl", buttons.get(0).getTargetUrl());
            }

            EventBusUtils.postSticky(new RnCheckInEvent(JsonUtils.toJsonWithNulls(param), JsonUtils.toJsonWithNulls(result)));
            startActivity(new Intent(this, RnCheckinActivity.class));
        }
    }

    public void openFacility() {
        if (hotel == null) {
            return;
        }
        // Both facility screens get the raw facility JSON text that parseOrder stored, not the
        // parsed bean. openFacilityDetail also adds which section to open.
        EventBusUtils.postSticky(new HotelFacilityEvent(hotel.getFacilityJson()));
        startPage(HotelFacilityActivity.class);
    }

    public void openFacilityDetail(String type) {
        if (hotel == null) {
            return;
        }
        EventBusUtils.postSticky(new HotelFacilityDetailEvent(hotel.getFacilityJson()));
        Intent intent = new Intent(this, HotelFacilityDetailActivity.class);
        intent.putExtra("facility_type", type);
        startActivity(intent);
    }

    public final void openDining() {
        if (hotel == null) {
            return;
        }
        // Unlike the facility screens, dining uses the parsed bean's URL and opens it in the
        // JavaScript call page.
        JavascriptLauncher.openJavascriptCallPage(this, hotel.getFacility().getDiningMobilePageUrl());
    }

    public final void openCouponMail() {
        if (hotel == null) {
            return;
        }
        FastCheckBean.Facility facility = hotel.getFacility();
        String url = facility.getCouponMailUrl();
        // Builds /business/PublicWebView?url= followed by the coupon URL exactly as the hotel data
        // gives it.
        RouteNavigator.openScheme(String.format("%s?url=%s", "/business/PublicWebView", url));
    }

    public final void openChatWebView(String url) {
        Intent intent = new Intent(this, ChatWebViewActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
        // Check buttons that carry a scheme land here, and the tap is tracked as a QR click.
        ReservationDetailTracker.trackReservationQrClick();
    }

    public final void openOrderDetail(String orderNo, String confirmNo, String result) {
        // The order detail screen gets its order number, confirmation number and optional raw
        // result from a sticky event posted just before it starts.
        EventBusUtils.postSticky(OrderDetailEvent.create(orderNo, confirmNo, result));
        startActivity(new Intent(this, OrderDetailActivity.class));
        AppHelper.getInstance().trackEvent(this, "Upcoming_Reservation");
    }

    public final void openCheckoutFinish() {
        Intent intent = new Intent(this, RnCheckoutFinishActivity.class);
        // Builds the same param JSON that goCheckout uses: order number, default currency,
        // confirmation number and requireDetail 0.
        Map<String, String> param = new HashMap<String, String>();
        param.put("orderNo", orderId);
        param.put("currency", ConfigManager.getInstance().getString("default_currency"));
        param.put("confirmationNo", confirmationNo);
        param.put("requireDetail", "0");
        intent.putExtra("param", JsonUtils.toJsonWithNulls(param));
        AppHelper.getInstance().trackEvent(this, "In-house_Check-outComplete");
        startActivity(intent);
    }

    /**
     * result is the "data" object from showFastCheckOutResult. The routing and entry fields are
     * added to it before it is passed on. If result is not valid JSON, the exception is printed
     * and no screen opens.
     */
    public final void goCheckout(String result) {
        Intent intent = new Intent(this, RnCheckoutActivity.class);
        Map<String, String> param = new HashMap<String, String>();
        param.put("orderNo", orderId);
        param.put("currency", ConfigManager.getInstance().getString("default_currency"));
        param.put("confirmationNo", confirmationNo);
        param.put("requireDetail", "0");
        intent.putExtra("param", JsonUtils.toJsonWithNulls(param));
        try {
            JSONObject json = new JSONObject(result);
            json.put("successPageName", "/business/FastCheckIn");
            // Blank entry values are written as empty strings, so these keys are present even
            // without push, inbox or entry context.
            json.put("pushNotificationType", StringFormatUtils.isBlank(this.pushType) ? "" : this.pushType);
            json.put("inboxMsgType", StringFormatUtils.isBlank(this.inboxType) ? "" : this.inboxType);
            json.put("pageEntryType", StringFormatUtils.isBlank(this.pageEntryType) ? "" : this.pageEntryType);
            intent.putExtra("result", json.toString());
            AppHelper.getInstance().trackEvent(this, "In-house_Check-outOnline");
            startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final void openFolio() {
        if (this.upcomingOrder == null) {
            return;
        }
        Intent intent = new Intent(this, FolioActivity.class);
        // The folio screen gets the raw bill JSON text that parseOrder kept, not a parsed object.
        intent.putExtra("result", this.upcomingOrder.getBillJson());
        startActivity(intent);
    }

    @Override
    public IPresenter createPresenter() {
        // The same instance is kept in the presenter field for the requests made elsewhere in this
        // screen.
        presenter = new IxneTixPresenter(this);
        return presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void handleEvent(FastCheckInEvent event) {
        if (event != null) {
            // pageType is set before parsing so that it is ready when the order is bound. Binding
            // is not done here: if this has already run when initData executes, initData binds the
            // parsed order instead of starting a refresh.
            pageType = event.getCode();
            parseOrder(event.getResult());
        }
        EventBusUtils.unregister(event);
    }

    /**
     * Parses the order into the bean and then reads the raw "hotel.facility" and "bill" JSON text.
     * Facility and folio screens are handed that text unchanged. A null parse result leaves the
     * previous order in place and the raw fields untouched.
     */
    public final void parseOrder(String result) {
        FastCheckBean.UpcomingOrder parsed = JsonUtils.fromJson(result, FastCheckBean.UpcomingOrder.class);
        if (parsed == null) {
            return;
        }
        upcomingOrder = parsed;

        try {
            JSONObject json = new JSONObject(result);
            if (upcomingOrder.getHotel().getFacility() != null) {
                String facilityJson = json.optJSONObject("hotel").optString("facility");
                upcomingOrder.getHotel().setFacilityJson(facilityJson);
            }
            upcomingOrder.setBillJson(json.optString("bill"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showOrderDetail(String bookType, String result) {
        this.pageType = bookType;
        // A DETAIL booking is not shown here. The raw result is forwarded to the order detail
        // screen and this screen closes. Every other type is parsed and bound, which rewrites
        // every section.
        if ("DETAIL".equalsIgnoreCase(this.pageType)) {
            openOrderDetail(orderId, this.confirmationNo, result);
            finish();
        } else {
            parseOrder(result);
            bindOrder(upcomingOrder);
        }
    }

    @Override
    public void showBanners(BoutiqueBanners banners) {
        // Inflates or reveals the banner section first, so boutiqueBannersView is non-null before
        // setBanners runs.
        showBoutiqueBanners();
        boutiqueBannersView.setBanners(banners, "GC:Reservation Summary Page");
    }

    public final void bindOrder(FastCheckBean.UpcomingOrder upcomingOrder) {
        // Copies a parsed order into fields and views. It runs again on every refresh, so each
        // section sets both its shown and its hidden state. The identifiers are copied before the
        // hotel check, which means an order without a hotel still updates orderId and
        // confirmationNo but leaves every view as it was.
        if (upcomingOrder == null) {
            return;
        }
        companyOrder = upcomingOrder.getCompanyOrder();
        orderId = upcomingOrder.getOrderId();
        confirmationNo = upcomingOrder.getConfirmationNo();
        hotel = upcomingOrder.getHotel();
        if (hotel == null) {
            return;
        }
        // initView hides the scroll view, so the content first appears once an order with a hotel
        // is bound.
        mNestedScrollView.setVisibility(View.VISIBLE);

        cityAlias = hotel.getCityAlias();
        hotelAlias = hotel.getHotelAlias();

        String timeZone = hotel.getTimeZone();
        if (!StringFormatUtils.isBlank(timeZone)) {
            // The time zone is saved asynchronously in ConfigManager; openHotelDetail reads it
            // back as city_time_zone. A blank zone keeps the value saved earlier.
            ConfigManager.getInstance().putStringAsync("city_time_zone", timeZone);
        }

        hotelPhone = hotel.getPhone();
        hotelEmail = hotel.getEmail();
        hotelCode = hotel.getHotelCode();
        // pageType decides which detail view is reported, and the two flags limit each report to
        // one per screen instance. bySearch defaults to false when the intent lacks it.
        if (!upcomingTracked && "UPCOMING".equalsIgnoreCase(this.pageType)) {
            ReservationDetailTracker.trackUpcomingDetailView(confirmationNo, hotelCode, pageEntryType, getIntent().getBooleanExtra("bySearch", false), upcomingOrder.getSourceCode(), this.upcomingOrder.getMarketCode());
            upcomingTracked = true;
        } else if (!inhouseTracked && "INHOUSE".equalsIgnoreCase(this.pageType)) {
            ReservationDetailTracker.trackInhouseDetailView(confirmationNo, hotelCode, pageEntryType, getIntent().getBooleanExtra("bySearch", false), upcomingOrder.getSourceCode(), this.upcomingOrder.getMarketCode());
            inhouseTracked = true;
        }

        String hotelName = hotel.getHotelName();
        mTvHotelName.setText(HtmlUtils.fromHtml(hotelName));
        String avatar = hotel.getHeadImage();
        // Glide skips its memory cache for the head image, so a refresh reloads it, and shows
        // room_img_03 while loading and on error.
        Glide.with(this).load(avatar).skipMemoryCache(true).placeholder(R.drawable.room_img_03).error(R.drawable.room_img_03).into(mIvUpcomingHead);
        String arrival = upcomingOrder.getHeadMsg();
        mTvUpcomingArrival.setText(arrival);

        checkInDate = upcomingOrder.getCheckInDate();
        Date checkInDay = DateUtils.parseDate(checkInDate);
        boolean isEn = LocaleUtils.isEnglish();
        // English locales show the day before the month; other locales show the month before the
        // day. Check-out below uses the same rule.
        mTvCheckInMonth.setText(isEn ? String.format("%s %s", DateUtils.formatDay(checkInDay), DateUtils.formatMonth(checkInDay)) : String.format("%s %s", DateUtils.formatMonth(checkInDay), DateUtils.formatDay(checkInDay)));
        String checkInWeek = upcomingOrder.getCheckInWeekName();
        mTvCheckInWeek.setText(StringFormatUtils.emptyIfBlank(checkInWeek));

        checkOutDate = upcomingOrder.getCheckOutDate();
        Date checkOutDay = DateUtils.parseDate(checkOutDate);
        mTvCheckOutMonth.setText(isEn ? String.format("%s %s", DateUtils.formatDay(checkOutDay), DateUtils.formatMonth(checkOutDay)) : String.format("%s %s", DateUtils.formatMonth(checkOutDay), DateUtils.formatDay(checkOutDay))
        );
        String checkOutWeek = upcomingOrder.getCheckOutWeekName();
        mTvCheckOutWeek.setText(StringFormatUtils.emptyIfBlank(checkOutWeek));

        int nights = upcomingOrder.getNights();
        // Only more than one night uses the plural string, so 0 and 1 both use the singular text.
        mTvCheckNights.setText(nights + " " + getString(nights > 1 ? R.string.room_detail_nights_desc : R.string.room_detail_night_desc));
        String roomNumber = upcomingOrder.getRoomNumber();

        // Without an assigned room number, the room type name is shown instead.
        if (StringFormatUtils.isBlank(roomNumber)) {
            mTvCheckRoom.setText(hotel.getRoomName());
        } else {
            String roomPrefix = getString(R.string.room_booking_room_prefix);
            SpannableString span = new SpannableString(roomPrefix + roomNumber);
            CharacterStyle style = new CharacterStyle() {
                @Override
                public void updateDrawState(TextPaint tp) {
                    tp.setStyle(Paint.Style.FILL_AND_STROKE);
                    tp.setStrokeWidth(1);
                    tp.setColor(ContextCompat.getColor(FastCheckInActivity.this, R.color.color_ff272727));
                }
            };
            // The stroked dark style starts one character before the number, on the prefix's last
            // character. For example, a 5-character prefix and room 1208 make a 9-character string
            // styled from index 4 up to 9.
            span.setSpan(style, roomPrefix.length() - 1, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvCheckRoom.setText(span);
        }

        fastCheckStage = upcomingOrder.getFastCheckStage();

        FastCheckBean.CheckButton checkButton = upcomingOrder.getCheckButton();
        if (checkButton != null) {
            // The button is enabled when either the pre-check-in flag or the active flag is true.
            // Its background depends only on fastCheckStage.
            mBtnCheck.setEnabled(checkButton.getPreCheckIn() || checkButton.getActive());
            mBtnCheck.setText(StringFormatUtils.emptyIfBlank(checkButton.getName()));
            mBtnCheck.setBackgroundResource(fastCheckStage == 0 ? R.drawable.btn_next : R.drawable.btn_view_invalid);

            mTvCheckHelper.setText(StringFormatUtils.emptyIfBlank(checkButton.getTipsName()));

            mBtnCheck.setVisibility(View.VISIBLE);
            mTvCheckHelper.setVisibility(View.VISIBLE);
        } else {
            mBtnCheck.setVisibility(View.GONE);
            mTvCheckHelper.setVisibility(View.GONE);
        }

        // Depends on parseOrder having stored bill JSON before this bind; blank bill text hides
        // the folio link.
        mTvCheckFolio.setVisibility(StringFormatUtils.isBlank(upcomingOrder.getBillJson()) ? View.GONE : View.VISIBLE);

        FastCheckBean.ShortcutButton shortcutButton = upcomingOrder.getShortcutButton();
        // Each shortcut pair is updated only when its config object is present. A missing object
        // leaves that pair's visibility from the layout or from the previous bind.
        if (shortcutButton != null) {
            FastCheckBean.MapView mapView = shortcutButton.getMapView();
            if (mapView != null) {
                boolean show = mapView.getShow();
                mIvHotelMap.setVisibility(show ? View.VISIBLE : View.GONE);
                mTvHotelMap.setVisibility(show ? View.VISIBLE : View.GONE);
            }

            FastCheckBean.Driver driver = shortcutButton.getDriver();
            if (driver != null) {
                boolean show = driver.getShow();
                mIvHotelTaxi.setVisibility(show ? View.VISIBLE : View.GONE);
                mTvHotelTaxi.setVisibility(show ? View.VISIBLE : View.GONE);
            }

            FastCheckBean.Phone phone = shortcutButton.getPhone();
            if (phone != null) {
                boolean show = phone.getShow();
                mIvHotelTell.setVisibility(show ? View.VISIBLE : View.GONE);
                mTvHotelTell.setVisibility(show ? View.VISIBLE : View.GONE);
            }

            FastCheckBean.Email email = shortcutButton.getEmail();
            if (email != null) {
                boolean show = email.getShow();
                mIvHotelEmail.setVisibility(show ? View.VISIBLE : View.GONE);
                mTvHotelEmail.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        }
        // The feedback shortcut is shown only for in-house stays.
        mIvHotelFeedback.setVisibility("INHOUSE".equalsIgnoreCase(pageType) ? View.VISIBLE : View.GONE);
        mTvHotelFeedback.setVisibility("INHOUSE".equalsIgnoreCase(pageType) ? View.VISIBLE : View.GONE);

        dealList = upcomingOrder.getDealList();
        // The redeem list and its adapter are created on first use. The deal list is also kept in
        // dealList so that row taps can find their deal.
        if (!CollectionUtils.isEmpty(dealList)) {
            initRedeemList();
            redeemAdapter.setQueryAndData(dealList, pageType);
            mSlUpcomingRedeem.setVisibility(View.VISIBLE);
        } else {
            mSlUpcomingRedeem.setVisibility(View.GONE);
        }

        String localTime = upcomingOrder.getLocalTime();
        // The local time line is hidden when the order gives no local time.
        if (!StringFormatUtils.isBlank(localTime)) {
            mTvHotelTime.setText(getString(R.string.fast_check_local_time) + " : " + DateUtils.formatLocalTime(localTime));
            mTvHotelTime.setVisibility(View.VISIBLE);
        } else {
            mTvHotelTime.setVisibility(View.GONE);
        }

        // The optional sections below live in ViewStubs. Each setter is called with true before
        // its text views are written, because those fields stay null until the first inflation.
        FastCheckBean.CheckButton smartButton = upcomingOrder.getSmartControlButton();
        if (smartButton == null) {
            setSmartControlVisible(false);
        } else {
            setSmartControlVisible(true);
            smartControlButton.setText(smartButton.getName());
            smartControlButton.setEnabled(smartButton.getActive());
            // An inactive button stays visible but disabled, with grey text instead of dark.
            smartControlButton.setTextColor(ContextCompat.getColor(FastCheckInActivity.this, smartButton.getActive() ? R.color.color_ff272727 : R.color.color_ff747474));
            smartControlTipsText.setText(smartButton.getTipsName());
        }

        FastCheckBean.SmartLockButton lockButton = upcomingOrder.getSmartLockButton();
        if (lockButton == null) {
            setSmartLockVisible(false);
        } else {
            setSmartLockVisible(true);
            smartLockButton.setText(lockButton.getName());
            smartLockButton.setEnabled(lockButton.getActive());
            smartLockTipsTitle.setText(lockButton.getTipsName());
            smartLockTipsText.setText(lockButton.getTipsText());
            smartLockButton.setTextColor(ContextCompat.getColor(FastCheckInActivity.this, lockButton.getActive() ? R.color.color_ff272727 : R.color.color_ff747474));
        }

        FastCheckBean.KioskEntryInfo kioskInfo = upcomingOrder.getKioskEntryInfo();
        // Kiosk content shows only when the info exists and marks its stage as a kiosk stage. The
        // same flag also toggles mGroupSmart.
        boolean kioskFlag = kioskInfo != null && kioskInfo.getStageIsKiosk();
        if (kioskFlag) {
            setKioskVisible(true);
            kioskDescText.setText(kioskInfo.getDesc());
            FastCheckBean.CheckButton checkInOutButton = kioskInfo.getCheckInOutButton();
            if (checkInOutButton != null) {
                kioskButton.setText(checkInOutButton.getName());
            }
        } else {
            setKioskVisible(false);
        }

        mGroupSmart.setVisibility(kioskFlag ? View.VISIBLE : View.GONE);

        List<FastCheckBean.ServiceButton> buttons = upcomingOrder.getServiceButtons();
        if (CollectionUtils.isEmpty(buttons)) {
            mSlUpcomingService.setVisibility(View.GONE);
        } else {
            mSlUpcomingService.setVisibility(View.VISIBLE);
            initServiceList();
            GridLayoutManager layoutManager = (GridLayoutManager) mServiceRecyclerView.getLayoutManager();
            if (layoutManager != null) {
                int size = buttons.size();
                // One to three buttons get one column each; more get two. For example, 3 buttons
                // give three columns in one row, and 5 buttons give two columns over three rows.
                if (size > 3 || size < 1) {
                    layoutManager.setSpanCount(2);
                } else {
                    layoutManager.setSpanCount(size);
                }
            }
            serviceAdapter.setNewData(buttons);
        }

        FastCheckBean.Facility facility = hotel.getFacility();
        // Without facility data the whole section hides. Otherwise each shortcut follows its own
        // flag.
        if (facility == null) {
            mSlUpcomingFacility.setVisibility(View.GONE);
        } else {
            mTvFacilityDining.setVisibility(facility.getHasDining() ? View.VISIBLE : View.GONE);
            mTvFacilityGym.setVisibility(facility.getHasFitness() ? View.VISIBLE : View.GONE);
            mTvFacilitySpa.setVisibility(facility.getHasSpa() ? View.VISIBLE : View.GONE);
            mTvFacilityVoucher.setVisibility(facility.getHasCouponMall() ? View.VISIBLE : View.GONE);
            mSlUpcomingFacility.setVisibility(View.VISIBLE);
        }

        // The add-to-calendar card is shown only for upcoming stays.
        mSlUpcomingCalendar.setVisibility("UPCOMING".equalsIgnoreCase(pageType) ? View.VISIBLE : View.GONE);

        shareInfo = upcomingOrder.getShareInfo();
        // A share config turns on the title bar's right icon, whose click opens the share dialog.
        // The link metadata always carries type UPCOMING, and the order and confirmation numbers
        // are added only when non-null.
        if (shareInfo != null) {
            mTitleBar.setRightIcon(R.drawable.heart);

            shareInfo.setLinkType("RESERVATION");
            Map<String, String> metadata = new HashMap<String, String>();
            if (orderId != null) {
                metadata.put("orderNo", orderId);
            }
            if (confirmationNo != null) {
                metadata.put("confirmNo", confirmationNo);
            }
            metadata.put("type", "UPCOMING");
            shareInfo.setLinkMetadata(JsonUtils.toJsonWithNulls(metadata));
            shareInfo.setPageName("Reservation:Room Reservation Upcoming Page");
        } else {
            mTitleBar.setRightDrawable(null);
        }

        String bindTips = this.upcomingOrder.getShowBindTips();
        // A blank tip hides the login pop, or leaves it uninflated if it was never shown.
        showBindTips(bindTips);

        // The map is reused, so clearing it first drops keys left by an earlier bind. The note
        // lists hotel, check-in, check-out, phone and email, one per line, with a blank phone or
        // email left empty.
        calendarEvent.clear();
        calendarEvent.put("title", hotelName);
        calendarEvent.put("startDate", checkInDate);
        calendarEvent.put("endDate", checkOutDate);
        calendarEvent.put("allDay", true);
        calendarEvent.put("location", hotelName);
        String note = new StringBuilder()
                .append(getText(R.string.hotel_detail_header_hotel)).append(" : ").append(hotelName).append("\n")
                .append(getText(R.string.check_in_welcome_check_in)).append(" : ").append(DateUtils.formatDisplayDate(checkInDate)).append("\n")
                .append(getText(R.string.welcome_check_out)).append(" : ").append(DateUtils.formatDisplayDate(checkOutDate)).append("\n")
                .append(getText(R.string.contact_option_phone)).append(" : ").append(StringFormatUtils.isBlank(hotelPhone) ? "" : hotelPhone).append("\n")
                .append(getText(R.string.contact_option_email)).append(" : ").append(StringFormatUtils.isBlank(hotelEmail) ? "" : hotelEmail).append("\n")
                .toString();
        calendarEvent.put("note", note);

        mSlUpcomingVoucherRemind.setVisibility(upcomingOrder.isValidVoucherReminder() ? View.VISIBLE : View.GONE);

        FastCheckBean.NonOfficialBookingInfo bookingInfo = this.upcomingOrder.getNonOfficialBookingInfo();
        if (bookingInfo == null) {
            // The benefits section exists only for orders that carry non-official booking info.
            setBenefitsVisible(false);
        } else {
            setBenefitsVisible(true);
            String tips = bookingInfo.getBestOfficialBookingTips();
            if (StringFormatUtils.isBlank(tips)) {
                // Without tips text the label is cleared, and any earlier formatted text is
                // dropped with it.
                bestRateTipsText.setText(null);
            } else {
                String price = bookingInfo.getBookPrice();
                String points = bookingInfo.getEarnPoints();
                // Plain tips are shown whenever the price or the points are missing, so the bold
                // spans and icon are used only with both values.
                if (StringFormatUtils.isBlank(price) || StringFormatUtils.isBlank(points)) {
                    bestRateTipsText.setText(tips);
                } else {
                    // Placeholder positions become bold spans. {0} is located in the raw tips and
                    // {1} after the price substitution, and a missing placeholder counts as index
                    // 0. For example, with "Save {0} earn {1}", price 100 and points 50: the price
                    // is at 5, the text becomes "Save 100 earn {1}", the points are at 14, and the
                    // final text is "Save 100 earn     50".
                    int priceIndex = Math.max(tips.indexOf("{0}"), 0);
                    tips = tips.replace("{0}", price);

                    int pointsIndex = Math.max(tips.indexOf("{1}"), 0);
                    // leading blanks leave room for the points icon
                    points = "    " + points;
                    tips = tips.replace("{1}", points);

                    // The builder is reused across binds, so it is emptied before the new text
                    // goes in.
                    tipsBuilder.clear();
                    tipsBuilder.append(tips);

                    tipsBuilder.setSpan(new StyleSpan(Typeface.BOLD), priceIndex, priceIndex + price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tipsBuilder.setSpan(new StyleSpan(Typeface.BOLD), pointsIndex, pointsIndex + points.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The shared image span covers three of the four inserted blanks, from index
                    // 15 up to 18 in the example above, so the icon sits just before the points
                    // number.
                    tipsBuilder.setSpan(pointsIconSpan, pointsIndex + 1, pointsIndex + 2 + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    bestRateTipsText.setText(tipsBuilder);
                }
            }

            List<FastCheckBean.Benefits> benefits = bookingInfo.getBenefits();
            // An empty benefits list hides only the benefits group; the tips line above stays.
            if (CollectionUtils.isEmpty(benefits)) {
                benefitsGroup.setVisibility(View.GONE);
            } else {
                benefitsAdapter.setNewData(benefits);
                benefitsGroup.setVisibility(View.VISIBLE);
            }
        }

        ChatBotBean info = upcomingOrder.getChatBotInfo();
        if (info != null) {
            // The chat bot float is attached to the content root when the order has bot info and
            // removed from it otherwise.
            ChatBotFloatHelper.showFloatView(this, findViewById(android.R.id.content), UiDimens.chatBotMargin, info);
        } else {
            ChatBotFloatHelper.hideFloatView(findViewById(android.R.id.content));
        }

        // Runs after the hotel check above; setScoreData reads the hotel's country.
        setScoreData();

        List<FastCheckBean.PreCheckInStep> preCheckIn = upcomingOrder.getPreCheckInStep();
        // Steps are matched to three fixed slots by name. Unknown names are ignored, and a slot
        // with no matching step keeps the style and text of the previous bind.
        if (CollectionUtils.isEmpty(preCheckIn)) {
            mClCP.setVisibility(View.GONE);
        } else {
            mClCP.setVisibility(View.VISIBLE);
            for (FastCheckBean.PreCheckInStep step : preCheckIn) {
                if ("PRE_FAST_CHECKIN_INFO".equalsIgnoreCase(step.getName())) {
                    mTvCPFirstDesc.setText(step.getShowName());
                    styleStage(step.getShowType(), mTvCPFirst, mIvCPFirst, mVCPFirst);
                } else if ("PRE_FAST_CHECKIN_PAY".equalsIgnoreCase(step.getName())) {
                    mTvCPSecondDesc.setText(step.getShowName());
                    styleStage(step.getShowType(), mTvCPSecond, mIvCPSecond, mVCPSecond);
                    // A locked payment step is first given the lock stage style, then switched to
                    // show the lock image in place of its number text.
                    if ("LOCK".equalsIgnoreCase(step.getShowType())) {
                        styleLockIcon(mTvCPSecond, mIvCPSecond, mVCPSecond);
                    }

                } else if ("PRE_FAST_CHECKIN_COMPLETE".equalsIgnoreCase(step.getName())) {
                    mTvCPThirdDesc.setText(step.getShowName());
                    // The last slot has no divider after it, so null is passed.
                    styleStage(step.getShowType(), mTvCPThird, mIvCPThird, null);
                }
            }
        }

        FastCheckBean.ActivityButton activityButton = upcomingOrder.getActivityButton();
        if (activityButton == null) {
            setActivityVisible(false);
        } else {
            setActivityVisible(true);
            activityTitleText.setText(activityButton.getTitle());
            activityDescText.setText(activityButton.getDescription());
            activityActionButton.setText(activityButton.getBtnName());
        }

        // After every bind, banners and recommendations are requested again for the hotel code
        // just read.
        loadRecommendItems();
        loadOfferItems();

    }

    public final void loadRecommendItems() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("hotelCode", hotelCode);
        params.put("size", 3);
        presenter.requestBoutiqueBanners(params);
    }

    public final void loadOfferItems() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // DEAL is requested only where LocaleUtils reports that deals are supported; OFFER,
        // MEETING and DINING are always requested.
        params.put("types", LocaleUtils.isDealSupported() ? new String[]{"DEAL", "OFFER", "MEETING", "DINING"}
                : new String[]{"OFFER", "MEETING", "DINING"});
        params.put("hotelCode", hotelCode);
        presenter.requestRecommendations(params);
    }

    public final void setScoreData() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("bizType", "ROOM_BOOKING");
        params.put("countryCode", hotel.getCountry());
        params.put("hotelCode", hotelCode);
        params.put("orderIdentifier", orderId);
        // Any pageType other than UPCOMING, including INHOUSE, is labelled as the in-house page.
        params.put("currentPage", "UPCOMING".equalsIgnoreCase(pageType) ? "APP Upcoming page" : "APP inhouse page");
        mPscUpcomingScore.setData(params);
    }

    public final void showBoutiqueBanners() {
        // A ViewStub can be inflated only once, so the inflated view is kept in the field and
        // later calls only make it visible. The four show helpers below follow the same pattern.
        if (boutiqueBannersView != null) {
            boutiqueBannersView.setVisibility(View.VISIBLE);
        } else {
            ViewStub viewStub = findViewById(R.id.vs_boutique_banners);
            boutiqueBannersView = (BoutiqueBannersView) viewStub.inflate();
        }
    }

    public final void showGuessLikeView() {
        if (guessLikeView != null) {
            guessLikeView.setVisibility(View.VISIBLE);
        } else {
            ViewStub viewStub = findViewById(R.id.vs_guess_like);
            guessLikeView = (GuessLikeView) viewStub.inflate();
        }
    }

    public final void showTableLikeView() {
        if (tableLikeView != null) {
            tableLikeView.setVisibility(View.VISIBLE);
        } else {
            ViewStub viewStub = findViewById(R.id.vs_table_like);
            tableLikeView = (TableLikeView) viewStub.inflate();
        }
    }

    public final void showMeetingLikeView() {
        if (meetingLikeView != null) {
            meetingLikeView.setVisibility(View.VISIBLE);
        } else {
            ViewStub viewStub = findViewById(R.id.vs_meeting_like);
            meetingLikeView = (MeetingLikeView) viewStub.inflate();
        }
    }

    public final void showOfferView() {
        if (offerView != null) {
            offerView.setVisibility(View.VISIBLE);
        } else {
            ViewStub viewStub = findViewById(R.id.vs_offer);
            offerView = (OfferView) viewStub.inflate();
        }
    }

    public final void showBindTips(String bindTips) {
        // Once inflated, the pop is only shown or hidden. Its text and listeners are set only on
        // the first inflation, so a different tip text in a later bind is not applied.
        boolean hidden = StringFormatUtils.isBlank(bindTips);
        if (upcomingPopView != null) {
            upcomingPopView.setVisibility(hidden ? View.GONE : View.VISIBLE);
        } else {
            if (hidden) {
                return;
            }
            upcomingPopView = mVsUpcomingPop.inflate();
            // This empty handler makes the pop clickable, so taps on it are consumed instead of
            // reaching the views behind it.
            upcomingPopView.setOnClickListener(view -> onUpcomingPopClick(view));
            TextView contentText = upcomingPopView.findViewById(R.id.tvBookingPopContent);
            contentText.setText(bindTips);

            Button confirmButton = upcomingPopView.findViewById(R.id.btnConfirm);
            View cancelButton = upcomingPopView.findViewById(R.id.ivBookingCancel);

            cancelButton.setOnClickListener(view -> hideUpcomingPop(view));
            confirmButton.setOnClickListener(view -> onLoginClick(view));
        }
    }

    public static void onUpcomingPopClick(View view) {

    }

    public final void onLoginClick(View view) {
        // Request code 200 links this login to onActivityResult, which reloads the order and hides
        // the pop once the user is logged in.
        ARouter.getInstance().build("/business/login")
                .withString("confirmationNo", confirmationNo)
                .withString("enrollmentCode", "M-APP")
                .navigation(this, 200);
    }
    public final void hideUpcomingPop(View view) {
        // Only hides the pop; a later bind that brings tips again shows it once more.
        upcomingPopView.setVisibility(View.GONE);
    }

    public void showInfoDialog(String title, String content, String btn, String phone, String type) {
        MessageDialog dialog = new MessageDialog(this, title, content, btn, phone);
        dialog.show();
        dialog.setListener(new MessageDialog.ButtonListener() {
            @Override
            public void onConfirm() {
                // The type picks the confirm action. phone dials, and email mails, the value
                // passed as phone; valid reloads the order; any other type does nothing.
                switch (type) {
                    case "phone":
                        ContactHelper.dialPhone(FastCheckInActivity.this, phone);
                        break;
                    case "valid":
                        refreshData();
                        break;
                    case "email":
                        ContactHelper.sendEmail(FastCheckInActivity.this, phone);
                        break;
                    default:
                }
            }
        });
    }

    /**
     * The style helpers switch a step between its number text and its icon. The divider after a
     * step turns gold only for the complete style and is grey in every other style.
     */
    public final void styleDefaultStage(TextView timeText, ImageView iconImage, @Nullable View divider) {
        timeText.setVisibility(View.VISIBLE);
        iconImage.setVisibility(View.INVISIBLE);
        timeText.setBackgroundResource(R.drawable.shape_bg_prestage);
        if (divider != null) {
            divider.setBackgroundResource(R.color.color_979797);
        }
    }

    public final void styleCompleteStage(TextView timeText, ImageView iconImage, @Nullable View divider) {
        timeText.setVisibility(View.INVISIBLE);
        iconImage.setVisibility(View.VISIBLE);
        iconImage.setBackgroundResource(R.drawable.shape_bg_prestage);
        iconImage.setPadding(UiDimens.iconPadding, UiDimens.iconPadding, UiDimens.iconPadding, UiDimens.iconPadding);
        iconImage.setImageResource(R.drawable.tick_s);
        if (divider != null) {
            divider.setBackgroundResource(R.color.app_gold_2);
        }
    }

    /**
     * Unlike styleLockStage, this hides the number text and shows the lock image on the lock
     * background.
     */
    public final void styleLockIcon(TextView timeText, ImageView iconImage, @Nullable View divider) {
        timeText.setVisibility(View.INVISIBLE);
        iconImage.setVisibility(View.VISIBLE);
        iconImage.setBackgroundResource(R.drawable.shape_bg_lock);
        iconImage.setImageResource(R.drawable.lock);
        if (divider != null) {
            divider.setBackgroundResource(R.color.color_979797);
        }
    }

    public final void styleLockStage(TextView timeText, ImageView iconImage, @Nullable View divider) {
        timeText.setVisibility(View.VISIBLE);
        iconImage.setVisibility(View.INVISIBLE);
        timeText.setBackgroundResource(R.drawable.shape_bg_lock);
        if (divider != null) {
            divider.setBackgroundResource(R.color.color_979797);
        }
    }

    /**
     * LOCK and COMPLETE match in any letter case. Every other value, including null, gets the
     * default style.
     */
    public final void styleStage(String state, TextView timeText, ImageView iconImage, @Nullable View divider) {
        if ("LOCK".equalsIgnoreCase(state)) {
            styleLockStage(timeText, iconImage, divider);
        } else if ("COMPLETE".equalsIgnoreCase(state)) {
            styleCompleteStage(timeText, iconImage, divider);
        } else {
            styleDefaultStage(timeText, iconImage, divider);
        }
    }

    @AfterPermissionGranted(124)
    public void setCalendarPermission() {
    }

    @Override
    public void initToolbar() {
        setContentView(R.layout.activity_fastcheckin);
    }

    @Override
    public void initView() {
        super.initView();

        // Kept hidden until bindOrder shows it, so the empty layout is not visible before the
        // first order is bound.
        mNestedScrollView.setVisibility(View.GONE);
        mBtnCheck.getPaint().setFakeBoldText(true);
    }

    @Override
    public void initData() {
        // The map is created first because bindOrder, which may run from this method, clears and
        // fills it.
        calendarEvent = new ArrayMap<String, Object>();
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        this.successPageName = intent.getStringExtra("successPageName");
        // An order already parsed from a sticky event is bound at once, with identifiers taken
        // from the raw extras. Otherwise the route extras are read and a refresh fetches the
        // order.
        if (upcomingOrder != null) {
            confirmationNo = intent.getStringExtra("confirmationNo");
            orderId = intent.getStringExtra("orderId");
            pageEntryType = intent.getStringExtra("pageEntryType");
            bindOrder(upcomingOrder);
        } else {
            orderId = intent.getStringExtra("orderId");
            hotelCode = intent.getStringExtra("hotelCode");
            pageEntryType = intent.getStringExtra("pageEntryType");
            inboxType = intent.getStringExtra("type");
            refreshData();

            // pushType is set only when the entry type is exactly App:Push Notification and an
            // inbox type is present.
            if (!StringFormatUtils.isBlank(inboxType) && !StringFormatUtils.isBlank(pageEntryType) && pageEntryType.equals("App:Push Notification")) {
                pushType = "Mobile Check-in is Ready";
            }
        }
    }

    public void showShareDialog() {
        // The share dialog opens only when the last bound order carried a share config.
        if (shareInfo != null) {
            shareDialog = new ShareBottomDialog(FastCheckInActivity.this, shareInfo);
            shareDialog.show();
            AppHelper.getInstance().trackEvent(this, "Upcoming_share");
        }
    }

    @Override
    public void initEvent() {
        super.initEvent();
        mTitleBar.setTitleBarListener(new BGATitleBar.TitleBarListener2() {
            @Override
            public void onLeftClick() {
                onBackPressed();
            }

            @Override
            public void onRightClick() {
                showShareDialog();
            }
        });
        // The refresh listener re-queries the order by id and confirmation number. refreshData
        // also triggers it through autoRefresh. Load-more is turned off.
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                presenter.queryOrderDetail(orderId, confirmationNo);
            }
        });

        mSmartRefreshLayout.setEnableLoadMore(false);
    }

    public void finishedRequest() {
        // The refresh animation is stopped only when the layout is bound, but the loading dialog
        // is dismissed in every case.
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.finishRefresh();
        }
        dismissLoadingDialog();
    }

    public void prepareRequest(boolean showLoading) {
        if (showLoading) {
            showLoadingDialog();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The return route opens after the normal back handling, so leaving this screen goes on to
        // successPageName when the intent supplied one.
        if (!StringFormatUtils.isBlank(successPageName)) {
            RouteNavigator.openScheme(successPageName);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 200, the login started from the bind-tips pop,
        // reloads the order. Every other result is handed to the share dialog, when one exists.
        if (resultCode == Activity.RESULT_OK && requestCode == 200) {
            refreshData();

            if (AccountManager.getInstance().getUserEnv().isLogin()) {
                // The tips pop is hidden only if login actually took effect.
                showBindTips(null);
            }
        } else {
            if (shareDialog != null) {
                shareDialog.handleActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The share dialog is released and cleared, and the score view is unsubscribed, after the
        // base teardown.
        if (shareDialog != null) {
            shareDialog.release();
            shareDialog = null;
        }

        if (mPscUpcomingScore != null) {
            mPscUpcomingScore.unsubscribe();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceAuthFailEvent(final DeviceAuthFailEvent event) {
        // A device authorization failure triggers a plain re-query, without scrolling to the top
        // or showing the refresh animation.
        if (presenter != null) {
            presenter.queryOrderDetail(orderId, confirmationNo);
        }
    }

    public final void initRedeemList() {
        // The adapter is built once. The horizontal list reports row taps to onItemClick on this
        // activity, which looks the deal up in dealList.
        if (redeemAdapter == null) {
            redeemAdapter = new FastCheckRedeemAdapter();
            LinearLayoutManager manager = new LinearLayoutManager(this);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRedeemRecyclerView.setAdapter(redeemAdapter);
            mRedeemRecyclerView.setLayoutManager(manager);
            redeemAdapter.setOnItemClickListener(this);
        }
    }

    public final void initServiceList() {
        if (serviceAdapter == null) {
            // Starts with two columns; bindOrder then sets the span count from the number of
            // buttons.
            GridLayoutManager manager = new GridLayoutManager(this, 2);
            mServiceRecyclerView.setLayoutManager(manager);
            serviceAdapter = new ServiceAdapter();
            mServiceRecyclerView.setAdapter(serviceAdapter);
            serviceAdapter.setOnItemClickListener((adapter, view, position) -> onServiceItemClick(adapter, view, position));
        }
    }

    public void loadDealDetail(String dealCode) {
        // The H5 dictionary is looked up on the io scheduler, and the deal page opens on the main
        // thread. If no dictionary is available the Single never emits, so nothing opens.
        // loadMoreHtml and loadMoreHtmlInfo work the same way.
        Single.<MoreHtmlBean>fromEmitter(emitter -> fetchDealHtml(emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(moreHtml -> openDealHtml(dealCode, moreHtml));
    }

    public void loadMoreHtml() {
        // Opens the page built by buildUnroomRedeemUrl for this hotel once the dictionary is
        // available.
        Single.<MoreHtmlBean>fromEmitter(emitter -> fetchMoreHtmlBase(emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(moreHtml -> openMoreHtml(moreHtml));
    }

    public final void fetchMoreHtmlBase(SingleEmitter emitter) {
        // The first non-null dictionary is cached in moreHtml. A null result is not cached, so the
        // next call looks it up again.
        if (moreHtml == null) {
            moreHtml = StaticDataManager.getHtml5UrlDict();
        }
        if (moreHtml != null) {
            emitter.onSuccess(moreHtml);
        }
    }

    public final void loadMoreHtmlInfo() {
        Single.<MoreHtmlBean>fromEmitter(emitter -> fetchMoreHtml(emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(moreHtml -> openBestRateGuarantee(moreHtml));
    }

    public final void openBestRateGuarantee(MoreHtmlBean moreHtml) {
        // Opens the best-rate guarantee URL from the dictionary in the JavaScript call page.
        JavascriptLauncher.openJavascriptCallPage(this, moreHtml.getBestRateGuarantee());
    }

    public final void fetchMoreHtml(SingleEmitter emitter) {
        if (moreHtml == null) {
            moreHtml = StaticDataManager.getHtml5UrlDict();
        }
        if (moreHtml != null) {
            emitter.onSuccess(moreHtml);
        }
    }

    public final void openMoreHtml(MoreHtmlBean moreHtml) {
        // Builds the URL from the cached field rather than from the argument; after
        // fetchMoreHtmlBase both refer to the same dictionary. hotelCode is appended as a query
        // parameter.
        String url = RouteUrlBuilder.buildUnroomRedeemUrl(this.moreHtml);
        JavascriptLauncher.openJavascriptCallPage(this, String.format("%s?hotelCode=%s", url, hotelCode));
    }

    public final void fetchDealHtml(SingleEmitter emitter) {
        if (moreHtml == null) {
            moreHtml = StaticDataManager.getHtml5UrlDict();
        }
        if (moreHtml != null) {
            emitter.onSuccess(moreHtml);
        }
    }

    public final void openDealHtml(String dealCode, MoreHtmlBean moreHtml) {
        // The deal code selects which voucher points page the URL builder produces.
        JavascriptLauncher.openJavascriptCallPage(this, RouteUrlBuilder.buildVoucherPointsUrl(moreHtml, dealCode));
    }

    public final void openFeedbackPage(Map params) {
        Context context = getContext();
        // Runs on the secondary pool and reads the stored account object from disk. For a
        // logged-in user, the name and contact details come from the saved account, and if none is
        // saved nothing opens. A guest gets the unmasked contact details from the order. The
        // subject list is added only when it is non-blank.
        String subjects = StaticDataManager.getFeedbackSubject();

        if (AccountManager.getInstance().getUserEnv().isLogin()) {
            AccountBean.GcInfo account = (AccountBean.GcInfo) FileIOUtils.getObject(context, "account_info");
            if (account == null) {
                return;
            }

            // The name is first and last name joined by one space.
            params.put("name", String.format("%s %s", StringFormatUtils.emptyIfBlank(account.getFirstName()), StringFormatUtils.emptyIfBlank(account.getLastName())));
            params.put("membership", StringFormatUtils.emptyIfBlank(account.getGcMemberId()));
            params.put("primaryEmail", StringFormatUtils.emptyIfBlank(account.getPrimaryEmail()));
            params.put("primaryPhone", StringFormatUtils.emptyIfBlank(account.getPrimaryPhone()));
            params.put("primaryPhoneArea", StringFormatUtils.emptyIfBlank(account.getPrimaryPhoneArea()));
        } else {
            params.put("name", upcomingOrder.getNameUnmasked());
            params.put("membership", StringFormatUtils.emptyIfBlank(upcomingOrder.getGcMemberId()));
            params.put("primaryEmail", StringFormatUtils.emptyIfBlank(upcomingOrder.getEmailUnmasked()));
            params.put("primaryPhone", StringFormatUtils.emptyIfBlank(upcomingOrder.getPhoneUnmasked()));
            params.put("primaryPhoneArea", StringFormatUtils.emptyIfBlank(upcomingOrder.getIdd()));
        }

        if (!StringFormatUtils.isBlank(subjects)) {
            params.put("subjectList", subjects);
        }

        Intent intent = new Intent(context, RNTransformCenter.class);
        intent.putExtra("moduleName", "Feedback");
        intent.putExtra("param", JsonUtils.toJsonWithNulls(params));
        startActivity(intent);
    }

    public final void onServiceItemClick(BaseQuickAdapter adapter1, View view, int position) {
        List<FastCheckBean.ServiceButton> buttons = serviceAdapter.getData();
        // position indexes the adapter's current data, which bindOrder last set with setNewData.
        FastCheckBean.ServiceButton button = buttons.get(position);
        if (button == null) {
            return;
        }
        // PARKING opens the in-app web view with resume set to true, E-FAPIAO opens its URL as a
        // route scheme, and every other field goes through RouteUrlBuilder's web view route.
        if ("PARKING".equalsIgnoreCase(button.getField())) {
            ARouter.getInstance().build("/business/WebView")
                    .withString("url", button.getTargetUrl())
                    .withBoolean("resume", true)
                    .navigation();
        } else if ("E-FAPIAO".equalsIgnoreCase(button.getField())) {
            RouteNavigator.openScheme(button.getTargetUrl());
        } else {
            RouteUrlBuilder.openWebViewRoute(button.getTargetUrl());
        }

        // The page name sent with the click follows pageType; any other type sends no tracking.
        if ("UPCOMING".equalsIgnoreCase(pageType)) {
            ReservationDetailTracker.trackFormattedClick(hotelCode, "Reservation:Upcoming Detail Page for Upcoming", button.getField());
        } else if ("INHOUSE".equalsIgnoreCase(pageType)) {
            ReservationDetailTracker.trackFormattedClick(hotelCode, "Reservation:Upcoming Detail Page for In-house", button.getField());
        }
    }

    public void refreshData() {
        // Scrolls to the top and starts the refresh animation, which calls the onRefresh listener
        // set in initEvent. Before the views are bound it does nothing.
        if (mSmartRefreshLayout != null) {
            mNestedScrollView.scrollTo(0, 0);
            mSmartRefreshLayout.autoRefresh();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position is zero-based in dealList but reported one-based; for example, the first card
        // is tracked as 1. A null item is still tracked, but no detail page opens.
        if (!CollectionUtils.isEmpty(dealList)) {
            FastCheckBean.DealList item = dealList.get(position);
            if (item != null) {
                loadDealDetail(item.getDealCode());
            }
            ReservationDetailTracker.trackEnhanceStayClick(pageType, position + 1);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused instance reloads when the new intent carries a non-blank orderNo or any orderId
        // extra. The query still uses the current orderId and confirmationNo fields, because
        // nothing here copies them from the new intent.
        String orderNo = intent.getStringExtra("orderNo");
        if (!StringFormatUtils.isBlank(orderNo)) {
            refreshData();
        }

        if (intent.hasExtra("orderId")) {
            refreshData();
        }
    }

    public final void setActivityVisible(boolean visible) {
        // Hiding before the first use inflates nothing. The first show inflates the stub, looks up
        // its title, description and button, and wires the button to openTaro.
        if (activityContainer != null) {
            activityContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        } else {
            if (!visible) {
                return;
            }
            ViewStub viewStub = findViewById(R.id.vs_activity);
            activityContainer = viewStub.inflate();
            activityTitleText = activityContainer.findViewById(R.id.tvActiveTitleUpcoming);
            activityDescText = activityContainer.findViewById(R.id.tvActiveDescUpcoming);
            activityActionButton = activityContainer.findViewById(R.id.btnActiveGo);
            activityActionButton.setOnClickListener(view -> openTaro(view));
        }
    }

    public final void setKioskVisible(boolean visible) {
        if (kioskContainer != null) {
            kioskContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        } else {
            if (!visible) {
                return;
            }

            ViewStub viewStub = findViewById(R.id.vs_group_entry);
            // The check text opens the receive-card page and the description opens the kiosk help
            // page.
            kioskContainer = viewStub.inflate();
            kioskDescText = kioskContainer.findViewById(R.id.tvGroupUpcoming);
            kioskButton = kioskContainer.findViewById(R.id.tvGroupCheck);
            kioskButton.setOnClickListener(view -> openReservationDetail(view));
            kioskDescText.setOnClickListener(view -> openUpcomingDetail(view));

        }
    }

    public final void setSmartLockVisible(boolean visible) {
        if (smartLockContainer != null) {
            smartLockContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        } else {
            if (!visible) {
                return;
            }
            ViewStub viewStub = findViewById(R.id.vs_smart_lock);
            // The lock button opens the Telmerex Bluetooth screen and reports a mobile key click.
            smartLockContainer = viewStub.inflate();
            smartLockButton = smartLockContainer.findViewById(R.id.btnLock);
            smartLockTipsTitle = smartLockContainer.findViewById(R.id.tvDeviceTipsTitleLock);
            smartLockTipsText = smartLockContainer.findViewById(R.id.tvDeviceTipsText);
            smartLockButton.setOnClickListener(view -> openTelmerexBluetooth(view));
        }
    }

    public final void setSmartControlVisible(boolean visible) {
        if (smartControlContainer != null) {
            smartControlContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        } else {
            if (!visible) {
                return;
            }
            ViewStub viewStub = findViewById(R.id.vs_smart_control);
            // The control button opens RnSmartRoomControlActivity with the current room and ids.
            smartControlContainer = viewStub.inflate();
            smartControlButton = smartControlContainer.findViewById(R.id.btnControl);
            smartControlTipsText = smartControlContainer.findViewById(R.id.smart_control_tips_text);
            smartControlButton.setOnClickListener(view -> openSmartRoomControl(view));

        }
    }

    public final void openReservationDetail(View view) {
        // Both kiosk links load the H5 dictionary on the main thread if it is not cached yet. They
        // then build a URL from it with the order id, hotel code and upcoming page name.
        if (moreHtml == null) {
            moreHtml = StaticDataManager.getHtml5UrlDict();
        }
        openReservationDetailKiosKCard();
    }

    public final void openUpcomingDetail(View view) {
        if (moreHtml == null) {
            moreHtml = StaticDataManager.getHtml5UrlDict();
        }
        openUpcomingDetailKiosKCard();
    }

    private void openUpcomingDetailKiosKCard() {
        String linkUrl = RouteUrlBuilder.buildKioskHelpUrl(moreHtml, orderId, hotelCode, "Reservation:Upcoming Detail Page for Upcoming");
        JavascriptLauncher.openJavascriptCallPage(this, linkUrl);
    }

    private void openReservationDetailKiosKCard() {
        String linkUrl = RouteUrlBuilder.buildKioskReceiveCardUrl(moreHtml, orderId, hotelCode, "Reservation:Upcoming Detail Page for Upcoming");
        JavascriptLauncher.openJavascriptCallPage(this, linkUrl);
    }

    public final void openTelmerexBluetooth(View view) {
        TelmerexBluetoothActivity.start(this, "Reservation:Upcoming Detail Page for Upcoming");
        ReservationDetailTracker.trackMobileKeyClick();
    }

    public final void openSmartRoomControl(View view) {
        Intent intent = new Intent(this, RnSmartRoomControlActivity.class);
        // Room and confirmation numbers come from the bound order; hotel code and order id come
        // from the fields bindOrder set.
        intent.putExtra("roomNo", upcomingOrder.getRoomNumber());
        intent.putExtra("confirmationNo", upcomingOrder.getConfirmationNo());
        intent.putExtra("hotelCode", hotelCode);
        intent.putExtra("orderId", orderId);
        startActivity(intent);
        ReservationDetailTracker.trackSmartControlClick(hotelCode);
    }

    public final void openTaro(View view) {
        Intent intent = new Intent(this, TaroHomeActivity.class);
        intent.putExtra("hotelCode", hotelCode);
        // TaroHomeActivity opens on its activityList component for this hotel.
        intent.putExtra("taroComponentName", "activityList");
        startActivity(intent);

        // The click is reported as in-house once an in-house view has been tracked on this screen
        // instance, and as upcoming otherwise.
        if (inhouseTracked) {
            ActivityAnalytics.trackInhouseDetailClick(confirmationNo, hotelCode);
        } else {
            ActivityAnalytics.trackUpcomingDetailClick(confirmationNo, hotelCode);
        }
    }

    @Override
    public void showFastCheckOutResult(String body) {
        try {
            // Reads the data object of the check-out reply and routes on its valid code. A blank
            // code also leads to online check-out. An unknown code shows an error dialog of type
            // valid, so confirming it reloads the order. Malformed JSON is printed and nothing
            // else happens.
            JSONObject data = new JSONObject(body);
            JSONObject json = data.optJSONObject("data");
            String isValid = json.optString("valid");
            String errorMessage = json.optString("validMsg");
            if (!StringFormatUtils.isBlank(isValid)) {
                switch (isValid) {
                    case "0":   //go to checkout online
                        goCheckout(json.toString());
                        ReservationDetailTracker.trackMobileCheckOutClick();
                        break;
                    case "3":  //go to checkout finish
                        openCheckoutFinish();
                        ReservationDetailTracker.trackCheckOutCompleteClick();
                        break;
                    case "4":  //go to order detail
                        openOrderDetail(orderId, confirmationNo, null);
                        finish();
                        break;
                    default:
                        showInfoDialog(null, getString(R.string.error_404), null, errorMessage, "valid");
                }
            } else {
                goCheckout(json.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void showRecommendations(List<RecommendItems> items) {
        // All four sections are inflated or shown for every reply. When findByType finds no item
        // of a type, null is passed to that section.
        showTableLikeView();

        RecommendItems itemDining = RecommendUtils.findByType(items, "DINING");
        if (itemDining != null) {
            itemDining.setOrderId(orderId);
        }
        tableLikeView.setData(itemDining);

        showMeetingLikeView();
        RecommendItems itemMeeting = RecommendUtils.findByType(items, "MEETING");
        if (itemMeeting != null) {
            itemMeeting.setCheckInDate(this.checkInDate);
            itemMeeting.setCheckOutDate(this.checkOutDate);
        }
        meetingLikeView.setData(itemMeeting);

        showGuessLikeView();
        guessLikeView.bindItems(RecommendUtils.findByType(items, "DEAL"), pageType);
        guessLikeView.setHotelCode(hotelCode);

        showOfferView();

        offerView.bindData(RecommendUtils.findByType(items, "OFFER"), pageType);
        offerView.setPageInfo(cityAlias, hotelAlias);


        View meetingView = findViewById(R.id.vs_meeting_like);
        View tableView = findViewById(R.id.vs_table_like);

        ConstraintLayout.LayoutParams meetingParams = (ConstraintLayout.LayoutParams) meetingView.getLayoutParams();
        ConstraintLayout.LayoutParams tableParams = (ConstraintLayout.LayoutParams) tableView.getLayoutParams();

        // Company orders put meeting directly under the banners and dining under meeting. Other
        // orders put dining under the banners and meeting under the offer section.
        if (companyOrder) {
            meetingParams.topToBottom = R.id.vs_boutique_banners;
            tableParams.topToBottom = R.id.vs_meeting_like;
        } else {
            tableParams.topToBottom = R.id.vs_boutique_banners;
            meetingParams.topToBottom = R.id.vs_offer;
        }

    }

    public final void setBenefitsVisible(boolean visible) {
        // The first show inflates the booking stub and builds the tips builder, the points icon
        // span, the horizontal benefits list with its spacing, the gradient background and the
        // click wiring. bindOrder uses tipsBuilder and pointsIconSpan only after calling this with
        // true.
        if (benefitsView != null) {
            benefitsView.setVisibility(visible ? View.VISIBLE : View.GONE);
        } else {
            if (!visible) {
                return;
            }
            ViewStub viewStub = findViewById(R.id.vs_booking);
            benefitsView = viewStub.inflate();
            bestRateTipsText = benefitsView.findViewById(R.id.tvUpcomeFlag);
            benefitsGroup = benefitsView.findViewById(R.id.ucBenefitsGroup);
            tipsBuilder = new SpannableStringBuilder();
            pointsIconSpan = new ImageSpan(FastCheckInActivity.this, R.drawable.hotel_price_point, ImageSpan.ALIGN_BASELINE);

            RecyclerView pointRecycleView = benefitsView.findViewById(R.id.rvExternal);

            benefitsAdapter = new ExternalAdapter();
            LinearLayoutManager layoutManager = new LinearLayoutManager(FastCheckInActivity.this);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            pointRecycleView.setLayoutManager(layoutManager);
            benefitsAdapter.bindToRecyclerView(pointRecycleView);
            int middleSpace = DensityUtils.dp2px(10);
            int smallSpace = DensityUtils.dp2px(15);
            pointRecycleView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    int index = parent.getChildAdapterPosition(view);
                    int count = benefitsAdapter.getData().size();
                    // Every item gets a 10 dp right gap except the last one, so a single item has
                    // no gap at all.
                    if (index == 0 && count == 1) {
                        outRect.right = 0;
                    } else if (index == count - 1) {
                        outRect.right = 0;
                    } else {
                        outRect.right = middleSpace;
                    }
                }
            });
            View backgroundView = benefitsView.findViewById(R.id.viewPointBg);
            int lightColor = ContextCompat.getColor(FastCheckInActivity.this, R.color.white_F8F8F8);
            int greyColor = ContextCompat.getColor(FastCheckInActivity.this, R.color.color_E6E6E6);

            // The three colours are spaced evenly top to bottom. The gradient fades from light
            // grey at the top to the darker grey at the middle, and the repeated darker colour
            // keeps the lower half solid.
            int[] maps = {lightColor, greyColor, greyColor};
            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, maps);
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);

            backgroundView.setBackground(gradientDrawable);

            // One listener serves both the book button and the benefits link; onActionClick tells
            // them apart by view id.
            View.OnClickListener onclickListener = view -> onActionClick(view);
            benefitsView.findViewById(R.id.btnUpcomingBook).setOnClickListener(onclickListener);
            benefitsView.findViewById(R.id.tvBenefitHtml).setOnClickListener(onclickListener);
        }
    }


    public final void onActionClick(View view) {
        switch (view.getId()) {
            case R.id.btnUpcomingBook:
                openHotelDetail();
                // Booking tracking follows pageType; any other type opens hotel detail without
                // tracking.
                if ("UPCOMING".equalsIgnoreCase(this.pageType)) {
                    ReservationDetailTracker.trackUpcomingBookClick();
                } else if ("INHOUSE".equalsIgnoreCase(this.pageType)) {
                    ReservationDetailTracker.trackInhouseBookClick();
                }
                break;
            case R.id.tvBenefitHtml:
                loadMoreHtmlInfo();
                ReservationDetailTracker.trackEdirectMoreClick();
                break;
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a permanent denial shows the dialog that leads to app settings; an ordinary denial
        // does nothing.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).setTitle(getString(R.string.dialog_permission_remind)).setRationale(getString(R.string.dialog_permission_content)).setPositiveButton(getString(R.string.dialog_to_permission)).build().show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to EasyPermissions lets it call onPermissionsGranted, onPermissionsDenied and
        // the method annotated with request code 124.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
