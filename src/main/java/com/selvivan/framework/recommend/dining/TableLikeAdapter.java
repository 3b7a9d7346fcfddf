/*
 * Binds dining recommendation items into fixed-width cards in a horizontal list. Each card gets
 * edge margins, a width chosen from the item count, a title, content, a four-symbol price level,
 * at most one promotion label, a call-to-action button and an image loaded with Glide. The price
 * highlight color comes from a span created when view holders are built. The price text is
 * assembled in one builder that is reused for every bind. Clicks on the button reach whatever
 * child-click listener the owner registers.
 */
package com.selvivan.framework.recommend.dining;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvivan.R;
import com.selvivan.framework.recommend.ItemInfo;
import com.selvivan.framework.util.CollectionUtils;
import com.selvivan.framework.util.DensityUtils;
import com.selvivan.framework.util.ScreenUtils;
import com.selvivan.framework.util.StringUtils;

import java.util.List;

import uicommon.UiDimens;

import com.bumptech.glide.Glide;

public class TableLikeAdapter extends BaseQuickAdapter<ItemInfo, BaseViewHolder> {

    /**
     * Both values are read once, when the adapter is created.
     */
    public final int screenWidth = ScreenUtils.getScreenWidthCompat();
    public final int defaultItemWidth = DensityUtils.dpToPx(172.0F);

    public ForegroundColorSpan priceColorSpan;
    public final SpannableStringBuilder priceBuilder = new SpannableStringBuilder();

    public TableLikeAdapter() {
        super(R.layout.item_table_like);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, ItemInfo item) {
        // The layout params object stays with the recycled view, so each margin is reset to zero
        // unless this row is first or last. Header rows are subtracted from the position so the
        // first data item gets the left margin. A single item gets both margins.
        ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
        int position = helper.getAdapterPosition() - getHeaderLayoutCount();
        params.leftMargin = position == 0 ? UiDimens.tenDp : 0;
        params.rightMargin = position == mData.size() - 1 ? UiDimens.tenDp : 0;
        params.width = calculateItemWidth();

        helper.itemView.setLayoutParams(params);

        // Registers the button for child clicks, which the owner handles separately from whole-row
        // clicks.
        helper.addOnClickListener(R.id.general_cta_button);

        TextView titleView = helper.getView(R.id.title);
        titleView.setText(StringUtils.emptyIfBlank(item.getName()));
        TextView contentView = helper.getView(R.id.content);
        contentView.setText(item.getSubTitle());

        // 设置价格
        TextView priceView = helper.getView(R.id.price);
        String priceStr = item.getExtraSubtitle();
        try {
            int num = Integer.parseInt(priceStr);

            // 价格等级：高亮前 num 个 "$"
            priceBuilder.clear();
            priceBuilder.append("$$$$");
            // Highlights the first num symbols, capped at the builder length. A value of 2 colors
            // the first two symbols, and a value of 7 colors all four.
            priceBuilder.setSpan(priceColorSpan, 0, Math.min(num, priceBuilder.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            priceView.setText(priceBuilder);
        } catch (NumberFormatException e) {
            priceView.setText(null);
        }

        // 设置标签，只显示一个
        TextView labelView = helper.getView(R.id.label);
        List<String> labels = item.getPromotionLabels();
        // A null or empty list hides the label with GONE, so it takes no space in the card.
        if (CollectionUtils.isEmpty(labels)) {
            labelView.setVisibility(View.GONE);
        } else {
            labelView.setVisibility(View.VISIBLE);
            labelView.setText(labels.get(0));
        }

        TextView functionButton = helper.getView(R.id.general_cta_button);
        functionButton.setText(item.getCtaButton());

        if (null == mContext) {
            return;
        }

        ImageView imageView = helper.getView(R.id.icon_container);
        // The memory cache is skipped, so each bind loads the image again instead of reusing an
        // in-memory copy.
        Glide.with(mContext)
                .load(item.getImage())
                .skipMemoryCache(true)
                .into(imageView);
    }

    /**
     * For example, take a 1080 px screen with tenDp of 30 px and sixteenDp of 48 px. Two items are
     * (1080 - 60) / 2 = 510 px each and fill the row. Three or more are (1080 - 30 - 48) / 2 = 501
     * px each, so after the first margin and two cards, 48 px of the next card shows. A single
     * item uses the 172 dp default.
     */
    public final int calculateItemWidth() {
        if (mData.size() == 2) {
            return (screenWidth - UiDimens.tenDp * 2) / 2;
        } else if (mData.size() >= 3) {
            return (screenWidth - UiDimens.tenDp - UiDimens.sixteenDp) / 2;
        } else {
            return defaultItemWidth;
        }
    }

    @Override
    public BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Built here because mContext is needed to resolve the color; convert applies this same
        // span instance on every bind.
        priceColorSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.colorBlue));

        return super.onCreateDefViewHolder(parent, viewType);
    }
}
