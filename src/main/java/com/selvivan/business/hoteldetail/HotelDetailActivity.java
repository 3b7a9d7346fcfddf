/*
 * Shows one hotel's detail screen and books rates from it. Start-up runs initData, which fetches
 * the hotel's time zone through a calendar-price request unless a time zone and handed-over detail
 * JSON are already present. initDates then fixes the stay dates, the experiment list picks the
 * rate-view variant, and refreshHotelDetail asks the presenter for details that come back in
 * onHotelDetailLoaded. That callback fills the banner, facilities and address; showRooms then
 * splits the rooms JSON per rate tab, filterRooms applies tags and the tax switch, and bindRooms
 * turns the result into rows for two RoomFragment pages. Booking paths build parameter maps from
 * appliedPeople and the current dates for the presenter, and the many shared fields make call
 * order matter.
 */
package com.selvivan.business.hoteldetail;

import static com.selvivan.framework.util.StringFormatUtils.isBlank;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.media3.common.AudioAttributes;
import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.selvivan.R;
import com.selvivan.business.account.login.LoginActivity;
import com.selvivan.business.booking.BookingActivity;
import com.selvivan.business.booking.BookingEvent;
import com.selvivan.business.calendar.CalendarActivity;
import com.selvivan.business.calendar.CalendarPriceBean;
import com.selvivan.business.calendar.DateValidUtils;
import com.selvivan.business.calendar.LimitCalendarActivity;
import com.selvivan.business.gallery.HotelGalleryActivity;
import com.selvivan.business.hotel.marketing.rn.list.RnNoteListActivity;
import com.selvivan.business.hoteldetail.adapter.DiscountVoucherRvAdapter;
import com.selvivan.business.hoteldetail.adapter.HotelBackupRvAdapter;
import com.selvivan.business.hoteldetail.adapter.HotelBannerAdapter;
import com.selvivan.business.hoteldetail.adapter.HotelRoomVp2Adapter;
import com.selvivan.business.hoteldetail.bean.DiscountAwardBean;
import com.selvivan.business.hoteldetail.bean.ExperimentHotelBean;
import com.selvivan.business.hoteldetail.bean.QuaneRixVoucherBean;
import com.selvivan.business.hoteldetail.filter.HotelRoomFilter;
import com.selvivan.business.hoteldetail.filter.MoreFilterBean;
import com.selvivan.business.hoteldetail.phase.HotelPhaseCnFragment;
import com.selvivan.business.hoteldetail.phase.HotelPhaseFragment;
import com.selvivan.business.hoteldetail.rooms.RoomFragment;
import com.selvivan.business.hotelfacility.HotelFacilityActivity;
import com.selvivan.business.hotelfacility.HotelFacilityDetailActivity;
import com.selvivan.business.hotelfacility.HotelFacilityDetailEvent;
import com.selvivan.business.hotelfacility.HotelFacilityEvent;
import com.selvivan.business.peripherymap.baidumap.BaiduMapActivity;
import com.selvivan.business.rooms.RoomSelectActivity;
import com.selvivan.business.rooms.RoomSelectBean;
import com.selvivan.framework.dsbridge.ContactHelper;
import com.selvivan.framework.dsbridge.JavascriptLauncher;
import com.selvivan.framework.mvp.BaseMvpActivity;
import com.selvivan.framework.mvp.IPresenter;
import com.selvivan.framework.share.ShareBottomDialog;
import com.selvivan.framework.share.ShareInfo;
import com.selvivan.framework.util.CollectionUtils;
import com.selvivan.framework.util.DateUtils;
import com.selvivan.framework.util.DensityUtils;
import com.selvivan.framework.util.EventBusUtils;
import com.selvivan.framework.util.HtmlUtils;
import com.selvivan.framework.util.JsonUtils;
import com.selvivan.framework.util.LocaleUtils;
import com.selvivan.framework.util.MessageDialog;
import com.selvivan.framework.util.NetworkUtils;
import com.selvivan.framework.util.PreferenceUtils;
import com.selvivan.framework.util.StringFormatUtils;
import com.selvivan.framework.util.ToastUtils;
import com.selvivan.framework.view.ChatView;
import com.selvivan.framework.view.bgabanner.BGABanner;
import com.selvivan.framework.view.observablescrollview.ColorUtils;
import com.selvivan.framework.view.vouchercenterfloatingview.VoucherCenterFloatingPresenter;
import com.selvivan.framework.volcano.bean.VolcanoBean;
import com.youth.banner.Banner;
import com.youth.banner.indicator.BaseIndicator;

import app.analytics.RateAnalytics;
import app.analytics.SearchTracker;
import app.analytics.VoucherAnalytics;
import cbs.CbsEmailEvent;
import app.config.AppConfig;
import app.core.AccountManager;
import app.core.VideoCacheManager;
import org.greenrobot.eventbus.Subscribe;
import app.analytics2.AnalyticsEvents;
import events.DetailTracker;
import app.core2.AppHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import app.ui.widget.ActionPopupWindow;
import app.hoteldetail.presenter.HotelDetailPresenter;
import hotel.detail.dialog.HotelRatesDialog;
import app.hoteldetail.HotelRateContract;
import app.hoteldetail.HotelRateView;
import app.hoteldetail.HotelRateViewCn;
import app.request.RequestConfig;
import room.select.RoomSelectList;
import app.route2.RouteNavigator;
import com.alibaba.android.arouter.launcher.ARouter;
import app.tracking.AnalyticsState;
import app.tracking.AnalyticsTracker;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 酒店详情页
 */
@Route(path = "/business/HotelDetail")
public class HotelDetailActivity extends BaseMvpActivity implements HotelDetailView, View.OnClickListener, DefaultHardwareBackBtnHandler {
    // 标题栏
    @BindView(R.id.title_bar_hotel_detail)
    View mTitleBar;
    @BindView(R.id.v_title_line)
    View mVTitleLine;
    @BindView(R.id.iv_title_back)
    ImageView mIvTitleBack;
    @BindView(R.id.tv_title_name)
    TextView mTvTitleName;
    @BindView(R.id.iv_title_share)
    ImageView mIvTitleShare;
    @BindView(R.id.iv_title_images)
    ImageView mIvTitleImages;
    @BindView(R.id.iv_title_volume)
    ImageView mIvTitleVolume;

    // AppBarLayout
    @BindView(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.coordinator_layout)
    CoordinatorLayout mCoordinatorLayout;
    @BindView(R.id.cl_hd_note_list)
    View mClHdNoteList;
    @BindView(R.id.tv_hd_note_desc)
    TextView mTvHdNoteDesc;

    // 税费
    @BindView(R.id.cb_hotel_tax_fee)
    CheckBox mCbHotelTaxFee;

    // 房间过滤条件
    @BindView(R.id.tv_hd_one_tab)
    TextView mTvHdOneTab;
    @BindView(R.id.tab_layout_hd_two)
    TabLayout mTabLayoutHdTwo;
    @BindView(R.id.tv_hd_filter_desc)
    TextView mTvHdFilterDesc;

    @BindView(R.id.tv_hd_point_tip)
    TextView mTvHdPointTip;

    /**
     * 上下滑动一定值才显示聊天按钮
     */
    public static final int SCROLL_THRESHOLD = DensityUtils.dpToPx(100.0F);

    /**
     * Absolute app-bar offset from the last handled scroll event; onAppBarOffsetChanged updates it
     * only while both chatView and mTitleBar exist.
     */
    public int lastScrollOffset;
    /**
     * Offset where the current scroll direction began; the chat button hides or shows once the
     * distance from here reaches SCROLL_THRESHOLD.
     */
    public int previousScrollOffset;
    public final boolean startupFlag = true;
    public final boolean resumeFlag = true;

    /**
     * Floating chat button; onDestroy sets it to null, and onAppBarOffsetChanged checks it before
     * use.
     */
    public ChatView chatView;

    /**
     * Exposure flag read in initBundle and copied into the booking JSON by startBooking.
     */
    public boolean pkgAbTest = false;
    public BGABanner headerBanner;
    /**
     * Created once by initVideoPlayer and reused across detail reloads; it stays null when no load
     * had a playable video, which initBanner uses to start image auto-scroll at once. onDestroy
     * releases it.
     */
    public Player player;
    public View videoContainerView;
    public PlayerView playerView;
    public ImageView videoCover;
    public ImageView playButton;
    public TextView hotelSpecialTipsText;
    public TextView hotelSpecialLinkView;

    /**
     * Position saved when the banner leaves the video page, so preparePlayer can seek back to it
     * when the video page returns.
     */
    public long playbackPosition;
    public HotelDetailPresenter presenter;
    @Autowired(name = "hotelCode")
    public String hotelCode;
    // 城市
    @Autowired(name = "city")
    public String city;
    @Autowired(name = "country")
    public String country;
    // 酒店名
    public String hotelName;
    /**
     * initData turns a blank value into an empty one; a successful CbsEmailEvent can replace it
     * before the next refresh.
     */
    @Autowired(name = "specialCode")
    public String specialCode = "";
    @Autowired(name = "specialCodeType")
    public String specialCodeType = "";
    // 搜索日期是否发生改变
    public boolean searchChanged = false;
    // 入住、离店时间
    @Autowired(name = "checkInDate")
    public String checkInDate;
    @Autowired(name = "checkOutDate")
    public String checkOutDate;
    /**
     * Current stay dates sent with every detail request; initDates, a calendar result or a
     * backup-rate tap replace them.
     */
    public Date startDate;
    public Date endDate;
    /**
     * Dates first resolved by initDates; a calendar result is compared with these, not with the
     * previous pick, to set searchChanged.
     */
    public Date initialStartDate;
    public Date initialEndDate;
    /**
     * Start-of-day strings of startDate and endDate, recomputed in initDates and on each detail
     * load; bookings and tracking read them.
     */
    public String checkInDateText;
    public String checkOutDateText;
    // 人数改变
    public boolean peopleChanged = false;
    // 当前页面展示的人数
    @Autowired(name = "roomNum")
    public String roomNum;
    @Autowired(name = "adultNum")
    public String adultNum;
    @Autowired(name = "childNum")
    public String childNum;
    /**
     * Guest rooms as last chosen; refreshHotelDetail sends this list at once, but bookings read
     * appliedPeople instead.
     */
    public ArrayList<RoomSelectBean> selectedPeople;
    /**
     * Rate codes from the rateCodeList extra, which may be a list or a comma string; sent with
     * calendar, detail and share data when present.
     */
    public ArrayList<String> rateCodes;
    /**
     * Reference to selectedPeople taken by updatePeople when refreshView is true, which happens on
     * each detail load and when the retain-first-room dialog is confirmed. bookRoom and
     * redeemPoints read room 0 of it, so it must hold at least one room.
     */
    public ArrayList<RoomSelectBean> appliedPeople;
    // 时区
    @Autowired(name = "timeZone")
    public String timeZone;
    // 房型数据
    public String roomsJson;
    /**
     * Two pages created by initFilterController: index 0 shows the first rate tab and index 1 the
     * second.
     */
    public List<RoomFragment> roomFragments;
    public HotelRoomVp2Adapter roomsAdapter;
    /**
     * Hotel codes from the experiment response; a hotel in this list, outside voucher mode, gets
     * the HotelRateViewCn variant.
     */
    public List<String> hotelCodes;
    public View addressView;
    /**
     * Behavior of the app bar, or null when the layout gives it another kind; used to expand it on
     * each load and to collapse it on request.
     */
    public AppBarLayout.Behavior appBarBehavior;
    public TextView addressText;
    public TextView streetText;
    public View addressContainer;
    // 底部悬浮,不登陆View
    public View noLoginView;

    public TextView briefDescText;
    public TextView hotelNameText;
    // RN
    public HotelRatesDialog priceDialog;
    /**
     * Set in onPause and read by onResume to restart banner auto-scroll after an earlier pause.
     */
    public boolean paused;
    public TextView noLoginDescText;
    public Button noLoginButton;
    // footNote
    public TextView footNoteText;
    /**
     * Whole foot-note text; the foot-note view may cut it off, and showFootNoteDialog shows this
     * full text.
     */
    public String footNoteNotice;
    // 分享
    public ShareBottomDialog shareDialog;

    /**
     * Set once checkMaxOccupancy finds a room above the hotel's limit, and forwarded to the
     * room-select screen.
     */
    public boolean maxPerChanged = false;
    // 备选房价
    public View backupRoomsView;
    public View backupTitleView;
    /**
     * Exists only after showBackupRooms has inflated the backup ViewStub.
     */
    public HotelBackupRvAdapter backupAdapter;

    /**
     * Filter key to preselect on the next room binding; initData sets it to cashPointFilter when a
     * no-room awards tip arrives, and applyPendingFilter clears it once a tag with that key is
     * selected.
     */
    public String pendingFilterKey;

    /**
     * Rate tabs from the current filter bean; only the first two get pages.
     */
    public List<MoreFilterBean.RateCategoryTab> rateCategoryTabs;
    public TextView diningText;
    public TextView fitnessText;
    public TextView couponMallText, meetingText, tipsText, spaText;
    /**
     * Intent extra forwarded to the limited calendar when a prepaid voucher is active.
     */
    public String dealCode;
    @Autowired(name = "dlpLogin")
    public boolean dlpLogin;
    // 房间不足时的兑换提示语
    public String noRoomAwardsTip;
    /**
     * Detail of the last successful load; null before it, so the open helpers return early until
     * then.
     */
    public HotelDetailModel.HotelDetail hotelDetail;
    public TextView specialRateButtonText;
    /**
     * Button data from the last load; the button is visible only when this is non-null and marked
     * to show.
     */
    public HotelDetailModel.SpecialRateButton specialRateButton;
    // 分享信息
    public ShareInfo shareInfo;
    // udesk聊天组
    public String udeskGroup;
    public boolean vrShow;

    public View activityDealView;
    /**
     * Created when showActivityDeal first inflates the deal stub.
     */
    public Banner<QuaneRixVoucherBean.ActivityDealDetail, DiscountVoucherRvAdapter> activityDealBanner;
    /**
     * Deal remembered while the user logs in; the result with request code 700 passes it to
     * joinActivityDeal.
     */
    public QuaneRixVoucherBean.ActivityDealDetail pendingDeal;

    // 每个Tab的含税开关状态
    public final boolean[] taxFeeStates = new boolean[2];

    /**
     * Rate-filter view chosen once in initFilterController; most room and filter methods
     * dereference it, so they need a detail load to have run first.
     */
    public HotelRateContract filterController;

    /**
     * Detail JSON handed over through handleEvent; while set, the first render uses it instead of
     * a network request, and onHotelDetailLoaded clears it.
     */
    public String pendingDetailJson;
    public TextView specialRateMessageText;
    @Autowired(name = "redeemType")
    public String redeemType;
    @Autowired(name = "confirmationNo")
    public String confirmationNo;
    @Autowired(name = "orderId")
    public String orderId;
    /**
     * Filter and tab setup parsed from the last detail JSON; null means no filters, and all rooms
     * go unfiltered to page 0.
     */
    public MoreFilterBean moreFilterBean;
    /**
     * Rooms JSON cut to each tab's rate category by showRooms; filterRooms filters these again
     * instead of the full roomsJson.
     */
    public String tabOneRoomsJson;
    public String tabTwoRoomsJson;
    /**
     * Autowired at first, then replaced by the hotel's maximum room occupancy in
     * checkMaxOccupancy.
     */
    @Autowired(name = "max_per")
    public int maxPer;
    @Autowired(name = "rateCodeList")
    public String rateCodeListText;
    /**
     * The value voucher forces the HotelRateView variant, hides the tax checkbox and marks the
     * room-select screen as voucher mode.
     */
    public String rateFilterType;
    @Autowired(name = "rateGroupTrack")
    public String rateGroupTrack;

