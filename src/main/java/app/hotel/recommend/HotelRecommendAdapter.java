/*
 * Binds recommended-hotel cards in a RecyclerView through BaseQuickAdapter, with one layout per
 * item. For each holder, convert first sets the card's side margins from its position. It then
 * fills the sale texts, tags, name, current and struck-through prices, banner image, promotion
 * labels and bundle icon. Last, it hands the view to an ExposureTracker together with page
 * metadata. One tracker serves every binding, and setNewData clears its reported state before
 * swapping the list.
 */
package app.hotel.recommend;

import android.graphics.Paint;
import android.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvivan.R;
import com.selvivan.business.main.MainActivity;
import com.selvivan.framework.recommend.ItemInfo;
import com.selvivan.framework.recommend.Price;
import com.selvivan.framework.util.DensityUtils;
import com.selvivan.framework.util.StringFormatUtils;
import com.selvivan.framework.view.voucherlabelview.VoucherRecommendLabelView;
import com.selvivan.framework.widget.tagstextview.TagsTextView;

import java.util.List;
import java.util.Map;

import app.exposure.ExposureTracker;
import com.bumptech.glide.Glide;

public class HotelRecommendAdapter extends BaseQuickAdapter<ItemInfo, BaseViewHolder> {
    /**
     * Outer gap in pixels, added only before the first card and after the last card.
     */
    public final int horizontalMargin = DensityUtils.dpToPx(10);
    public final ExposureTracker tracker = new ExposureTracker();

