/*
 * Shows the upcoming-stays tab of the order list, where city header rows are mixed in among order
 * rows, and shows an empty view with recommendation sections when there are no orders. Loaded
 * pages arrive in onOrdersLoaded, which replaces or appends adapter data through
 * removeExistingItems and buildListWithHeaders. It then switches the footer, divider line and
 * recommendation area, and decides whether more pages remain by counting order rows against the
 * reported total. A device location, started only when permission is already granted, fills the
 * city and country filters sent with the recommendation request, whose results are bound in
 * onRecommendLoaded. Row, footer and empty-view clicks open booking, search, hotel and
 * stay-service pages, most paired with a tracking event.
 */
package com.selvivan.business.order;

import android.Manifest;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.baidu.location.BDLocation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.selvivan.R;
import com.selvivan.business.main.home.bean.OrderNavigator;
import com.selvivan.business.order.bean.OrderItem;
import com.selvivan.business.order.bean.OrderListBean;
import com.selvivan.business.order.bean.SectionHeaderItem;
import com.selvivan.business.order.widget.OrderEmptyView;
import com.selvivan.business.order.widget.OrderUpcomingAdapter;
import com.selvivan.business.reservation.search.SearchOrderActivity;
import com.selvivan.business.smart.bluetooth.legicbluetooth.TelmerexBluetoothActivity;
import com.selvivan.framework.dsbridge.ContactHelper;
import com.selvivan.framework.recommend.RecommendItems;
import com.selvivan.framework.recommend.guess.GuessLikeView;
import com.selvivan.framework.recommend.offer.OfferView;
import com.selvivan.framework.recommend.popular.PopularView;
import com.selvivan.framework.taro.page.TaroHomeActivity;
import com.selvivan.framework.util.CollectionUtils;
import com.selvivan.framework.util.DateUtils;
import com.selvivan.framework.util.LocaleUtils;
import com.selvivan.framework.util.StringFormatUtils;

import app.analytics.ActivityAnalytics;
import app.analytics.ReservationTracker;
import app.core.AccountManager;
import app.core2.AppHelper;
import app.location.CountryCodeMap;
import app.location.LocationHelper;
import app.route.RouteUrlBuilder;

import recommend.RecommendUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

import uicommon.UiDimens;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 订单：即将到来的入住
 */
public class OrderListUpComingFragment extends OrderListFragment {

