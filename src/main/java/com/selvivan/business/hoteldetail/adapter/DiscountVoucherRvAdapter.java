/*
 * Binds voucher deals into banner pages: each holder inflates the discount layout and is linked
 * back to this adapter, which serves as its ChildClickSource and hands out the stored child-click
 * listener. Binding hides the logo, the link and the book button when their data is blank or
 * missing, and otherwise fills them from the deal. Clicks on the link and on the book button are
 * registered with the item's position, so one listener handles both children for every page.
 */
package com.selvivan.business.hoteldetail.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvivan.R;
import com.selvivan.business.hoteldetail.bean.QuaneRixVoucherBean;
import com.selvivan.framework.util.StringFormatUtils;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.holder.BannerViewHolder;

import com.bumptech.glide.Glide;

/**
 * 酒店详情 - 优惠代券item
 */
public class DiscountVoucherRvAdapter extends BannerAdapter<QuaneRixVoucherBean.ActivityDealDetail, BannerViewHolder<QuaneRixVoucherBean.ActivityDealDetail>>
        implements BannerViewHolder.ChildClickSource {

    /**
     * Returned by getOnItemChildClickListener; stays null until setOnItemChildClickListener is
     * called.
     */
    private BannerViewHolder.OnItemChildClickListener childClickListener;

    public DiscountVoucherRvAdapter() {
        // Starts without a data list; deals are supplied to the banner later.
        super(null);
    }

    public void setOnItemChildClickListener(BannerViewHolder.OnItemChildClickListener listener) {
        this.childClickListener = listener;
    }

    @Override
    public BannerViewHolder.OnItemChildClickListener getOnItemChildClickListener() {
        return childClickListener;
    }

    @Override
    public BannerViewHolder<QuaneRixVoucherBean.ActivityDealDetail> onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_v_hotel_detail_discount, parent, false);
        BannerViewHolder<QuaneRixVoucherBean.ActivityDealDetail> bannerViewHolder = new BannerViewHolder<>(view);
        // Links the holder to this adapter as its ChildClickSource, which is how it reaches the
        // listener stored here.
        bannerViewHolder.setAdapter(this);
        return bannerViewHolder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindView(BannerViewHolder<QuaneRixVoucherBean.ActivityDealDetail> holder, QuaneRixVoucherBean.ActivityDealDetail bean, int position, int size) {

        ImageView iv_logo = holder.getView(R.id.iv_logo);
        // A blank logo URL collapses the image with GONE instead of leaving an empty slot;
        // otherwise the image is loaded without keeping it in the memory cache.
        if (StringFormatUtils.isBlank(bean.getLogoUrl())) {
            iv_logo.setVisibility(View.GONE);
        } else {
            iv_logo.setVisibility(View.VISIBLE);
            Glide.with(iv_logo.getContext())
                    .load(bean.getLogoUrl())
                    .skipMemoryCache(true)
                    .into(iv_logo);
        }
        TextView tv_discount_summery = holder.getView(R.id.tv_discount_summery);
        tv_discount_summery.setText(bean.getCampaignDescription());

        TextView tv_link = holder.getView(R.id.tv_link);
        String linkText = bean.getCtaLinkText();
        String link = bean.getCtaLink();
        // The link row shows only when both its text and its URL are non-blank; either one missing
        // hides it.
        if (StringFormatUtils.isBlank(linkText) || StringFormatUtils.isBlank(link)) {
            tv_link.setVisibility(View.GONE);
        } else {
            tv_link.setVisibility(View.VISIBLE);
            tv_link.setText(linkText);
        }
        // The click is registered whether or not the link is visible, and carries the page
        // position so the listener can find the deal.
        holder.addOnClickListener(R.id.tv_link, position);

        Button btnBook = holder.getView(R.id.btn_book);
        QuaneRixVoucherBean.AwardButton button = bean.getAwardButton();
        // A deal with no award button hides the book button; otherwise its label and enabled state
        // come from the button data.
        if (button == null) {
            btnBook.setVisibility(View.GONE);
        } else {
            btnBook.setVisibility(View.VISIBLE);
            btnBook.setText(button.getName());
            btnBook.setEnabled(button.getActive());
        }
        // Registered even when the button is hidden, like the link above.
        holder.addOnClickListener(R.id.btn_book, position);
    }
}
