/*
 * RecyclerView adapter that binds each CouponBean to a full-width deal card; VoucherListView
 * attaches it when the list holds at most one coupon. convert sizes the card, fills the banner,
 * title, hotel, prices and image, then registers the card with the parent VoucherListView's
 * ExposureTracker under that view's trace key. The list it shows is the coupons list owned by
 * VoucherListView, which it shares with VoucherListTwoAdapter.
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

public class VoucherListAdapter extends BaseQuickAdapter<CouponBean, BaseViewHolder> {

    /**
     * Gap from the screen edge, used as the start margin; doubled, it is subtracted from the
     * screen width.
     */
    public final int edgeMargin;
    public final int itemSpacing;
    public final VoucherListView voucherListView;

    public VoucherListAdapter(int layoutResId, @Nullable List<CouponBean> data, VoucherListView voucherListView) {
        super(layoutResId, data);
        this.voucherListView = voucherListView;
        edgeMargin = DensityUtils.dimenToPx(R.dimen.hotel_detail_margin_padding);
        itemSpacing = DensityUtils.dpToPx(2f);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, CouponBean item) {
        // 设置总宽度
        View cardView = holder.getView(R.id.cardView);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) cardView.getLayoutParams();
        // For a 1080 px screen and a 48 px edge margin, the card is 1080 - 96 = 984 px wide.
        layoutParams.width = ScreenUtils.getScreenWidthCompat() - (edgeMargin * 2);
        layoutParams.setMarginStart(edgeMargin);
        layoutParams.setMarginEnd(itemSpacing);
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
        // Passes the card width computed above rather than a measured one.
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
            // INVISIBLE, unlike GONE, keeps the price's space so the card layout does not shift.
            tvPrice.setVisibility(View.INVISIBLE);
        }

        // 虚拟价格
        TextView tvVirtualPrice = holder.getView(R.id.tv_virtual_price);
        // Set on every bind because holders are recycled; setFlags replaces all paint flags with
        // strike-through plus anti-aliasing.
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
        // skipMemoryCache makes Glide bypass its in-memory cache for this image.
        Glide.with(mContext)
                .load(item.getDealThumbnail())
                .skipMemoryCache(true)
                .into(ivThumbnail);
        // Runs on every bind, so each rebind registers the view with the tracker again.
        trackExposure(holder, item);
    }

    /**
     * Builds the exposure parameters from the deal code and the view's trace key, which is used as
     * both page and scene. It hands them to the shared tracker together with the holder's current
     * adapter position.
     */
    public final void trackExposure(@NonNull BaseViewHolder holder, CouponBean bean) {
        Map<String, Object> paramsMap = new ArrayMap<>();
        paramsMap.put("itemCode", bean.getDealCode());
        paramsMap.put("itemType", "DEAL");
        paramsMap.put("itemPage", voucherListView.getTraceKey());
        paramsMap.put("itemScene", voucherListView.getTraceKey());
        ExposureTracker exposureTracker = voucherListView.getExposureTracker();
        exposureTracker.trackView(holder.itemView, holder.getBindingAdapterPosition(), paramsMap);
    }
}
