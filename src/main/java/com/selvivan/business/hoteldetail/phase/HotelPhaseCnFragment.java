/*
 * Shows a hotel's room rates in one RecyclerView built in code, with footers for an empty-state
 * message, a recommended-voucher list and a block holding the hotel description and registration
 * text. Rooms or hotel details can arrive before initData creates the adapter and footer views, so
 * showRooms and showHotelDetail keep what they receive and initData applies it afterwards. Taps on
 * views inside rows are routed by item type and view id to booking, price or points actions on the
 * host activity, or to dialogs that are created on first use and reused. onDestroyView dismisses
 * and drops those dialogs. The scroll distance since the last drag start decides whether the
 * activity's chat view hides or shows.
 */
package com.selvivan.business.hoteldetail.phase;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.selvivan.R;
import com.selvivan.business.hoteldetail.HotelDetailActivity;
import com.selvivan.business.hoteldetail.HotelDetailModel;
import com.selvivan.business.hoteldetail.adapter.HotelPhaseCnRvAdapter;
import com.selvivan.business.hoteldetail.bean.EarnTokenDetail;
import com.selvivan.business.hoteldetail.rooms.RoomFragment;
import com.selvivan.business.hoteldetail.widget.EarnDetailDialog;
import com.selvivan.business.hoteldetail.widget.PriceDetailCnDialog;
import com.selvivan.business.voucher.use.DiscountVoucherSummary;
import com.selvivan.framework.mvp.IPresenter;
import com.selvivan.framework.util.CollectionUtils;
import com.selvivan.framework.util.StringFormatUtils;
import com.selvivan.framework.widget.recommendcoupon.RecommendCouponBean;
import com.selvivan.framework.widget.recommendcoupon.VoucherListView;

import app.ui.dialog.MessageDialog;

import app.analytics.SearchTracker;

import app.analytics2.AnalyticsEvents;

import java.util.List;

import voucher.VoucherSummaryDialog;

public class HotelPhaseCnFragment extends RoomFragment {
    public RecyclerView recyclerView;
    public TextView emptyTextView;
    public TextView hotelDescriptionView;
    public View registerView;
    public TextView registerTextView;
    public VoucherListView voucherListView;
    /**
     * Created on the first voucher tap whose rates have available vouchers.
     */
    public VoucherSummaryDialog voucherDialog;

    public HotelPhaseCnRvAdapter phaseAdapter;
    /**
     * Holds rooms that arrived before the adapter existed; initData passes them to the adapter's
     * constructor.
     */
    public List<MultiItemEntity> pendingItems;
    /**
     * Set once showRooms has run without an adapter, so initData knows it must update the empty
     * view even if the delivered list was empty.
     */
    public boolean hasPendingItems;
    /**
     * The last non-null detail received; the price-detail dialog and its tracking call read it.
     */
    public HotelDetailModel.HotelDetail hotelDetail;

    public MessageDialog cancellationDialog;
    public EarnDetailDialog earnDetailDialog;
    public PriceDetailCnDialog priceDetailDialog;

    @Override
    public IPresenter createPresenter() {
        return null;
    }

    @Override
    public View createView(LayoutInflater inflater) {
        // The RecyclerView is the whole root; every other piece of the page is added to the
        // adapter as a footer.
        recyclerView = new RecyclerView(activity);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        ViewGroup.LayoutParams params = new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        recyclerView.setLayoutParams(params);
        return recyclerView;
    }

    @Override
    public void showHotelDetail(HotelDetailModel.HotelDetail hotelDetail) {
        // A null detail is ignored, so the previously stored one stays in use.
        if (hotelDetail == null) return;
        this.hotelDetail = hotelDetail;
        // Before initData has inflated the footer, the detail is only stored; initData calls this
        // method again once the views exist.
        if (hotelDescriptionView == null) return;

        hotelDescriptionView.setText(hotelDetail.getHotelDescription());

        // register
        String name = hotelDetail.getRegisterName();
        String registerNumber = hotelDetail.getRegisterNumber();
        // With name "A" and number "1" the text is "A\n1"; with only a name it is "A\n" with a
        // trailing newline; with neither, the block is hidden.
        StringBuilder builder = new StringBuilder();

        if (!StringFormatUtils.isEmpty(name)) {
            builder.append(name).append("\n");
        }

        if (!StringFormatUtils.isEmpty(registerNumber)) {
            builder.append(registerNumber);
        }

        if (builder.length() > 0) {
            registerView.setVisibility(View.VISIBLE);
            registerTextView.setText(builder);
        } else {
            registerView.setVisibility(View.GONE);
        }

        // voucher
        RecommendCouponBean bean = hotelDetail.getRecommendCoupon();
        // A missing coupon or one whose display flag is false hides an existing list; if no list
        // was ever created there is nothing to hide.
        if (bean == null || !bean.getDisplay()) {
            if (voucherListView != null) {
                voucherListView.setVisibility(View.GONE);
            }
        } else {
            // The voucher list is created once per view, the first time a displayable coupon
            // arrives, and is inserted as the first footer. Later calls only toggle its visibility
            // and data.
            if (voucherListView == null) {
                voucherListView = new VoucherListView(activity);
                phaseAdapter.addFooterView(voucherListView, 0);
            }
            voucherListView.setVisibility(View.VISIBLE);
            voucherListView.setData(bean);
            voucherListView.setTraceKey("select room page");
        }

    }

