/*
 * Shows a hotel's room rates in a RecyclerView and forwards taps on them to the hosting
 * HotelDetailActivity. Below the list sit footers for an empty-list message, a coupon list, and
 * the hotel's description and registration details. Data can arrive before the views exist, so
 * showRooms and showHotelDetail store what they get; initData then builds the adapter from the
 * stored rooms, adds the footers and replays the stored detail. initViewsAfter wires header
 * clicks, child clicks and a scroll listener that hides or shows the activity's chat view. The
 * host is cast to HotelDetailActivity throughout, so any other host fails with ClassCastException.
 */
package com.selvivan.business.hoteldetail.rooms;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.selvivan.R;
import com.selvivan.business.hoteldetail.HotelDetailActivity;
import com.selvivan.business.hoteldetail.HotelDetailModel;
import com.selvivan.business.hoteldetail.HotelDetailMultiAdapter;
import com.selvivan.framework.mvp.IPresenter;
import com.selvivan.framework.util.CollectionUtils;
import com.selvivan.framework.util.StringUtils;
import com.selvivan.framework.widget.recommendcoupon.RecommendCouponBean;
import com.selvivan.framework.widget.recommendcoupon.VoucherListView;

import java.util.List;

import app.analytics2.AnalyticsEvents;

@Deprecated
public class HotelRoomFragment extends RoomFragment {

    /**
     * Filled by HotelRoomFragment_ViewBinding from R.id.rv_rate_list.
     */
    @BindView(R.id.rv_rate_list)
    RecyclerView mRecyclerView;

    public HotelDetailMultiAdapter adapter;
    /**
     * Rooms received before the adapter existed; initData passes them to the adapter as its first
     * data.
     */
    public List<MultiItemEntity> roomItems;
    /**
     * Created on the first empty list and then reused; once rooms appear it is hidden, not
     * removed.
     */
    public TextView emptyFooterView;
    /**
     * Last non-null detail passed to showHotelDetail, kept so initData can apply it once the
     * footer views exist.
     */
    public HotelDetailModel.HotelDetail hotelDetail;
    public View registerContainer;
    public TextView registerInfoView;
    public TextView descriptionView;
    public VoucherListView voucherListView;

    /**
     * Set when showRooms ran before initData; it tells initData to show or hide the empty footer
     * for roomItems.
     */
    public boolean hasPendingRooms;

    /**
     * For an empty or null list, makes sure the empty footer exists and shows it with a message;
     * otherwise hides the footer if one was made. Requires adapter to be set.
     */
    private void updateEmptyFooter(List<MultiItemEntity> data) {
        if (CollectionUtils.isEmpty(data)) {
            if (emptyFooterView == null) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                emptyFooterView = new TextView(activity);
                emptyFooterView.setPaddingRelative(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
                emptyFooterView.setTextSize(14);
                emptyFooterView.setTextColor(ContextCompat.getColor(activity, R.color.color_1B1C1E));
                emptyFooterView.setLayoutParams(layoutParams);
                // Index 0 places it before the voucher and register footers added in initData.
                adapter.addFooterView(emptyFooterView, 0);
            }
            HotelDetailActivity activity = (HotelDetailActivity) this.activity;
            // With no rooms JSON at all, the footer shows the generic empty text. When rooms exist
            // but none are left, it shows the hotel's filter-no-result text, or an empty string if
            // the detail or its i18n content is missing.
            if (StringUtils.isBlank(activity.getRoomsJson())) {
                emptyFooterView.setText(R.string.iHotel_ProductList_Present_Empty);
            } else {
                HotelDetailModel.HotelDetail hotelDetail = activity.getHotelDetail();
                if (hotelDetail != null && hotelDetail.getI18nContent() != null) {
                    emptyFooterView.setText(hotelDetail.getI18nContent().getFilterNoResult());
                } else {
                    emptyFooterView.setText("");
                }
            }
            emptyFooterView.setVisibility(View.VISIBLE);
        } else if (emptyFooterView != null) {
            emptyFooterView.setVisibility(View.GONE);
        }
    }

    /**
     * Collapses the app bar, then scrolls the list by the given value in pixels; does nothing when
     * the activity or the list is absent.
     */
    private void scrollToRoomsHead(HotelDetailActivity activity, int position) {
        if (activity != null && mRecyclerView != null) {
            activity.collapseAppBar();
            mRecyclerView.smoothScrollBy(0, position);
        }
    }

    private void onRoomChildClick(HotelDetailActivity activity, BaseQuickAdapter adapter, View view, int position) {
        // Looks the row up in this fragment's adapter by position. Rows of item type 2 are cast to
        // ProductRates and type 3 to PointsRates; other types are ignored.
        MultiItemEntity multiItemEntity = this.adapter.getData().get(position);
        if (2 == multiItemEntity.getItemType()) {
            HotelDetailModel.ProductRates rates = (HotelDetailModel.ProductRates) multiItemEntity;
            switch (view.getId()) {
                case R.id.btn_book_pay:
                    // Tags the rate with the page name "BookNow" before booking, then logs the
                    // click with its category and recommend flag.
                    activity.bookProductRate(rates.setClickPageName("BookNow"));
                    AnalyticsEvents.trackBookNowClick(rates.getRateCategory(), rates.getRecommend());
                    break;
                case R.id.tv_discount_info: //优惠详情
                case R.id.tv_after_discount_price: //优惠价
                case R.id.tv_discount_bubble://优惠气泡
                    activity.openPriceDetail(rates);
                    break;
            }
        } else if (3 == multiItemEntity.getItemType()) { // 积分房型
            HotelDetailModel.PointsRates pointsRates = (HotelDetailModel.PointsRates) multiItemEntity;
            if (view.getId() == R.id.btn_book_shangrila_now) { // 立即预订
                activity.redeemPoints(pointsRates);
                AnalyticsEvents.trackBookNowClick(pointsRates.getRateCategory(), pointsRates.getRecommend());
            }
        }
    }

