/*
 * Binds meeting-room items into cards of a horizontal list, using the same edge margin and width
 * rules as the dining cards. Each card shows a title, check-in date, address, a formatted price
 * and an image. Before each bind, onBindViewHolder gives every title the height of the tallest
 * title, so the cards line up whatever their title lengths. That height is measured once against
 * the card width and cached in measuredTitleHeight. Image loading is skipped when the context is
 * an Activity that is finishing or destroyed.
 */
package com.selvivan.framework.recommend.meet;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvivan.R;
import com.selvivan.framework.recommend.ItemInfo;
import com.selvivan.framework.recommend.Price;
import com.selvivan.framework.util.DensityUtils;
import com.selvivan.framework.util.ScreenUtils;
import com.selvivan.framework.util.StringUtils;

import com.bumptech.glide.Glide;

import uicommon.UiDimens;

public class MeetingLikeAdapter extends BaseQuickAdapter<ItemInfo, BaseViewHolder> {
    public final int screenWidth = ScreenUtils.getScreenWidthCompat();
    public final int defaultItemWidth = DensityUtils.dpToPx(172f);

    /**
     * Stays zero until a measurement finds a non-blank title. After that it is never reset, so new
     * data keeps the height from the first measurement.
     */
    public int measuredTitleHeight;

    public MeetingLikeAdapter() {
        super(R.layout.item_meet_like);
    }

    /**
     * Two items split the screen minus two ten-dp margins. Three or more leave part of the next
     * card visible. Fewer than two use the 172 dp default.
     */
    private int calculateItemWidth() {
        if (mData.size() == 2) {
            return (screenWidth - UiDimens.tenDp * 2) / 2;
        } else if (mData.size() >= 3) {
            return (screenWidth - UiDimens.tenDp - UiDimens.sixteenDp) / 2;
        } else {
            return defaultItemWidth;
        }
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, ItemInfo item) {
        ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
        // Header rows are subtracted so the first and last data items get the outer margins;
        // recycled params need the resets to zero.
        int position = helper.getAdapterPosition() - getHeaderLayoutCount();
        params.leftMargin = position == 0 ? UiDimens.tenDp : 0;
        params.rightMargin = position == mData.size() - 1 ? UiDimens.tenDp : 0;
        params.width = calculateItemWidth();

        helper.itemView.setLayoutParams(params);

        TextView titleView = helper.getView(R.id.title);
        titleView.setText(StringUtils.emptyIfBlank(item.getTitle()));
        TextView checkInDateView = helper.getView(R.id.check_in_date);
        checkInDateView.setText(item.getExtraSubtitle());
        TextView addressView = helper.getView(R.id.address);
        addressView.setText(item.getSubTitle());

        TextView priceView = helper.getView(R.id.price);
        Price price = item.getPrice();
        if (null == price) {
            // INVISIBLE keeps the space the price would take, so cards without a price keep the
            // same layout.
            priceView.setVisibility(View.INVISIBLE);
        } else {
            // A blank currency or amount becomes empty text inside the localized format.
            priceView.setText(String.format(mContext.getString(R.string.jss_model_meet_like_price_ls), StringUtils.emptyIfBlank(price.getCurrency()), StringUtils.emptyIfBlank(price.getAmount())));
            priceView.setVisibility(View.VISIBLE);
        }

        if (null == mContext) {
            return;
        }

        // 如果 activity 已经销毁，则不显示图片
        if (mContext instanceof Activity) {
            Activity activity = (Activity) mContext;
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
        }

        ImageView imageView = helper.getView(R.id.icon_container);
        // The memory cache is skipped, so each bind loads the image again.
        Glide.with(mContext)
                .load(item.getImage())
                .skipMemoryCache(true)
                .into(imageView);
    }

    /**
     * Uses the holder's own title view as scratch space. It switches the view to wrap_content,
     * sets each non-blank title in turn, measures it at the exact card width with unbounded
     * height, and keeps the largest result. For example, titles measuring 40, 80 and 60 px give
     * 80, and every card's title is then fixed at 80 px. If all titles are blank, the height stays
     * zero, the title is left at wrap_content, and measuring is tried again on the next bind.
     */
    public final void adjustTitleHeight(@NonNull BaseViewHolder helper) {
        TextView titleView = helper.getView(R.id.title);

        if (measuredTitleHeight <= 0) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) titleView.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            titleView.setLayoutParams(layoutParams);

            for (ItemInfo item : mData) {
                String title = item.getTitle();
                if (StringUtils.isBlank(title)) {
                    continue;
                }

                titleView.setText(title);
                titleView.measure(
                        View.MeasureSpec.makeMeasureSpec(calculateItemWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

                measuredTitleHeight = Math.max(measuredTitleHeight, titleView.getMeasuredHeight());
            }
        }

        if (measuredTitleHeight > 0) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) titleView.getLayoutParams();
            layoutParams.height = measuredTitleHeight;
            titleView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int positions) {
        // 所有标题统一为最高标题的高度
        adjustTitleHeight(holder);
        // Runs after the adjustment, so convert writes the real title over the scratch text left
        // by measuring.
        super.onBindViewHolder(holder, positions);
    }
}
