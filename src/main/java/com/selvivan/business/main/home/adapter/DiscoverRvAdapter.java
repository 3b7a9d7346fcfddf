/*
 * RecyclerView adapter that renders the home discover feed. Each HomeDiscoverBean.ItemInfo is
 * bound to one of seven item layouts according to its holder's view type, and convert sends each
 * type to its own bind method. Hotel cards (type 2) are also reported to an ExposureTracker, whose
 * reported state is cleared whenever setNewData replaces the list. Two shade gradients are created
 * lazily and reused across binds. Banner holders get their inner adapter and indicator once, when
 * the holder is created. A like tap changes the liked flag and count on the bound item itself and
 * plays a Fresco drawable. It then briefly disables the count and passes a header-adjusted
 * position to the item child click listener.
 */
package com.selvivan.business.main.home.adapter;

import static com.selvivan.framework.util.StringFormatUtils.defaultIfBlank;
import static com.selvivan.framework.util.StringFormatUtils.ellipsize;
import static com.selvivan.framework.util.StringFormatUtils.emptyIfBlank;
import static com.selvivan.framework.util.StringFormatUtils.formatDecimal;
import static com.selvivan.framework.util.StringFormatUtils.isBlank;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.common.util.UriUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.shape.CornerFamily;
import com.selvivan.R;
import com.selvivan.business.main.home.bean.HomeDiscoverBean;
import com.selvivan.framework.util.CollectionUtils;
import com.selvivan.framework.util.ScreenUtils;
import com.selvivan.framework.util.DensityUtils;
import com.selvivan.framework.widget.flow.FlowLayoutMaxLines;
import com.selvivan.framework.widget.tagstextview.TagsTextView;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.listener.OnBannerListener;

import app.core.AccountManager;

import java.util.List;
import java.util.Map;

import recommend.CampaignTagHelper;

import com.bumptech.glide.request.transition.Transition;

import com.bumptech.glide.Glide;

import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.Target;

import app.exposure.ExposureTracker;

import com.alibaba.android.arouter.launcher.ARouter;

public class DiscoverRvAdapter extends BaseMultiItemQuickAdapter<HomeDiscoverBean.ItemInfo, BaseViewHolder> {
    /**
     * Corner radius of 8dp converted to pixels. It rounds the top corners of the cached rounded
     * gradient and the corners of the voucher images.
     */
    public final int cornerRadius = DensityUtils.dp(8f);
    /**
     * Width passed to the tag views as their available space: screen width minus 90dp, halved. For
     * example, a 1080px screen at density 3 gives (1080 - 270) / 2 = 405px.
     */
    public final int cardWidth;
    /**
     * One tracker for the whole adapter. convert feeds it on every type-2 bind, and setNewData
     * resets its reported state.
     */
    public final ExposureTracker exposureTracker = new ExposureTracker();

    public DiscoverRvAdapter() {
        // Starts with no data; lists arrive through setNewData.
        super(null);
        cardWidth = (ScreenUtils.getScreenWidthCompat() - DensityUtils.dp(90)) / 2;
        // These view-type numbers must match the cases in convert and the type-5 check in
        // onCreateDefViewHolder.
        addItemType(0, R.layout.item_discover_type_0);
        addItemType(1, R.layout.item_discover_type_1);
        addItemType(2, R.layout.item_discover_type_2);
        addItemType(3, R.layout.item_discover_type_3);
        addItemType(4, R.layout.item_discover_type_4);
        addItemType(5, R.layout.item_discover_type_5);
        addItemType(6, R.layout.item_discover_type_6);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, HomeDiscoverBean.ItemInfo data) {
        // Dispatches on the holder's view type. A type outside 0 to 6 falls through every case and
        // binds nothing.
        switch (helper.getItemViewType()) {
            case 0:
                bindHeaderItem(helper, data);
                break;
            case 1:
                bindPriceItem(helper, data);
                break;
            case 2:
                bindHotelItem(helper, data);

                // Only hotel cards report exposure. Code and type come from the item, and page and
                // scene are fixed to homepage.
                Map<String, Object> customParamsHotelCardItem = new ArrayMap<>();
                customParamsHotelCardItem.put("itemCode", data.getCode());
                customParamsHotelCardItem.put("itemType", data.getType());
                customParamsHotelCardItem.put("itemPage", "homepage");
                customParamsHotelCardItem.put("itemScene", "homepage");
                exposureTracker.trackView(helper.itemView, helper.getBindingAdapterPosition(), customParamsHotelCardItem);
                break;
            case 3:
                bindPromoItem(helper, data);
                break;
            case 4:
                bindVoucherItem(helper, data);
                break;
            case 5:
                bindBannerItem(helper, data);
                break;
            case 6:
                bindVideoItem(helper, data);
                break;
        }
    }

