/*
 * Shows a hotel's room rates in a RecyclerView, with the hotel description, registration info and
 * policy links in a head view added as an adapter footer. The no-result text and the coupon list
 * are extra footers, created lazily at footer index 0. showRooms can arrive before initData has
 * built the adapter. In that case the rooms are parked in pendingData and handed to the adapter
 * constructor. showHotelDetail likewise stores the detail and fills the head only once it exists,
 * and initData replays it. initViewsAfter needs the adapter and list built by initData. Child
 * clicks go to the activity or to dialogs that are created on demand and dismissed in
 * onDestroyView.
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

import app.analytics.SearchTracker;
import app.analytics2.AnalyticsEvents;
import app.ui.dialog.MessageDialog;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.selvivan.R;
import com.selvivan.business.hoteldetail.HotelDetailActivity;
import com.selvivan.business.hoteldetail.HotelDetailModel;
import com.selvivan.business.hoteldetail.adapter.HotelPhaseRvAdapter;
import com.selvivan.business.hoteldetail.bean.EarnTokenDetail;
import com.selvivan.business.hoteldetail.rooms.RoomFragment;
import com.selvivan.business.hoteldetail.widget.DiscountDetailDialog;
import com.selvivan.business.hoteldetail.widget.EarnDetailDialog;
import com.selvivan.business.hoteldetail.widget.PriceDetailDialog;
import com.selvivan.business.voucher.use.DiscountVoucherSummary;
import com.selvivan.framework.mvp.IPresenter;
import com.selvivan.framework.util.CollectionUtils;
import com.selvivan.framework.util.StringFormatUtils;
import com.selvivan.framework.widget.recommendcoupon.RecommendCouponBean;
import com.selvivan.framework.widget.recommendcoupon.VoucherListView;

import voucher.VoucherSummaryDialog;

import java.util.List;

/**
 * 预订
 */
public class HotelPhaseFragment extends RoomFragment {
    /**
     * Built in createView; initData gives it a layout manager and binds the adapter to it.
     */
    public RecyclerView recyclerView;
    public HotelPhaseRvAdapter adapter;
    /**
     * Rooms received by showRooms while adapter was still null; initData passes them to the
     * adapter constructor, and stays null if no rooms came first.
     */
    public List<MultiItemEntity> pendingData;

    /**
     * Footer that is created the first time an empty room list is seen, then reused and hidden
     * when rooms exist.
     */
    public TextView noResultView;

    /**
     * These three come from the head layout inflated in initData and stay null before it;
     * showHotelDetail returns early while hotelDescriptionView is null.
     */
    public TextView hotelDescriptionView;
    public View registerInfoLayout;
    public TextView registerInfoView;

    public VoucherListView voucherListView;
    /**
     * Last non-null detail passed to showHotelDetail; the price detail dialog also reads it.
     */
    public HotelDetailModel.HotelDetail hotelDetail;
    /**
     * True once showRooms ran without an adapter; initData then applies the no-result state to
     * pendingData.
     */
    public boolean hasPendingData;

    /**
     * Each dialog is created on its first click, reused while the view lives, and dismissed and
     * dropped in onDestroyView.
     */
    public MessageDialog cancellationDialog;
    public DiscountDetailDialog discountDetailDialog;
    public PriceDetailDialog priceDetailDialog;
    public EarnDetailDialog earnDetailDialog;
    public VoucherSummaryDialog discountVoucherDialog;

    /**
     * Collapses the activity's app bar, then smooth-scrolls the list down by the given pixel
     * amount; does nothing if either the activity or the list is null.
     */
    private void scrollListBy(HotelDetailActivity activity, int mContentHasScrolledY) {
        if (activity != null && recyclerView != null) {
            activity.collapseAppBar();
            recyclerView.smoothScrollBy(0, mContentHasScrolledY);
        }
    }