    @Override
    public void showRooms(List<MultiItemEntity> items) {
        // With no adapter yet, the items are parked for initData and the empty view is left for
        // initData to update.
        if (phaseAdapter == null) {
            hasPendingItems = true;
            pendingItems = items;
            return;
        }
        updateEmptyView(items);

        // The list is scrolled to the top before its data is replaced, so new results start at
        // their first row.
        recyclerView.scrollToPosition(0);
        phaseAdapter.setNewData(items);
    }

    public final void scrollRoomsHeadIntoView(HotelDetailActivity activity, int offset) {
        if (activity == null || recyclerView == null)
            return;
        // The app bar is collapsed first, then the list scrolls by the offset the adapter passes
        // to its rooms-head click listener.
        activity.collapseAppBar();
        recyclerView.smoothScrollBy(0, offset);
    }

    @Override
    public void initViewsAfter() {
        HotelDetailActivity activity = (HotelDetailActivity) this.activity;
        phaseAdapter.setOnRoomsHeadClickListener(offset -> scrollRoomsHeadIntoView(activity, offset));
        // An array lets the anonymous listener change both values. Every dy is added to the
        // running total, so flings and programmatic scrolls count as well, but the start value
        // only moves when a new drag begins.
        final int[] scrolledY = {0, 0}; //0 is current position; 1 is start position

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (activity != null && activity.getChatView() != null) {
                    scrolledY[0] += dy;
                    // Distance is measured from the current gesture's start. If a drag began at
                    // 500, reaching 500 + SCROLL_THRESHOLD hides the chat view, and falling to 500
                    // - SCROLL_THRESHOLD shows it. No dy is counted while the activity has no chat
                    // view.
                    if (scrolledY[0] - scrolledY[1] >= HotelDetailActivity.SCROLL_THRESHOLD) {
                        //向下滾動
                        activity.getChatView().startHideAnimation();
                    } else if (scrolledY[0] - scrolledY[1] <= -HotelDetailActivity.SCROLL_THRESHOLD) {
                        //向上滾動
                        activity.getChatView().startShowAnimation();
                    }
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // Resetting the start at each drag makes the hide and show decision depend on
                    // this gesture alone.
                    scrolledY[1] = scrolledY[0];
                }
            }
        });

        phaseAdapter.setOnItemChildClickListener((adapter, view, position) -> onItemChildClick(activity, adapter, view, position));
    }

    public final void onItemChildClick(HotelDetailActivity activity, BaseQuickAdapter adapter, View view, int position) {
        // The listener's position indexes the adapter's data list directly.
        MultiItemEntity item = phaseAdapter.getData().get(position);
        // The cast below assumes that items of type 2 are ProductRates, and the one in the other
        // branch that type 3 items are PointsRates.
        if (2 == item.getItemType()) {
            HotelDetailModel.ProductRates rates = (HotelDetailModel.ProductRates) item;

            switch (view.getId()) {
                case R.id.tagEarnToken:
                    // The earn dialog is shared with the earn-points case, is only opened when
                    // token details exist, and is not shown again while it is already visible.
                    final EarnTokenDetail earnTokenDetail = rates.getEarnTokenDescDetail();
                    if (earnTokenDetail != null) {
                        if (earnDetailDialog == null)
                            earnDetailDialog = new EarnDetailDialog(activity);
                        if (!earnDetailDialog.isShowing()) {
                            earnDetailDialog
                                    .setTitleText(earnTokenDetail.getDetailTitle())
                                    .setStatusText(earnTokenDetail.getDetailText(),
                                            earnTokenDetail.getStatusValid())
                                    .setAmount(null)
                                    .setRemark(earnTokenDetail.getMoreTips())
                                    .show();
                        }
                    }
                    break;

                case R.id.vouchers:
                    DiscountVoucherSummary discountVoucherSummary = rates.getDiscountVoucherSummary();
                    // No dialog opens when the rates carry no summary or the summary lists no
                    // available vouchers.
                    if (discountVoucherSummary == null) return;
                    if (CollectionUtils.isEmpty(discountVoucherSummary.getAvailableList())) return;
                    if (voucherDialog == null) {
                        voucherDialog = new VoucherSummaryDialog(activity);
                    }
                    if (!voucherDialog.isShowing()) {
                        voucherDialog.bindSummary(rates.getDiscountVoucherSummary()).show();
                    }
                    break;

                case R.id.tv_cancel_type:
                case R.id.tvPayMode:
                    // Both views open the first "CANCELLATION" entry, matched case-insensitively,
                    // whose content is not empty; an entry with empty content is skipped so a
                    // later one can be used. The inner break ends only the loop.
                    List<HotelDetailModel.Cancellation> cancellationPolicies = rates.getCancellationPolicies();
                    if (CollectionUtils.isEmpty(cancellationPolicies)) break;
                    for (HotelDetailModel.Cancellation c: cancellationPolicies) {
                        if ("CANCELLATION".equalsIgnoreCase(c.getType())) {
                            if (StringFormatUtils.isEmpty(c.getContent())) continue;
                            if (cancellationDialog == null)
                                cancellationDialog = new MessageDialog(activity).setSubtitleVisible(false);
                            if (!cancellationDialog.isShowing()) {
                                cancellationDialog.setMessage(c.getContent()).show();
                            }
                            break;
                        }
                    }
                    break;

                case R.id.cvRateTitle:
                    activity.openPriceDetail(rates);
                    break;

                case R.id.tv_include_breakfast_value:
                    activity.showPriceDetailDialog(rates, true);
                    break;

                case R.id.viewDetail:
                    // The price detail opens only while `isBookingEnabled()` is true.
                    if (!activity.isBookingEnabled()) return;
                    if (priceDetailDialog == null)
                        priceDetailDialog = new PriceDetailCnDialog(activity);
                    if (!priceDetailDialog.isShowing()) {
                        priceDetailDialog
                                .bindPriceDetail(hotelDetail, rates,
                                        v -> onBookNowClick(activity, rates, v));
                        priceDetailDialog.show();

                        AnalyticsEvents.trackRateDetailsClick();
                        // Both tracking calls run only when the dialog actually opens, not when it
                        // is already showing.
                        SearchTracker.trackRateSelection("Click_Price_Details",
                                hotelDetail.getCode(),
                                rates.getRateCategory(),
                                0,
                                activity.getMoreFilterBean(),
                                rates.getRateCode(),
                                rates.getRoomTypeCode(),
                                rates.getRoomRecommend(),
                                rates.getRecommend());
                    }
                    break;

                case R.id.tagEarnPoints:
                    // This reuses the same dialog instance as the earn-token case but fills it
                    // with the rate's points title, value, amount and remark.
                    if (earnDetailDialog == null)
                        earnDetailDialog = new EarnDetailDialog(activity);
                    if (!earnDetailDialog.isShowing()) {
                        earnDetailDialog
                                .setTitleText(rates.getPointTipTitle())
                                .setValueWithIcon(rates.getPointSuffixText(), rates.getEarnPoints())
                                .setAmount(rates.getEarnPointsToUserPrice())
                                .setRemark(rates.getPointsMoreTips())
                                .show();
                    }
                    break;

                case R.id.bottom_card_tag:
                case R.id.tv_book_now:
                    // The card tag and the book-now button book the same rate, and each tap is
                    // tracked with its category and recommend flag.
                    onBookNowClick(activity, rates, view);
                    AnalyticsEvents.trackBookNowClick(rates.getRateCategory(), rates.getRecommend());
                    break;

            }
        } else if (3 == item.getItemType()) {
            HotelDetailModel.PointsRates rates = (HotelDetailModel.PointsRates) item;

            switch (view.getId()) {
                case R.id.tvReservation:
                    // Points rates are redeemed through the activity rather than booked, and the
                    // tap is tracked the same way as a booking.
                    activity.redeemPoints(rates);
                    AnalyticsEvents.trackBookNowClick(rates.getRateCategory(), rates.getRecommend());
                    break;

                case R.id.cvPointsRateTitle:
                    activity.showPointsPriceDialog(rates);
                    break;

            }
        }
    }

    public static void onBookNowClick(HotelDetailActivity activity, HotelDetailModel.ProductRates rates, View view) {
        // The rate is tagged with the click page "BookNow", and what setClickPageName returns is
        // passed to bookProductRate.
        activity.bookProductRate(rates.setClickPageName("BookNow"));
    }

    /**
     * The empty-state text is created on first need and added as a footer. Its text depends on
     * whether the activity holds rooms JSON, and it is hidden again whenever data is not empty.
     */
    public final void updateEmptyView(List<MultiItemEntity> data) {
        if (CollectionUtils.isEmpty(data)) {
            if (emptyTextView == null) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                emptyTextView = new TextView(activity);
                emptyTextView.setPaddingRelative(
                        horizontalPadding, verticalPadding,
                        horizontalPadding, verticalPadding
                );
                emptyTextView.setTextSize(14);
                emptyTextView.setTextColor(ContextCompat.getColor(activity,
                        R.color.app_text_black));
                emptyTextView.setLayoutParams(lp);
                // Index 0 puts it ahead of every footer already added, such as the description
                // block.
                phaseAdapter.addFooterView(emptyTextView, 0);
            }

            HotelDetailActivity hotelActivity = (HotelDetailActivity) activity;
            // With no rooms JSON the generic no-rooms text is shown; otherwise the hotel's
            // filter-no-result text is shown, or blank text when the hotel detail or its localized
            // content is missing.
            if (StringFormatUtils.isEmpty(hotelActivity.getRoomsJson())) {
                emptyTextView.setText(R.string.hotel_no_rooms);
            } else {
                HotelDetailModel.HotelDetail hotelDetail = hotelActivity.getHotelDetail();
                if (hotelDetail != null && hotelDetail.getI18nContent() != null) {
                    emptyTextView.setText(hotelDetail.getI18nContent().getFilterNoResult());
                } else {
                    emptyTextView.setText("");
                }
            }
            emptyTextView.setVisibility(View.VISIBLE);
        } else {
            if (emptyTextView != null) {
                emptyTextView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void initData() {
        HotelDetailActivity activity = (HotelDetailActivity) this.activity;

        LinearLayoutManager layoutManager = new LinearLayoutManager(this.activity);
        recyclerView.setLayoutManager(layoutManager);

        // adapter
        phaseAdapter = new HotelPhaseCnRvAdapter(pendingItems, activity.getRedeemType());
        // Only Rooms items whose recommend flag is set get a top gap of horizontalPadding.
        // Positions outside the data list, such as footers, keep the default offsets.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildAdapterPosition(view);
                List<MultiItemEntity> data = HotelPhaseCnFragment.this.phaseAdapter.getData();
                if (position >= 0 && position < data.size()) {
                    MultiItemEntity item = data.get(position);
                    if (item instanceof HotelDetailModel.Rooms) {
                        HotelDetailModel.Rooms rooms = (HotelDetailModel.Rooms) item;
                        if (rooms.getRecommend()) {
                            outRect.top = RoomFragment.horizontalPadding;
                        } else {
                            outRect.top = 0;
                        }
                    }
                }
            }
        });
        phaseAdapter.bindToRecyclerView(recyclerView);

        // footer
        View footer = getLayoutInflater().inflate(R.layout.hotel_phase_item_footer_cn, null);
        hotelDescriptionView = footer.findViewById(R.id.text_urgency_hint);
        registerView = footer.findViewById(R.id.divider_history_1);
        registerTextView = footer.findViewById(R.id.text_urgency_hint_from);
        View confirm = footer.findViewById(R.id.close_room_dialog);
        // Both footer buttons send their clicks to the activity, which must therefore implement
        // View.OnClickListener.
        confirm.setOnClickListener(activity);

        View suggest = footer.findViewById(R.id.btn_cancel_room_dialog);
        suggest.setOnClickListener(activity);

        // This replays any detail stored before the views existed. A displayable coupon inserts
        // the voucher list at footer index 0 before the description footer is appended after it.
        showHotelDetail(hotelDetail);
        phaseAdapter.addFooterView(footer);

        // Pending rooms already reached the adapter through its constructor, so only the empty
        // state still needs updating. The flag is not cleared here.
        if (hasPendingItems) {
            updateEmptyView(pendingItems);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping these views makes the next view creation build new ones instead of reusing
        // views tied to the old list.
        emptyTextView = null;
        voucherListView = null;

        // Each dialog is dismissed and dropped so none stays open past the view, and the next tap
        // creates a new one.
        if (cancellationDialog != null) {
            cancellationDialog.dismiss();
            cancellationDialog = null;
        }
        if (earnDetailDialog != null) {
            earnDetailDialog.dismiss();
            earnDetailDialog = null;
        }
        if (priceDetailDialog != null) {
            priceDetailDialog.dismiss();
            priceDetailDialog = null;
        }
        if (voucherDialog != null) {
            voucherDialog.dismiss();
            voucherDialog = null;
        }
    }

    @Override
    public void onRoomsRefreshed() {
        // An open price-detail dialog is closed on refresh because it is bound to a rates object
        // from the previous list.
        if (priceDetailDialog != null && priceDetailDialog.isShowing())
            priceDetailDialog.dismiss();
    }

    /**
     * Returns null until initData has created the adapter.
     */
    public static HotelPhaseCnRvAdapter getAdapter(HotelPhaseCnFragment fragment) {
        return fragment.phaseAdapter;
    }
}