    /**
     * Cached on first use. The same drawable instance then becomes the background of every voucher
     * picture mask.
     */
    public GradientDrawable shadeGradient;
    @NonNull
    public final GradientDrawable getShadeGradient() {
        if (shadeGradient == null) {
            int top = ContextCompat.getColor(mContext, R.color.app_white);
            // Three evenly spaced stops (white, white, transparent white) keep the upper half
            // solid white and fade it out over the lower half.
            shadeGradient = new GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[]{ top, top, ContextCompat.getColor(mContext, R.color.app_transparent_white) }
            );
        }
        return shadeGradient;
    }

    /**
     * Same fade as shadeGradient, but with rounded top corners. Cached and shared by every voucher
     * container that uses it.
     */
    public GradientDrawable roundedShadeGradient;
    @NonNull
    public final GradientDrawable getRoundedShadeGradient() {
        if (roundedShadeGradient == null) {
            int top = ContextCompat.getColor(mContext, R.color.app_white);
            roundedShadeGradient = new GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[]{ top, top, ContextCompat.getColor(mContext, R.color.app_transparent_white) }
            );
            roundedShadeGradient.setShape(GradientDrawable.RECTANGLE);
            roundedShadeGradient.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            // Radii come in x/y pairs in the order top-left, top-right, bottom-right, bottom-left,
            // so only the two top corners are rounded.
            roundedShadeGradient.setCornerRadii(new float[] {
                    cornerRadius, cornerRadius,
                    cornerRadius, cornerRadius,
                    0, 0,
                    0, 0
            });
        }
        return roundedShadeGradient;
    }

    /**
     * Unlike the two cached shades, this builds a new drawable on each call. bindVoucherItem calls
     * it on every bind.
     */
    @NonNull
    public final GradientDrawable createBottomGradient() {
        return new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{
                        ContextCompat.getColor(mContext, R.color.gradient_vb_1),
                        ContextCompat.getColor(mContext, R.color.gradient_vb_2)
                }
        );
    }

    public final void bindHeaderItem(BaseViewHolder helper, HomeDiscoverBean.ItemInfo item) {
        TextView tvSubTitle = helper.getView(R.id.tv_home_discover_header_subtitle);
        String subTitle = item.getSubTitle();
        // A blank subtitle hides the view entirely, so a recycled header doesn't keep the previous
        // item's text.
        if (isBlank(subTitle)) {
            tvSubTitle.setVisibility(View.GONE);
        } else {
            tvSubTitle.setText(item.getSubTitle());
            tvSubTitle.setVisibility(View.VISIBLE);
        }
        helper.setText(R.id.tv_home_discover_header_title, emptyIfBlank(item.getName()));

        ImageView headerIconView = helper.getView(R.id.iv_home_discover_header);
        // skipMemoryCache(true) makes Glide neither read nor write its memory cache for this icon.
        // Every bind therefore loads it again from the disk cache or the network.
        Glide.with(mContext)
                .load(item.getImage())
                .skipMemoryCache(true)
                .into(headerIconView);
    }

    public final void bindVideoItem(BaseViewHolder helper, HomeDiscoverBean.ItemInfo item) {
        HomeDiscoverBean.ImageInfo imageInfo = item.getImageInfo();
        ImageView image = helper.getView(R.id.iv_home_discover_video);
        // 绑定封面
        if (imageInfo == null || isBlank(imageInfo.getUrl())) {
            // Clearing the view's Glide request before setting the default color stops a load
            // started for a recycled item from replacing the placeholder later.
            Glide.with(mContext).clear(image);
            image.setImageResource(R.color.app_image_default);
        } else {
            // 修正封面的大小
            String widthOfImage = imageInfo.getWidth();
            String heightOfImage = imageInfo.getHeight();
            // When the item declares both dimensions, the ratio is set from them before the load.
            // If either string fails to parse, the exception is only printed, and the view keeps
            // whatever ratio its layout params already had.
            if (!isBlank(widthOfImage) && !isBlank(heightOfImage)) {
                try {
                    setImageRatio(image, Integer.parseInt(widthOfImage), Integer.parseInt(heightOfImage));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // 加载封面
                Glide.with(mContext)
                        .load(imageInfo.getUrl())
                        .skipMemoryCache(true)
                        .into(image);
            } else {
                // 加载封面，按图片实际尺寸修正比例
                // The load is kept on the image view, so a rebind of a recycled item cancels the
                // load of the item it showed before.
                Glide.with(mContext).asBitmap()
                        .load(imageInfo.getUrl())
                        .skipMemoryCache(true)
                        .override(Target.SIZE_ORIGINAL)
                        .into(new BitmapImageViewTarget(image) {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                int width = resource.getWidth();
                                int height = resource.getHeight();
                                // The ratio is adjusted before the bitmap is set, so the view lays
                                // out with the new shape when it shows the image.
                                adjustImageRatio(DiscoverRvAdapter.this, image, width, height);
                                image.setImageBitmap(resource);
                            }
                        });
            }
        }

        ImageView playButton = helper.getView(R.id.iv_home_discover_video_play_btn);
        // The play button shows only for media type Video, compared case-insensitively. A null
        // media type makes equalsIgnoreCase return false, so the button is hidden.
        if ("Video".equalsIgnoreCase(item.getMediaType())) {
            playButton.setVisibility(View.VISIBLE);
        } else {
            playButton.setVisibility(View.GONE);
        }

        // 绑定地址/酒店
        TextView tvLocation = helper.getView(R.id.tv_home_discover_video_location);
        String cityName = item.getSubUnitName();
        String hotelName = item.getHotelName();
        // Location cases: both names blank hides the line, and both present shows city then hotel,
        // as in Paris, Hotel A. Otherwise exactly one is non-blank, and defaultIfBlank gets the
        // city first with the hotel as fallback.
        if (isBlank(hotelName) && isBlank(cityName)) {
            tvLocation.setVisibility(View.GONE);
        } else if (!isBlank(hotelName) && !isBlank(cityName)){
            tvLocation.setVisibility(View.VISIBLE);
            tvLocation.setText(String.format("%s, %s", cityName, hotelName));
        } else {
            tvLocation.setVisibility(View.VISIBLE);
            tvLocation.setText(defaultIfBlank(cityName, hotelName));
        }

        // 绑定标题
        TextView tvTitle = helper.getView(R.id.tv_home_discover_video_title);
        if (isBlank(item.getTitle())) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(item.getTitle());
        }

        // 绑定作者
        ImageView profileView = helper.getView(R.id.iv_home_discover_video_profile);
        TextView tvAuthorName = helper.getView(R.id.tv_home_discover_video_author_name);
        // The author avatar shows the logo placeholder while loading.
        Glide.with(mContext)
                .load(item.getIconUrl())
                .skipMemoryCache(true)
                .placeholder(R.drawable.icon_logo_author)
                .into(profileView);
        // With a blank subtitle, the author name falls back to the app_name string.
        tvAuthorName.setText(defaultIfBlank(item.getSubTitle(), mContext.getString(com.selvivan.R.string.app_name)));

        // 绑定标签
        TextView tvTag = helper.getView(R.id.tv_home_discover_video_tag);
        String classificationType = item.getClassificationType();
        // Tag styling: Staff or Official gets a gold outline and gold text, and KOL gets a gray
        // outline and blue text. Blank or any other type hides the tag.
        if (isBlank(classificationType)) {
            tvTag.setVisibility(View.GONE);
        } else if ("Staff".equalsIgnoreCase(classificationType)
                || "Official".equalsIgnoreCase(classificationType)) {
            tvTag.setVisibility(View.VISIBLE);
            tvTag.setBackgroundResource(R.drawable.shape_line_gold_f2dd9f);
            tvTag.setTextColor(ContextCompat.getColor(mContext, R.color.app_text_gold_9a7));
            tvTag.setText(item.getClassificationTypeName());
        } else if ("KOL".equalsIgnoreCase(classificationType)){
            tvTag.setVisibility(View.VISIBLE);
            tvTag.setBackgroundResource(R.drawable.shape_line_gray_dee4e4);
            tvTag.setText(item.getClassificationTypeName());
            tvTag.setTextColor(ContextCompat.getColor(mContext, R.color.app_blue_5f7));
        } else {
            tvTag.setVisibility(View.GONE);
        }

        // 绑定点赞
        SimpleDraweeView likeIcon = helper.getView(R.id.iv_home_discover_video_like_icon);
        TextView likeCount = helper.getView(R.id.tv_home_discover_video_like_count);
        // The icon and count are rebuilt from the item on every bind, so a toggled state stored on
        // the item survives recycling.
        likeIcon.setImageResource(item.getLiked() ? R.drawable.icon_heart_red_2_black : R.drawable.icon_heart_black_2_red);
        likeCount.setText(String.valueOf(item.getLikeCount()));
        // Only the count text takes the tap; the icon itself has no listener here.
        likeCount.setOnClickListener(v -> {
            onLikeClicked(likeCount, likeIcon, item, helper, v);
        });
    }

    /**
     * Static bridge used by the bitmap target in bindVideoItem; it simply forwards to
     * setImageRatio on the given adapter.
     */
    public static void adjustImageRatio(DiscoverRvAdapter that, ImageView image, int width, int height) {
        that.setImageRatio(image, width, height);
    }

    public final void bindPriceItem(BaseViewHolder helper, HomeDiscoverBean.ItemInfo item) {
        TextView tvSaleLabel = helper.getView(R.id.tv_home_discover_price_card_sale_label);
        if (isBlank(item.getSaleLabel())) {
            tvSaleLabel.setVisibility(View.GONE);
        } else {
            tvSaleLabel.setVisibility(View.VISIBLE);
            // The sale label is passed through ellipsize with a limit of 16 before display.
            tvSaleLabel.setText(ellipsize(item.getSaleLabel(), 16));
        }

        helper.setText(R.id.tv_home_discover_price_card_hotel_location, emptyIfBlank(item.getSubTitle()));
        TextView tvHotelName = helper.getView(R.id.tv_home_discover_price_card_hotel_name);
        if (isBlank(item.getName())) {
            tvHotelName.setVisibility(View.GONE);
        } else {
            tvHotelName.setVisibility(View.VISIBLE);
            tvHotelName.setText(item.getName());
        }

        TextView tvPrice = helper.getView(R.id.tv_home_discover_price_card_price);
        HomeDiscoverBean.Price currency = item.getPrice();
        if (currency != null) {
            // The two format resources take different arguments. The multi-night one takes minimum
            // nights, currency and amount; the single-night one takes currency and amount. Their
            // placeholders must follow this order.
            if (item.getRequireMultiNightStay()) {
                // 最低多少晚起售价格
                tvPrice.setText(String.format(
                        mContext.getString(R.string.offer_price_nights_from),
                        emptyIfBlank(item.getMinMultiNightCount()),
                        emptyIfBlank(currency.getCurrency()),
                        formatDecimal(currency.getAmount())
                ));
            } else {
                // 单夜价格
                tvPrice.setText(String.format(
                        mContext.getString(R.string.offer_price_from),
                        emptyIfBlank(currency.getCurrency()),
                        formatDecimal(currency.getAmount())
                ));
            }
            tvPrice.setVisibility(View.VISIBLE);
        } else {
            // Without a price, the text is cleared as well as hidden, so a recycled card can't
            // show an old price when it becomes visible again.
            tvPrice.setText("");
            tvPrice.setVisibility(View.GONE);
        }

        FlowLayoutMaxLines flowLayoutMaxLines = helper.getView(R.id.flow_layout_home_discover_item_price_card);
        // Campaign tags are laid out by CampaignTagHelper into the flow layout, which limits how
        // many lines they use.
        CampaignTagHelper.bindTags(flowLayoutMaxLines, item.getCampaignTagList());

        ImageView imageView = helper.getView(R.id.iv_home_discover_hotel_room);
        Glide.with(mContext)
                .load(item.getImage())
                .skipMemoryCache(true)
                .into(imageView);

    }

    public final void bindBannerItem(BaseViewHolder helper, HomeDiscoverBean.ItemInfo item) {
        TextView tvSubTitle = helper.getView(R.id.tv_home_discover_ads_title);
        String subTitle = item.getSubTitle();
        if (isBlank(subTitle)) {
            tvSubTitle.setVisibility(View.GONE);
        } else {
            tvSubTitle.setText(item.getSubTitle());
            tvSubTitle.setVisibility(View.VISIBLE);
        }
        helper.setText(R.id.tv_home_discover_ads_subtitle, emptyIfBlank(item.getTitle()));

        Banner banner = helper.getView(R.id.banner_home_discover_ads);

        HomeDiscoverBean.InfoBackground infoBackground = item.getItemInfoBackgroundData();
        // The banner gets pages only when the background list is non-empty. Loop time and
        // auto-loop come from the same background data.
        if (infoBackground != null && !CollectionUtils.isEmpty(infoBackground.getBackGroundList())) {
            List<HomeDiscoverBean.BackGroundList> datas = infoBackground.getBackGroundList();
            banner.setLoopTime(infoBackground.getAutoScrollTime());
            banner.isAutoLoop(infoBackground.getAutoScroll());
            banner.setDatas(datas);
        } else {
            // Passing null clears the pages a recycled holder showed for its previous item.
            banner.setDatas(null);
        }
        // The listener is set again on each bind so it captures this holder. The page data and
        // position it receives are ignored by onBannerClicked.
        banner.setOnBannerListener((OnBannerListener<HomeDiscoverBean.BackGroundList>) (datas, position)
                -> onBannerClicked(helper, datas, position));
    }

    @Override
    public BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder onCreateDefViewHolder = super.onCreateDefViewHolder(parent, viewType);
        // Banner setup runs once per created holder, not per bind, so the inner adapter and
        // indicator are not rebuilt when items are recycled.
        if (5 == viewType) {
            Banner banner = onCreateDefViewHolder.getView(R.id.banner_home_discover_ads);
            ViewGroup hostImpl = (ViewGroup) banner.getViewPager2();
            // ViewPager2 holds its internal RecyclerView as its first child. Turning off nested
            // scrolling there keeps the banner's scrolling from being dispatched to the outer
            // list.
            if (hostImpl.getChildCount() > 0) {
                hostImpl.getChildAt(0).setNestedScrollingEnabled(false);
            }
            RectangleIndicator indicator = onCreateDefViewHolder.getView(R.id.ri_home_discover_ads);
            // The indicator is a separate view in the item layout; false leaves it in the layout
            // instead of attaching it to the banner.
            banner.setAdapter(new DiscoverHotelAdAdapter())
                    .setIndicator(indicator, false);
        }
        return onCreateDefViewHolder;
    }

    @Override
    public void setNewData(@Nullable List<HomeDiscoverBean.ItemInfo> data) {
        // Reported exposure state is reset before the new list is set, so items in the replacing
        // list can be reported again.
        exposureTracker.resetReported();
        super.setNewData(data);
    }

    public final void bindPromoItem(BaseViewHolder helper, HomeDiscoverBean.ItemInfo item) {
        TextView tvSubTitle = helper.getView(R.id.tv_sub_title);
        View viewCtaButtonWrapper = helper.getView(R.id.view_home_discover_ads_cta_button_wrapper);
        TextView tvTitle = helper.getView(R.id.tv_title);
        TextView tvCtaButton = helper.getView(R.id.tv_home_discover_ads_cta_button);

        String subTitle = item.getSubTitle();
        String title = item.getTitle();
        String ctaButton = item.getCtaButton();
        if (isBlank(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        }
        if (isBlank(subTitle)) {
            tvSubTitle.setVisibility(View.GONE);
        } else {
            tvSubTitle.setText(subTitle);
            tvSubTitle.setVisibility(View.VISIBLE);
        }
        // A blank call-to-action hides the whole button wrapper, not just its text.
        if (isBlank(ctaButton)) {
            viewCtaButtonWrapper.setVisibility(View.GONE);
        } else {
            tvCtaButton.setText(ctaButton);
            viewCtaButtonWrapper.setVisibility(View.VISIBLE);
        }

        View container = helper.getView(R.id.container_home_discover_ads);
        // When title, subtitle and call-to-action are all blank, the bottom padding drops to zero
        // so only the photo takes space.
        if (isBlank(title) && isBlank(subTitle) && isBlank(ctaButton)) {
            container.setPaddingRelative(
                    container.getPaddingStart(),
                    container.getPaddingTop(),
                    container.getPaddingEnd(),
                    0
            );
        } else {
            container.setPaddingRelative(
                    container.getPaddingStart(),
                    container.getPaddingTop(),
                    container.getPaddingEnd(),
                    container.getPaddingBottom()
            );
        }

        ImageView imageView = helper.getView(R.id.iv_home_discover_ads_photo);
        Glide.with(mContext)
                .load(item.getImage())
                .skipMemoryCache(true)
                .into(imageView);
    }

    public final void bindVoucherItem(BaseViewHolder helper, HomeDiscoverBean.ItemInfo item) {
        View headerScreen = helper.getView(R.id.view_home_discover_voucher_item_bottom_shadow);
        // A fresh gradient is allocated for the bottom shadow on every bind.
        headerScreen.setBackground(createBottomGradient());

        View container = helper.getView(R.id.container_home_discover_voucher_item);
        TextView tvHotelName = helper.getView(R.id.tv_home_discover_item_title);
        TagsTextView tagsTextView = helper.getView(R.id.tag_home_discover_item_campaign_tags);

        ShapeableImageView ivMarkDollar = helper.getView(R.id.iv_home_discover_voucher_item_voucher_type_mark);
        View maskPicShadow = helper.getView(R.id.view_home_discover_voucher_item_pic_mask);
        // The picture mask shares the single cached shadeGradient instance.
        maskPicShadow.setBackground(getShadeGradient());
        TextView tvSingleTitle = helper.getView(R.id.tv_home_discover_voucher_item_single_type_title);
        TextView tvSingleLimit = helper.getView(R.id.tv_home_discover_voucher_item_single_limit);
        Group singleVoucherWrapper = helper.getView(R.id.gr_home_discover_voucher_item_single_voucher_wrapper);

        ShapeableImageView ivMultiTypeTicket = helper.getView(R.id.iv_multi_type_ticket);
        TextView tvTypeHbg = helper.getView(R.id.tv_home_discover_voucher_item_type_hbg);
        TextView tvTypeHbgLimit = helper.getView(R.id.tv_home_discover_voucher_item_type_hbg_limit);
        ShapeableImageView ivTypeCoupon = helper.getView(R.id.iv_type_coupon);
        TextView tvMultiTypeTicket = helper.getView(R.id.tv_home_discover_voucher_item_multi_type_ticket_title);
        TextView tvMultiTypeTicketLimit = helper.getView(R.id.tv_home_discover_voucher_item_multi_ticket_limit);
        Group doubleVoucherWrapper = helper.getView(R.id.gr_home_discover_voucher_item_voucher_double_type_wrapper);

        TextView tvCurrency = helper.getView(R.id.tv_home_discover_voucher_item_price_currency);
        TextView tvPrice = helper.getView(R.id.tv_home_discover_voucher_item_price_amount);
        TextView tvOriginPrice = helper.getView(R.id.tv_home_discover_voucher_item_price_origin);

        if (isBlank(item.getName())) {
            tvHotelName.setVisibility(View.GONE);
        } else {
            tvHotelName.setText(item.getName());
            tvHotelName.setVisibility(View.VISIBLE);
        }

        // bind标签
        tagsTextView.setTags(cardWidth, item.getCampaignTagList(), item.getPromotionLabels());

        helper.setText(R.id.tv_home_discover_item_hotel_name, item.getHotelName());

        List<HomeDiscoverBean.VoucherList> voucherList = item.getVoucherList();
        // Voucher layout depends on the count. None hides both groups and uses the rounded shade
        // as the container background. Exactly one fills the single group and makes the container
        // transparent. Two or more fill the double group from the first two entries only, so a
        // third voucher is never shown.
        if (voucherList == null || voucherList.isEmpty()) {
            singleVoucherWrapper.setVisibility(View.GONE);
            doubleVoucherWrapper.setVisibility(View.GONE);
            container.setBackground(getRoundedShadeGradient());
        } else if (voucherList.size() == 1){
            HomeDiscoverBean.VoucherList singleVoucher = voucherList.get(0);
            tvSingleTitle.setText(singleVoucher.getName());
            // The count is prefixed with x, so a voucher with num 2 reads x 2.
            tvSingleLimit.setText(String.format("x %s", singleVoucher.getNum()));
            // The mark image's shape is copied from ivTypeCoupon's current model with its top-left
            // and top-right corners rounded by cornerRadius. Its other corners stay as in that
            // model.
            ivMarkDollar.setShapeAppearanceModel(
                    ivTypeCoupon.getShapeAppearanceModel()
                            .toBuilder()
                                .setTopLeftCorner(CornerFamily.ROUNDED, cornerRadius)
                                .setTopRightCorner(CornerFamily.ROUNDED, cornerRadius)
                            .build()
            );
            Glide.with(mContext).load(singleVoucher.getImages()).skipMemoryCache(true).into(ivMarkDollar);

            singleVoucherWrapper.setVisibility(View.VISIBLE);
            doubleVoucherWrapper.setVisibility(View.GONE);
            container.setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparent));
        } else {
            // In the double case, the first voucher's name and count go to the hbg text views but
            // its image goes to ivMultiTypeTicket. The second voucher's text goes to the
            // multi-type ticket views and its image to ivTypeCoupon.
            HomeDiscoverBean.VoucherList firstVoucher = voucherList.get(0);
            tvTypeHbg.setText(firstVoucher.getName());
            tvTypeHbgLimit.setText(String.format("x %s", firstVoucher.getNum()));
            HomeDiscoverBean.VoucherList secondVoucher = voucherList.get(1);
            tvMultiTypeTicket.setText(secondVoucher.getName());
            tvMultiTypeTicketLimit.setText(String.format("x %s", secondVoucher.getNum()));

            ivTypeCoupon.setShapeAppearanceModel(ivMarkDollar.getShapeAppearanceModel()
                            .toBuilder()
                                .setAllCorners(CornerFamily.ROUNDED, cornerRadius)
                            .build()
            );
            ivMultiTypeTicket.setShapeAppearanceModel(ivMultiTypeTicket.getShapeAppearanceModel()
                            .toBuilder()
                                .setAllCorners(CornerFamily.ROUNDED, cornerRadius)
                            .build()
            );

            Glide.with(mContext).load(firstVoucher.getImages()).skipMemoryCache(true).into(ivMultiTypeTicket);
            Glide.with(mContext).load(secondVoucher.getImages()).skipMemoryCache(true).into(ivTypeCoupon);

            singleVoucherWrapper.setVisibility(View.GONE);
            doubleVoucherWrapper.setVisibility(View.VISIBLE);
            container.setBackground(getRoundedShadeGradient());
        }

        // A missing price hides both the currency and the amount view, rather than leaving empty
        // text behind.
        HomeDiscoverBean.Price price = item.getPrice();
        if (price == null) {
            tvCurrency.setVisibility(View.GONE);
            tvPrice.setVisibility(View.GONE);
        } else {
            tvCurrency.setText(price.getCurrency());
            tvPrice.setText(formatDecimal(price.getAmount()));
            tvCurrency.setVisibility(View.VISIBLE);
            tvPrice.setVisibility(View.VISIBLE);
        }

        HomeDiscoverBean.OriginPrice originPrice = item.getOriginPrice();
        if (originPrice == null) {
            tvOriginPrice.setVisibility(View.GONE);
        } else {
            // The original price joins currency and amount with a space and gets the
            // strike-through flag added to its existing paint flags.
            tvOriginPrice.setText(String.format("%s %s", originPrice.getCurrency(), formatDecimal(originPrice.getAmount())));
            tvOriginPrice.setVisibility(View.VISIBLE);
            tvOriginPrice.setPaintFlags(tvOriginPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    public final void bindHotelItem(BaseViewHolder helper, HomeDiscoverBean.ItemInfo item) {
        // This first sets plain text on the name view. The setTagsOrText call below rebinds the
        // same view with cardWidth, campaign tags and the name.
        helper.setText(R.id.tv_home_discover_hotel_item_hotel_room_name, emptyIfBlank(item.getName()));
        TextView saleLabelView = helper.getView(R.id.tv_home_discover_hotel_item_sale_label);
        if (isBlank(item.getSaleLabel())) {
            saleLabelView.setVisibility(View.GONE);
        } else {
            saleLabelView.setVisibility(View.VISIBLE);
            saleLabelView.setText(ellipsize(item.getSaleLabel(), 16));
        }

        TextView tvSaleBanner = helper.getView(R.id.tv_home_discover_hotel_item_sale_banner);
        String saleBanner = item.getSaleBanner();
        if (isBlank(saleBanner)) {
            tvSaleBanner.setVisibility(View.GONE);
        } else {
            tvSaleBanner.setVisibility(View.VISIBLE);
            tvSaleBanner.setText(saleBanner);
        }

        TagsTextView name = helper.getView(R.id.tv_home_discover_hotel_item_hotel_room_name);
        name.setTagsOrText(cardWidth, item.getCampaignTagList(), item.getName());

        helper.setText(R.id.tv_home_discover_item_hotel_name, item.getHotelName());
        TextView tvPrice = helper.getView(R.id.tv_home_discover_hotel_item_price);
        HomeDiscoverBean.Price price = item.getPrice();
        // Unlike the voucher card, a missing price only clears the text; the view's visibility is
        // not changed.
        if (price == null) {
            tvPrice.setText("");
        } else {
            tvPrice.setText(String.format(
                    "%s %s",
                    emptyIfBlank(price.getCurrency()),
                    formatDecimal(price.getAmount())
            ));
        }
        TextView tvOriginPrice = helper.getView(R.id.tv_home_discover_hotel_item_price_origin);
        HomeDiscoverBean.OriginPrice originPrice = item.getOriginPrice();
        if (originPrice == null) {
            tvOriginPrice.setText("");
        } else {
            tvOriginPrice.setPaintFlags(tvOriginPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // Currency and amount are concatenated with no separator here, unlike the spaced
            // format on the voucher card.
            tvOriginPrice.setText(String.format(
                    "%s%s",
                    emptyIfBlank(originPrice.getCurrency()),
                    formatDecimal(originPrice.getAmount())
            ));
        }

        ImageView imageView = helper.getView(R.id.iv_home_discover_hotel_item_room_pic);
        Glide.with(mContext)
                .load(item.getImage())
                .skipMemoryCache(true)
                .into(imageView);
    }

    /**
     * Runs one second after a like tap. It re-enables the count and replaces the animation with
     * the icon that matches the item's current liked flag.
     */
    public static void resetLikeState(TextView likeCount, SimpleDraweeView likeIcon, HomeDiscoverBean.ItemInfo data) {
        likeCount.setEnabled(true);
        likeIcon.setImageResource(data.getLiked() ? R.drawable.icon_heart_red_2_black : R.drawable.icon_heart_black_2_red);
    }

    public final void onLikeClicked(TextView likeCount, SimpleDraweeView likeIcon, HomeDiscoverBean.ItemInfo data, BaseViewHolder helper, View v) {
        // A logged-out user is routed to the login page, and the method returns before any like
        // state changes.
        if (!AccountManager.getInstance().getUserEnv().isLogin()) {
            ARouter.getInstance().build("/business/login").navigation();
            return;
        }

        // Disabling the count blocks repeat taps until the posted resetLikeState re-enables it
        // 1000 ms later.
        likeCount.setEnabled(false);
        likeCount.postDelayed(() -> resetLikeState(likeCount, likeIcon, data), 1000L);
        // The toggle writes to the bound item itself, so later rebinds read the new state. For
        // example, a liked item with count 5 becomes unliked with count 4. Each branch plays its
        // drawable through Fresco so the animation runs.
        if (data.getLiked()) {
            data.setLiked(false);
            data.setLikeCount(data.getLikeCount() - 1);
            loadResourceImage(likeIcon, R.drawable.icon_heart_red_2_black);
        } else {
            data.setLiked(true);
            data.setLikeCount(data.getLikeCount() + 1);
            loadResourceImage(likeIcon, R.drawable.icon_heart_black_2_red);
        }
        likeCount.setText(String.valueOf(data.getLikeCount()));

        // The listener is told only when one is set and the holder still has a binding position.
        // The local change above has already happened either way. The position is reported
        // relative to the data by subtracting header count, and likeCount is passed as the clicked
        // child.
        if (getOnItemChildClickListener() != null) {
            int adapterPosition = helper.getBindingAdapterPosition();
            if (adapterPosition == RecyclerView.NO_POSITION) {
                return;
            }
            adapterPosition = adapterPosition - getHeaderLayoutCount();
            getOnItemChildClickListener().onItemChildClick(this, likeCount, adapterPosition);
        }
    }

    /**
     * A banner page tap is reported as a click on the whole item. The position is the holder's
     * adapter position minus the header count, and nothing is reported when no item click listener
     * is set.
     */
    public final void onBannerClicked(BaseViewHolder helper, HomeDiscoverBean.BackGroundList data, int position) {
        if (getOnItemClickListener() != null) {
            setOnItemClick(helper.itemView, helper.getAdapterPosition() - getHeaderLayoutCount());
        }
    }

    /**
     * Sets a ConstraintLayout dimension ratio clamped between 3:4 and 4:3. The view's layout
     * params must be ConstraintLayout.LayoutParams, or the cast fails. For example, 1080x1920
     * gives 0.5625, below 0.75, so 3:4; 1920x1080 gives 1.78, so 4:3; 1000x1000 stays 1000:1000.
     */
    public final void setImageRatio(ImageView image, int width, int height) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) image.getLayoutParams();
        if (width > 0 && height > 0) {
            float ratio = 1f * width / height;
            if (ratio < 3f/4f) {
                params.dimensionRatio = "3:4";
            } else if (ratio > 4f/3f) {
                params.dimensionRatio = "4:3";
            } else {
                params.dimensionRatio = String.format("%s:%s", width, height);
            }
            image.setLayoutParams(params);
        } else {
            // A zero or negative width or height falls back to 3:4.
            params.dimensionRatio = "3:4";
        }
    }

    /**
     * Builds a Fresco controller for a drawable resource URI with auto-play enabled, so an
     * animated drawable starts as soon as it is attached.
     */
    public final void loadResourceImage(SimpleDraweeView target, int drawableId) {
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(UriUtil.getUriForResourceId(drawableId))
                .setAutoPlayAnimations(true)
                .build();
        target.setController(controller);
    }
}