    @Override
    public void showRooms(List<MultiItemEntity> list) {
        // Called before initData: keep the list for later instead of touching views that don't
        // exist yet.
        if (adapter == null) {
            hasPendingRooms = true;
            this.roomItems = list;
            return;
        }
        // The footer is updated first, then the list is scrolled to the top and its data replaced.
        updateEmptyFooter(list);
        mRecyclerView.scrollToPosition(0);
        adapter.setNewData(list);
    }

    @Override
    public void showHotelDetail(HotelDetailModel.HotelDetail hotelDetail) {
        // A null detail is ignored, so the previous detail stays.
        if (hotelDetail == null) {
            return;
        }
        this.hotelDetail = hotelDetail;
        // These views come from initData; until then only the field is stored, and initData calls
        // back here.
        if (descriptionView == null) {
            return;
        }
        descriptionView.setText(hotelDetail.getHotelDescription());
        String rn = hotelDetail.getRegisterName();
        String rc = hotelDetail.getRegisterNumber();
        // Joins the registration name and number, with the name first on its own line, e.g.
        // "Name\nNo. 123". The container is hidden when both are blank.
        StringBuilder sb = new StringBuilder();
        if (!StringUtils.isBlank(rn)) {
            sb.append(rn).append("\n");
        }
        if (!StringUtils.isBlank(rc)) {
            sb.append(rc);
        }
        if (sb.length() > 0) {
            registerContainer.setVisibility(View.VISIBLE);
            registerInfoView.setText(sb);
        } else {
            registerContainer.setVisibility(View.GONE);
        }
        if (voucherListView == null) {
            return;
        }
        RecommendCouponBean bean = hotelDetail.getRecommendCoupon();
        // The coupon list is shown only when a coupon exists and its display flag is true.
        if (bean == null || !bean.getDisplay()) {
            voucherListView.setVisibility(View.GONE);
        } else {
            voucherListView.setVisibility(View.VISIBLE);
            voucherListView.setData(bean);
            voucherListView.setTraceKey("select room page");
        }
    }

    @Override
    public IPresenter createPresenter() {
        // Returns null, so the fragment supplies no presenter of its own.
        return null;
    }

    /**
     * Uses adapter and mRecyclerView, so it relies on initData having run first.
     */
    @Override
    public void initViewsAfter() {
        final HotelDetailActivity hotelActivity = (HotelDetailActivity) activity;
        adapter.setOnRoomsHeadClickListener(position -> scrollToRoomsHead(hotelActivity, position));
        // scrollOffsets[0] is the total vertical scroll so far, and scrollOffsets[1] is that total
        // when the current drag started. Their difference is how far this drag has moved. With a
        // total of 400 at drag start, reaching 400 + SCROLL_THRESHOLD hides the chat view, and
        // falling to 400 - SCROLL_THRESHOLD shows it.
        final int[] scrollOffsets = {0, 0};
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (hotelActivity != null && hotelActivity.getChatView() != null) {
                    scrollOffsets[0] += dy;
                    if (scrollOffsets[0] - scrollOffsets[1] >= HotelDetailActivity.SCROLL_THRESHOLD) {
                        hotelActivity.getChatView().startHideAnimation();
                    } else if (scrollOffsets[0] - scrollOffsets[1] <= -HotelDetailActivity.SCROLL_THRESHOLD) {
                        hotelActivity.getChatView().startShowAnimation();
                    }
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // Records the starting point of each new drag; flings keep measuring from the
                    // last drag.
                    scrollOffsets[1] = scrollOffsets[0];
                }
            }
        });
        adapter.setOnItemChildClickListener((adapter, view, position) -> onRoomChildClick(hotelActivity, adapter, view, position));
    }

    /**
     * Builds the layout manager and the adapter from any rooms stored earlier, then adds the
     * coupon footer and the register footer. Finally it replays the stored detail and empty state.
     */
    @Override
    public void initData() {
        final HotelDetailActivity hotelActivity = (HotelDetailActivity) activity;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        adapter = new HotelDetailMultiAdapter(roomItems, hotelActivity.getRedeemType());
        adapter.bindToRecyclerView(mRecyclerView);
        voucherListView = new VoucherListView(activity);
        adapter.addFooterView(voucherListView);
        View footer = getLayoutInflater().inflate(R.layout.include_hotel_register, null);
        descriptionView = footer.findViewById(R.id.text_description);
        registerContainer = footer.findViewById(R.id.layout_mpr);
        registerInfoView = footer.findViewById(R.id.text_mpr);
        // Both register buttons send their clicks to the activity, which must implement
        // View.OnClickListener.
        footer.findViewById(R.id.btn_register).setOnClickListener(hotelActivity);
        footer.findViewById(R.id.btn_more_register).setOnClickListener(hotelActivity);

        // Runs after the footer views are found, so the stored detail can fill them.
        showHotelDetail(hotelDetail);

        adapter.addFooterView(footer);

        // The adapter was already built from roomItems above, so only the empty footer still needs
        // updating.
        if (hasPendingRooms) {
            updateEmptyFooter(roomItems);
        }
    }

    @Override
    public View createView(LayoutInflater inflater) {
        // Inflated without a parent container, so no parent supplies layout params at this point.
        return inflater.inflate(R.layout.fragment_hotel_rooms, null);
    }
}
