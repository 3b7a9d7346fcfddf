/*
 * Adapter for the multi-card horizontal deal list, which VoucherListView attaches when there are
 * two or more coupons. convert picks each card's width from the list size and its start and end
 * margins from its position. It then fills the same fields as VoucherListAdapter and reports
 * exposure to the parent view's tracker. It shares the coupons list owned by VoucherListView.
 */
package com.selvivan.framework.widget.recommendcoupon;

import android.graphics.Paint;
import android.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvivan.R;
import com.selvivan.framework.util.DensityUtils;
import com.selvivan.framework.util.ScreenUtils;
import com.selvivan.framework.util.StringUtils;
import com.selvivan.framework.widget.tagstextview.TagsTextView;

import java.util.List;
import java.util.Map;

import app.exposure.ExposureTracker;
import com.bumptech.glide.Glide;

public class VoucherListTwoAdapter extends BaseQuickAdapter<CouponBean, BaseViewHolder> {

    public final int edgeMargin;
    public final int itemSpacing;
    public final VoucherListView voucherListView;

    public VoucherListTwoAdapter(int layoutResId, @Nullable List<CouponBean> data, VoucherListView voucherListView) {
        super(layoutResId, data);
        this.voucherListView = voucherListView;
        edgeMargin = DensityUtils.dimenToPx(R.dimen.hotel_detail_margin_padding);
        itemSpacing = DensityUtils.dpToPx(2f);

    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, CouponBean item) {
        // indexOf uses equals, which CouponBean does not override, so it finds this exact object.
        // It returns -1 if the item is absent, which falls through to the inner-card margins.
        int position = getData().indexOf(item);
        // 设置总宽度、左右边距
        View cardView = holder.getView(R.id.cardView);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) cardView.getLayoutParams();

        // Widths, with a 1080 px screen, a 48 px edge margin and 6 px spacing: one card is 984,
        // and two cards are (1080 - 108) / 2 = 486 each.
        if (getData().size() == 1) {
            // 只有一个长度为：屏幕宽度-(左右边距)
            layoutParams.width = ScreenUtils.getScreenWidthCompat() - (edgeMargin * 2);
        } else if (getData().size() == 2) {
            // 只有两个长度为：(屏幕宽度-(左右边距+中间间距))/2
            layoutParams.width = (ScreenUtils.getScreenWidthCompat() - (edgeMargin * 2 + itemSpacing * 2)) / 2;
        } else {
            // For three or more cards, 11 + 16 = 27 dp is subtracted along with one edge margin.
            // At 3x density that is 81 px, giving (1080 - 129) / 2 = 475 after integer division.
            layoutParams.width = (ScreenUtils.getScreenWidthCompat() - (edgeMargin + DensityUtils.dpToPx(11f + 16f))) / 2;
        }

        // 设置左右边距
        if (position == 0) {
            layoutParams.setMarginStart(edgeMargin);
            layoutParams.setMarginEnd(itemSpacing);
        } else if (position == getData().size() - 1) {
            layoutParams.setMarginStart(itemSpacing);
            layoutParams.setMarginEnd(edgeMargin);
        } else {
            layoutParams.setMarginStart(itemSpacing);
            layoutParams.setMarginEnd(itemSpacing);
        }
        cardView.setLayoutParams(layoutParams);
        // 设置sale-banner
        String saleBanner = item.getSaleBanner();
        TextView saleBannerText = holder.getView(R.id.sale_banner);
        if (StringUtils.isBlank(saleBanner)) {
            saleBannerText.setVisibility(View.GONE);
        } else {
            saleBannerText.setVisibility(View.VISIBLE);
            saleBannerText.setText(saleBanner);
        }

        // 设置标签和标题
        TagsTextView tagsTextView = holder.getView(R.id.tv_title);
        // Receives the width chosen above for this list size.
        tagsTextView.setTagsOrText(layoutParams.width, item.getCampaignTagList(), item.getDealName());

        // 设置名称
        holder.setText(R.id.tv_hotel, item.getHotelName());

        // 售价
        TextView tvPrice = holder.getView(R.id.tv_price);
        CouponBean.SellingPriceBean sellingPrice = item.getSellingPrice();
        if (sellingPrice != null) {
            tvPrice.setVisibility(View.VISIBLE);
            tvPrice.setText(
                String.format(
                    "%s %s",
                    sellingPrice.getCurrency(),
                    StringUtils.formatDecimalNoGrouping(sellingPrice.getAmount())
                )
            );
        } else {
            // INVISIBLE keeps the price's space, so cards in a row keep the same layout.
            tvPrice.setVisibility(View.INVISIBLE);
        }

        // 虚拟价格
        TextView tvVirtualPrice = holder.getView(R.id.tv_virtual_price);
        // Reset on every bind because holders are recycled; this replaces all paint flags.
        tvVirtualPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        CouponBean.VirtualPriceBean virtualPrice = item.getVirtualPrice();
        if (virtualPrice != null) {
            tvVirtualPrice.setVisibility(View.VISIBLE);
            tvVirtualPrice.setText(
                String.format(
                    "%s %s",
                    virtualPrice.getCurrency(),
                    StringUtils.formatDecimalNoGrouping(virtualPrice.getAmount())
                )
            );
        } else {
            tvVirtualPrice.setVisibility(View.INVISIBLE);
        }

        ImageView ivThumbnail = holder.getView(R.id.iv_thumbnail);
        // Glide bypasses its memory cache for this image.
        Glide.with(mContext)
                .load(item.getDealThumbnail())
                .skipMemoryCache(true)
                .into(ivThumbnail);
        // Same exposure parameters as VoucherListAdapter.trackExposure, built inline: the deal
        // code, a fixed DEAL type, and the trace key as both page and scene.
        Map<String, Object> paramsMap = new ArrayMap<>();
        paramsMap.put("itemCode", item.getDealCode());
        paramsMap.put("itemType", "DEAL");
        paramsMap.put("itemPage", voucherListView.getTraceKey());
        paramsMap.put("itemScene", voucherListView.getTraceKey());
        ExposureTracker exposureTracker = voucherListView.getExposureTracker();
        // Uses the holder's current adapter position, not the indexOf result from above.
        exposureTracker.trackView(holder.itemView, holder.getBindingAdapterPosition(), paramsMap);
    }
}
