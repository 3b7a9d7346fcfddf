/*
 * Binds ItemInfo entries into cards that all share one height. Before every bind, onBindViewHolder
 * calls measureMaxHeights, which, once per data set, renders each item's name, price and tags into
 * the views of the holder being bound and keeps the tallest height of each. convert then sets
 * every container to fixedItemHeight plus those three maxima, so names, prices and tags line up
 * across cards. setNewData zeroes the maxima so the next bind measures the new list, and
 * formatPrice supplies the same price text for measuring and for display.
 */
package recommend;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvivan.R;
import com.selvivan.framework.recommend.ItemInfo;
import com.selvivan.framework.recommend.Price;
import com.selvivan.framework.util.DensityUtils;
import com.selvivan.framework.util.StringFormatUtils;
import com.selvivan.framework.widget.flow.FlowLayoutMaxLines;

import java.util.List;

import uicommon.UiDimens;
import com.bumptech.glide.Glide;

public class RecommendAdapter extends BaseQuickAdapter<ItemInfo, BaseViewHolder> {

    /**
     * Outer margin in pixels, applied only on the left of the first item and the right of the
     * last.
     */
    public final int horizontalMargin = DensityUtils.dp2px(10);
    /**
     * Tallest measured heights in pixels; zero in all three means the current data has not been
     * measured yet.
     */
    public int maxNameHeight;
    public int maxPriceHeight;
    public int maxTagHeight;

    /**
     * 固定项目的高度
     */
    public final static int fixedItemHeight = UiDimens.dp105 + UiDimens.fifteenDp + UiDimens.eightDp + UiDimens.eightDp + UiDimens.fiveDp + UiDimens.tenDp ;

    public RecommendAdapter() {
        // Each card is inflated from item_recommend.
        super(R.layout.item_recommend);
    }


    /**
     * 计算需要对齐的坐标的最高高度
     */
    private void measureMaxHeights(@NonNull BaseViewHolder helper) {
        // Measuring runs only while all three maxima are still zero, so later binds skip it; it
        // repeats only if every measured height came out zero.
        if (maxNameHeight == 0 && maxPriceHeight <= 0 && maxTagHeight <= 0) {
            //名称、价格、标签 各自最大值总和，需对齐
            for (ItemInfo item : mData) {
                // The views of the holder about to be bound serve as scratch views; convert later
                // overwrites them with the real item.
                TextView tvName = helper.getView(R.id.tv_name);
                tvName.setText(item.getName());
                maxNameHeight = Math.max(maxNameHeight, measureHeight(tvName));
                TextView tvPrice = helper.getView(R.id.tv_price);
                Price price = item.getPrice();
                // Items without a price add nothing to maxPriceHeight, while every item still
                // counts for name and tags.
                if (price != null) {
                    tvPrice.setText(formatPrice(item, price));
                    maxPriceHeight = Math.max(maxPriceHeight, measureHeight(tvPrice));
                }
                FlowLayoutMaxLines flowLayout = helper.getView(R.id.fl_campaign_tag_container);
                // bindTags may add tag views to this holder's layout here; they stay and are
                // reused when convert binds the real tags.
                CampaignTagHelper.bindTags(flowLayout, item.getCampaignTagList());
                maxTagHeight = Math.max(maxTagHeight, measureHeight(flowLayout));
            }
        }
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, ItemInfo item) {
        //处理RecyclerView左右间距
        ViewGroup.MarginLayoutParams lp = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
        // Subtracting header views gives the index into the data list, which the margin checks
        // compare against.
        int position = helper.getAdapterPosition() - getHeaderLayoutCount();
        // With 3 items, index 0 gets a 10dp left margin and index 2 a 10dp right margin; a single
        // item gets both.
        lp.leftMargin = position == 0 ? horizontalMargin : 0;
        lp.rightMargin = position == getData().size() - 1 ? horizontalMargin : 0;
        helper.itemView.setLayoutParams(lp);

        //外层容器高度为4个不同元素之和：标签、图片、名称、价格
        View containerItem = helper.getView(R.id.container_item);
        FrameLayout.LayoutParams containerLayoutParams = (FrameLayout.LayoutParams) containerItem.getLayoutParams();
        // With a tallest name of 40px, price of 20px and tags of 30px, every container is
        // fixedItemHeight + 90 pixels high.
        containerLayoutParams.height = fixedItemHeight + maxNameHeight + maxPriceHeight + maxTagHeight;
        containerItem.setLayoutParams(containerLayoutParams);
        // The height is set before the null check, so even an empty slot keeps the shared card
        // height.
        if (item == null) {
            return;
        }

        // bind image
        ImageView ivPic = helper.getView(R.id.iv_pic);
        // skipMemoryCache(true) makes Glide bypass its in-memory cache for these images.
        Glide.with(mContext).load(item.getImage()).skipMemoryCache(true).into(ivPic);
        //bind campaignTip
        String saleLabel = item.getSaleLabel();

        if (StringFormatUtils.isBlank(saleLabel)) {
            helper.setVisible(R.id.tv_campaign_tip, false);
        } else {
            helper.setVisible(R.id.tv_campaign_tip, true);
            helper.setText(R.id.tv_campaign_tip, saleLabel);
        }
        //bind name
        helper.setText(R.id.tv_name, item.getName());
        //bind regionAndTypeCode
        helper.setText(R.id.tv_desc, item.getSubTitle());
        //bind price
        Price price = item.getPrice();
        TextView tvPrice = helper.getView(R.id.tv_price);
        if (price != null) {
            tvPrice.setText(formatPrice(item, price));
        } else {
            // Clearing the text stops a recycled view from showing the previous item's price.
            tvPrice.setText("");
        }

        //bind Tag
        FlowLayoutMaxLines flowLayout = helper.getView(R.id.fl_campaign_tag_container);
        CampaignTagHelper.bindTags(flowLayout, item.getCampaignTagList());
    }