    public String childrenPlanDinner;
    public String extraFeeNote;
    public boolean showNonStandardPolicy;

    /**
     * Read from the detail's transparent data; when set, the date picker becomes the limited
     * calendar and detail and booking requests carry the id.
     */
    public String prepaidVoucherId;
    public String freePerksJson;
    /**
     * Parsed form of freePerksJson, reset to null on each load and filled by getFreePerks on
     * demand.
     */
    public JsonObject freePerksObject;
    public VoucherCenterFloatingPresenter voucherFloatingView;

    /**
     * Empty: filterRooms writes each tab's title later, with the category title and rate count.
     */
    public static void configureTab(TabLayout.Tab tab, int position) {
    }

    /**
     * Opens the coupon mall only when a URL is present, after sending a click event; getFacility
     * is used without a null check, so the detail must contain a facility.
     */
    private void openCouponMall() {
        if (hotelDetail == null) return;
        String couponMailUrl = hotelDetail.getFacility().getCouponMailUrl();
        if (!isBlank(couponMailUrl)) {
            Map<String, Object> params = new HashMap<>();
            params.put("a.site.previous.button.click", "hoteldetails_clickshoppingmall:View All - " + hotelCode);
            AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", params);
            // Builds a route of the form /business/PublicWebView?url= followed by the coupon URL
            // and lets RouteNavigator open it.
            RouteNavigator.openScheme(String.format("%s?url=%s", "/business/PublicWebView", couponMailUrl));
        }
    }

    public String getRoomsJson() {
        return roomsJson;
    }

    /**
     * Shifts the app bar up by its full scroll range, so a range of 480 px gives offset -480 and a
     * fully collapsed bar; nothing happens while appBarBehavior is null.
     */
    public void collapseAppBar() {
        if (appBarBehavior != null) {
            appBarBehavior.setTopAndBottomOffset(-mAppBarLayout.getTotalScrollRange());
        }
    }

    /**
     * Answer to joinActivityDeal: shows the participation text when present and reloads the
     * details so the deal banner and prices reflect it.
     */
    @Override
    public void onDiscountAwardLoaded(DiscountAwardBean.Data data) {
        if (!isBlank(data.getParticipationResult())) {
            ToastUtils.showShort(data.getParticipationResult());
        }
        refreshHotelDetail();
    }

    public boolean isDetailPage() {
        return true;
    }

    /**
     * Chat settings come from the nested chat info when present, otherwise from top-level fields
     * of the same data. The button shows when nice chat is on or the group is GROUPA and hides
     * otherwise; the URL parameters are set in every case. udeskGroup is kept in a field because
     * reserve and preCheckReservation calls send it.
     */
    public final void setupChat(HotelDetailModel.Data data) {
        boolean isShowNiceChat;
        String chatTrackingId;
        if (data.getChatInfo() != null) {
            udeskGroup = data.getChatInfo().getUdeskGroup();
            chatTrackingId = data.getChatInfo().getChatTrackingId();
            isShowNiceChat = data.getChatInfo().getShowNiceChat();
        } else {
            udeskGroup = data.getUdeskGroup();
            chatTrackingId = data.getChatTrackingId();
            isShowNiceChat = data.getShowNiceChat();
        }

        if (isShowNiceChat) {
            chatView.setVisibility(View.VISIBLE);
        } else {
            if ("GROUPA".equals(udeskGroup)) {
                chatView.setVisibility(View.VISIBLE);
            } else {
                chatView.setVisibility(View.GONE);
            }
        }
        chatView.setUrlParams(isShowNiceChat, hotelCode, chatTrackingId);
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    public boolean isVrShow() {
        return vrShow;
    }

    /**
     * Hotel Highlight
     */
    public final void showHotelTips(List<String> tip) {
        // Tips are joined with line breaks and no trailing one, so two tips A and B give A, a line
        // break, then B; a null or empty list hides the view.
        if (!CollectionUtils.isEmpty(tip)) {
            StringBuilder sb = new StringBuilder();
            int size = tip.size();
            for (int i = 0; i < size; i++) {
                sb.append(tip.get(i));
                if (i != size - 1) {
                    sb.append("\n");
                }
            }
            tipsText.setText(sb);
            tipsText.setVisibility(View.VISIBLE);
        } else {
            tipsText.setVisibility(View.GONE);
        }
    }

    /**
     * Adds the pkgAbTest flag to the booking JSON, then posts a sticky BookingEvent before
     * starting BookingActivity, so the new screen can pick the data up from the bus when it
     * subscribes. A JSONException on put is only logged and the booking still starts.
     */
    public final void startBooking(JSONObject data, String queryJson) {
        try {
            data.put("pkgAbTest", pkgAbTest);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EventBusUtils.postSticky(new BookingEvent(queryJson, data.toString()));
        startActivity(new Intent(this, BookingActivity.class));
    }

    /**
     * Rebuilds the quick-filter row inside the adapter's own data list: tax-only tags are skipped,
     * tags marked for priority display are kept, and the kept tags are sorted by outSortIndex. The
     * highlight state changes only when tags are given; null or empty input just empties the row.
     */
    public final void showFilterTags(List<MoreFilterBean.FilterTag> filterTags) {
        List<MoreFilterBean.FilterTag> matches = filterController.getFilterAdapter().getData();
        matches.clear();
        if (!CollectionUtils.isEmpty(filterTags)) {
            boolean hasFilters = false;
            for (MoreFilterBean.FilterTag tag : filterTags) {
                if ("_onlyShow_".equalsIgnoreCase(tag.getFilterType())) {
                    continue;
                }
                if (tag.getSelected()) {
                    hasFilters = true;
                }
                // 是否展示在过滤区域中
                if (tag.getPriorityDisplay()) {
                    matches.add(tag);
                }
            }
            // Highlighted when any non-tax tag is selected, including one not shown in the row.
            filterController.setHighlighted(hasFilters);
        }
        if (!CollectionUtils.isEmpty(matches)) {
            Collections.sort(matches, (tag1, tag2) -> tag1.getOutSortIndex() - tag2.getOutSortIndex());
        }

        filterController.getFilterAdapter().setNewData(matches);
    }

    /**
     * Keeps the presenter in a field so the view methods can call it directly, besides returning
     * it to the base class.
     */
    @Override
    public IPresenter createPresenter() {
        presenter = new HotelDetailPresenter(this);
        return presenter;
    }

    /**
     * Hides the not-logged-in bar once the user is logged in; showing it again is left to
     * showNoLoginContent on a load.
     */
    public final void updateNoLoginView() {
        if (noLoginView == null) return;
        if (AccountManager.getInstance().getUserEnv().isLogin()) {
            noLoginView.setVisibility(View.GONE);
        }
    }

    public final void showSpecialRateMessage(String message) {
        if (!isBlank(message)) {
            specialRateMessageText.setText(message);
            specialRateMessageText.setVisibility(View.VISIBLE);
        } else {
            specialRateMessageText.setVisibility(View.GONE);
        }
    }

    /**
     * Splits the loaded rooms among the rate tabs and binds them. Without a filter bean, page 0
     * gets all rooms and the filter UI hides. With USE_RATE_CATEGORY, each of at most two tabs
     * gets the rooms of its rate category; with USE_ALL_FILTER, page 0 gets all rooms under all
     * tags. Any other action string changes nothing.
     */
    public final void showRooms(String roomsJson) {
        if (moreFilterBean == null) {
            mTabLayoutHdTwo.setVisibility(View.GONE);
            mTvHdOneTab.setVisibility(View.GONE);
            mTvHdFilterDesc.setVisibility(View.GONE);
            filterController.setGroupVisibility(View.GONE);
            // Page 0 gets the list from filterRoomsJson with a null category, and the backup title
            // shows when it holds no rate.
            setBackupTitleVisible(bindRooms(roomFragments.get(0), filterController.filterRoomsJson(roomsJson, null, hotelCode)) <= 0);
        } else {
            String action = moreFilterBean.getAction();
            if ("USE_RATE_CATEGORY".equalsIgnoreCase(action)) {
                rateCategoryTabs = moreFilterBean.getRateCategoryTabs();
                // With no tabs nothing is bound, and both pages keep their previous rows.
                if (CollectionUtils.isEmpty(rateCategoryTabs)) return;
                int tabsSize = rateCategoryTabs.size();

                // One tab shows as a plain label instead of the strip; two or more show the strip,
                // where only the first two tabs get rooms.
                mTabLayoutHdTwo.setVisibility(tabsSize > 1 ? View.VISIBLE : View.GONE);
                mTvHdOneTab.setVisibility(tabsSize > 1 ? View.GONE : View.VISIBLE);
                filterController.setGroupVisibility(View.VISIBLE);
                boolean selected = false;
                // 最多显示两个Tab
                for (int i = 0; i < 2; i++) {
                    if (i >= tabsSize) break;
                    MoreFilterBean.RateCategoryTab tab = rateCategoryTabs.get(i);
                    List<MoreFilterBean.FilterTag> mappingRateTags = tab.getMappingRateTags();
                    // When the pending key matches a tag of this tab, that tab becomes the
                    // selected one: tab 0 is selected or refreshed, and tab 1 is selected only if
                    // tab 0 did not already match. Selecting a tab fires onTabSelected, which
                    // calls selectRateCategoryTab.
                    if (applyPendingFilter(mappingRateTags)) {
                        if (i == 0) {
                            if (mTabLayoutHdTwo.getSelectedTabPosition() == 0) {
                                selectRateCategoryTab(tab);
                            } else {
                                mTabLayoutHdTwo.getTabAt(i).select();
                            }
                            selected = true;
                        } else {
                            if (!selected) {
                                mTabLayoutHdTwo.getTabAt(i).select();
                            }
                        }
                    } else {
                        // Without a pending match, tab 0 is still refreshed or selected so its
                        // description and tag row match the first tab.
                        if (i == 0) {
                            if (mTabLayoutHdTwo.getSelectedTabPosition() == 0) {
                                selectRateCategoryTab(tab);
                            } else {
                                mTabLayoutHdTwo.getTabAt(i).select();
                            }
                        }
                    }
                    // Must be stored before filterRooms, which reads tabOneRoomsJson or tabTwoRoomsJson
                    // for this position.
                    if (i == 0) {
                        tabOneRoomsJson = filterController.filterRoomsJson(roomsJson, tab.getRateCategory(), hotelCode);
                    } else {
                        tabTwoRoomsJson = filterController.filterRoomsJson(roomsJson, tab.getRateCategory(), hotelCode);
                    }
                    // Runs once per tab, so with two tabs the second tab's count decides the
                    // backup title.
                    setBackupTitleVisible(filterRooms(mappingRateTags, i) <= 0);
                }
            } else if ("USE_ALL_FILTER".equalsIgnoreCase(action)) {
                mTabLayoutHdTwo.setVisibility(View.GONE);
                mTvHdOneTab.setVisibility(View.GONE);
                mTvHdFilterDesc.setVisibility(View.GONE);
                filterController.setGroupVisibility(View.VISIBLE);
                List<MoreFilterBean.FilterTag> allFilterTags = moreFilterBean.getAllFilterTags();
                applyPendingFilter(allFilterTags);
                showFilterTags(allFilterTags);
                tabOneRoomsJson = filterController.filterRoomsJson(roomsJson, null, hotelCode);
                // filterRooms reads tabOneRoomsJson only at position 0, where the JSON was just
                // stored.
                setBackupTitleVisible(filterRooms(allFilterTags, mTabLayoutHdTwo.getSelectedTabPosition()) <= 0);
            }
        }
    }

    /**
     * Shows the tab's description line, hidden when blank, and refills the quick-filter row with
     * the tab's mapped tags.
     */
    public final void selectRateCategoryTab(MoreFilterBean.RateCategoryTab tab) {
        String desc = tab.getDesc();
        if (isBlank(desc)) {
            mTvHdFilterDesc.setVisibility(View.GONE);
        } else {
            mTvHdFilterDesc.setText(desc);
            mTvHdFilterDesc.setVisibility(View.VISIBLE);
        }
        showFilterTags(tab.getMappingRateTags());
    }

    /**
     * The body runs only once, on the first successful detail load. The plain HotelRateView is
     * used when the experiment list is empty, lacks this hotel, or the page is in voucher mode;
     * otherwise HotelRateViewCn. Each variant comes with its matching pair of room fragments.
     * updatePeople must follow the assignment because it writes the guest summary into
     * filterController.
     */
    public final void initFilterController() {
        if (filterController == null) {
            if (CollectionUtils.isEmpty(hotelCodes) || !hotelCodes.contains(hotelCode) || "voucher".equals(rateFilterType)) {
                filterController = new HotelRateView(this).anchorBelow(mCbHotelTaxFee);
                roomFragments = Arrays.asList(new HotelPhaseFragment(), new HotelPhaseFragment());
            } else {
                filterController = new HotelRateViewCn(this);
                roomFragments = Arrays.asList(new HotelPhaseCnFragment(), new HotelPhaseCnFragment());
            }
            updatePeople(selectedPeople, true);
            filterController.getFilterAdapter().setOnItemClickListener((adapter, view, position) -> onFilterTagClick(adapter, view, position));
            roomsAdapter.setNewData(roomFragments);
        }
    }

    /**
     * Null content hides the bar; otherwise the button and description get their texts, blanks
     * shown as empty, and the bar shows whatever the login state, until updateNoLoginView hides it
     * in onResume.
     */
    public final void showNoLoginContent(HotelDetailModel.DetailContent detailContent) {
        if (noLoginView == null) return;
        if (detailContent == null) {
            noLoginView.setVisibility(View.GONE);
        } else {
            noLoginButton.setText(StringFormatUtils.emptyIfBlank(detailContent.getNoLoginButton()));
            noLoginDescText.setText(StringFormatUtils.emptyIfBlank(detailContent.getNoLoginDesc()));
            noLoginView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Creates the video view and player once, then points them at the given video on every call.
     * The player loops one item, starts muted without audio-focus handling, and plays at once only
     * on Wi-Fi; otherwise it waits paused with the play button shown while the banner keeps
     * auto-scrolling.
     */
    public final void initVideoPlayer(HotelDetailModel.VideoList video) {
        if (videoContainerView == null) {
            // AppConfig.isLoaded picks between two layouts for the video page.
            videoContainerView = View.inflate(this, AppConfig.isLoaded ? R.layout.view_hotel_detail_video_loaded : R.layout.view_hotel_detail_video, null);
            playerView = videoContainerView.findViewById(R.id.player_view);
            videoCover = videoContainerView.findViewById(R.id.video_cover);
            playButton = videoContainerView.findViewById(R.id.play_button);
            ExoPlayer.Builder builder = new ExoPlayer.Builder(this);
            // The cache-backed data source is used only from Android 9 (API 28); older versions
            // keep the builder's default source.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                builder.setMediaSourceFactory(new DefaultMediaSourceFactory(this).setDataSourceFactory(VideoCacheManager.getInstance().getCacheDataSourceFactory()));
            }
            player = builder.build();
            player.setRepeatMode(Player.REPEAT_MODE_ONE);
            AudioAttributes audioAttributes = new AudioAttributes.Builder().setUsage(C.USAGE_MEDIA).setContentType(C.AUDIO_CONTENT_TYPE_MOVIE).build();
            // false: the player does not handle audio focus while muted; the volume toggle
            // switches this to true on unmute.
            player.setAudioAttributes(audioAttributes, false);
            // Keeps banner and controls in step with playback: while playing, banner auto-scroll
            // stops and the cover and play button hide; when play stops, the play button returns
            // but auto-scroll is not restarted here.
            player.addListener(new Player.Listener() {

                @Override
                public void onIsPlayingChanged(boolean isPlaying) {
                    Player.Listener.super.onIsPlayingChanged(isPlaying);
                    if (isPlaying) {
                        headerBanner.stopAutoPlay();
                        videoCover.setVisibility(View.GONE);
                        playButton.setVisibility(View.GONE);
                    } else {
                        playButton.setVisibility(View.VISIBLE);
                    }
                }
            });
            playerView.setPlayer(player);
            playerView.setOnClickListener(v -> onPlayerViewClick(v));
            videoCover.setOnClickListener(v -> onVideoCoverClick(v));
        }
        // The cover loads on every call at high priority, bypassing Glide's memory cache; a blank
        // URL hides it.
        String mobileImageUrl = video.getMobileImageUrl();
        if (isBlank(mobileImageUrl)) {
            videoCover.setVisibility(View.GONE);
        } else {
            videoCover.setVisibility(View.VISIBLE);
            Glide.with(this).load(mobileImageUrl).priority(Priority.HIGH).skipMemoryCache(true).into(videoCover);
        }
        Player player = getPlayer();
        if (player != null) {
            // Starts muted; initBanner sets the title volume icon to the mute drawable to match.
            player.setVolume(0.0F);
            player.setMediaItem(MediaItem.fromUri(video.getMobileVideo()));
            player.prepare();
            // 仅在WiFi下自动播放
            if (NetworkUtils.isNetworkConnected() && NetworkUtils.isWifiConnected()) {
                videoCover.setVisibility(View.GONE);
                playButton.setVisibility(View.GONE);
                player.play();
                headerBanner.stopAutoPlay();
            } else {
                playButton.setVisibility(View.VISIBLE);
                player.pause();
                headerBanner.startAutoPlay();
            }
        }

    }

    /**
     * 打开日历
     */
    public void openCalendar() {
        // isUpGrade is true when the page is not a room upgrade; the calendar opens only then.
        boolean isUpGrade = StringFormatUtils.isBlank(redeemType) || !redeemType.equals("RoomUpgrade");
        if (!isUpGrade) {
            return;
        }
        Intent intent = new Intent();
        // Current stay length in one-day units of 86,400,000 ms, so a start and end three days
        // apart give 3.
        long size = DateUtils.getDateDiffInUnits(startDate, endDate, 86400000);
        // A prepaid voucher limits the choice: LimitCalendarActivity starts from today in city
        // time and receives the voucher, hotel, rate text and the current dates when set. Without
        // a voucher, the regular calendar gets city, hotel, dates and rate codes.
        if (!isBlank(prepaidVoucherId)) {
            intent.setClass(this, LimitCalendarActivity.class);
            Date today = DateUtils.toCityTime(DateUtils.getDateAfterDays(0));
            intent.putExtra("calendarStart", today);
            // size goes as an int in this branch and as a long in the other.
            intent.putExtra("size", (int) size);
            intent.putExtra("rateCode", rateCodeListText);

            intent.putExtra("prepaidVoucherId", prepaidVoucherId);
            intent.putExtra("hotelCode", hotelCode);
            intent.putExtra("isCrossVoucher", getIntent().getBooleanExtra("isCrossVoucher", false));
            if (startDate != null) {
                intent.putExtra("startDate", startDate);
            }
            if (endDate != null) {
                intent.putExtra("endDate", endDate);
            }
            if (!isBlank(dealCode)) {
                intent.putExtra("dealCode", dealCode);
            }
        } else {
            intent.setClass(this, CalendarActivity.class);
            intent.putExtra("city", city);
            intent.putExtra("hotelCode", hotelCode);

            boolean isOffer = !isBlank(redeemType);
            // Prices are hidden for any redemption type, or when the page was opened with
            // from_offer.
            intent.putExtra("no_price", isOffer || getIntent().getBooleanExtra("from_offer", false));

            intent.putExtra("startDate", startDate);
            intent.putExtra("endDate", endDate);

            intent.putExtra("size", size);
            intent.putStringArrayListExtra("rateCodeList", rateCodes);
        }
        // Request code 200; onActivityResult reads the new dates from this result.
        startActivityForResult(intent, 200);
        AppHelper.getInstance().trackEvent(this, "Detail_Date");
    }

    /**
     * The backup-rates section sits in a ViewStub that is inflated only when first asked to show;
     * a hide request before that does nothing. After inflation calls only toggle visibility, so
     * the adapter and spacing are set up once.
     */
    public final void showBackupRooms(boolean visible) {
        if (backupRoomsView != null) {
            backupRoomsView.setVisibility(visible ? View.VISIBLE : View.GONE);
        } else {
            if (!visible) return;
            ViewStub viewStub = findViewById(R.id.vs_backup_rooms);
            backupRoomsView = viewStub.inflate();
            backupTitleView = backupRoomsView.findViewById(R.id.backup_title_view);
            RecyclerView backupRooms = backupRoomsView.findViewById(R.id.backup_rooms);
            backupRooms.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
            backupRooms.setAdapter(backupAdapter = new HotelBackupRvAdapter());
            backupAdapter.setOnItemClickListener((adapter, view, position) -> onBackupRoomClick(adapter, view, position));

            // Spacing: the first item gets the page padding on its left, the last gets it on its
            // right, and gaps are a third of the vertical padding. With horizontalPadding 48 and
            // verticalPadding 30, three items get left and right insets of (48, 10), (0, 10) and
            // (0, 48); a single item follows the first-item rule.
            int threePadding = RoomFragment.verticalPadding / 3;
            backupRooms.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    int childPosition = parent.getChildAdapterPosition(view);
                    if (childPosition == 0) {
                        outRect.left = RoomFragment.horizontalPadding;
                        outRect.right = threePadding;
                    } else if (childPosition == backupAdapter.getData().size() - 1) {
                        outRect.left = 0;
                        outRect.right = RoomFragment.horizontalPadding;
                    } else {
                        outRect.left = 0;
                        outRect.right = threePadding;
                    }
                }
            });
        }
    }