    /**
     * Assigned by OrderListUpComingFragment_ViewBinding from the inflated layout and set back to
     * null when it unbinds.
     */
    @BindView(R.id.v_upcoming_line)
    View mVUpcomingLine;
    @BindView(R.id.scrollView)
    NestedScrollView mScrollView;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.order_empty_view)
    OrderEmptyView mOrderEmptyView;
    @BindView(R.id.ll_order_empty)
    LinearLayout mLlOrderEmpty;

    /**
     * Created in initData; initViewsAfter and onOrdersLoaded dereference it, so they depend on
     * initData having run first.
     */
    public OrderUpcomingAdapter adapter;
    /**
     * Inflated lazily by showFooter on its first show and added to the adapter once; footerGroup
     * is its group_add section, which onOrdersLoaded shows only to logged-in users.
     */
    public View footerView;
    public Group footerGroup;
    /**
     * Stay null until updateRecommendSection(true) first inflates the recommendation layout, and
     * onRecommendLoaded dereferences the three item views.
     */
    public View recommendView;
    public PopularView popularView;
    public GuessLikeView guessLikeView;
    public OfferView offerView;

    /**
     * Created on the first startLocation call and destroyed and cleared in onDestroyView.
     */
    public LocationHelper locationHelper;
    /**
     * Mirrors the last setUserVisibleHint value; onResume does nothing beyond super while it is
     * false.
     */
    public boolean userVisible = false;
    /**
     * Filled by the location callback; loadRecommendItems sends blank or null values as empty
     * strings.
     */
    public String countryCode;
    public String city;

    @Override
    public void initListener() {
        requestLocationPermission();
    }

    private void requestLocationPermission() {
        String[] perms = {
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
        };

        // Nothing is asked of the user here: location starts only when both permissions are
        // already granted, otherwise city and countryCode stay unset.
        if (EasyPermissions.hasPermissions(activity, perms)) {
            startLocation();
        }
    }

    @Override
    public void initViewsAfter() {
        super.initViewsAfter();
        // Both listeners look up the clicked row in this.adapter by position and ignore header
        // rows.
        adapter.setOnItemClickListener(this::onItemClick);
        adapter.setOnItemChildClickListener(this::onItemChildClick);
        mOrderEmptyView.setOnClickListener(this::onEmptyViewClick);
        mOrderEmptyView.getTvOrderFind().setOnClickListener(this::onFindOrderClick);
    }

    @Override
    public void initData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        adapter = new OrderUpcomingAdapter(null);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onRecommendLoaded(List<RecommendItems> recommendItems) {
        // Each view receives only the items of its own type; DEAL items are requested only in a
        // Chinese locale, so guessLikeView gets none otherwise.
        guessLikeView.bindItems(RecommendUtils.findByType(recommendItems, "DEAL"), "upcoming_list");
        popularView.bindData(RecommendUtils.findByType(recommendItems, "HOTEL"), "upcoming_list");
        offerView.bindData(RecommendUtils.findByType(recommendItems, "OFFER"), "upcoming_list");
    }

    @Override
    public void refreshData() {
        loadOrders(false);
    }

    @Override
    public String getTabType() {
        return "upcoming";
    }

    @Override
    public String getStatusFilter() {
        return null;
    }

    @Override
    public View createView(LayoutInflater inflater) {
        // refreshLayout is assigned here, so onOrdersLoaded treats a null refreshLayout as having
        // no view and returns early.
        View view = inflater.inflate(R.layout.fragment_order_list_upcoming, null);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        return view;
    }

    @Override
    public void onOrdersLoaded(OrderListBean orderListBean, boolean loadMore, boolean pull) {
        super.onOrdersLoaded(orderListBean, loadMore, pull);
        if (refreshLayout == null) {
            return;
        }
        refreshLayout.finishRefresh();

        final List<OrderItem> data = orderListBean.getOrderList();
        final boolean hasData = !CollectionUtils.isEmpty(data);
        if (hasData) {
            final boolean loggedIn = AccountManager.getInstance().getUserEnv().isLogin();
            // Only a logged-in load-more appends; any other load, including a logged-out
            // load-more, replaces the whole list.
            if (loadMore && loggedIn) {
                // 排除重复的数据
                removeExistingItems(data);
                if (data.size() > 0) {
                    // Headers are built from this page alone, so an appended page always opens
                    // with a city header, even when its first order has the same city as the last
                    // row already shown.
                    final List<MultiItemEntity> itemList = buildListWithHeaders(data);
                    adapter.addData(itemList);
                }
            } else {
                final List<MultiItemEntity> itemList = buildListWithHeaders(data);
                adapter.setNewData(itemList);
                // Tracked only when the list is replaced, not on appended pages.
                trackListView(true);
            }
            showFooter(true);
            footerGroup.setVisibility(loggedIn ? View.VISIBLE : View.GONE);

            mVUpcomingLine.setVisibility(View.VISIBLE);
            final ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mVUpcomingLine.getLayoutParams();
            // Logged out, the line is lifted by the footer's measured height plus UiDimens.fiveDp;
            // on the footer's first inflate it has not been measured yet, so that height is 0.
            layoutParams.bottomMargin = loggedIn ? 0 : footerView.getMeasuredHeight() + UiDimens.fiveDp;
            updateRecommendSection(false);
        } else {
            // An empty load-more page leaves the rows already shown untouched.
            if (!loadMore) {
                adapter.getData().clear();
                // The cleared list is passed back to setNewData so the adapter redraws with no
                // rows.
                adapter.setNewData(adapter.getData());
                mVUpcomingLine.setVisibility(View.GONE);
                showFooter(false);
                updateRecommendSection(true);
                // The recommendation request is skipped when the response is flagged isOws.
                if (!orderListBean.isOws()) {
                    loadRecommendItems();
                }
                trackListView(false);
            }
        }

        // Counts order rows only (type 1), leaving headers out: two cities holding three orders
        // give five rows and a count of 3, and a total of 3 then ends paging.
        int availableTotal = 0;
        for (MultiItemEntity entity : adapter.getData()) {
            if (1 == entity.getItemType()) {
                availableTotal++;
            }
        }

        // 加载完成显示没有更多数据
        if (availableTotal >= orderListBean.getTotalCount()) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            refreshLayout.setNoMoreData(false);
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * 排除重复的数据
     */
    public final void removeExistingItems(List<OrderItem> responseList) {
        // Removes from the response each order that equals an already shown order row, as
        // OrderItem.equals decides, at most one match per shown row; survivors keep their order.
        for (MultiItemEntity entity : adapter.getData()) {
            if (1 == entity.getItemType()) {
                final int index = responseList.indexOf(entity);
                if (index >= 0) {
                    responseList.remove(index);
                }
            }
        }
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        MultiItemEntity multiItemEntity = this.adapter.getData().get(position);
        if (1 == multiItemEntity.getItemType()) {
            OrderItem orderItem = (OrderItem) multiItemEntity;
            onOrderClick(orderItem);
            ReservationTracker.trackUpcomingHotSpotClick(orderItem.getConfirmationNumber(), orderItem.getHotelCode());
        }
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        MultiItemEntity multiItemEntity = this.adapter.getData().get(position);
        if (1 == multiItemEntity.getItemType()) {
            OrderItem orderItem = (OrderItem) multiItemEntity;
            // Dispatches on the id of the child view tapped inside the order row.
            switch (view.getId()) {
                case R.id.tv_call_us:
                    ContactHelper.dialPhone(activity, orderItem.getTelephone());
                    ReservationTracker.trackUpcomingCallUsClick(orderItem.getConfirmationNumber(), orderItem.getHotelCode());
                    break;
                case R.id.activity_button_layout:
                    // add activityList tag
                    Intent intent = new Intent(activity, TaroHomeActivity.class);
                    intent.putExtra("hotelCode", orderItem.getHotelCode());
                    intent.putExtra("taroComponentName", "activityList");
                    startActivity(intent);
                    ActivityAnalytics.trackUpcomingListClick(orderItem.getConfirmationNumber(), orderItem.getHotelCode());
                    break;
                case R.id.btn_smart_control_room:
                    OrderNavigator.openRoomControl(orderItem);
                    ReservationTracker.trackSmartControlClick(orderItem.getHotelCode());
                    break;
                case R.id.btn_web_check_in:
                    final OrderItem.ServiceEntrance serviceEntrance = orderItem.getServiceEntrance();
                    // Returning here skips tracking as well as navigation when the order has no
                    // service entrance.
                    if (serviceEntrance == null) {
                        return;
                    }
                    RouteUrlBuilder.openWebViewRoute(serviceEntrance.getTargetUrl());
                    ReservationTracker.trackUpcomingListTypeClick(orderItem.getHotelCode(), serviceEntrance.getField());
                    break;
                case R.id.btn_request_smart_lock_code:
                    TelmerexBluetoothActivity.start(activity, "Reservation:Upcoming List Page with Reservations");
                    break;
                case R.id.btn_room_check_in_status:
                    // Checked in priority order: a successful kiosk stage opens the kiosk card;
                    // else pre-check-in, check-in or kiosk stage starts check-in; else the
                    // check-out stage starts check-out; any other stage does nothing.
                    if (orderItem.getStageIsKioskSuccess()) {
                        OrderNavigator.openKioskCard(orderItem);
                    } else if ((orderItem.getCheckButton() != null && orderItem.getCheckButton().getPreCheckIn()) || orderItem.getStageIsCheckIn() || orderItem.getStageIsKiosk()) {
                        onCheckIn(orderItem);
                        // Check-in tracking is keyed by order number, while the other events use
                        // the confirmation number; the flags report fastCheckStatus equal to 0 and
                        // a non-blank button scheme.
                        ReservationTracker.trackUpcomingCheckInClick(orderItem.getOrderNo(), orderItem.getHotelCode(), orderItem.getFastCheckStatus() == 0,
                                orderItem.getCheckButton() != null && !StringFormatUtils.isBlank(orderItem.getCheckButton().getScheme()));
                    } else if (orderItem.getStageIsCheckOut()) {
                        onCheckOut(orderItem);
                        OrderItem.CheckButton checkButton = orderItem.getCheckButton();
                        ReservationTracker.trackUpcomingCheckOutClick(orderItem.getConfirmationNumber(), orderItem.getHotelCode(), orderItem.getFastCheckStatus() == 0,
                                checkButton != null && !StringFormatUtils.isBlank(checkButton.getScheme()));
                    }
                    break;
                case R.id.btn_ird_check:
                    final OrderItem.ServiceEntrance irdEntrance = orderItem.getIrdEntrance();
                    if (irdEntrance == null) {
                        return;
                    }
                    RouteUrlBuilder.openWebViewRoute(irdEntrance.getTargetUrl());
                    ReservationTracker.trackIrdReservationListClick(irdEntrance.getBizCode(), orderItem.getConfirmationNumber(), orderItem.getHotelCode());
                    break;
                case R.id.tv_hotel_name:
                    openHotelDetailPage(orderItem);
                    ReservationTracker.trackUpcomingHotelNameClick(orderItem.getConfirmationNumber(), orderItem.getHotelCode());
                    break;
                default:
                    break;
            }
        }
    }

    private void startLocation() {
        // The helper and its callback are set up once; later calls only start it again.
        if (locationHelper == null) {
            locationHelper = new LocationHelper();
            locationHelper.setOnLocationListener(new LocationHelper.LocationCallback() {
                @Override
                public void onLocated(BDLocation location, String cityName, String provinceName, String districtName) {
                    // On success city and country are stored for loadRecommendItems and the helper
                    // is destroyed; on failure it is only stopped.
                    city = cityName;
                    countryCode = CountryCodeMap.lookupCountry(location.getCountryCode());
                    locationHelper.destroy();
                }

                @Override
                public void onLocationFailed() {
                    locationHelper.stop();
                }
            });
        }
        locationHelper.start();
    }

    public final void onEmptyViewClick(View v) {
        // Logged-in users are sent to hotel search to book, others to the login route, each with
        // its own tracking event.
        if (AccountManager.getInstance().getUserEnv().isLogin()) {
            openHotelMain();
            ReservationTracker.trackBookAStayUpcomingClick();
            AppHelper.getInstance().trackEvent(getContext(), "ReservationList_Book");
        } else {
            ARouter.getInstance().build("/business/login").navigation();
            ReservationTracker.trackSignInReservationsClick();
            AppHelper.getInstance().trackEvent(getContext(), "ReservationList_Signin");
        }

    }

    public final void onFooterBookClick(View v) {
        ReservationTracker.trackAddNewReservationClick();
        openHotelMain();
    }

    public final void onFooterFindClick(View v) {
        openSearchOrder();
    }

    private void onFindOrderClick(View v) {
        openSearchOrder();
    }

    public final void openSearchOrder() {
        ReservationTracker.trackFindReservationLinkClick();
        startPage(SearchOrderActivity.class);
    }

    public final void openHotelDetailPage(OrderItem orderItem) {
        // Opens hotel detail for one room, one adult and no children, in the order's time zone.
        ARouter.getInstance().build("/business/HotelDetail")
                .withString("hotelCode", orderItem.getHotelCode())
                .withString("roomNum", "1")
                .withString("adultNum", "1")
                .withString("childNum", "0")
                .withString("timeZone", orderItem.getTimeZone())
                .navigation();
    }

    @Override
    public void scrollToTop() {
        // Both are reset since either the order list or the empty-state scroll view may be the one
        // showing.
        if (mRecyclerView != null) {
            mRecyclerView.scrollToPosition(0);
        }

        if (mScrollView != null) {
            mScrollView.scrollTo(0, 0);
        }
    }

    public final void openHotelMain() {
        ARouter.getInstance().build("/business/HotelMain")
                .withBoolean("from_order_list", true)
                .withInt("hSearchType", 0)
                .navigation();
    }

    public final void showFooter(boolean show) {
        // Inflates and wires the footer only on the first showing call; later calls just toggle
        // its visibility, and showFooter(false) before any inflate does nothing.
        if (footerView == null && show) {
            footerView = getLayoutInflater().inflate(R.layout.order_list_footer, null);
            footerGroup = footerView.findViewById(R.id.group_add);
            final TextView tvText = footerView.findViewById(R.id.tv_text);
            tvText.getPaint().setFakeBoldText(true);
            final TextView tvFind = footerView.findViewById(R.id.tv_find);
            tvFind.getPaint().setFakeBoldText(true);
            footerView.findViewById(R.id.tv_book).setOnClickListener(this::onFooterBookClick);
            tvFind.setOnClickListener(this::onFooterFindClick);

            adapter.addFooterView(footerView);
        }
        if (footerView != null) {
            footerView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public final void updateRecommendSection(boolean visible) {
        // The scroll view holding the empty state is shown only when recommendations are visible,
        // i.e. when there are no orders.
        updateEmptyView();
        mScrollView.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (recommendView != null) {
            recommendView.setVisibility(visible ? View.VISIBLE : View.GONE);
        } else {
            // Nothing is inflated just to hide it.
            if (!visible) {
                return;
            }
            // With mLlOrderEmpty as root, inflate attaches the layout to it and returns
            // mLlOrderEmpty itself, so recommendView refers to that container and the lookups
            // below search it.
            recommendView = LayoutInflater.from(activity).inflate(R.layout.layout_recommend, mLlOrderEmpty);
            popularView = recommendView.findViewById(R.id.popv_items);
            guessLikeView = recommendView.findViewById(R.id.guessLikeView);
            offerView = recommendView.findViewById(R.id.offerView);
        }
    }

    public final void updateEmptyView() {
        // Logged-in users see a booking prompt, others a sign-in prompt, matching
        // onEmptyViewClick.
        if (AccountManager.getInstance().getUserEnv().isLogin()) {
            mOrderEmptyView.setTitleText(R.string.upcoming_empty_tip_hotels_available).setButtonText(R.string.empty_view_book_button_text);
        } else {
            mOrderEmptyView.setTitleText(R.string.upcoming_empty_tip_make_hotel_reservation).setButtonText(R.string.empty_view_sign_button_text);
        }
    }

    // 按城市分组：城市变化，或与上次加标题之后的同城订单日期都不重叠时，插入城市标题
    public final List<MultiItemEntity> buildListWithHeaders(List<OrderItem> responseList) {
        // responseList must not be empty, as get(0) would throw; both callers check this. Example:
        // A Paris 1–3, B Paris 2–4, C Paris 10–12, D London gives Paris, A, B, Paris, C, London,
        // D.
        List<MultiItemEntity> itemList = new ArrayList<>();
        // An index into responseList, not itemList, of the last order that received a header.
        int lastAddCityIndex = 0;

        final OrderItem firstItem = responseList.get(0);
        itemList.add(new SectionHeaderItem(firstItem.getCity()));
        itemList.add(firstItem);
        for (int i = 1; i < responseList.size(); i++) {
            final OrderItem orderItem = responseList.get(i);
            final long startDate = DateUtils.parseDefaultMillis(orderItem.getStartDate());
            final long endDate = DateUtils.parseDefaultMillis(orderItem.getEndDate());

            // Scans back from the previous order: a different city adds a header; a same-city
            // overlap adds none; a same-city non-overlap keeps scanning until lastAddCityIndex,
            // where it adds one. In the example, C skips B, reaches A at index 0 and gets a
            // header.
            for (int index = i - 1; index >= 0; index--) {
                final OrderItem preOrderItem = responseList.get(index);
                if (orderItem.getCity().equalsIgnoreCase(preOrderItem.getCity())) {
                    final long preStart = DateUtils.parseDefaultMillis(preOrderItem.getStartDate());
                    final long preEnd = DateUtils.parseDefaultMillis(preOrderItem.getEndDate());
                    // The test is inclusive, so a stay starting on the day a same-city stay ends
                    // counts as overlapping.
                    if (startDate <= preEnd && endDate >= preStart) {
                        break;
                    } else if (index != lastAddCityIndex) {
                        continue;
                    }
                }
                itemList.add(new SectionHeaderItem(orderItem.getCity()));
                lastAddCityIndex = i;
                break;
            }

            itemList.add(orderItem);
        }

        return itemList;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;

        // Before the fragment has an activity only the flag is recorded.
        if (activity == null) {
            return;
        }
        // Becoming visible refreshes login state, empty-view text and the list; becoming hidden
        // resets loading.
        if (isVisibleToUser) {
            updateLoginState();
            if (mOrderEmptyView != null) {
                updateEmptyView();
            }
            refreshList();
        } else {
            resetLoading();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!userVisible) {
            return;
        }
        updateLoginState();
        // The inherited visible flag is consumed once for a full refreshList; otherwise orders are
        // loaded with loadOrders(true).
        if (visible) {
            visible = false;
            if (mOrderEmptyView != null) {
                updateEmptyView();
            }
            refreshList();
        } else {
            if (mOrderEmptyView != null) {
                updateEmptyView();
            }
            loadOrders(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (locationHelper != null) {
            locationHelper.destroy();
            // Clearing the field makes a later startLocation build a new helper and callback.
            locationHelper = null;
        }
    }

    private void loadRecommendItems() {
        HashMap<String, Object> map = new HashMap<>();
        // DEAL recommendations are requested only when the locale is Chinese.
        String[] types = LocaleUtils.isChinese() ? new String[]{"HOTEL", "OFFER", "DEAL"} : new String[]{"HOTEL", "OFFER"};
        map.put("types", types);
        map.put("deviceCitySettingFilter", StringFormatUtils.emptyIfBlank(city));
        map.put("deviceCountrySettingFilter", StringFormatUtils.emptyIfBlank(countryCode));
        presenter.getRecommendItems(map);
    }

    private void trackListView(boolean hasOrder) {
        // The parent's tracked flag makes the list-view event fire once until the parent clears
        // it. The cast assumes the parent is an OrderPageFragment.
        final OrderPageFragment parentFragment = (OrderPageFragment) getParentFragment();
        if (parentFragment == null || parentFragment.isUpcomingViewTracked()) {
            return;
        }
        ReservationTracker.trackUpcomingListView(hasOrder);
        parentFragment.setUpcomingViewTracked(true);
    }
}