    /**
     * 格式化价格文案
     * <p>
     * 要求连住时带上最少晚数、币种和金额，否则只带币种和金额
     */
    public final String formatPrice(ItemInfo item, Price price) {
        // The Boolean is checked for null before unboxing; null is treated like false and takes
        // the plain branch.
        if (item.getRequireMultiNightStay() != null && item.getRequireMultiNightStay()) {
            String threshold = StringFormatUtils.emptyIfBlank(item.getMinMultiNightCount());
            String currency = StringFormatUtils.emptyIfBlank(price.getCurrency());
            String amount = StringFormatUtils.formatDecimal(price.getAmount());
            // Arguments go in the order threshold, currency, amount into the
            // offer_price_nights_from string.
            return String.format(mContext.getString(R.string.offer_price_nights_from), threshold, currency, amount);
        }
        String currency = StringFormatUtils.emptyIfBlank(price.getCurrency());
        String amount = StringFormatUtils.formatDecimal(price.getAmount());
        return String.format(mContext.getString(R.string.offer_price_from), currency, amount);
    }

    public final int measureHeight(View view) {
        //强制指定宽度，用于测量高度
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(DensityUtils.dp2px(142), View.MeasureSpec.EXACTLY);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthMeasureSpec, heightMeasureSpec);
        return view.getMeasuredHeight();
    }

    @Override
    public void setNewData(@Nullable List<ItemInfo> data) {
        maxTagHeight = 0;
        maxPriceHeight = 0;
        maxNameHeight = 0;
        // Resetting before the data changes makes the next onBindViewHolder measure the new list
        // rather than keep the old maxima.
        super.setNewData(data);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder helper, int position) {
        // Measuring must come before super binds the item, since it overwrites the holder's views
        // and convert reads the resulting maxima.
        measureMaxHeights(helper);
        super.onBindViewHolder(helper, position);
    }
}