    /**
     * Adds health and spa URLs to the raw facility JSON and posts it as a sticky event before
     * starting the facility screen, which reads it from the bus. Facility text that is not valid
     * JSON is only logged and no screen opens.
     */
    public void openHotelFacility() {
        if (hotelDetail == null) return;
        try {
            JSONObject object = new JSONObject(hotelDetail.getFacilityJson());
            object.put("healthUrl", hotelDetail.getHealthUrl());
            object.put("spaUrl", hotelDetail.getSpaUrl());
            EventBusUtils.postSticky(new HotelFacilityEvent(object.toString()));
            startActivity(new Intent(this, HotelFacilityActivity.class));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Inflates the deal banner stub on its first show; later calls only toggle visibility, and a
     * hide before inflation does nothing.
     */
    public final void showActivityDeal(boolean visible) {
        if (activityDealView != null) {
            activityDealView.setVisibility(visible ? View.VISIBLE : View.GONE);
        } else {
            if (!visible) return;
            ViewStub viewStub = findViewById(R.id.vs_activity_deal);
            activityDealView = viewStub.inflate();
            activityDealBanner = activityDealView.findViewById(R.id.activity_deal_banner);
            ViewGroup viewPager2 = activityDealBanner.getViewPager2();
            // The first child of ViewPager2 is its inner RecyclerView; turning off its nested
            // scrolling keeps the horizontal pager from passing nested scroll events to the
            // coordinator.
            if (viewPager2.getChildCount() > 0) {
                viewPager2.getChildAt(0).setNestedScrollingEnabled(false);
            }
            BaseIndicator indicator = activityDealView.findViewById(R.id.indicator);
            DiscountVoucherRvAdapter adapter = new DiscountVoucherRvAdapter();
            activityDealBanner.setAdapter(adapter).setIndicator(indicator, false);
            // Child clicks go to onActivityDealChildClick with this adapter so the deal can be
            // looked up by position.
            adapter.setOnItemChildClickListener((view, position) -> onActivityDealChildClick(adapter, view, position));
        }
    }

    /**
     * Posts the raw facility JSON sticky, then opens the detail screen with facility_type naming
     * the section, such as fitness or spa from onClick.
     */
    public void openFacilityDetail(String facilityType) {
        if (hotelDetail == null) return;
        EventBusUtils.postSticky(new HotelFacilityDetailEvent(hotelDetail.getFacilityJson()));
        Intent intent = new Intent(this, HotelFacilityDetailActivity.class);
        intent.putExtra("facility_type", facilityType);
        startActivity(intent);
    }

    /**
     * True for any redemption type or voucher mode; such pages hide the tax checkbox on load.
     */
    public boolean isRedeemOrVoucher() {
        return !isBlank(redeemType) || "voucher".equals(rateFilterType);
    }

    /**
     * Whether rates can be booked from the room lists (price taps, banner taps, price details).
     */
    public boolean isBookingEnabled() {
        return startupFlag;
    }

    /**
     * Brand falls back to empty before the details have loaded.
     */
    public void trackHotelView() {
        String brand = hotelDetail != null ? hotelDetail.getBrand() : "";
        SearchTracker.trackHotelSearch(hotelCode, brand, country, city, checkInDateText, checkOutDateText, roomNum, adultNum, childNum);
    }

    /**
     * Handles the pre-check answer for a booking that bookRoom sent to preCheckReservation. The
     * action types are tested one after another rather than as alternatives, and an unknown type
     * does nothing.
     */
    @Override
    public void onPreCheckResult(Map<String, Object> params, String udeskGroup, PreCheckBean preCheckBean) {
        PreCheckBean.Data data = preCheckBean.getData();
        String actionType = data.getActionType();
        // RETAIN_FIRST_ROOM asks to keep only the first room: on confirm, selectedPeople is cut to
        // room 0, updatePeople points appliedPeople at it, and the original params get the new
        // count and list before reserve runs. Two rooms thus become one and roomNum goes from 2 to
        // 1; adultNum and childNum already came from room 0.
        if ("RETAIN_FIRST_ROOM".equals(actionType)) {
            MessageDialog dialog = new MessageDialog(this, null, getString(R.string.common_ok), getString(R.string.common_dialog_cancel), data.getBizText());
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setListener(new MessageDialog.ButtonListener() {
                @Override
                public void onConfirm() {
                    // 只保留第一间房
                    RoomSelectBean bean = selectedPeople.get(0);
                    ArrayList<RoomSelectBean> list = new ArrayList<>();
                    list.add(bean);
                    selectedPeople = list;
                    updatePeople(selectedPeople, true);
                    params.put("roomNum", String.valueOf(appliedPeople.size()));
                    params.put("peopleCondition", appliedPeople);
                    presenter.reserve(params, udeskGroup);
                }
            });
            dialog.show();
        }
        if ("ALERT_MESSAGE".equals(actionType)) {
            MessageDialog dialog = new MessageDialog(this, null, getString(R.string.common_ok), getString(R.string.common_dialog_cancel), data.getBizText());
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            // ALERT_MESSAGE only shows the text; confirming does nothing more.
            dialog.setListener(new MessageDialog.ButtonListener() {
                @Override
                public void onConfirm() {
                }
            });
            dialog.show();
        }
        if ("INTERNAL_ERROR".equals(actionType) && !isBlank(data.getBizText())) {
            ToastUtils.showShort(data.getBizText());
        }
        // NO_ROOM_RATE reloads the details so the list matches the rates now on offer.
        if ("NO_ROOM_RATE".equals(actionType)) {
            if (!isBlank(data.getBizText())) {
                ToastUtils.showShort(data.getBizText());
            }
            refreshHotelDetail();
        }
    }

    /**
     * Tells every room page that rooms were refreshed, then continues to the booking screen.
     */
    @Override
    public void onBookingInfoLoaded(JSONObject data, String queryJson) {
        for (RoomFragment roomFragment : roomFragments) {
            roomFragment.onRoomsRefreshed();
        }
        startBooking(data, queryJson);
    }

    // 滚动监听
    public final void onAppBarOffsetChanged(boolean[] flags, int baseColor, AppBarLayout appBarLayout, int verticalOffset) {
        // flags[0] means the offset was last growing (collapsing) and flags[1] means the title bar
        // currently has its expanded white style; the caller owns the array, so the state lasts
        // between events. A repeated offset returns at once.
        int offset = Math.abs(verticalOffset);
        if (lastScrollOffset == offset) {
            return;
        }

        // 滑动方向改变时记录起点
        if (!flags[0] && lastScrollOffset < offset) {
            // A flip of direction makes the last offset the new start. Offsets 0, 120 and 300
            // while collapsing keep the start at 0; a following 250 flips the direction and sets
            // the start to 300.
            previousScrollOffset = lastScrollOffset;
            flags[0] = true;
        } else if (flags[0] && lastScrollOffset > offset) {
            flags[0] = false;
            previousScrollOffset = lastScrollOffset;
        }

        if (chatView != null && mTitleBar != null) {
            // Distance from that start decides the chat button: at least SCROLL_THRESHOLD further
            // in starts the hide animation, and that far back starts the show animation. The check
            // uses lastScrollOffset from before this event, so with a 300 px threshold, start 0
            // and a last offset of 320 hide it.
            if (lastScrollOffset - previousScrollOffset >= SCROLL_THRESHOLD) {
                chatView.startHideAnimation();
            } else if (lastScrollOffset - previousScrollOffset <= -SCROLL_THRESHOLD) {
                chatView.startShowAnimation();
            }
            lastScrollOffset = offset;
            int appBarHeight = headerBanner.getMeasuredHeight();
            int titleBarHeight = mTitleBar.getMeasuredHeight();
            // The title background darkens with offset divided by the banner height left below the
            // title bar, capped at 1. A 600 px banner and a 150 px title give 450; offset 225
            // gives 0.5, and 450 or more gives 1.
            int diffHeight = appBarHeight - titleBarHeight;
            // 颜色逐渐变深
            float ratio = (float) offset / diffHeight;
            ratio = Math.min(1.0f, ratio);
            mTitleBar.setBackgroundColor(ColorUtils.blendColor(ratio, baseColor));
            // Past that height the title switches once to the collapsed look: hotel name, dark
            // icons, divider, no gallery or volume icons, with the video and banner auto-scroll
            // paused; flags[1] stops repeats.
            if (offset > diffHeight) {
                if (!flags[1]) return;
                flags[1] = false;
                mTvTitleName.setText(hotelName);
                mIvTitleBack.setImageResource(R.drawable.app_back_black);
                if (shareInfo != null) {
                    mIvTitleShare.setImageResource(R.drawable.icon_share_black);
                }
                mVTitleLine.setVisibility(View.VISIBLE);
                mIvTitleImages.setVisibility(View.GONE);
                mIvTitleVolume.setVisibility(View.GONE);
                Player player = getPlayer();
                if (player != null) {
                    player.pause();
                }
                if (headerBanner.isAutoPlaying()) {
                    headerBanner.stopAutoPlay();
                }
            } else {
                // 避免重复设置
                if (flags[1]) return;
                flags[1] = true;

                // Back inside the banner area the title reverts once: name cleared, white icons,
                // gallery icon when pictures exist, volume icon only with a video and the banner
                // on page 0, and auto-scroll resumes. The video is not restarted here.
                mTvTitleName.setText(null);
                mIvTitleBack.setImageResource(R.drawable.app_back_white);
                if (shareInfo != null) {
                    mIvTitleShare.setImageResource(R.drawable.icon_share);
                }
                mVTitleLine.setVisibility(View.INVISIBLE);
                if (hotelDetail != null) {
                    mIvTitleImages.setVisibility(hotelDetail.getPicturesNum() > 0 ? View.VISIBLE : View.GONE);
                    boolean hiddenVolume = CollectionUtils.isEmpty(hotelDetail.getVideoList()) || headerBanner.getCurrentItem() != 0;
                    mIvTitleVolume.setVisibility(hiddenVolume ? View.GONE : View.VISIBLE);
                }
                setLightStatusBar();
                if (!headerBanner.isAutoPlaying()) {
                    headerBanner.startAutoPlay();
                }
            }
        }
    }

    /**
     * Closes the loading dialog opened by prepareRequest(true).
     */
    @Override
    public void finishedRequest() {
        dismissLoadingDialog();
    }

    /**
     * Resolves the stay dates once the time zone is known, then moves on to the experiment lookup.
     * Given route dates are parsed and kept as the initial dates; missing ones default to today
     * and tomorrow in city time.
     */
    public final void initDates(@Nullable CalendarPriceBean.CalendarDate calendarDate) {
        // The time zone is stored before the city-time conversions below run.
        PreferenceUtils.getInstance().putStringAsync("city_time_zone", timeZone);

        Date today = DateUtils.toCityTime(DateUtils.getDateAfterDays(0));

        if (!isBlank(checkInDate) && !isBlank(checkOutDate)) {
            startDate = DateUtils.parseDateOnly(checkInDate);
            endDate = DateUtils.parseDateOnly(checkOutDate);
            initialStartDate = startDate;
            initialEndDate = endDate;
            // 入住日期已过期时从今天开始
            if (DateUtils.getDaysBetween(startDate, today) >= 1L) {
                // The original length is kept: a stay that began three days ago with two nights
                // becomes today to two days from now. initialStartDate and initialEndDate keep the
                // parsed dates, so a later calendar result is compared with them.
                int size = (int) DateUtils.getDiffInUnits(checkInDate, checkOutDate, 86400000);
                startDate = DateUtils.toCityTime(DateUtils.getDateAfterDays(0));
                endDate = DateUtils.toCityTime(DateUtils.getDateAfterDays(size));
            }
        } else {
            startDate = DateUtils.toCityTime(DateUtils.getDateAfterDays(0));
            endDate = DateUtils.toCityTime(DateUtils.getDateAfterDays(1));
            initialStartDate = startDate;
            initialEndDate = endDate;
        }

        // Unless the page was opened with an isCrossVoucher extra, the calendar data from the
        // time-zone request may shift the range, and the shifted dates become the new initial
        // dates. A null calendarDate, as passed when the time zone was already known, skips this.
        if (!getIntent().hasExtra("isCrossVoucher")) {
            if (calendarDate != null) {
                DateValidUtils.DateValidBean validBean = new DateValidUtils.DateValidBean();
                validBean.setNights((int) DateUtils.getDateDiffInUnits(startDate, endDate, 86400000));
                validBean.setToday(today).setStartDate(startDate).setEndDate(endDate);
                DateValidUtils.adjustDateRange(calendarDate, validBean);
                startDate = validBean.getStartDate();
                endDate = validBean.getEndDate();
                initialStartDate = startDate;
                initialEndDate = endDate;
            }
        }

        checkInDateText = DateUtils.formatDateStartOfDay(startDate);
        checkOutDateText = DateUtils.formatDateStartOfDay(endDate);
        // The Chinese locale first loads the experiment hotel list; other locales go straight to
        // onExperimentHotelsLoaded with no data, which keeps the plain rate view.
        if (LocaleUtils.isChinese()) {
            presenter.loadExperiment();
        } else {
            onExperimentHotelsLoaded(null);
        }
    }

    /**
     * Shows the address popup and returns true, consuming the long press so no click follows.
     */
    public final boolean onAddressLongClick(View v) {
        showAddressPopup();
        return true;
    }

    /**
     * After the extend dialog closes, the whole quick-filter row is redrawn and the rooms are
     * filtered again.
     */
    public final void onFilterDialogChanged(List<MoreFilterBean.FilterTag> tags) {
        onFilterTagsChanged(tags, 0, filterController.getFilterAdapter().getItemCount());
    }

    /**
     * Tags with the extend display method open a dialog over the current tab's tags; other tags
     * toggle in place, redraw only their own item and trigger filtering.
     */
    public final void onFilterTagClick(BaseQuickAdapter adapter, View view, int position) {
        MoreFilterBean.FilterTag tag = (MoreFilterBean.FilterTag) filterController.getFilterAdapter().getData().get(position);
        if ("extend".equalsIgnoreCase(tag.getDisplayMethod())) {
            List<MoreFilterBean.FilterTag> tags = getCurrentFilterTags();
            filterController.showFilterDialog(tags, tag, () -> onFilterDialogChanged(tags));
        } else {
            filterController.toggleFilterTag(tag);
            onFilterTagsChanged(getCurrentFilterTags(), position, 1);
        }
        if ("_onlyShow_".equalsIgnoreCase(tag.getFilterType()) && tag.getSelected()) {
            AnalyticsEvents.trackTaxIncludeClick();
            SearchTracker.trackWithTaxClick();
        }
    }

    /**
     * 点击播放和暂停事件
     */
    public final void onPlayerViewClick(View v) {
        // Banner auto-scroll is set for the state after the toggle: a playing video is about to
        // pause, so auto-scroll resumes, and a paused one is about to play, so it stops.
        // Util.handlePlayPauseButtonAction then flips the player.
        if (player.isPlaying()) {
            headerBanner.startAutoPlay();
        } else {
            headerBanner.stopAutoPlay();
        }
        Util.handlePlayPauseButtonAction(player);
    }

    /**
     * 点击封面图事件
     */
    public final void onVideoCoverClick(View v) {
        // Tapping the cover hides it and toggles playback, which starts a paused video.
        headerBanner.stopAutoPlay();
        videoCover.setVisibility(View.GONE);
        Util.handlePlayPauseButtonAction(player);
    }

    /**
     * 备选房间
     */
    public final void onBackupRoomClick(BaseQuickAdapter adapter, View view, int position) {
        // A backup rate carries its own dates; choosing it replaces the stay dates and reloads the
        // details.
        HotelDetailModel.FlexibleRate rate = (HotelDetailModel.FlexibleRate) backupAdapter.getData().get(position);
        Date start = DateUtils.parseDate(rate.getCheckInDate(), backupAdapter.getDateFormat());
        Date end = DateUtils.parseDate(rate.getCheckOutDate(), backupAdapter.getDateFormat());
        if (start != null) {
            // Tracks how far the new choice differs: start shift in days and change in nights. A
            // current two-night stay and a rate starting one day later with three nights give 1
            // and 1.
            long beginDiffInUnits = DateUtils.millisToUnit(start.getTime() - startDate.getTime(), 86400000);
            long nightDiffInUnits = rate.getNightNum() - DateUtils.getDateDiffInUnits(startDate, endDate, 86400000);
            RateAnalytics.trackAlternativePriceClick(beginDiffInUnits, nightDiffInUnits);
        }
        startDate = start;
        endDate = end;
        refreshHotelDetail();
    }

    public final void onActivityDealChildClick(DiscountVoucherRvAdapter adapter, View view, int position) {
        QuaneRixVoucherBean.ActivityDealDetail data = adapter.getData(position);
        int viewId = view.getId();
        // Booking a deal needs a login: a logged-out user goes to login with request code 700, and
        // the deal waits in pendingDeal until the result arrives.
        if (viewId == R.id.btn_book) {
            if (AccountManager.getInstance().getUserEnv().isLogin()) {
                joinActivityDeal(data);
            } else {
                pendingDeal = data;
                startPageForResult(LoginActivity.class, 700);
            }
        } else if (viewId == R.id.tv_link) {
            JavascriptLauncher.openJavascriptCallPage(this, data.getCtaLink());
        }
    }

    /**
     * Same refresh as onFilterDialogChanged, for the full filter list dialog.
     */
    public final void onFilterListChanged(List<MoreFilterBean.FilterTag> tags) {
        onFilterTagsChanged(tags, 0, filterController.getFilterAdapter().getItemCount());
    }

    public final void onPointsRateConfirmed(HotelDetailModel.PointsRates selectedRate) {
        redeemPoints(selectedRate);
    }

    /**
     * Dismissing either price dialog tears down the React host that the show method resumed.
     */
    public final void onPointsDialogDismiss(DialogInterface dialog) {
        reactInstanceManager.onHostDestroy();
    }

    /**
     * Tags the rate with this page name for tracking before booking it.
     */
    public final void onProductRateConfirmed(HotelDetailModel.ProductRates selectedRate) {
        bookProductRate(selectedRate.setClickPageName("Book now_rate detail page"));
    }

    public final void onProductDialogDismiss(DialogInterface dialog) {
        reactInstanceManager.onHostDestroy();
    }

    /**
     * Runs via post after setText, because getLayout is null before the text has been laid out.
     * When the last line is cut off, the note becomes clickable and shows an arrow; otherwise only
     * the notice icon shows and it is not clickable.
     */
    public final void updateFootNoteStyle() {
        if (footNoteText == null) return;
        if (footNoteText.getLayout() == null) return;
        int footNoteLines = footNoteText.getLayout().getLineCount();
        if (footNoteLines > 0) {
            // 文字被省略时可点击查看全部
            if (footNoteText.getLayout().getEllipsisCount(footNoteLines - 1) > 0) {
                footNoteText.setClickable(true);
                footNoteText.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.icon_app_notice), null, ContextCompat.getDrawable(this, R.drawable.icon_hotel_notice_arrow), null);
            } else {
                footNoteText.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.icon_app_notice), null, null, null);
                footNoteText.setClickable(false);
            }
        }
    }

    /**
     * The popup lists the address line and, when present, the street line below it, anchored under
     * the header banner.
     */
    public void showAddressPopup() {
        String line1 = addressText.getText().toString();
        String line2 = streetText.getText().toString();
        String info;
        if (isBlank(line2)) {
            info = line1;
        } else {
            info = line1 + "\n" + line2;
        }
        ActionPopupWindow window = new ActionPopupWindow(this, info, headerBanner);
        window.showBelowAnchor(headerBanner);
    }

    /**
     * 积分兑换
     */
    public void redeemPoints(HotelDetailModel.PointsRates selectedRate) {
        // Shared parameters come from appliedPeople: the room count plus the first room's adults
        // and children, so appliedPeople must hold at least one room.
        Map<String, Object> params = new HashMap<>();
        params.put("hotelCode", hotelCode);
        RoomSelectBean bean = appliedPeople.get(0);
        params.put("roomNum", String.valueOf(appliedPeople.size()));
        params.put("adultNum", String.valueOf(bean.getAdultNum()));
        params.put("childNum", String.valueOf(bean.getChildNum()));
        params.put("peopleCondition", appliedPeople);
        params.put("currency", PreferenceUtils.getInstance().getString("default_currency"));
        params.put("specialCode", specialCode);
        params.put("specialCodeType", specialCodeType);
        params.put("checkInDate", checkInDateText);
        params.put("checkOutDate", checkOutDateText);
        params.put("recommendRoomCode", selectedRate.getRoomRecommend());
        params.put("recommendRatePlanCode", selectedRate.getRecommend());
        // Room upgrade: needs a login (request code 400) and an orderId, and a blank orderId ends
        // here silently. The upgrade fields go into their own map and, merged, into params before
        // modifyReservation. A login result only reloads the details; this redemption does not
        // resume.
        boolean upGrate = !StringFormatUtils.isBlank(redeemType) && "RoomUpgrade".equals(redeemType);
        if (upGrate) {
            if (!AccountManager.getInstance().getUserEnv().isLogin()) {
                startPageForResult(LoginActivity.class, 400);
            } else {
                if (StringFormatUtils.isBlank(orderId)) return;
                Map<String, Object> upGradeParams = new HashMap<>();
                upGradeParams.put("orderId", orderId);
                upGradeParams.put("roomName", selectedRate.getRoomName());
                upGradeParams.put("roomCode", selectedRate.getRoomCode());
                upGradeParams.put("roomTypeCode", selectedRate.getRoomTypeCode());
                upGradeParams.put("bedTypeName", selectedRate.getBedName());
                upGradeParams.put("redeemPoints", selectedRate.getRedeemPoints());
                upGradeParams.put("ratePlanCode", selectedRate.getRateCode());
                upGradeParams.put("redeemType", "RoomUpgrade");
                if (!isBlank(confirmationNo)) {
                    params.put("confirmationNo", confirmationNo);
                }
                params.putAll(upGradeParams);
                presenter.modifyReservation(upGradeParams, params);
                AppHelper.getInstance().trackEvent(this, "Redeem_Upgrade_Redeem");
            }
        } else {
            // Normal redemption sends the chosen rate with a type taken from redeemType,
            // defaulting to RedeemPoints when blank, and reserves through the presenter; a
            // logged-out user is sent to goLogin instead.
            if (!AccountManager.getInstance().getUserEnv().isLogin()) {
                goLogin();
            } else {
                String type;
                if (isBlank(redeemType)) {
                    type = "RedeemPoints";
                } else {
                    type = redeemType;
                }
                // 积分兑换支持CashPoint时改为CashPointRedeem
                params.put("redeemType", type.equals("RedeemPoints") && selectedRate.isSupportCashPoint() ? "CashPointRedeem" : type);
                params.put("roomTypeCode", selectedRate.getRoomTypeCode());
                params.put("ratePlanCode", selectedRate.getRateCode());
                params.put("redeemPoints", selectedRate.getRedeemPoints());
                params.put("roomCode", selectedRate.getRoomCode());
                params.put("payType", selectedRate.getPayType());
                params.put("partialPayment", selectedRate.isPartialPayment());
                params.put("smokingOptions", true);
                // The text returned by trackRateSelection goes out as usedFilter when not blank.
                String filterText = SearchTracker.trackRateSelection("BookNow", hotelCode, selectedRate.getRateCategory(), mTabLayoutHdTwo.getSelectedTabPosition(), moreFilterBean, selectedRate.getRateCode(), selectedRate.getRoomTypeCode(), selectedRate.getRoomRecommend(), selectedRate.getRecommend());
                if (!isBlank(filterText)) {
                    params.put("usedFilter", filterText);
                }
                presenter.reserve(params, udeskGroup);
                if (isBlank(redeemType)) {
                    AppHelper.getInstance().trackEvent(this, "Detail_Redeem");
                } else {
                    AppHelper.getInstance().trackEvent(this, "Redeem_Points_Redeem");
                }
            }
        }
    }

    @Override
    public void initData() {
        specialCode = StringFormatUtils.emptyIfBlank(specialCode);
        specialCodeType = StringFormatUtils.emptyIfBlank(specialCodeType);
        dealCode = getIntent().getStringExtra("dealCode");
        noRoomAwardsTip = getIntent().getStringExtra("noRoomAwardsTip");
        // A no-room awards tip preselects the cash-point filter on the first room binding and is
        // shown once on load.
        if (!isBlank(noRoomAwardsTip)) {
            pendingFilterKey = "cashPointFilter";
        }
        // rateCodeList may arrive as a comma string or a string list; a string is split from the
        // autowired rateCodeListText, so "A,B" gives the list A, B.
        Serializable rateCodeListExtra = getIntent().getSerializableExtra("rateCodeList");
        if (rateCodeListExtra instanceof String) {
            rateCodes = new ArrayList<>(Arrays.asList(rateCodeListText.split(",")));
        } else if (rateCodeListExtra instanceof ArrayList) {
            rateCodes = getIntent().getStringArrayListExtra("rateCodeList");
        }
        rateFilterType = getIntent().getStringExtra("rateFilterType");
        // Without a people list, one is built from the room, adult and child counts, defaulting to
        // 1, 1 and 0, with the same counts for every room. roomNum 2 with adultNum 2 gives two
        // rooms of two adults each. A non-numeric count makes parseInt throw.
        selectedPeople = getIntent().getParcelableArrayListExtra("peopleCondition");
        if (CollectionUtils.isEmpty(selectedPeople)) {
            selectedPeople = new ArrayList<>();
            if (isBlank(roomNum)) {
                roomNum = "1";
            }
            if (isBlank(adultNum)) {
                adultNum = "1";
            }
            if (isBlank(childNum)) {
                childNum = "0";
            }
            int rooms = Integer.parseInt(roomNum);
            for (int i = 0; i < rooms; i++) {
                selectedPeople.add(new RoomSelectBean(Integer.parseInt(adultNum), Integer.parseInt(childNum)));
            }
        }
        VolcanoBean.getPrepayAutoRefundExposure(hotelCode, VolcanoBean.getVolcanoBean());
        // A known time zone plus handed-over detail JSON skips the calendar request; otherwise the
        // calendar-price answer supplies the time zone, and responseCalendarPriceSuccess continues
        // to initDates.
        if (!isBlank(timeZone) && !isBlank(pendingDetailJson)) {
            initDates(null);
        } else {
            // 先获取酒店时区
            Map<String, Object> params = new HashMap<>();
            // The request names the hotel by code, or the city when no code was given.
            if (isBlank(hotelCode)) {
                params.put("city", city);
            } else {
                params.put("hotelCode", hotelCode);
            }
            params.put("rateCodeList", rateCodes);
            params.put("startDate", DateUtils.formatDateStartOfDay(DateUtils.getDateAfterDays(0)));
            params.put("userCurrency", PreferenceUtils.getInstance().getString("default_currency"));
            params.put("excludePrice", Boolean.TRUE);
            params.put("includeMinStay", Boolean.TRUE);
            prepareRequest(true);
            presenter.loadCalendarPrices(params);
        }
    }

    /**
     * 含税开关变化
     */
    public final void refreshTaxFee(int tabPosition) {
        // Stores the checkbox state for the given tab and filters that tab again; without a filter
        // bean the switch changes nothing here.
        if (moreFilterBean != null) {
            taxFeeStates[tabPosition] = mCbHotelTaxFee.isChecked();
            filterRooms(getCurrentFilterTags(), tabPosition);
        }
    }

    /**
     * footNote
     */
    public void showFootNoteDialog() {
        // Opens only when the note was cut off, since updateFootNoteStyle makes the text clickable
        // only then.
        if (!isBlank(footNoteNotice) && footNoteText.isClickable()) {
            String title = getString(R.string.hotel_foot_note_ok);
            MessageDialog dialog = new MessageDialog(this, null, title, null, footNoteNotice, false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    @Override
    public void initEvent() {
        mIvTitleBack.setOnClickListener(this);
        mIvTitleShare.setOnClickListener(this);
        mIvTitleImages.setOnClickListener(this);
        mIvTitleVolume.setOnClickListener(this);
        mCbHotelTaxFee.setOnClickListener(this);

        // 折叠栏监听
        int baseColor = ContextCompat.getColor(getContext(), R.color.app_withe);
        // [0] 正在上滑 [1] 完全展开
        boolean[] flags = new boolean[]{true, false};
        // The flags array is created here and captured by the listener, so its state lasts across
        // offset events.
        mAppBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> onAppBarOffsetChanged(flags, baseColor, appBarLayout, verticalOffset));
        mTabLayoutHdTwo.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int tabPosition = tab.getPosition();
                // Tab switching acts only with two or more category tabs. The checkbox is shared
                // by both tabs, so a tab whose stored tax state differs from the box is filtered
                // again: ticking tax on tab 0 and then opening tab 1 filters tab 1 with tax.
                if (rateCategoryTabs == null || rateCategoryTabs.size() < 2) return;
                if (tabPosition == 0) {
                    selectRateCategoryTab(rateCategoryTabs.get(0));
                } else {
                    selectRateCategoryTab(rateCategoryTabs.get(1));
                }
                if (taxFeeStates[tabPosition] != mCbHotelTaxFee.isChecked()) {
                    refreshTaxFee(tabPosition);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        headerBanner.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                // playerView exists only after a video was set up. On the video page the volume
                // icon shows and the player is attached again; on other pages the position is
                // saved, the player paused and detached, and auto-scroll resumed.
                if (playerView == null) return;
                HotelBannerAdapter.BannerBean data = (HotelBannerAdapter.BannerBean) headerBanner.getData().get(i);
                if (data != null) {
                    if ("video".equals(data.getType())) {
                        if (mIvTitleVolume != null) {
                            mIvTitleVolume.setVisibility(View.VISIBLE);
                        }
                        preparePlayer(data.getUrl());
                    } else {
                        Player player = getPlayer();
                        if (player != null) {
                            playbackPosition = player.getCurrentPosition();
                            player.pause();
                        }
                        playerView.setPlayer(null);
                        if (mIvTitleVolume != null) {
                            mIvTitleVolume.setVisibility(View.GONE);
                        }
                        if (!headerBanner.isAutoPlaying()) {
                            headerBanner.startAutoPlay();
                        }
                    }
                }
            }
        });
        addressView.setOnLongClickListener(v -> onAddressLongClick(v));
        headerBanner.setOnClickListener(this);
        addressView.setOnClickListener(this);
        footNoteText.setOnClickListener(this);
        hotelSpecialTipsText.setOnClickListener(this);
        hotelSpecialLinkView.setOnClickListener(this);
        chatView.setOnClickListener(this);
    }

    /**
     * EXTEND is sent as REACTIVE and other operation types pass unchanged to the CbsOperation
     * route with the email; a successful CbsEmailEvent later reloads the page.
     */
    public final void openSpecialRateOperation() {
        String operationType = specialRateButton.getOperationType();
        if ("EXTEND".equalsIgnoreCase(operationType)) {
            operationType = "REACTIVE";
        }
        ARouter.getInstance().build("/business/CbsOperation").withString("type", operationType).withString("email", specialRateButton.getEmail()).navigation(this);
    }

    @Override
    public void onHotelDetailLoaded(String json) {
        HotelDetailModel model = JsonUtils.fromJson(json, HotelDetailModel.class);
        // Cleared first so later refreshes go to the network; a missing model, non-zero status, or
        // missing data or hotel detail then returns without changing the screen.
        pendingDetailJson = null;
        if (model == null) return;
        if (model.getStatus() != 0) return;
        HotelDetailModel.Data data = model.getData();
        if (data == null) return;
        hotelDetail = data.getHotelDetail();
        if (hotelDetail == null) return;
        // The filter controller and room pages come into being on the first load and must exist
        // before updatePeople and showRooms below.
        initFilterController();
        if (appBarBehavior != null) {
            // Each load shows the app bar fully expanded, when its behavior is available.
            appBarBehavior.setTopAndBottomOffset(0);
        }
        showNoLoginContent(hotelDetail.getDetailContent());
        filterController.setDateRange(startDate, endDate);
        checkInDateText = DateUtils.formatDateStartOfDay(startDate);
        checkOutDateText = DateUtils.formatDateStartOfDay(endDate);
        // appliedPeople takes selectedPeople here, so bookings use the guests this page now shows.
        updatePeople(selectedPeople, true);
        String contentTitle = hotelDetail.getContentTitle();
        if (isBlank(contentTitle)) {
            mClHdNoteList.setVisibility(View.GONE);
        } else {
            mClHdNoteList.setVisibility(View.VISIBLE);
            mTvHdNoteDesc.setText(String.format(getString(R.string.hotel_note_desc), contentTitle));
        }
        // Outside redemption and voucher mode, the checkbox starts from the hotel's include-tax
        // switch and both tab states are reset to it.
        if (!isRedeemOrVoucher()) {
            mCbHotelTaxFee.setChecked(hotelDetail.getIncludeTaxSwitch());
            for (int i = 0; i < taxFeeStates.length; i++) {
                taxFeeStates[i] = mCbHotelTaxFee.isChecked();
            }
            mCbHotelTaxFee.setVisibility(View.VISIBLE);
        } else {
            mCbHotelTaxFee.setVisibility(View.GONE);
        }
        // Raw JSON text of facility, rooms and free perks is read again from the response for
        // later use, and the filter bean is parsed from the same object. A JSON error leaves these
        // fields as the previous load set them.
        try {
            JSONObject dataObject = new JSONObject(json).optJSONObject("data");
            if (dataObject != null) {
                JSONObject detailObject = dataObject.optJSONObject("hotelDetail");
                if (detailObject != null) {
                    String facility = detailObject.optString("facility");
                    hotelDetail.setFacilityJson(facility);
                    roomsJson = detailObject.optString("rooms");
                    freePerksJson = detailObject.optString("freePerks");
                    // Reset so getFreePerks parses the new text on its next call.
                    freePerksObject = null;
                    moreFilterBean = filterController.parseFilterBean(detailObject);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showSpecialRateMessage(data.getSpecialRateMessage());
        specialRateButton = data.getSpecialRateButton();
        if (specialRateButton != null && specialRateButton.getShow()) {
            specialRateButtonText.setVisibility(View.VISIBLE);
            specialRateButtonText.setText(specialRateButton.getName());
        } else {
            specialRateButtonText.setVisibility(View.GONE);
        }
        showHotelTips(data.getTips());
        if (hotelDetail.getPicturesNum() > 0) {
            mIvTitleImages.setVisibility(View.VISIBLE);
        } else {
            mIvTitleImages.setVisibility(View.GONE);
        }
        city = hotelDetail.getCity();
        country = hotelDetail.getCountry();
        hotelName = hotelDetail.getName();
        footNoteNotice = hotelDetail.getFootNoteNotice();
        HotelDetailModel.Facility facility = hotelDetail.getFacility();
        // getFacility is used without a null check, so a response needs a facility object.
        boolean hasDining = facility.getHasDining();
        boolean hasFitness = facility.getHasFitness();
        boolean hasSpa = facility.getHasSpa();
        boolean hasCouponMall = facility.isHasCouponMall();
        hotelNameText.setText(HtmlUtils.fromHtml(hotelName));
        String briefDesc = hotelDetail.getBriefDesc();
        if (!isBlank(briefDesc)) {
            briefDescText.setText(HtmlUtils.fromHtml(briefDesc));
            briefDescText.setVisibility(View.VISIBLE);
        } else {
            briefDescText.setVisibility(View.INVISIBLE);
        }
        initBanner();
        if (!isBlank(footNoteNotice)) {
            footNoteText.setVisibility(View.VISIBLE);
            footNoteText.setText(footNoteNotice);
            // Posted so the line count is read after layout.
            footNoteText.post(() -> updateFootNoteStyle());
        } else {
            footNoteText.setVisibility(View.GONE);
        }
        String hotelSpecialTips = hotelDetail.getHotelSpecialTips();
        // The highlight text and its link show only when both the text and the URL are present.
        if (!isBlank(hotelSpecialTips) && !isBlank(hotelDetail.getHotelSpecialUrl())) {
            hotelSpecialTipsText.setVisibility(View.VISIBLE);
            hotelSpecialLinkView.setVisibility(View.VISIBLE);
            hotelSpecialTipsText.setText(hotelSpecialTips);
        } else {
            hotelSpecialTipsText.setVisibility(View.GONE);
            hotelSpecialLinkView.setVisibility(View.GONE);
        }
        String addressDesc = hotelDetail.getAddressDesc();
        String streetOne = hotelDetail.getStreetOne();
        if (isBlank(addressDesc)) {
            addressText.setVisibility(View.GONE);
        } else {
            addressText.setText(addressDesc);
            addressText.setVisibility(View.VISIBLE);
        }
        if (isBlank(streetOne)) {
            streetText.setVisibility(View.GONE);
        } else {
            streetText.setText(streetOne);
            streetText.setVisibility(View.VISIBLE);
        }
        // 地址图标与第一行可见文字对齐
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) addressContainer.getLayoutParams();
        if (addressText.getVisibility() == View.VISIBLE) {
            layoutParams.topToTop = addressText.getId();
            layoutParams.bottomToBottom = addressText.getId();
        } else if (streetText.getVisibility() == View.VISIBLE) {
            layoutParams.topToTop = streetText.getId();
            layoutParams.bottomToBottom = streetText.getId();
        } else {
            // 0 equals ConstraintLayout's PARENT_ID, so with no address lines the icon is centred
            // against its parent.
            layoutParams.topToTop = 0;
            layoutParams.bottomToBottom = 0;
        }
        diningText.setVisibility(hasDining ? View.VISIBLE : View.GONE);
        fitnessText.setVisibility(hasFitness ? View.VISIBLE : View.GONE);
        spaText.setVisibility(hasSpa ? View.VISIBLE : View.GONE);
        // The coupon mall entry shows only in the Chinese locale.
        if (hasCouponMall && LocaleUtils.isChinese()) {
            couponMallText.setVisibility(View.VISIBLE);
        } else {
            couponMallText.setVisibility(View.GONE);
        }
        HotelDetailModel.Meeting meeting = facility.getMeeting();
        if (meeting != null) {
            meetingText.setText(meeting.getTitle());
            meetingText.setVisibility(View.VISIBLE);
        } else {
            meetingText.setVisibility(View.GONE);
        }
        // Backup rates with other dates fill the lazily inflated section; none hides it.
        List<HotelDetailModel.FlexibleRate> flexibleRates = hotelDetail.getFlexibleRates();
        if (CollectionUtils.isEmpty(flexibleRates)) {
            showBackupRooms(false);
        } else {
            showBackupRooms(true);
            backupAdapter.setNewData(flexibleRates);
        }
        // Rooms are bound after the filter bean and raw rooms JSON were read above; a blank rooms
        // JSON then hides all filter controls.
        showRooms(roomsJson);
        if (isBlank(roomsJson)) {
            mTabLayoutHdTwo.setVisibility(View.GONE);
            mTvHdOneTab.setVisibility(View.GONE);
            mTvHdFilterDesc.setVisibility(View.GONE);
            filterController.setGroupVisibility(View.GONE);
        }
        // Both pages receive the detail.
        for (RoomFragment fragment : roomFragments) {
            fragment.showHotelDetail(hotelDetail);
        }
        shareInfo = hotelDetail.getShareInfo();
        if (shareInfo != null) {
            mIvTitleShare.setImageResource(R.drawable.icon_share);
            mIvTitleShare.setVisibility(View.VISIBLE);
        } else {
            mIvTitleShare.setVisibility(View.INVISIBLE);
        }
        // The voucher id comes from the transparent data and stays until a later load with
        // transparent data replaces it.
        String transparentData = hotelDetail.getTransparentData();
        if (!isBlank(transparentData)) {
            try {
                prepaidVoucherId = new JSONObject(transparentData).optString("prepaidVoucherId");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        childrenPlanDinner = hotelDetail.getChildrenPlanDinner();
        extraFeeNote = hotelDetail.getExtraFeeNote();
        showNonStandardPolicy = hotelDetail.getShowNonStandardPolicy();
        // maxRoomOccupancy arrives as text, and parseInt throws when it is not a number; a room
        // above it opens a dialog.
        checkMaxOccupancy(Integer.parseInt(hotelDetail.getMaxRoomOccupancy()));
        if ("voucher".equals(rateFilterType)) {
            SearchTracker.trackSearchResultsView(hotelCode, city, country, checkInDateText, checkOutDateText, true, null);
        }
        setupChat(data);
        // The tip shows on the first load only and is then cleared, which also lets
        // refreshHotelDetail request flexible rates again.
        if (isBlank(noRoomAwardsTip)) {
            mTvHdPointTip.setVisibility(View.GONE);
        } else {
            mTvHdPointTip.setText(noRoomAwardsTip);
            mTvHdPointTip.setVisibility(View.VISIBLE);
            noRoomAwardsTip = null;
        }
        QuaneRixVoucherBean activityDeal = hotelDetail.getActivityDeal();
        if (activityDeal != null && !CollectionUtils.isEmpty(activityDeal.getActivityDealDetailList())) {
            showActivityDeal(true);
            activityDealBanner.setDatas(activityDeal.getActivityDealDetailList());
        } else {
            showActivityDeal(false);
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    public void openGallery() {
        if (hotelDetail != null && hotelDetail.getPicturesNum() > 0) {
            Intent intent = new Intent(this, HotelGalleryActivity.class);
            intent.putExtra("hotelCode", hotelCode);
            startActivity(intent);
            AppHelper.getInstance().trackEvent(this, "Detail_Photos");
            SearchTracker.trackHotelPhotosView(hotelCode);
        }
    }

    /**
     * Takes detail JSON posted sticky before this page opened, keeps it for the first render and
     * removes the sticky copy so it is not delivered again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void handleEvent(HotelDetailEvent event) {
        pendingDetailJson = event.getData();
        EventBusUtils.removeSticky(event);
    }

    @Override
    public void initView() {
        setFitHeightWithStatusBar(mTitleBar, 45);
        headerBanner = findViewById(R.id.header_banner);
        briefDescText = findViewById(R.id.brief_desc_text);
        hotelNameText = findViewById(R.id.tv_hotel_name);
        footNoteText = findViewById(R.id.foot_note_text);
        hotelSpecialTipsText = findViewById(R.id.hotel_special_tips_text);
        hotelSpecialLinkView = findViewById(R.id.hotel_special_link_view);
        addressView = findViewById(R.id.address_view);
        addressContainer = findViewById(R.id.address_container);
        addressText = findViewById(R.id.address_text);
        streetText = findViewById(R.id.street_text);
        diningText = findViewById(R.id.dining_text);
        fitnessText = findViewById(R.id.fitness_text);
        spaText = findViewById(R.id.spa_text);
        couponMallText = findViewById(R.id.coupon_mall_text);
        meetingText = findViewById(R.id.meeting_text);
        specialRateMessageText = findViewById(R.id.special_rate_message_text);
        tipsText = findViewById(R.id.tips_text);
        specialRateButtonText = findViewById(R.id.special_rate_button_text);
        specialRateButtonText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        specialRateButtonText.getPaint().setAntiAlias(true);
        // Setting even a null listener makes the background clickable, so taps on it are consumed
        // with no action.
        findViewById(R.id.v_hd_facility_bg).setOnClickListener(null);
        findViewById(R.id.tv_hd_facility_more).setOnClickListener(this);
        noLoginView = findViewById(R.id.no_login_view);
        noLoginDescText = findViewById(R.id.no_login_desc_text);
        noLoginButton = findViewById(R.id.no_login_button);
        noLoginButton.setOnClickListener(this);

        chatView = findViewById(R.id.chat_view);
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) mAppBarLayout.getLayoutParams()).getBehavior();
        // appBarBehavior stays null unless the app bar uses AppBarLayout.Behavior.
        appBarBehavior = behavior instanceof AppBarLayout.Behavior ? (AppBarLayout.Behavior) behavior : null;

        ViewPager2 viewPager = findViewById(R.id.view_pager_hotel_detail);
        // Swiping between room pages is off; pages change only by tab selection.
        viewPager.setUserInputEnabled(false);
        viewPager.setAdapter(roomsAdapter = new HotelRoomVp2Adapter(this));
        new TabLayoutMediator(mTabLayoutHdTwo, viewPager, (tab, position) -> configureTab(tab, position)).attach();

        mClHdNoteList.setOnClickListener(this);
        diningText.setOnClickListener(this);
        fitnessText.setOnClickListener(this);
        spaText.setOnClickListener(this);
        couponMallText.setOnClickListener(this);
        meetingText.setOnClickListener(this);
        specialRateButtonText.setOnClickListener(this);
        headerBanner.setAdapter(new HotelBannerAdapter(this));

        voucherFloatingView = new VoucherCenterFloatingPresenter();
        voucherFloatingView.setupFloatView(getWindow(), getDelegate());
    }

    public final void openMeeting() {
        if (hotelDetail == null) return;
        // getMeeting is used without a null check; the meeting view shows only when a meeting
        // exists.
        String meetingUrl = hotelDetail.getFacility().getMeeting().getUrl();
        if (!isBlank(meetingUrl)) {
            JavascriptLauncher.openJavascriptCallPage(this, meetingUrl);
        }
    }

    /**
     * Called by the React host when it does not handle back; goes to the base back handling and
     * skips the result logic of this class's onBackPressed.
     */
    @Override
    public void invokeDefaultOnBackPressed() {
        super.onBackPressed();
    }

    /**
     * The login result returns with request code 400, which reloads the details.
     */
    @Override
    public void goLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("skip2fa", "Booking");
        startActivityForResult(intent, 400);
    }

    /**
     * Needs a filter bean and current tags; after the dialog closes, the whole row and the rooms
     * refresh.
     */
    public final void openFilterList() {
        if (moreFilterBean == null) {
            return;
        }
        List<MoreFilterBean.FilterTag> tags = getCurrentFilterTags();
        if (tags == null) return;
        filterController.showFilterDialogList(tags, () -> onFilterListChanged(tags));
    }

    /**
     * Last start-up step: keeps the experiment hotel codes when present, then either requests
     * details and tracks the search view, or renders the handed-over JSON and closes the loading
     * dialog. hotelCodes must be set before the first render because initFilterController reads it
     * once.
     */
    @Override
    public void onExperimentHotelsLoaded(@Nullable ExperimentHotelBean.Data data) {
        if (data != null && !CollectionUtils.isEmpty(data.getHotelCodes())) {
            hotelCodes = data.getHotelCodes();
        }
        if (isBlank(pendingDetailJson)) {
            refreshHotelDetail();
            SearchTracker.trackSearchResultsView(hotelCode, city, country, checkInDateText, checkOutDateText, false, getIntent().getStringExtra("pageEntryType"));
        } else {
            onHotelDetailLoaded(pendingDetailJson);
            dismissLoadingDialog();
        }
    }

    public final void openDining() {
        if (hotelDetail == null) return;
        JavascriptLauncher.openJavascriptCallPage(this, hotelDetail.getFacility().getDiningMobilePageUrl());
    }

    /**
     * True when the request config's current business path equals this page's route, ignoring
     * case.
     */
    public boolean isTopPage() {
        return "/business/HotelDetail".equalsIgnoreCase(RequestConfig.getInstance().getBusinessPath());
    }

    /**
     * Writes the entry type into the shared analytics params before opening the note list for this
     * hotel.
     */
    public final void openNoteList() {
        AnalyticsState.getInstance().getParams().put("e.app.pageentrytype", "Reservation:Search Result Page");
        Intent intent = new Intent(this, RnNoteListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putStringArray("hotelCodes", new String[]{hotelCode});
        intent.putExtra("param", bundle);
        startActivity(intent);
    }

    /**
     * Reloading is wired to onCancel; onConfirm does nothing.
     */
    @Override
    public void showRefreshDialog(String message) {
        MessageDialog dialog = new MessageDialog(this, "", "", getString(R.string.hotel_refresh_ok), message);
        dialog.show();
        dialog.setListener(new MessageDialog.ButtonListener() {
            @Override
            public void onCancel() {
                refreshHotelDetail();
            }

            @Override
            public void onConfirm() {
            }
        });
    }

    /**
     * Reads the experiment beans once to set vrShow, track the view and set pkgAbTest.
     */
    @Override
    public void initBundle(Bundle savedInstanceState) {
        List<VolcanoBean> volcanoBean = VolcanoBean.getVolcanoBean();
        vrShow = VolcanoBean.getVrShow(volcanoBean);
        AnalyticsEvents.trackSearchResultView(volcanoBean, hotelCode);
        pkgAbTest = VolcanoBean.getPkgGuestInfoExposure();
    }

    /**
     * Needs non-blank coordinates, name, code, country and map type; only one map type string,
     * matched ignoring case, opens the map screen, and any other type returns without action.
     */
    public void openMap() {
        if (hotelDetail == null) return;
        String latitude = hotelDetail.getLatitude();
        String longitude = hotelDetail.getLongitude();
        String name = hotelDetail.getName();
        String code = hotelDetail.getCode();
        String country = hotelDetail.getCountry();
        String type = hotelDetail.getMapType();
        String mapCountry = hotelDetail.getMapCountry();
        String brand = hotelDetail.getBrand();
        if (isBlank(latitude) || isBlank(longitude) || isBlank(name) || isBlank(code) || isBlank(country) || isBlank(type)) {
            return;
        }
        if (!"BAIDUMAP".equalsIgnoreCase(type)) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, BaiduMapActivity.class);
        intent.putExtra("Latitude", latitude);
        intent.putExtra("Longitude", longitude);
        intent.putExtra("hotelname", name);
        intent.putExtra("hotelcode", code);
        intent.putExtra("country", country);
        intent.putExtra("brand", brand);
        intent.putExtra("mapType", type);
        intent.putExtra("mapCountry", mapCountry);
        startActivity(intent);
        AppHelper.getInstance().trackEvent(this, "Detail_Map");
    }

    /**
     * Confirming routes to the free voucher detail for the given order id.
     */
    @Override
    public void showFreeVoucherDialog(String orderId, String message) {
        MessageDialog dialog = new MessageDialog(this, null, getString(R.string.hotel_free_voucher_ok), null, message);
        dialog.setListener(new MessageDialog.ButtonListener() {
            @Override
            public void onConfirm() {
                ARouter.getInstance().build("/business/FreeVoucherDetail").withString("orderId", orderId).navigation();
            }
        });
        dialog.show();
    }

    /**
     * Builds the booking request for a product rate from room 0 of appliedPeople and the current
     * date strings. A rate's own special code type wins over the page's when not blank. A rate
     * with a pre-check type goes through preCheckReservation, answered in onPreCheckResult; others
     * reserve directly.
     */
    public final void bookRoom(HotelDetailModel.ProductRates rate) {
        if (rate == null) return;
        Map<String, Object> params = new HashMap<>();
        params.put("hotelCode", hotelCode);
        RoomSelectBean bean = appliedPeople.get(0);
        params.put("roomNum", String.valueOf(appliedPeople.size()));
        params.put("adultNum", String.valueOf(bean.getAdultNum()));
        params.put("childNum", String.valueOf(bean.getChildNum()));
        params.put("peopleCondition", appliedPeople);
        params.put("currency", PreferenceUtils.getInstance().getString("default_currency"));
        params.put("specialCode", specialCode);
        params.put("specialCodeType", StringFormatUtils.defaultIfBlank(rate.getCbsSpecialType(), this.specialCodeType));
        params.put("checkInDate", checkInDateText);
        params.put("checkOutDate", checkOutDateText);
        // Voucher bookings carry the prepaid voucher id and are tracked.
        if (!isBlank(prepaidVoucherId)) {
            params.put("prepaidVoucherId", prepaidVoucherId);
            VoucherAnalytics.trackRoomRateClick();
        }
        if (!isBlank(rateGroupTrack)) {
            params.put("rateGroupTrack", rateGroupTrack);
        }
        params.put("roomTypeCode", rate.getRoomTypeCode());
        params.put("ratePlanCode", rate.getRateCode());
        HotelDetailModel.OriginPrice originPrice = rate.getOriginPrice();
        // detailPrice is sent only when the original price with tax is known.
        if (originPrice != null && originPrice.getMoneyWithTax() != null) {
            params.put("detailPrice", originPrice.getMoneyWithTax().getAmount());
        }
        params.put("roomCode", rate.getRoomCode());
        params.put("smokingOptions", true);
        params.put("recommendRoomCode", rate.getRoomRecommend());
        params.put("recommendRatePlanCode", rate.getRecommend());
        params.put("payType", rate.getPayType());
        params.put("partialPayment", rate.isPartialPayment());
        String filterText = SearchTracker.trackRateSelection(rate.getClickPageName(), hotelCode, rate.getRateCategory(), mTabLayoutHdTwo.getSelectedTabPosition(), moreFilterBean, rate.getRateCode(), rate.getRoomTypeCode(), rate.getRoomRecommend(), rate.getRecommend());
        if (!isBlank(filterText)) {
            params.put("usedFilter", filterText);
        }

        if (isBlank(rate.getPreCheckType())) {
            presenter.reserve(params, udeskGroup);
        } else {
            presenter.preCheckReservation(params, udeskGroup);
        }
    }

    /**
     * Shows the React price-detail view for a points rate in a dialog; a dialog already showing
     * blocks a second one. The React host resumes after show and is destroyed on dismiss, and
     * confirming redeems the rate.
     */
    public void showPointsPriceDialog(HotelDetailModel.PointsRates selectedRate) {
        if (priceDialog != null && priceDialog.isShowing()) return;
        Bundle bundle = createBaseBundle();
        bundle.putSerializable("result", filterController.buildPointsRateJson(selectedRate));
        initReactNative();
        reactRootView.startReactApplication(reactInstanceManager, "PriceDetail", bundle);
        priceDialog = new HotelRatesDialog(this, reactRootView, hotelDetail, selectedRate);
        priceDialog.setListener(() -> onPointsRateConfirmed(selectedRate));
        priceDialog.setOnDismissListener(dialog -> onPointsDialogDismiss(dialog));
        priceDialog.show();
        reactInstanceManager.onHostResume(this, this);
    }

    /**
     * 解析房型数据并展示，返回价格条目数
     */
    public final int bindRooms(RoomFragment fragment, String roomsJson) {
        // Blank JSON, a parse error or an empty list clear the page and return 0.
        if (isBlank(roomsJson)) {
            fragment.showRooms(null);
            return 0;
        }
        JsonArray roomsNodes = null;
        List<HotelDetailModel.Rooms> rooms = null;
        try {
            Type roomsType = new TypeToken<List<HotelDetailModel.Rooms>>() {
            }.getType();
            // The JSON is parsed twice: once as a tree to keep each room's and rate's raw text,
            // once into typed objects. Raw nodes are matched to objects by index, so the two lists
            // must have the same order and length.
            roomsNodes = new JsonParser().parse(roomsJson).getAsJsonArray();
            rooms = JsonUtils.gson().fromJson(roomsNodes, roomsType);
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
        if (CollectionUtils.isEmpty(rooms)) {
            fragment.showRooms(null);
            return 0;
        }
        int roomRateSize = 0;
        List<MultiItemEntity> roomsList = new ArrayList<>();
        for (int r = 0; r < rooms.size(); r++) {
            HotelDetailModel.Rooms room = rooms.get(r);
            JsonObject roomNode = roomsNodes.get(r).getAsJsonObject();
            room.setOriginJson(roomNode.toString());
            List roomChildren = new ArrayList<>();
            HotelDetailModel.RoomRate roomRate = room.getRoomRate();
            // Rooms without a roomRate are left out of the list.
            if (roomRate != null) {
                JsonObject roomRateNode = roomNode.getAsJsonObject("roomRate");
                List<HotelDetailModel.ProductRates> productRates = roomRate.getProductRates();
                if (!CollectionUtils.isEmpty(productRates)) {
                    JsonArray productRateNodes = roomRateNode.getAsJsonArray("productRates");
                    for (int p = 0; p < productRates.size(); p++) {
                        HotelDetailModel.ProductRates pr = productRates.get(p);
                        pr.setParent(room);
                        pr.setOriginJson(productRateNodes.get(p).toString());
                    }
                }
                List<HotelDetailModel.PointsRates> pointsRates = roomRate.getPointsRates();
                if (!CollectionUtils.isEmpty(pointsRates)) {
                    JsonArray pointsRateNodes = roomRateNode.getAsJsonArray("pointsRates");
                    for (int p = 0; p < pointsRates.size(); p++) {
                        HotelDetailModel.PointsRates pr = pointsRates.get(p);
                        pr.setParent(room);
                        pr.setOriginJson(pointsRateNodes.get(p).toString());
                    }
                }
                HotelDetailModel.ShowMoreBean showMoreRateItems = null;
                // When points can be booked, points rates come first and every rate shows.
                // Otherwise product rates come first, those past defaultRateExpandNum move into a
                // show-more item, and points rates follow. Five product rates with an expand
                // number of 2 show 2 rows and a show-more item holding 3, while roomRateSize still
                // grows by 5.
                if (roomRate.getPointsCanBook()) {
                    if (!CollectionUtils.isEmpty(pointsRates)) {
                        roomChildren.addAll(pointsRates);
                        roomRateSize += pointsRates.size();
                    }
                    if (!CollectionUtils.isEmpty(productRates)) {
                        roomChildren.addAll(productRates);
                        roomRateSize += productRates.size();
                    }
                } else {
                    if (!CollectionUtils.isEmpty(productRates)) {
                        // 默认展开的行数，其余放入"更多"
                        int defaultExpandNum = hotelDetail.getDefaultRateExpandNum();
                        int rateNum = productRates.size();
                        roomRateSize += rateNum;
                        // An expand number of 0, or one not below the rate count, shows all rates.
                        if (defaultExpandNum > 0 && defaultExpandNum < rateNum) {
                            showMoreRateItems = new HotelDetailModel.ShowMoreBean().setNumber(String.valueOf(rateNum - defaultExpandNum));
                            for (int i = 0; i < rateNum; i++) {
                                HotelDetailModel.ProductRates rate = productRates.get(i);
                                if (i < defaultExpandNum) {
                                    roomChildren.add(rate);
                                } else {
                                    showMoreRateItems.addSubItem(rate);
                                }
                            }
                        } else {
                            roomChildren.addAll(productRates);
                        }
                    }

                    if (!CollectionUtils.isEmpty(pointsRates)) {
                        roomChildren.addAll(pointsRates);
                        roomRateSize += pointsRates.size();
                    }
                }
                // A bookable room joins the list only when it has rates, collapsed with its rows
                // as sub-items. An unbookable room joins expanded, with its roomRate as the last
                // child and its sub-items listed right after it.
                if (roomRate.getCanBook()) {
                    if (!CollectionUtils.isEmpty(roomChildren)) {
                        room.addSubList(roomChildren);
                        if (showMoreRateItems != null) {
                            showMoreRateItems.setParentExpandable(room);
                            room.addSubItem(showMoreRateItems);
                        }
                        roomsList.add(room);
                    }
                } else {
                    // 不可订时展开展示一行
                    roomChildren.add(roomRate);
                    room.addSubList(roomChildren);
                    roomsList.add(room);
                    room.setExpanded(true);
                    roomsList.addAll(room.getSubItems());
                }
                // 只有一个房型时默认展开
                if (roomsList.size() == 1 && !CollectionUtils.isEmpty(room.getSubItems())) {
                    // The check runs after each room, so it expands the first room that lands in
                    // an empty list; the sub-items added here make the list longer for later
                    // rooms.
                    room.setExpanded(true);
                    roomsList.addAll(room.getSubItems());
                }
            }
        }
        fragment.showRooms(roomsList);
        // The count includes rates of unbookable rooms and rates folded into show-more.
        return roomRateSize;
    }

    public void bookProductRate(HotelDetailModel.ProductRates selectedRate) {
        bookRoom(selectedRate);
        AppHelper.getInstance().trackEvent(this, "Detail_Book");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled here; the share dialog receives every result either
        // way.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1025:
                    // Room select (1025): peopleChanged compares the lists with equals, so it
                    // relies on RoomSelectBean equality. The view is not refreshed here, so
                    // appliedPeople keeps the old guests until the reload renders.
                    ArrayList<RoomSelectBean> tickets = data.getParcelableArrayListExtra("peopleCondition");
                    if (tickets != null) {
                        peopleChanged = !tickets.equals(selectedPeople);
                        selectedPeople = tickets;
                    }
                    updatePeople(selectedPeople, false);
                    refreshHotelDetail();
                    break;
                case 200:
                    if (data != null) {
                        boolean isDateChanged = false;

                        // Calendar (200): searchChanged is true when either new date differs by
                        // any day from the initial dates, not from the previous pick, so moving
                        // check-in away and back leaves it false. The request map feeds the search
                        // tracking.
                        startDate = (Date) data.getSerializableExtra("startDate");
                        endDate = (Date) data.getSerializableExtra("endDate");
                        if (initialStartDate != null && DateUtils.getDaysBetween(initialStartDate, startDate) != 0L) {
                            isDateChanged = true;
                        } else {
                            if (initialEndDate != null && DateUtils.getDaysBetween(initialEndDate, endDate) != 0L) {
                                isDateChanged = true;
                            }
                        }
                        searchChanged = isDateChanged;

                        Map<String, Object> params = refreshHotelDetail();
                        SearchTracker.trackSearchAgain(params, country, city, hotelDetail == null ? null : hotelDetail.getBrand());
                    }
                    break;
                case 400:
                // 400 and 600 are the login requests; both reload the details.
                case 600:
                    // 登录回调
                    refreshHotelDetail();
                    break;
                case 700:
                    // 700 is the deal login; the remembered deal is joined now.
                    joinActivityDeal(pendingDeal);
                    break;
                default:
                    break;
            }
        }

        if (shareDialog != null) {
            shareDialog.handleActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * When dates or guests changed, the caller gets the new dates as year-month-day text and, for
     * guest changes, the people list, which is also posted as a RoomSelectList event.
     */
    @Override
    public void onBackPressed() {
        if (searchChanged || peopleChanged) {
            Intent data = new Intent();
            data.putExtra("checkInDate", DateUtils.formatDateYmd(startDate));
            data.putExtra("checkOutDate", DateUtils.formatDateYmd(endDate));
            if (peopleChanged) {
                data.putParcelableArrayListExtra("peopleCondition", selectedPeople);
                EventBusUtils.post(new RoomSelectList(selectedPeople));
            }
            setResult(RESULT_OK, data);
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_banner:
                openGallery();
                break;
            case R.id.no_login_button:
                // Login from the no-login bar uses request code 600.
                ARouter.getInstance().build("/business/login").withString("skip2fa", "Hotel_Detail").navigation(this, 600);
                SearchTracker.trackJoinNowClick();
                break;
            // The checkbox has already toggled when the click arrives, so its new state is stored
            // for the current tab and the rooms are filtered again.
            case R.id.cb_hotel_tax_fee:
                refreshTaxFee(mTabLayoutHdTwo.getSelectedTabPosition());
                break;
            case R.id.cl_hd_note_list:
                openNoteList();
                break;
            case R.id.check_in_date:
            case R.id.check_out_date:
            case R.id.edit:
                // 需要先获取到时区
                if (isBlank(timeZone)) return;
                openCalendar();
                break;
            case R.id.address_view:
                openMap();
                break;
            case R.id.iv_hd_email:
                if (hotelDetail == null) return;
                ContactHelper.sendEmail(this, hotelDetail.getEmail());
                break;
            case R.id.iv_hd_phone:
                if (hotelDetail == null) return;
                ContactHelper.dialPhone(this, hotelDetail.getPhone());
                break;
            case R.id.filter_item:
            case R.id.filter_layout:
                openFilterList();
                break;
            case R.id.iv_title_back:
                onBackPressed();
                break;
            case R.id.iv_title_images:
                openGallery();
                break;
            case R.id.iv_title_share:
                // Sharing adds link metadata with the hotel code, dlpLogin and the rate codes as
                // JSON text.
                if (shareInfo != null) {
                    shareInfo.setLinkType("HOTEL");
                    Map<String, Object> linkMetadata = new HashMap<>();
                    linkMetadata.put("hotelCode", hotelDetail.getCode());
                    linkMetadata.put("dlpLogin", dlpLogin);
                    if (!CollectionUtils.isEmpty(rateCodes)) {
                        linkMetadata.put("rateCodeList", JsonUtils.toJsonWithNulls(rateCodes));
                    }
                    shareInfo.setLinkMetadata(JsonUtils.toJsonWithNulls(linkMetadata));
                    shareInfo.setPageName("Reservation:Search Result Page");
                    shareDialog = new ShareBottomDialog(this, shareInfo);
                    shareDialog.show();
                    AppHelper.getInstance().trackEvent(getContext(), "Hotel_share");
                }
                break;
            case R.id.iv_title_volume: {
                Player player = getPlayer();
                if (player != null) {
                    // A volume of 1 or more counts as unmuted: the click mutes and stops
                    // audio-focus handling; otherwise it unmutes to full volume and lets the
                    // player handle focus.
                    if (player.getVolume() >= 1.0F) {
                        player.setVolume(0.0F);
                        if (this.player != null) {
                            this.player.setAudioAttributes(this.player.getAudioAttributes(), false);
                        }
                        mIvTitleVolume.setImageResource(R.drawable.icon_video_mute);
                    } else {
                        player.setVolume(1.0F);
                        if (this.player != null) {
                            this.player.setAudioAttributes(this.player.getAudioAttributes(), true);
                        }
                        mIvTitleVolume.setImageResource(R.drawable.icon_video_volume);
                    }
                }
                break;
            }
            case R.id.hotel_special_tips_text:
            case R.id.hotel_special_link_view:
                // hotelDetail is used without a null check; these views show only after a load
                // that has a URL.
                JavascriptLauncher.openJavascriptCallPage(this, hotelDetail.getHotelSpecialUrl());
                AnalyticsEvents.trackHotelHighlightClick();
                SearchTracker.trackHotelHighlightClick();
                break;
            case R.id.foot_note_text:
                showFootNoteDialog();
                break;
            case R.id.dining_text:
                openDining();
                SearchTracker.trackDiningClick();
                break;
            case R.id.fitness_text:
                if (hotelDetail == null) return;
                // Fitness and spa open their web page when a URL exists, otherwise the facility
                // detail of that type.
                if (isBlank(hotelDetail.getHealthUrl())) {
                    openFacilityDetail("fitness");
                } else {
                    JavascriptLauncher.openJavascriptCallPage(this, hotelDetail.getHealthUrl());
                }
                SearchTracker.trackHealthClick();
                break;
            case R.id.meeting_text:
                openMeeting();
                SearchTracker.trackMeetingSearch();
                break;
            case R.id.spa_text:
                if (hotelDetail == null) return;
                if (isBlank(hotelDetail.getSpaUrl())) {
                    openFacilityDetail("spa");
                } else {
                    JavascriptLauncher.openJavascriptCallPage(this, hotelDetail.getSpaUrl());
                }
                SearchTracker.trackSpaClick();
                break;
            case R.id.coupon_mall_text:
                openCouponMall();
                SearchTracker.trackVoucherMallClick();
                break;
            case R.id.special_rate_button_text:
                openSpecialRateOperation();
                break;
            case R.id.tv_hd_facility_more:
                openHotelFacility();
                SearchTracker.trackMoreFacilityClick();
                break;
            case R.id.guest:
            case R.id.guest_cn:
                // Guest selection, like the date picker, waits until the time zone is known.
                if (isBlank(timeZone)) return;
                openRoomSelect();
                break;
            case R.id.chat_view:
                chatView.openChat();
                break;
            default:
                break;
        }
    }

    /**
     * Releases what this page created: tracker state, floating view, chat animations, share
     * dialog, price dialog, filter controller and the player.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        DetailTracker.clear();
        if (voucherFloatingView != null) {
            voucherFloatingView.onDestroy();
            voucherFloatingView = null;
        }
        if (chatView != null) {
            chatView.cancelAnimations();
            chatView = null;
        }

        if (shareDialog != null) {
            shareDialog.release();
            shareDialog = null;
        }

        if (priceDialog != null) {
            priceDialog.dismiss();
            priceDialog = null;
        }
        if (filterController != null) {
            filterController.onDestroy();
        }
        Player player = getPlayer();
        if (player != null) {
            player.release();
        }
    }

    @Subscribe
    public void onEvent(CbsEmailEvent event) {
        if (event != null && event.getSuccess()) {
            if (!isBlank(event.getSpecialValue())) {
                specialCode = event.getSpecialValue();
            }
            refreshHotelDetail();
        }
    }

    /**
     * Pauses the React host, the video and banner auto-scroll and hides the floating voucher view;
     * paused lets onResume restart the banner.
     */
    @Override
    public void onPause() {
        super.onPause();
        paused = true;

        if (voucherFloatingView != null) {
            voucherFloatingView.hideFloatView();
        }

        if (reactInstanceManager != null) {
            reactInstanceManager.onHostPause();
        }
        Player player = getPlayer();
        if (player != null) {
            player.pause();
        }
        if (headerBanner != null) {
            headerBanner.stopAutoPlay();
        }
    }

    /**
     * Queries the floating voucher view for this hotel, hides the login bar after a login, and
     * restarts banner auto-scroll after an earlier pause.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (voucherFloatingView != null) {
            voucherFloatingView.queryFloating("Reservation_Room", hotelCode);
        }

        updateNoLoginView();

        if (paused && headerBanner != null) {
            headerBanner.startAutoPlay();
        }
    }

    /**
     * The prepaid voucher id and a non-blank time zone are written into the saved state before the
     * base class saves its own.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        if (prepaidVoucherId != null) {
            outState.putString("prepaidVoucherId", prepaidVoucherId);
        }
        if (!StringFormatUtils.isBlank(timeZone)) {
            outState.putString("timeZone", timeZone);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Builds the banner pages: the first video, when it has a URL, as page 0, then one page per
     * image of the first picture group. The player is attached only when page 0 is the video.
     */
    public final void initBanner() {
        List<View> views = new ArrayList<>();
        List<HotelBannerAdapter.BannerBean> beans = new ArrayList<>();

        List<HotelDetailModel.VideoList> videoList = hotelDetail.getVideoList();
        if (!CollectionUtils.isEmpty(videoList)) {
            HotelDetailModel.VideoList video = videoList.get(0);
            if (video != null && !isBlank(video.getMobileVideo())) {
                initVideoPlayer(video);
                views.add(videoContainerView);
                beans.add(new HotelBannerAdapter.BannerBean("video", video.getMobileVideo()).setVideoImageUrl(video.getMobileImageUrl()));
                // The volume icon starts muted, matching the player's zero volume.
                mIvTitleVolume.setImageResource(R.drawable.icon_video_mute);
                mIvTitleVolume.setVisibility(View.VISIBLE);
            }
        }
        List<HotelDetailModel.HeadPictures> headPictures = hotelDetail.getHeadPictures();
        if (!CollectionUtils.isEmpty(headPictures)) {
            HotelDetailModel.HeadPictures headPicture = headPictures.get(0);
            if (headPicture != null) {
                List<HotelDetailModel.Images> images = headPicture.getImages();
                if (!CollectionUtils.isEmpty(images)) {
                    for (int i = 0; i < images.size(); i++) {
                        views.add(View.inflate(getContext(), R.layout.item_hotel_detail_head_picture, null));
                        // 用缩略图
                        beans.add(new HotelBannerAdapter.BannerBean("image", images.get(i).getUrlSmall()));
                    }
                }
            }
        }

        headerBanner.setData(views, beans, null);
        if (!CollectionUtils.isEmpty(beans)) {
            HotelBannerAdapter.BannerBean banner = beans.get(0);
            if (banner != null && "video".equals(banner.getType())) {
                preparePlayer(banner.getUrl());
            }
        }
        // Auto-scroll is allowed only with more than one page, so a video plus four images allows
        // it and a lone video does not; with no player ever created it starts at once.
        headerBanner.setAutoPlayAble(beans.size() > 1);

        // 没有视频时直接开始轮播
        if (getPlayer() == null) {
            headerBanner.startAutoPlay();
        }
    }

    public void openPriceDetail(HotelDetailModel.ProductRates selectedRate) {
        showPriceDetailDialog(selectedRate, false);
    }

    @Override
    public void prepareRequest(boolean showLoading) {
        if (showLoading) showLoadingDialog();
    }

    /**
     * Returns the tags of USE_ALL_FILTER or of the selected rate tab, or null when there are no
     * tabs; moreFilterBean must be non-null. Tax-only tags are removed in place from the list the
     * bean returned, going backwards so removals do not shift indexes still to visit.
     */
    public final List<MoreFilterBean.FilterTag> getCurrentFilterTags() {
        List<MoreFilterBean.FilterTag> filterTagList;
        if ("USE_ALL_FILTER".equalsIgnoreCase(moreFilterBean.getAction())) {
            filterTagList = moreFilterBean.getAllFilterTags();
        } else {
            List<MoreFilterBean.RateCategoryTab> tabs = moreFilterBean.getRateCategoryTabs();
            if (CollectionUtils.isEmpty(tabs)) {
                return null;
            }
            // The selected tab position indexes the bean's tabs directly.
            MoreFilterBean.RateCategoryTab tab = tabs.get(mTabLayoutHdTwo.getSelectedTabPosition());
            if (tab == null) return null;
            filterTagList = tab.getMappingRateTags();
        }
        if (!CollectionUtils.isEmpty(filterTagList)) {
            // 含税项由复选框控制，不在筛选列表中展示
            for (int i = filterTagList.size() - 1; i >= 0; i--) {
                MoreFilterBean.FilterTag tag = filterTagList.get(i);
                if ("_onlyShow_".equalsIgnoreCase(tag.getFilterType())) {
                    filterTagList.remove(i);
                }
            }
        }
        return filterTagList;
    }

    /**
     * Same flow as showPointsPriceDialog for a product rate; showHeadView decides whether the
     * built JSON asks for the header, and confirming books the rate.
     */
    public void showPriceDetailDialog(HotelDetailModel.ProductRates selectedRate, boolean showHeadView) {
        if (priceDialog != null && priceDialog.isShowing())
            return;
        Bundle bundle = createBaseBundle();
        bundle.putSerializable("result", filterController.buildProductRateJson(selectedRate, showHeadView));
        initReactNative();
        reactRootView.startReactApplication(reactInstanceManager, "PriceDetail", bundle);
        priceDialog = new HotelRatesDialog(this, reactRootView, hotelDetail, selectedRate);
        priceDialog.setListener(() -> onProductRateConfirmed(selectedRate));
        priceDialog.setOnDismissListener(dialog -> onProductDialogDismiss(dialog));
        priceDialog.show();
        reactInstanceManager.onHostResume(this, this);
    }

    public CheckBox getTaxFeeCheckBox() {
        return mCbHotelTaxFee;
    }

    /**
     * Opens the guest picker with the current rooms, the hotel's limits and notes; request code
     * 1025 brings the new list back.
     */
    public void openRoomSelect() {
        // 积分兑换升级不进入
        if ("RoomUpgrade".equals(redeemType)) {
            return;
        }
        Intent intent = new Intent(this, RoomSelectActivity.class);
        intent.putParcelableArrayListExtra("peopleCondition", selectedPeople);
        intent.putExtra("from_points", !isBlank(redeemType));
        intent.putExtra("max_per", maxPer);
        intent.putExtra("max_per_change", maxPerChanged);
        intent.putExtra("childrenPlanDinner", childrenPlanDinner);
        intent.putExtra("showPlan", showNonStandardPolicy);
        intent.putExtra("extraFeeNote", extraFeeNote);
        if ("voucher".equals(rateFilterType)) {
            intent.putExtra("from_voucher", true);
        }
        startActivityForResult(intent, 1025);
    }

    /**
     * 获取时区后校验日期
     */
    @Override
    public void responseCalendarPriceSuccess(@Nullable CalendarPriceBean.CalendarDate calendarDate) {
        // Without a time zone in the answer, start-up stops here with the loading dialog closed:
        // no dates are set and no details are requested.
        if (calendarDate == null || isBlank(calendarDate.getTimeZone())) {
            finishedRequest();
        } else {
            timeZone = calendarDate.getTimeZone();
            initDates(calendarDate);
        }
    }

    public ChatView getChatView() {
        return chatView;
    }

    /**
     * 更新人数
     */
    public final void updatePeople(ArrayList<RoomSelectBean> people, boolean refreshView) {
        // roomNum is the room count, but adultNum and childNum keep only the first room's counts,
        // while the guest summary uses totals. Rooms of 2 adults with 1 child and 1 adult with
        // none give roomNum 2, adultNum 2, childNum 1 and a summary of 3 adults, 1 child, 2 rooms.
        if (people == null) return;
        int roomNumInt = people.size();
        roomNum = String.valueOf(roomNumInt);
        int adult = 0;
        int children = 0;
        for (int i = 0; i < people.size(); i++) {
            RoomSelectBean bean = people.get(i);
            adult += bean.getAdultNum();
            children += bean.getChildNum();
            if (i == 0) {
                adultNum = String.valueOf(adult);
                childNum = String.valueOf(children);
            }
        }
        // appliedPeople is pointed at the field selectedPeople, not at the argument; every caller
        // passes that field. This branch needs filterController.
        if (refreshView) {
            appliedPeople = selectedPeople;
            filterController.setGuestSummary(adult, children, roomNumInt);
        }
    }

    /**
     * The presenter reports a rate message before booking: confirming continues to the booking
     * screen with the data, and cancelling reloads the details.
     */
    @Override
    public void onRoomRatesLoaded(JSONObject data, String queryJson, String roomMsg) {
        MessageDialog dialog = new MessageDialog(this, "", getString(R.string.hotel_rates_ok), getString(R.string.hotel_rates_retry), roomMsg);
        dialog.show();
        dialog.setListener(new MessageDialog.ButtonListener() {
            @Override
            public void onCancel() {
                refreshHotelDetail();
            }

            @Override
            public void onConfirm() {
                startBooking(data, queryJson);
            }
        });
    }

    /**
     * Selects the tag whose filter key equals pendingFilterKey, ignoring case, marks its first
     * value selected, clears the key so it applies once, and turns on the filter highlight.
     * Returns whether it matched. Tags without values are never selected, and nothing happens
     * while the key is blank.
     */
    public final boolean applyPendingFilter(List<MoreFilterBean.FilterTag> filterTags) {
        boolean highlighted = false;
        if (!CollectionUtils.isEmpty(filterTags)) {
            for (int i = filterTags.size() - 1; i >= 0; i--) {
                MoreFilterBean.FilterTag tag = filterTags.get(i);
                "_onlyShow_".equalsIgnoreCase(tag.getFilterType());
                if (isBlank(pendingFilterKey)) continue;
                List<MoreFilterBean.TagValue> tagValues = tag.getTagValues();
                if (CollectionUtils.isEmpty(tagValues)) continue;
                for (MoreFilterBean.TagValue value : tagValues) {
                    if (pendingFilterKey.equalsIgnoreCase(tag.getFilterKey())) {
                        tag.setSelected(true);
                        value.setSelected(tag.getSelected());
                        pendingFilterKey = null;
                        highlighted = true;
                        break;
                    }
                }
            }
        }
        if (highlighted) {
            filterController.setHighlighted(true);
        }
        return highlighted;
    }

    /**
     * Stores the limit and checks each room's adults plus children against it; the first room
     * above it sets maxPerChanged and shows one dialog that cannot be dismissed, whose confirm
     * opens room selection. A limit of 3 with a room of 2 adults and 2 children gives 4 and
     * triggers it.
     */
    public final void checkMaxOccupancy(int maxPer) {
        this.maxPer = maxPer;
        for (RoomSelectBean bean : selectedPeople) {
            int num = bean.getAdultNum() + bean.getChildNum();
            if (num <= maxPer) {
                continue;
            }
            maxPerChanged = true;
            MessageDialog dialog = new MessageDialog(this, null, getString(R.string.common_ok), null, String.format(getString(R.string.hotel_max_guests_per_room), maxPer));
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setListener(new MessageDialog.ButtonListener() {
                @Override
                public void onConfirm() {
                    openRoomSelect();
                }
            });
            dialog.show();
            break;
        }
    }

    public JsonObject getFreePerks() {
        // Parsed on the first call after each load and cached until the next load.
        if (freePerksObject == null && !isBlank(freePerksJson)) {
            freePerksObject = new JsonParser().parse(freePerksJson).getAsJsonObject();
        }
        return freePerksObject;
    }

    /**
     * backupTitleView exists only after the backup stub was inflated, so earlier calls do nothing.
     */
    public final void setBackupTitleVisible(boolean visible) {
        if (backupTitleView == null) return;
        backupTitleView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public HotelDetailModel.HotelDetail getHotelDetail() {
        return hotelDetail;
    }

    /**
     * Redraws the given range of filter items, highlights the filter button when any tag is
     * selected, and filters the selected tab again; null or empty tags do nothing.
     */
    public final void onFilterTagsChanged(@Nullable List<MoreFilterBean.FilterTag> filterTags, int startIndex, int itemCount) {
        if (CollectionUtils.isEmpty(filterTags)) {
            return;
        }
        filterController.getFilterAdapter().notifyItemRangeChanged(startIndex, itemCount);
        boolean highlighted = false;
        for (MoreFilterBean.FilterTag tag : filterTags) {
            if (tag.getSelected()) {
                highlighted = true;
                break;
            }
        }
        filterController.setHighlighted(highlighted);
        filterRooms(filterTags, mTabLayoutHdTwo.getSelectedTabPosition());
    }

    public MoreFilterBean getMoreFilterBean() {
        return moreFilterBean;
    }

    /**
     * Filters the tab's stored rooms JSON with the tags and the tax switch, binds the result to
     * that tab's page and returns its rate count. Position 0 reads tabOneRoomsJson and any other
     * position tabTwoRoomsJson. The tax switch is also copied into hotelDetail for other readers.
     */
    public final int filterRooms(List<MoreFilterBean.FilterTag> filterTags, int tabPosition) {
        String tabRoomsJson = tabPosition == 0 ? tabOneRoomsJson : tabTwoRoomsJson;
        hotelDetail.setIncludeTaxSwitch(mCbHotelTaxFee.isChecked());
        String newRoomsJson = HotelRoomFilter.filterRooms(tabRoomsJson, filterTags, mCbHotelTaxFee.isChecked());
        int rateSize = bindRooms(roomFragments.get(tabPosition), newRoomsJson);
        // 更新Tab上的价格数量
        if (!CollectionUtils.isEmpty(rateCategoryTabs)) {
            // The title fills hotel_rate_tab with the category title and the count, so a count of
            // 7 becomes the text 7. It goes to the single label when that is visible, otherwise to
            // the strip tab at this position.
            MoreFilterBean.RateCategoryTab tab = rateCategoryTabs.get(tabPosition);
            MoreFilterBean.PriceDetail priceDetail = tab.getPriceDetail();
            if (priceDetail != null) {
                if (mTvHdOneTab.getVisibility() == View.VISIBLE) {
                    mTvHdOneTab.setText(String.format(getString(R.string.hotel_rate_tab), priceDetail.getTitle(), rateSize + ""));
                } else {
                    TabLayout.Tab layoutTab = mTabLayoutHdTwo.getTabAt(tabPosition);
                    layoutTab.setText(String.format(getString(R.string.hotel_rate_tab), priceDetail.getTitle(), rateSize + ""));
                }
            }
        }
        return rateSize;
    }

    @Override
    public void initContentView() {
        setLightStatusBar();
        setContentView(R.layout.activity_hotel_detail);
        ARouter.getInstance().inject(this);
    }

    public Player getPlayer() {
        return player;
    }

    /**
     * Requests the deal's award behind a loading dialog; the answer arrives in
     * onDiscountAwardLoaded. A null deal, as after a login with no pending one, does nothing.
     */
    public final void joinActivityDeal(QuaneRixVoucherBean.ActivityDealDetail deal) {
        if (deal == null) return;
        Map<String, Object> params = new HashMap<>();
        params.put("activityCode", deal.getActivityCode());
        params.put("awardCode", deal.getAwardItemId());
        prepareRequest(true);
        presenter.loadDiscountAward(params, false);
        SearchTracker.trackRateBannerGrabClick(hotelCode);
    }

    public HotelRatesDialog getPriceDialog() {
        return priceDialog;
    }

    /**
     * Builds the detail query from current fields and intent extras and sends it; the same map is
     * returned for search tracking. Optional values are added only when set, and confirmationNo
     * only for RoomUpgrade.
     */
    public final Map<String, Object> refreshHotelDetail() {
        Map<String, Object> initParams = new HashMap<>();
        initParams.put("hotelCode", hotelCode);
        initParams.put("roomNum", roomNum);
        initParams.put("adultNum", adultNum);
        initParams.put("childNum", childNum);
        initParams.put("peopleCondition", selectedPeople);
        if (!StringFormatUtils.isBlank(redeemType)) {
            initParams.put("redeemType", redeemType);
            if (redeemType.equals("RoomUpgrade")) {
                initParams.put("confirmationNo", confirmationNo);
            }
        }
        initParams.put("currency", PreferenceUtils.getInstance().getString("default_currency"));
        initParams.put("specialCode", specialCode);
        initParams.put("specialCodeType", specialCodeType);
        // Dates go out as start-of-day strings of the current startDate and endDate.
        initParams.put("checkInDate", DateUtils.formatDateStartOfDay(startDate));
        initParams.put("checkOutDate", DateUtils.formatDateStartOfDay(endDate));
        initParams.put("dlpLogin", dlpLogin);
        if (!CollectionUtils.isEmpty(rateCodes)) {
            initParams.put("rateCodeList", rateCodes);
        }
        if (!StringFormatUtils.isBlank(rateFilterType)) {
            initParams.put("rateFilterType", rateFilterType);
        }
        if (!StringFormatUtils.isBlank(prepaidVoucherId)) {
            initParams.put("prepaidVoucherId", prepaidVoucherId);
        }
        if (!StringFormatUtils.isBlank(rateGroupTrack)) {
            initParams.put("rateGroupTrack", rateGroupTrack);
        }
        Intent intent = getIntent();
        String offerLevel = intent.getStringExtra("offerLevel");
        String sectionName = intent.getStringExtra("sectionName");
        String subSectionName = intent.getStringExtra("subSectionName");
        String urlAlias = intent.getStringExtra("urlAlias");
        String cityAlias = intent.getStringExtra("cityAlias");
        String hotelAlias = intent.getStringExtra("hotelAlias");

        if (!StringFormatUtils.isBlank(offerLevel)) {
            initParams.put("offerLevel", offerLevel);
        }
        if (!StringFormatUtils.isBlank(sectionName)) {
            initParams.put("sectionName", sectionName);
        }
        if (!StringFormatUtils.isBlank(subSectionName)) {
            initParams.put("subSectionName", subSectionName);
        }
        if (!StringFormatUtils.isBlank(urlAlias)) {
            initParams.put("urlAlias", urlAlias);
        }
        if (!StringFormatUtils.isBlank(cityAlias)) {
            initParams.put("cityAlias", cityAlias);
        }
        if (!StringFormatUtils.isBlank(hotelAlias)) {
            initParams.put("hotelAlias", hotelAlias);
        }
        // These two values are the same for every detail request.
        initParams.put("openHeroRecommend", true);
        initParams.put("taxModel", "EXCLUDED");
        // 备选房间
        if (StringFormatUtils.isBlank(noRoomAwardsTip)) {
            // Flexible rates follow the stored calendar_price_backup preference and are not
            // requested while a no-room awards tip is pending.
            initParams.put("flexibleRates", PreferenceUtils.getInstance().getBoolean("calendar_price_backup"));
        }
        if (LocaleUtils.isChinese()) {
            initParams.put("experimentGroup", true);
        }
        presenter.queryHotelDetail(initParams);
        return initParams;
    }

    public String getRedeemType() {
        return redeemType;
    }

    /**
     * Attaches the shared player to the view and loads the video paused at the saved position. It
     * does nothing while the view already has a player, which leaves a running video untouched.
     */
    public final void preparePlayer(String video) {
        if (playerView.getPlayer() != null) return;
        Player player = getPlayer();
        if (player != null) {
            playerView.setPlayer(player);
            player.setMediaItem(MediaItem.fromUri(video));
            player.prepare();
            player.pause();
            player.seekTo(playbackPosition);
        }
    }

}