    /**
     * Chooses the empty-state text: a blank rooms JSON from the activity gives the no-rooms
     * string. Otherwise the detail's i18n filterNoResult text is used, or empty text when the
     * detail or its i18n content is missing. A non-empty list only hides the footer if it was ever
     * created.
     */
    private void updateNoResultView(List<MultiItemEntity> rooms) {
        if (CollectionUtils.isEmpty(rooms)) {
            if (noResultView == null) {
                noResultView = new TextView(activity);
                noResultView.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                noResultView.setPaddingRelative(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
                noResultView.setTextSize(14);
                noResultView.setTextColor(ContextCompat.getColor(activity, R.color.color66));
                // Created once per view and put at index 0, ahead of footers already added; later
                // calls only change its text and visibility.
                adapter.addFooterView(noResultView, 0);
            }
            // Local cast shadows the inherited activity field, so the activity must be a
            // HotelDetailActivity.
            HotelDetailActivity activity = (HotelDetailActivity) this.activity;
            String rooms_json = activity.getRoomsJson();
            if (StringFormatUtils.isBlank(rooms_json)) {
                noResultView.setText(R.string.hd_msg_no_rooms);
            } else {
                HotelDetailModel.HotelDetail detail = activity.getHotelDetail();
                if (detail != null && detail.getI18nContent() != null) {
                    noResultView.setText(detail.getI18nContent().getFilterNoResult());
                } else {
                    noResultView.setText("");
                }
            }
            noResultView.setVisibility(View.VISIBLE);
        } else if (noResultView != null) {
            noResultView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the list in code at full size with no overscroll effect; the inflater is not used.
     */
    @Override
    public View createView(LayoutInflater inflater) {
        recyclerView = new RecyclerView(activity);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        RecyclerView.LayoutParams rvParams = new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.MATCH_PARENT);
        recyclerView.setLayoutParams(rvParams);
        return recyclerView;
    }

    /**
     * A null detail is ignored and the previous one kept. The detail is saved before the head-view
     * check, so initData can show it once the head exists.
     */
    @Override
    public void showHotelDetail(HotelDetailModel.HotelDetail hotelDetail) {
        if (hotelDetail == null) {
            return;
        }
        this.hotelDetail = hotelDetail;
        if (hotelDescriptionView == null) {
            return;
        }
        hotelDescriptionView.setText(hotelDetail.getHotelDescription());
        // Name and number are joined by a newline. A name "A" with a blank number gives "A\n", and
        // the layout is hidden only when both are blank.
        String requireName = hotelDetail.getRegisterName();
        String requireNumber = hotelDetail.getRegisterNumber();
        StringBuilder sb = new StringBuilder();
        if (!StringFormatUtils.isBlank(requireName)) {
            sb.append(requireName).append("\n");
        }
        if (!StringFormatUtils.isBlank(requireNumber)) {
            sb.append(requireNumber);
        }
        if (sb.length() > 0) {
            registerInfoLayout.setVisibility(View.VISIBLE);
            registerInfoView.setText(sb);
        } else {
            registerInfoLayout.setVisibility(View.GONE);
        }

        // The coupon list is hidden when the coupon is missing or its display flag is false.
        RecommendCouponBean hotelRecommendCoupon = hotelDetail.getRecommendCoupon();
        if (hotelRecommendCoupon == null || !hotelRecommendCoupon.getDisplay()) {
            if (voucherListView != null) {
                voucherListView.setVisibility(View.GONE);
            }
        } else {
            // The voucher list is created once per view, the first time there is a coupon to show,
            // then reused and just hidden or shown.
            if (voucherListView == null) {
                voucherListView = new VoucherListView(activity);
                adapter.addFooterView(voucherListView, 0);
            }
            voucherListView.setVisibility(View.VISIBLE);
            voucherListView.setData(hotelRecommendCoupon);
            voucherListView.setTraceKey("select room page");
        }
    }

    /**
     * Before initData the rooms are only stored. Afterwards the empty state is updated first, the
     * list jumps to the top, and then the adapter's data is replaced.
     */
    @Override
    public void showRooms(List<MultiItemEntity> rooms) {
        if (adapter == null) {
            hasPendingData = true;
            pendingData = rooms;
        } else {
            updateNoResultView(rooms);
            recyclerView.scrollToPosition(0);
            adapter.setNewData(rooms);
        }
    }

    /**
     * Must run after initData, since it uses adapter and recyclerView without null checks.
     */
    @Override
    public void initViewsAfter() {
        HotelDetailActivity activity = (HotelDetailActivity) this.activity;
        adapter.setOnRoomsHeadClickListener(length -> scrollListBy(activity, length));
        // Index 0 is the summed dy since the listener was added, and index 1 is that sum when the
        // last drag began. For threshold T, a drag starting at a sum of 500 hides the chat view
        // once the sum reaches 500+T and shows it at 500−T.
        final int[] lastOffsetY = {0, 0};
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // The offset grows only while a chat view exists. Each later scroll event past the
                // threshold starts the animation again.
                if (activity != null && activity.getChatView() != null) {
                    lastOffsetY[0] += dy;
                    if (lastOffsetY[0] - lastOffsetY[1] >= HotelDetailActivity.SCROLL_THRESHOLD) {
                        activity.getChatView().startHideAnimation();
                    } else if (lastOffsetY[0] - lastOffsetY[1] <= -HotelDetailActivity.SCROLL_THRESHOLD) {
                        activity.getChatView().startShowAnimation();
                    }
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Only a new drag resets the baseline, so a fling keeps adding to the same
                // gesture.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    lastOffsetY[1] = lastOffsetY[0];
                }
            }
        });
        // The lambda's adapter parameter shadows the field, hence the qualified field access. Item
        // type 2 is treated as a ProductRates, type 3 as a PointsRates, and any other type is
        // ignored.
        adapter.setOnItemChildClickListener((adapter, view, position) ->
        {
            MultiItemEntity item = HotelPhaseFragment.this.adapter.getData().get(position);
            if (2 == item.getItemType()) {
                HotelDetailModel.ProductRates itemBean = (HotelDetailModel.ProductRates) item;
                switch (view.getId()) {
                    case R.id.room_rate_btn_availability_enquiry:
                        // The rate is tagged with the page name "BookNow" and then booked; the
                        // click event is logged afterwards.
                        activity.bookProductRate(itemBean.setClickPageName("BookNow"));
                        AnalyticsEvents.trackBookNowClick(itemBean.getRateCategory(), itemBean.getRecommend());
                        break;
                    case R.id.room_rates_tv_submit_price:
                    case R.id.room_rates_tv_rate_name:
                        activity.openPriceDetail(itemBean);
                        break;
                    case R.id.room_rates_tv_room_detail:
                        // The dialog is bound to the stored hotelDetail and this rate. Both
                        // tracking calls fire only when the dialog actually opens, so taps while
                        // it is open are not logged.
                        if (priceDetailDialog == null) {
                            priceDetailDialog = new PriceDetailDialog(activity);
                        }
                        if (!priceDetailDialog.isShowing()) {
                            priceDetailDialog.bindPriceDetail(hotelDetail, itemBean);
                            priceDetailDialog.show();

                            AnalyticsEvents.trackRateDetailsClick();
                            SearchTracker.trackPriceDetailsClick();
                        }
                        break;
                    case R.id.tv_cancel_notice:
                        // Shows the content of the first policy whose type is CANCELLATION, in any
                        // case, and whose content is not blank. The inner break leaves only the
                        // loop, and if no policy matches, no dialog appears.
                        List<HotelDetailModel.Cancellation> cancellations = itemBean.getCancellationPolicies();
                        if (!CollectionUtils.isEmpty(cancellations)) {
                            for (HotelDetailModel.Cancellation cancellation : cancellations) {
                                if ("CANCELLATION".equalsIgnoreCase(cancellation.getType())
                                        && !StringFormatUtils.isBlank(cancellation.getContent())) {
                                    if (cancellationDialog == null) {
                                        cancellationDialog = new MessageDialog(activity)
                                                .setSubtitleVisible(false);
                                    }
                                    if (!cancellationDialog.isShowing()) {
                                        cancellationDialog
                                                .setMessage(cancellation.getContent())
                                                .show();
                                    }
                                    break;
                                }
                            }
                        }
                        break;

                    //Discount info
                    case R.id.room_rates_tv_price_tag: {
                        // Unlike the price dialog, this tracking call fires even when the dialog
                        // is already open.
                        if (discountDetailDialog == null) {
                            discountDetailDialog = new DiscountDetailDialog(activity);
                        }
                        if (!discountDetailDialog.isShowing()) {
                            discountDetailDialog.setDiscountInfo(itemBean.getRoomProductDiscountInfo());
                            discountDetailDialog.show();
                        }
                        SearchTracker.trackRateDiscountDetailsClick();
                    }
                    break;
                    //Point info
                    case R.id.ll_earn_points_desc: {
                        // The dialog is filled from this rate's point fields and shown only if it
                        // is not already open.
                        if (earnDetailDialog == null) {
                            earnDetailDialog = new EarnDetailDialog(activity);
                        }
                        if (earnDetailDialog.isShowing()) {
                            break;
                        }
                        earnDetailDialog.setTitleText(itemBean.getPointTipTitle())
                                .setValueWithIcon(itemBean.getPointSuffixText(), itemBean.getEarnPoints())
                                .setAmount(itemBean.getEarnPointsToUserPrice())
                                .setRemark(itemBean.getPointsMoreTips())
                                .show();
                    }
                    break;
                    // Shares earnDetailDialog with the earn-points tag. setAmount(null) below clears an
                    // amount left by a points dialog shown earlier.
                    case R.id.rl_earn_tokens_desc: {
                        // Rates without token details ignore the click.
                        EarnTokenDetail detail = itemBean.getEarnTokenDescDetail();
                        if (detail == null) {
                            break;
                        }
                        if (earnDetailDialog == null) {
                            earnDetailDialog = new EarnDetailDialog(activity);
                        }
                        if (earnDetailDialog.isShowing()) {
                            break;
                        }
                        earnDetailDialog.setTitleText(detail.getDetailTitle())
                                .setStatusText(detail.getDetailText(), detail.getStatusValid())
                                .setAmount(null)
                                .setRemark(detail.getMoreTips()).show();
                    }
                    break;
                    //Discount voucher
                    case R.id.frame_layout_discount: {
                        // The click does nothing unless the rate has a voucher summary with at
                        // least one available voucher.
                        DiscountVoucherSummary discountVoucherSummary = itemBean.getDiscountVoucherSummary();
                        if (discountVoucherSummary == null) {
                            break;
                        }
                        if (CollectionUtils.isEmpty(discountVoucherSummary.getAvailableList())) {
                            break;
                        }
                        if (discountVoucherDialog == null) {
                            discountVoucherDialog = new VoucherSummaryDialog(activity);
                        }
                        if (!discountVoucherDialog.isShowing()) {
                            discountVoucherDialog.bindSummary(itemBean.getDiscountVoucherSummary()).show();
                        }
                    }
                    break;
                    default:
                        break;
                }
            } else if (3 == item.getItemType()) {
                HotelDetailModel.PointsRates itemBean = (HotelDetailModel.PointsRates) item;
                if (view.getId() == R.id.room_rates_btn_select) {
                    activity.redeemPoints(itemBean);
                    AnalyticsEvents.trackBookNowClick(itemBean.getRateCategory(), itemBean.getRecommend());
                }
            }
        });
    }

    /**
     * Order matters. The adapter is built with any pending rooms and the activity's redeem type,
     * then bound to the list. After that the head is inflated, filled and added, and the empty
     * state is applied last.
     */
    @Override
    public void initData() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new HotelPhaseRvAdapter(pendingData, ((HotelDetailActivity) activity).getRedeemType());
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // A recommended Rooms entry gets a top gap of horizontalPadding and every other
                // item gets 0. Positions outside the data list, such as -1 for a view being
                // removed, keep the default offsets.
                int pos = parent.getChildAdapterPosition(view);
                List<MultiItemEntity> data = adapter.getData();
                if (pos >= 0 && pos < data.size()) {
                    MultiItemEntity entity = data.get(pos);
                    if (entity instanceof HotelDetailModel.Rooms
                            && ((HotelDetailModel.Rooms) entity).getRecommend()) {
                        outRect.top = horizontalPadding;
                    } else {
                        outRect.top = 0;
                    }
                }
            }
        });
        adapter.bindToRecyclerView(recyclerView);

        View view = getLayoutInflater().inflate(R.layout.view_phase_head, null);
        hotelDescriptionView = view.findViewById(R.id.hotelDescription);
        registerInfoLayout = view.findViewById(R.id.registerInfoLayout);
        registerInfoView = view.findViewById(R.id.registerInfo);
        View findRules = view.findViewById(R.id.findRules);
        // Rule and policy clicks are handled by the activity, so it must implement
        // View.OnClickListener.
        findRules.setOnClickListener((HotelDetailActivity) activity);

        View hotelPolicy = view.findViewById(R.id.hotelPolicy);
        hotelPolicy.setOnClickListener((HotelDetailActivity) activity);

        // Replays a detail that arrived before the head view existed.
        showHotelDetail(hotelDetail);
        // The head is appended last, so footers inserted at index 0 (the voucher list here and the
        // no-result text below) sit above it.
        adapter.addFooterView(view);

        // Pending rooms are already in the adapter via its constructor, so only the empty-state
        // footer still needs updating.
        if (hasPendingData) {
            updateNoResultView(pendingData);
        }
    }

    @Override
    public IPresenter createPresenter() {
        // The fragment has no presenter, so it returns null.
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the lazily created footers makes the next view rebuild them through their null
        // checks. Each open dialog is dismissed and dropped, to be recreated on its next click.
        noResultView = null;
        voucherListView = null;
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
        if (discountVoucherDialog != null) {
            discountVoucherDialog.dismiss();
            discountVoucherDialog = null;
        }
        if (discountDetailDialog != null) {
            discountDetailDialog.dismiss();
            discountDetailDialog = null;
        }
    }
}