    public HotelRecommendAdapter() {
        super(R.layout.item_of_hotel_recommend_of_booking_result);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, ItemInfo item) {
        // Margins are written on every bind because holders are recycled, so a card that was first
        // earlier must get its left margin reset to 0. Example with one header: adapter position 1
        // gives index 0 and a 10dp left margin; with a single item, index 0 is also last, so both
        // sides get the gap.
        ViewGroup.MarginLayoutParams lp = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
        int index = helper.getAdapterPosition() - this.getHeaderLayoutCount();
        boolean isFirst = index == 0;
        boolean isLast = index == mData.size() - 1;
        lp.leftMargin = isFirst ? horizontalMargin : 0;
        lp.rightMargin = isLast ? horizontalMargin : 0;
        helper.itemView.setLayoutParams(lp);
        // The margin is applied before this check, so a null item still keeps the end spacing, but
        // its content views keep whatever they showed last.
        if (item == null) return;
        // 输出标签文字
        String saleLabel = item.getSaleLabel();
        // Each optional text is hidden when blank and shown otherwise, so a recycled view does not
        // keep a previous item's label.
        if (StringFormatUtils.isBlank(saleLabel)) {
            helper.setVisible(R.id.tv_save_of_hotel_recommend_of_booking_result, false);
        } else {
            helper.setVisible(R.id.tv_save_of_hotel_recommend_of_booking_result, true);
            helper.setText(R.id.tv_save_of_hotel_recommend_of_booking_result, saleLabel);
        }
        TextView saleBannerView = helper.getView(R.id.tv_bank_popup_info_of_room_detail_of_room_detail);
        String saleBanner = item.getSaleBanner();
        if (StringFormatUtils.isBlank(saleBanner)) {
            saleBannerView.setVisibility(View.GONE);
        } else {
            saleBannerView.setVisibility(View.VISIBLE);
            saleBannerView.setText(saleBanner);
        }
        // 输出标记
        TagsTextView tagsTextView = helper.getView(R.id.tv_card_tag_of_hotel_recommend_of_booking_result);
        // Deferred with post because bindTags reads the view's width, which is only known after
        // layout and can be 0 on a first bind.
        tagsTextView.post(() -> bindTags(tagsTextView, item));
        // 输出酒店名称
        helper.setText(R.id.tv_hotel_name_of_hotel_recommend_of_booking_result, item.getHotelName());
        Price price = item.getPrice();
        if (price != null) {
            helper.setVisible(R.id.money_of_hotel_recommend_of_booking_result_lost, true);
            // The text is the currency and the amount joined by one space; a missing price hides
            // the view instead of leaving it empty.
            helper.setText(R.id.money_of_hotel_recommend_of_booking_result_lost,
                    String.format("%s %s", price.getCurrency(), StringFormatUtils.formatDecimalNoGrouping(price.getAmount())));
        } else {
            helper.setVisible(R.id.money_of_hotel_recommend_of_booking_result_lost, false);
        }

        TextView tvPriceOrigin = helper.getView(R.id.tv_origin_price_of_hotel_recommend_of_booking_result);
        Price originPrice = item.getOriginPrice();
        if (originPrice != null) {
            // The strike-through flag is OR'd into the existing paint flags so other flags
            // survive; it is not removed later, and the view is hidden whenever there is no
            // original price.
            tvPriceOrigin.setPaintFlags(tvPriceOrigin.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            tvPriceOrigin.setVisibility(View.VISIBLE);
            tvPriceOrigin.setText(String.format("%s %s", originPrice.getCurrency(),
                    StringFormatUtils.formatDecimalNoGrouping(originPrice.getAmount())));
        } else {
            tvPriceOrigin.setVisibility(View.GONE);
        }
        ImageView imageView = helper.getView(R.id.iv_hotel_banner_of_hotel_recommend_of_booking_result);
        // skipMemoryCache(true) makes Glide bypass its in-memory cache for this load, so each bind
        // fetches the image again from its other sources.
        Glide.with(mContext)
                .load(item.getImage())
                .skipMemoryCache(true)
                .into(imageView);

        VoucherRecommendLabelView voucherRecommendLabelView = helper.getView(R.id.voucher_recommend_label_of_activity_home_page_of_home_page);
        voucherRecommendLabelView.setLimitedLabels(item.getPromotionLabels(), 2);

        View bundleIcon = helper.getView(R.id.iv_label_of_hotel_recommend_of_booking_result);
        // The match ignores case, so "bundle" also shows the icon; calling equalsIgnoreCase on the
        // literal means a null type simply hides it.
        boolean isBundle = "BUNDLE".equalsIgnoreCase(item.getClassificationType());
        bundleIcon.setVisibility(isBundle ? View.VISIBLE : View.GONE);
        // Tracking runs after all content is bound, and the early return skips it for null items.
        trackItem(helper, item);
    }

    /**
     * Static so the posted runnable can call it; passes the width measured when the runnable runs,
     * plus the item's campaign tags and name.
     */
    public static void bindTags(TagsTextView tagsTextView, ItemInfo item) {
        tagsTextView.setTagsOrText(tagsTextView.getWidth(), item.getCampaignTagList(), item.getName());
    }

    /**
     * Builds the metadata sent with each exposure: code and type from the item, plus page and
     * scene labels chosen by host. A MainActivity context yields the room booking list page, and
     * any other context yields the upcoming booking page.
     */
    public final void trackItem(@NonNull BaseViewHolder helper, ItemInfo item) {
        Map<String, Object> m = new ArrayMap<>();
        m.put("itemCode", item.getCode());
        m.put("itemType", item.getType());
        if (mContext instanceof MainActivity) {
            m.put("itemPage", "room booking list page");
            m.put("itemScene", "room booking list page");
        } else {
            m.put("itemPage", "upcoming booking page");
            m.put("itemScene", "upcoming booking page");
        }
        // Uses the holder's binding position, which, unlike index in convert, is not reduced by
        // the header count.
        tracker.trackView(helper.itemView, helper.getBindingAdapterPosition(), m);
    }

    @Override
    public void setNewData(@Nullable List<ItemInfo> data) {
        // The reset comes before the data swap, so bindings caused by the new list start from an
        // empty reported state.
        tracker.resetReported();
        super.setNewData(data);
    }
}
