/*
 * Binds the rows of a hotel's room list in a multi-type RecyclerView, with convert picking the
 * binder by item type. The row types are room headers with an image banner and a from-price,
 * special-suite contact rows, cash rate rows, points rate rows and show-more rows. A room header
 * expands and collapses its rate rows through the base adapter's expand and collapse, and its card
 * is switched between collapsed and expanded styles to match. Each rate row rounds its bottom
 * corners only when the next data item is another room header. All styled text goes through one
 * shared SpannableStringBuilder and span objects created on first use, and hotel data, VR and
 * booking flags and i18n labels are read from the hosting HotelDetailActivity, so the adapter's
 * context must be that activity.
 */
package com.selvivan.business.hoteldetail.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.selvivan.R;
import com.selvivan.business.hoteldetail.HotelDetailActivity;
import com.selvivan.business.hoteldetail.HotelDetailModel;
import com.selvivan.business.hoteldetail.bean.EarnTokenDetail;
import com.selvivan.business.hotelfeatures.HotelFeaturesActivity;
import com.selvivan.business.hotelfeatures.HotelFeaturesEvent;
import com.selvivan.business.voucher.use.Discount3Item;
import com.selvivan.business.voucher.use.DiscountVoucherSummary;
import com.selvivan.framework.dsbridge.ContactHelper;
import com.selvivan.framework.util.CollectionUtils;
import com.selvivan.framework.util.DensityUtils;
import com.selvivan.framework.util.EventBusUtils;
import com.selvivan.framework.util.HtmlUtils;
import com.selvivan.framework.util.LocaleUtils;
import com.selvivan.framework.util.StringFormatUtils;
import com.selvivan.framework.widget.shadow.ShadowLayout;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.listener.OnPageChangeListener;

import app.analytics2.AnalyticsEvents;
import app.core2.AppHelper;
import app.text.SpannableTextUtils;
import app.ui.shape.SlantedDrawable;
import app.ui.shape.TicketDrawable;
import app.ui.shape.TicketOutlineDrawable;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import uicommon.UiDimens;

import com.bumptech.glide.Glide;

public class HotelPhaseCnRvAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Pixel sizes shared by the row layouts. fortyDp is four times tenDp, and thirtySevenDp is the
     * bottom margin left under the last card of a recommended room group.
     */
    public static final int twoDp = UiDimens.twoDp;
    public static final int tenDp = UiDimens.tenDp;
    public static final int twentyFourDp = UiDimens.twentyFourDp;
    public static final int thirtySevenDp = DensityUtils.dp2px(37.0F);
    public static final int fortyDp = tenDp * 4;

    /**
     * Main-thread handler used to re-enable tapped views 200 milliseconds after a header toggle,
     * which spaces out repeated taps.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Receives the header's top offset whenever a collapsed room header is tapped.
     */
    public RoomsHeadClickListener roomsHeadClickListener;
    /**
     * Price mode given by the caller; a blank value is treated as RedeemPoints when naming points
     * rates.
     */
    public final String priceMode;
    /**
     * One builder reused by every styled-text method here. Each method clears it first, so text
     * and spans from an earlier row never carry over into the next.
     */
    public final SpannableStringBuilder spannableBuilder = new SpannableStringBuilder();
    /**
     * Bold and amount-size spans shared across all binds. A span instance can sit only once in a
     * given Spannable, so setting one again on the same builder moves it rather than adding a
     * second range.
     */
    public final StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
    public final AbsoluteSizeSpan unitSizeSpan = new AbsoluteSizeSpan(UiDimens.sixteenDp);
    /**
     * The spans and the ticket background below start null and are created on first use. They are
     * then kept for the adapter's lifetime and reused for every row.
     */
    public ForegroundColorSpan priceColorSpan;
    public AbsoluteSizeSpan tagSizeSpan;
    public StrikethroughSpan strikethroughSpan;
    public ImageSpan validIconSpan;
    public ImageSpan invalidIconSpan;
    public ImageSpan pointIconSpan;
    public ImageSpan currencyIconSpan;
    public Drawable ticketDrawable;
    public ForegroundColorSpan cancelColorSpan;

    /**
     * Registers one layout per item type: 0 room header, 1 special suite, 2 cash rate, 3 points
     * rate, 4 show more. convert switches on the same numbers.
     */
    public HotelPhaseCnRvAdapter(List<MultiItemEntity> data, String priceMode) {
        super(data);
        this.priceMode = priceMode;
        addItemType(0, R.layout.item_hotel_phase_rooms);
        addItemType(1, R.layout.item_hotel_phase_group_title);
        addItemType(2, R.layout.item_hotel_phase_product_rates_title);
        addItemType(3, R.layout.item_hotel_phase_points_rates_title);
        addItemType(4, R.layout.item_hotel_phase_show_more);
    }

    /**
     * Per-holder setup for room headers, done once when the holder is created rather than on each
     * bind. This way the page listener is not added again every time the row is recycled.
     */
    @Override
    public BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = super.onCreateDefViewHolder(parent, viewType);
        if (viewType == 0) {
            Banner banner = holder.getView(R.id.bannerView);
            RectangleIndicator indicator = holder.getView(R.id.indicator);
            banner.setIndicator(indicator, false);
            banner.addOnPageChangeListener(new OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // no-op
                }

                @Override
                public void onPageSelected(int position) {
                    // Maps the holder back to its data index by removing header rows. A holder
                    // that is no longer bound gives -1 before the subtraction, which the pos check
                    // below rejects.
                    int pos = holder.getBindingAdapterPosition() - getHeaderLayoutCount();
                    if (!CollectionUtils.isEmpty(mData) && pos >= 0) {
                        MultiItemEntity entity = mData.get(pos);
                        // The selected page is saved on the Rooms item, so a later bind can
                        // restore the banner at that page through setStartPosition.
                        if (entity instanceof HotelDetailModel.Rooms) {
                            ((HotelDetailModel.Rooms) entity).setBannerSelectPosition(position);
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    // no-op
                }
            });
            // ViewPager2's first child is its internal RecyclerView. Turning off its nested
            // scrolling keeps horizontal paging out of the outer list's nested scroll.
            ViewGroup page = banner.getViewPager2();
            if(page.getChildCount()>0){
                page.getChildAt(0).setNestedScrollingEnabled(false);
            }
            // The heat tag gets a rounded, tinted background that is built in code once per
            // holder.
            GradientDrawable roomRecentlyTagBg = new GradientDrawable();
            roomRecentlyTagBg.setColor(ContextCompat.getColor(mContext, R.color.color_FCE4E2));
            roomRecentlyTagBg.setCornerRadius(twoDp);
            holder.getView(R.id.tvRoomRecentlyTag).setBackground(roomRecentlyTagBg);
        }
        return holder;
    }

    /**
     * Dispatches on item type, and each branch casts the item to the model class for that type. A
     * type number paired with a different class fails with ClassCastException, and unknown types
     * are left unbound.
     */
    @Override
    public void convert(@NonNull BaseViewHolder holder, MultiItemEntity item) {
        switch (item.getItemType()) {
            case 4:
                convertShowMore(holder, item);
                break;
            case 0:
                convertRooms(holder, item);
                break;
            case 1:
                convertSpecialSuite(holder, item);
                break;
            case 2:
                bindProductRates(holder, item);
                break;
            case 3:
                convertPointsRates(holder, item);
                break;
            default:
                break;
        }
    }

    /**
     * Type 1 rows cast the item to RoomRate. A non-special rate shows the not-available text with
     * both contact buttons removed; a special rate shows its HTML description and one button per
     * non-blank contact.
     */
    private void convertSpecialSuite(BaseViewHolder holder, MultiItemEntity item) {
        TextView roomNameTv = holder.getView(R.id.tv_special_room_suite_rate_name);
        TextView callUsTextView = holder.getView(R.id.tv_call_us);
        TextView emailUsTextView = holder.getView(R.id.tv_email_us);
        HotelDetailModel.RoomRate roomRate = (HotelDetailModel.RoomRate) item;
        if (!roomRate.isSpecialRoomSuite()) {
            callUsTextView.setVisibility(View.GONE);
            emailUsTextView.setVisibility(View.GONE);
            roomNameTv.setText(R.string.room_not_available);
        } else {
            // 显示联系方式
            HotelDetailModel.SpecialRoomSuiteRateBean border = roomRate.getSpecialRoomSuiteRate();
            if (border != null) {
                roomNameTv.setText(HtmlUtils.htmlToText(border.getRoomSuiteDescription()));
                String phone = border.getContactPhone();
                if (StringFormatUtils.isBlank(phone)) {
                    // INVISIBLE rather than GONE keeps the button's space in the layout.
                    callUsTextView.setVisibility(View.INVISIBLE);
                } else {
                    // The label comes from the hotel's i18n content and falls back to empty text
                    // when that content is missing. The listener captures this row's phone number.
                    callUsTextView.setText(getI18nContent() == null ? "" : getI18nContent().getCallUs());
                    callUsTextView.setVisibility(View.VISIBLE);
                    callUsTextView.setOnClickListener(v -> onPhoneClick(phone, v));
                }
                String email = border.getContactEmail();
                if (StringFormatUtils.isBlank(email)) {
                    emailUsTextView.setVisibility(View.INVISIBLE);
                } else {
                    emailUsTextView.setText(getI18nContent() != null ? getI18nContent().getEmailUs() : "");
                    emailUsTextView.setVisibility(View.VISIBLE);
                    emailUsTextView.setOnClickListener(v -> onEmailClick(email, v));
                }
            } else {
                // A special rate without suite data shows no text and removes both buttons.
                roomNameTv.setText("");
                callUsTextView.setVisibility(View.GONE);
                emailUsTextView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Binds a room header: VR badge, recommended background, card style, from-price, availability,
     * image banner, title, size and view line, and heat tag. Visibility is set on both branches
     * throughout because holders are recycled between rooms.
     */
    private void convertRooms(BaseViewHolder holder, MultiItemEntity item) {
        View itemBg = holder.getView(R.id.vItemBg);
        ShadowLayout shadowLayout = holder.getView(R.id.cvRoomsHead);
        View notAvailableView = holder.getView(R.id.tvNotAvailable);
        Banner bannerView = holder.getView(R.id.bannerView);
        ImageView ivVr = holder.getView(R.id.ivVr);
        View clBackground = holder.getView(R.id.clBackground);
        View imgPlaceholder = holder.getView(R.id.imgPlaceholder);
        View expandedLayerView = holder.getView(R.id.rlRoomExpandedLayer);
        View bottomLayerView = holder.getView(R.id.rlRoomBottomLayer);
        View recommendView = holder.getView(R.id.vItemBgTop);

        HotelDetailModel.Rooms rooms = (HotelDetailModel.Rooms) item;
        HotelDetailModel.RoomRate roomRate = rooms.getRoomRate();

        // Both views are reset to non-clickable on every bind. Clicks are attached only to the
        // expand button and to the banner or background further down.
        shadowLayout.setClickable(false);
        notAvailableView.setClickable(false);

        // The VR badge needs both a non-blank VR URL and the activity's VR flag. Outside a Chinese
        // locale, the English badge is sized fortyDp by twentyFourDp and loaded with memory and
        // disk caching both skipped.
        if (!StringFormatUtils.isBlank(rooms.getRoomVrUrl()) && isVrEnabled()) {
            if (LocaleUtils.isChinese()) {
                ivVr.setBackgroundResource(R.drawable.icon_vr_cn);
            } else {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ivVr.getLayoutParams();
                layoutParams.width = fortyDp;
                layoutParams.height = twentyFourDp;
                Glide.with(mContext).load(R.drawable.icon_vr_en).dontAnimate().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(ivVr);
            }
            imgPlaceholder.setVisibility(View.GONE);
            ivVr.setVisibility(View.VISIBLE);
        } else {
            imgPlaceholder.setVisibility(View.VISIBLE);
            ivVr.setVisibility(View.GONE);
        }

        // Recommended rooms get the tinted row background and the extra background pieces. Other
        // rooms clear them, since a recycled holder may still carry the previous room's state.
        if (rooms.getRecommend()){
            recommendView.setVisibility(View.VISIBLE);
            itemBg.setVisibility(View.VISIBLE);
            holder.itemView.setBackgroundResource(R.color.hotel_item_bg);
        }else {
            recommendView.setVisibility(View.GONE);
            itemBg.setVisibility(View.GONE);
            holder.itemView.setBackground(null);
        }

        // The card shape follows the stored expanded flag, so a rebind after scrolling matches the
        // rate rows shown below it.
        if (rooms.isExpanded()) {
            setExpandedStyle(shadowLayout, itemBg, bottomLayerView, expandedLayerView, rooms.getRecommend());
        } else {
            setCollapsedStyle(shadowLayout, itemBg, bottomLayerView, expandedLayerView, rooms.getRecommend());
        }

        TextView tvRoomRecentlyTag = holder.getView(R.id.tvRoomRecentlyTag);
        TextView roomNameTv = holder.getView(R.id.tvRoomsName);
        TextView priceView = holder.getView(R.id.tvRoomPrice);
        TextView descriptionView = holder.getView(R.id.tvDescription);
        View expandLayout = holder.getView(R.id.rlExpandBtn);
        // For bookable rooms the price comes from the origin rate: a money amount when present,
        // otherwise the redeem points, otherwise no text. Points of 0 count as absent, so a rate
        // with neither money nor points shows an empty price.
        if (roomRate.getCanBook()) {
            HotelDetailModel.OriginRate originRate = roomRate.getOriginRate();
            if (originRate != null) {
                HotelDetailModel.Price price = originRate.getPrice();
                boolean shouldShowMoney = price != null && price.getMoney() != null;
                if (!shouldShowMoney && originRate.getRedeemPoints() == 0) {
                    priceView.setText(null);
                } else {
                    // 显示价格
                    if (shouldShowMoney) {
                        bindMoneyText(priceView, price.getMoney().getCurrency(), price.getMoney().getAmount());
                    } else {
                        bindRedeemPoints(priceView, String.valueOf(originRate.getRedeemPoints()));
                    }
                }
            } else {
                priceView.setText(null);
            }
            notAvailableView.setVisibility(View.GONE);
            // Recommended rooms never toggle: both layers are hidden and the expand button gets no
            // listener.
            if(rooms.getRecommend()){
                bottomLayerView.setVisibility(View.GONE);
                expandedLayerView.setVisibility(View.GONE);
                expandLayout.setOnClickListener(null);
            }else {
                expandLayout.setOnClickListener(v -> onRoomsHeadClick(holder, rooms, shadowLayout, itemBg, bottomLayerView, expandedLayerView, v));
            }
        } else {
            // An unbookable room hides both layers and drops the expand listener. The
            // not-available label is shown unless the rate is a special suite.
            if (!roomRate.isSpecialRoomSuite()) {
                notAvailableView.setVisibility(View.VISIBLE);
            } else {
                notAvailableView.setVisibility(View.GONE);
            }
            bottomLayerView.setVisibility(View.GONE);
            expandedLayerView.setVisibility(View.GONE);
            expandLayout.setOnClickListener(null);
        }
        // 显示房型信息 banner
        HotelDetailModel.BedInfo bedInfo = rooms.getBedInfo();
        // The context is cast to Activity. Banner, text and click binding are skipped while that
        // activity is finishing or destroyed.
        Activity activity = (Activity) mContext;
        if (!activity.isDestroyed() && !activity.isFinishing()) {
            List<String> images;
            // Bed-specific images take precedence over the room's image list whenever the bed info
            // has any.
            if (bedInfo != null && !CollectionUtils.isEmpty(bedInfo.getImages())) {
                images = bedInfo.getImages();
            } else {
                images = rooms.getRoomImages();
            }
            // 最多显示5张图片
            if (!CollectionUtils.isEmpty(images) && images.size() > 5) {
                List<String> sub = images.subList(5, images.size());
                sub.clear();
            }
            // The page saved by onPageSelected is passed back offset by one. A new banner adapter
            // is set on each bind, before the data.
            bannerView.setStartPosition(rooms.getBannerSelectPosition() + 1);
            bannerView.setAdapter(new HotelPhaseVp2Adapter());
            bannerView.setDatas(images);

            // title
            if (bedInfo != null &&!StringFormatUtils.isBlank(bedInfo.getTitle())) {
                roomNameTv.setText(bedInfo.getTitle());
            } else {
                roomNameTv.setText(HtmlUtils.htmlToText(rooms.getName()));
            }
            // 房间信息：尺寸、景观、床
            String dimens = null;
            String roomView = null;
            List<HotelDetailModel.Features> features = rooms.getSimplifiedRoomFacilities();
            if (!CollectionUtils.isEmpty(features)) {
                // Only features with the icon codes icon_dimensions and icon_roomview are used,
                // compared ignoring case. If several match, the last one wins.
                for (HotelDetailModel.Features feature : features) {
                    if ("icon_dimensions".equalsIgnoreCase(feature.getIconCode())) {
                        dimens = feature.getName();
                    } else if ("icon_roomview".equalsIgnoreCase(feature.getIconCode())) {
                        roomView = feature.getName();
                    }
                }
            }
            // Parts are appended in the order size, bed width, view, each of the first two
            // followed by three spaces. With only a size, the line ends in three trailing spaces.
            StringBuilder builder = new StringBuilder();
            if (dimens != null) {
                builder.append(dimens).append("   ");
            }
            if (bedInfo != null && !StringFormatUtils.isBlank(bedInfo.getWidth())) {
                builder.append(bedInfo.getWidth()).append("   ");
            }
            if (roomView != null) {
                builder.append(roomView);
            }
            descriptionView.setText(builder);
            //热度标签
            if (StringFormatUtils.isBlank(rooms.getRoomRecentlyTag())) {
                tvRoomRecentlyTag.setVisibility(View.GONE);
            } else {
                tvRoomRecentlyTag.setVisibility(View.VISIBLE);
                tvRoomRecentlyTag.setText(rooms.getRoomRecentlyTag());
            }

            // With booking enabled, taps on banner images open the room features; otherwise taps
            // on the background view do. Both routes end in openRoomFeatures, but only the banner
            // route also sends the image-click analytics event.
            if (isBackEnabled()) {
                bannerView.setOnBannerListener((data, position) -> {
                    onBannerClick(rooms, (String) data, position);
                });
            } else {
                clBackground.setOnClickListener(v -> onRoomsClick(rooms, v));
            }
        }
    }

    /**
     * Binds a points rate row. Its card is one slice of the room's stacked rate list, so its
     * corners, shadow and margin depend on which item follows it in mData.
     */
    private void convertPointsRates(BaseViewHolder holder, MultiItemEntity item) {
        HotelDetailModel.PointsRates pointsRates = (HotelDetailModel.PointsRates) item;

        ShadowLayout shadowLayout = holder.getView(R.id.cvPointsRateTitle);

        TextView rateNameTv = holder.getView(R.id.tvRateName);
        TextView pointsTv = holder.getView(R.id.tvPoints);
        TextView roomLeftTv = holder.getView(R.id.tv_room_num);
        Button reservationTv = holder.getView(R.id.tvReservation);
        View itemBg = holder.getView(R.id.vPointsItemBgBottom);
        View recommendationTag = holder.getView(R.id.tv_points_recommendation_tag);
        // Registers the card and the reserve button with the base adapter's child click callback.
        // What a tap does is decided by whoever sets that callback.
        holder.addOnClickListener(R.id.cvPointsRateTitle, R.id.tvReservation);

        reservationTv.setText(pointsRates.getReservationText());

        if (pointsRates.getRecommend()){
            recommendationTag.setVisibility(View.VISIBLE);
        }else {
            recommendationTag.setVisibility(View.GONE);
        }

        // The room-level recommended flag paints this row with the same tinted background as a
        // recommended header.
        boolean roomRecommend = pointsRates.getRoomRecommend();
        if (roomRecommend){
            holder.itemView.setBackgroundResource(R.color.hotel_item_bg);
        }else {
            holder.itemView.setBackground(null);
        }

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) shadowLayout.getLayoutParams();
        // This is the index of the next data item: adapter position minus header rows plus one. If
        // that item exists and is not a room header, this rate continues into another rate, so its
        // bottom is squared off with no shadow or margin. In data [room, rate, rate, room], the
        // rate at 1 is squared and the rate at 2 is rounded.
        int nextPosition = holder.getAdapterPosition() - getHeaderLayoutCount() + 1;
        if (nextPosition < mData.size() && mData.get(nextPosition).getItemType() != 0) {
            shadowLayout.setCornerRadii(0, 0, 0, 0);
            shadowLayout.setShadowHiddenBottom(true);
            layoutParams.bottomMargin = 0;
            itemBg.setVisibility(View.GONE);
        } else {
            // The last rate of a room group rounds its bottom corners and shows the shadow. For
            // recommended rooms it also leaves thirtySevenDp below and shows the bottom
            // background.
            shadowLayout.setCornerRadii(0, 0, tenDp, tenDp);
            shadowLayout.setShadowHiddenBottom(false);
            layoutParams.bottomMargin = roomRecommend ? thirtySevenDp : 0;
            if (roomRecommend){
                itemBg.setVisibility(View.VISIBLE);
            }else {
                itemBg.setVisibility(View.GONE);
            }
        }

        // The generic room name is used unless the mode is RedeemPoints and the rate supports cash
        // plus points; in that case the rate's own name is shown. A blank priceMode defaults to
        // RedeemPoints here.
        String rateName = mContext.getString(R.string.sss_room);
        String mode = StringFormatUtils.isBlank(priceMode) ? "RedeemPoints" : priceMode;
        boolean isSupportRedeem = mode.equals("RedeemPoints") && pointsRates.isSupportCashPoint();
        if (isSupportRedeem) {
            rateName = pointsRates.getRateName();
        }
        rateNameTv.setText(rateName);
        pointsTv.setText(StringFormatUtils.formatDecimal(String.valueOf(pointsRates.getRedeemPoints())));

        // The reserve button's enabled state follows the rate's exchange flag.
        reservationTv.setEnabled(pointsRates.getExchange());

        // The rooms-left hint appears only for 1 to 5 rooms: 2 to 5 use room_left, exactly 1 uses
        // room_left_less, and 0 or 6 and above hide it. The count is passed as a string, for
        // example "3".
        int availableRoomNum = pointsRates.getMaxAvailableRoomNum();
        if (availableRoomNum > 0 && availableRoomNum < 6) {
            String roomLeftTips;
            if (availableRoomNum > 1) {
                roomLeftTips = String.format(mContext.getResources().getString(R.string.room_left), availableRoomNum + "");
            } else {
                roomLeftTips = String.format(mContext.getResources().getString(R.string.room_left_less), availableRoomNum + "");
            }
            roomLeftTv.setText(roomLeftTips);
            roomLeftTv.setVisibility(View.VISIBLE);
        } else {
            roomLeftTv.setVisibility(View.GONE);
        }
        // Points rows have a single perk slot, which is reset to hidden before filling.
        TextView[] perkNameViews = new TextView[]{
                holder.getView(R.id.tv_perk_name1),
        };
        TextView[] perkDescViews = new TextView[]{
                holder.getView(R.id.tv_perk_desc1),
        };

        for (int i = 0; i < perkNameViews.length; i++) {
            perkNameViews[i].setVisibility(View.GONE);
            perkDescViews[i].setVisibility(View.GONE);
        }
        // perksList is shared with bindProductRates, so it is cleared first. After that, the only
        // entry added is the hotel's free perks, when they exist.
        perksList.clear();
        HotelDetailModel.PackagePerks freePerks = ((HotelDetailActivity) mContext).getHotelDetail().getFreePerks();
        if (freePerks != null && perksList.size() < 1) {
            perksList.add(freePerks);
        }
        // Fills slots up to the smaller of list size and slot count, so at most one perk is shown
        // here.
        for (int i = 0, size = Math.min(perksList.size(), perkNameViews.length); i < size; i++) {
            HotelDetailModel.PackagePerks perks = perksList.get(i);
            perkNameViews[i].setVisibility(View.VISIBLE);
            perkNameViews[i].setText(buildPerkText(perks));
            perkDescViews[i].setVisibility(View.VISIBLE);
            perkDescViews[i].setText(perks.getShortName());
        }
    }

    /**
     * Builds a perk line. With more than one perk it starts with the included-benefits text
     * formatted with the count, then lists each title and quantity joined by a full-width comma.
     * For perks A with quantity q and B with none, the line is the prefix for 2 followed by "A
     * q，B"; an empty list returns an empty builder.
     */
    @NonNull
    public final StringBuilder buildPerkText(HotelDetailModel.PackagePerks perks) {
        StringBuilder builder = new StringBuilder();
        List<HotelDetailModel.PerkList> perkList = perks.getPerkList();
        if (!CollectionUtils.isEmpty(perkList)) {
            int size = perkList.size();
            if (size > 1) {
                builder.append(String.format(mContext.getString(R.string.currently_included_benefits), size));
            }
            for (int i = 0; i < size; i++) {
                if (i != 0) {
                    builder.append("\uff0c");
                }
                HotelDetailModel.PerkList perk = perkList.get(i);
                String title = perk.getTitle();
                String quantityDesc = perk.getQuantityDesc();
                // A blank title or quantity is left out, but the comma is still written before
                // every entry after the first.
                if (!StringFormatUtils.isBlank(title)) {
                    builder.append(title);
                }
                if (!StringFormatUtils.isBlank(quantityDesc)) {
                    builder.append(" ").append(quantityDesc);
                }
            }
        }
        return builder;
    }

    /**
     * Scratch list reused by both rate binders to merge package perks with the hotel's free perks.
     * It is filled and read within one bind.
     */
    public final List<HotelDetailModel.PackagePerks> perksList = new ArrayList<>(3);

    /**
     * Collapsed header: all four corners rounded and the bottom shadow shown, since no rate rows
     * hang below. Recommended rooms also get the 37dp margin and the bottom background.
     * bottomLayer shows and expandedLayer hides, the reverse of setExpandedStyle.
     */
    public final void setCollapsedStyle(ShadowLayout shadowLayout, View itemBg, View bottomLayer, View expandedLayer, boolean recommend) {
        shadowLayout.setCornerRadii(tenDp, tenDp, tenDp, tenDp);
        shadowLayout.setShadowHiddenBottom(false);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) shadowLayout.getLayoutParams();
        layoutParams.bottomMargin = recommend ? thirtySevenDp : 0;
        shadowLayout.setLayoutParams(layoutParams);
        itemBg.setVisibility(recommend? View.VISIBLE : View.GONE);
        bottomLayer.setVisibility(View.VISIBLE);
        expandedLayer.setVisibility(View.GONE);
    }

    /**
     * Expanded header: only the top corners are rounded, with no bottom shadow or margin, so the
     * first rate row below joins it as one card.
     */
    public final void setExpandedStyle(ShadowLayout shadowLayout, View itemBg, View bottomLayer, View expandedLayer, boolean recommend) {
        shadowLayout.setCornerRadii(tenDp, tenDp, 0, 0);
        shadowLayout.setShadowHiddenBottom(true);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) shadowLayout.getLayoutParams();
        layoutParams.bottomMargin = 0;
        shadowLayout.setLayoutParams(layoutParams);
        itemBg.setVisibility(View.GONE);
        bottomLayer.setVisibility(View.GONE);
        expandedLayer.setVisibility(View.VISIBLE);
    }

    /**
     * Passes the suite's phone number to ContactHelper along with the adapter's context.
     */
    public final void onPhoneClick(String phone, View view) {
        ContactHelper.dialPhone(mContext, phone);
    }

    /**
     * Passes the suite's email address to ContactHelper along with the adapter's context.
     */
    private void onEmailClick(String email, View view) {
        ContactHelper.openMailto(mContext, email);
    }

    /**
     * Binds a cash rate row, covering tags, pay and cancel text, breakfast, name, price with
     * struck reference, tax label, discount and earn tags, rooms left, first voucher and up to
     * three perks. Each part sets visibility on both branches because holders are reused across
     * rates.
     */
    private void bindProductRates(BaseViewHolder viewHolder, MultiItemEntity item) {
        HotelDetailModel.ProductRates group = (HotelDetailModel.ProductRates) item;

        View itemBg = viewHolder.getView(R.id.vItemBgBottom);
        ShadowLayout shadowLayout = viewHolder.getView(R.id.cvRateTitle);
        TextView rateNameTv = viewHolder.getView(R.id.tvRoomName);
        TextView cancelTypeTv = viewHolder.getView(R.id.tv_cancel_type);
        TextView payType = viewHolder.getView(R.id.tvPayMode);
        TextView slcTab = viewHolder.getView(R.id.tv_slc_tab);
        TextView cashPointTab = viewHolder.getView(R.id.tv_cash_point_tab);
        TextView includeBreakfastValue = viewHolder.getView(R.id.tv_include_breakfast_value);
        TextView priceTv = viewHolder.getView(R.id.tvPrice);
        TextView includeTaxAndFeeTv = viewHolder.getView(R.id.tv_include_tax_and_fee);
        TextView roomLeftTv = viewHolder.getView(R.id.tvBookNumber);
        View voucherPerkView = viewHolder.getView(R.id.vouchers);
        View recommendationTag = viewHolder.getView(R.id.tv_recommendation_tag);
        View vouchersBg = viewHolder.getView(R.id.vVouchersBg);

        // These child ids are routed to the base adapter's child click callback. bottom_card_tag
        // is registered the same way further down.
        viewHolder.addOnClickListener(R.id.viewDetail, R.id.tvPayMode, R.id.cvRateTitle, R.id.tv_include_breakfast_value,
                R.id.tagEarnPoints, R.id.tv_cancel_type, R.id.tagEarnToken,
                R.id.vouchers);

        if (group.getRecommend()){
            recommendationTag.setVisibility(View.VISIBLE);
        }else {
            recommendationTag.setVisibility(View.GONE);
        }


        boolean roomRecommend = group.getRoomRecommend();
        if (roomRecommend){
            viewHolder.itemView.setBackgroundResource(R.color.hotel_item_bg);
        }else {
            viewHolder.itemView.setBackground(null);
        }

        // Uses the same continuation rule as convertPointsRates: flat bottom when another rate
        // follows, rounded when a room header or the end of the list follows. Here the layout
        // params are also set back on the card.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) shadowLayout.getLayoutParams();
        int nextPosition = viewHolder.getAdapterPosition() - getHeaderLayoutCount() + 1;
        if (nextPosition < mData.size() && mData.get(nextPosition).getItemType() != 0) {
            shadowLayout.setCornerRadii(0, 0, 0, 0);
            shadowLayout.setShadowHiddenBottom(true);
            layoutParams.bottomMargin = 0;
            shadowLayout.setLayoutParams(layoutParams);
            itemBg.setVisibility(View.GONE);
        } else {
            shadowLayout.setCornerRadii(0, 0, tenDp, tenDp);
            shadowLayout.setShadowHiddenBottom(false);
            layoutParams.bottomMargin = roomRecommend ? thirtySevenDp : 0;
            shadowLayout.setLayoutParams(layoutParams);
            if (roomRecommend){
                itemBg.setVisibility(View.VISIBLE);
            }else {
                itemBg.setVisibility(View.GONE);
            }
        }

        // cash+point tab
        if (group.isSupportCashPoint()) {
            cashPointTab.setVisibility(View.VISIBLE);
            cashPointTab.setText(group.getCashPointStr());
        } else {
            cashPointTab.setVisibility(View.GONE);
        }

        // slc tab
        if (group.isSlcMemberRate()) {
            slcTab.setVisibility(View.VISIBLE);
            slcTab.setText(group.getSlcMemberRateStr());
        } else {
            slcTab.setVisibility(View.GONE);
        }

        // pay type
        String payTypeLabel = group.getPayTypeLabel();
        if (StringFormatUtils.isBlank(payTypeLabel)) {
            payType.setVisibility(View.GONE);
        } else {
            payType.setVisibility(View.VISIBLE);
            payType.setText(payTypeLabel);
        }

        // cancel type
        String cancelTag = group.getCancelTag();
        String cancellationTitle = group.getCancellationTitle();
        String cancellationDateDesc = group.getCancellationDateDesc();
        boolean isCancellationTagBlank = StringFormatUtils.isBlank(cancelTag);
        // The cancel line hides when there is no tag and either the title or the date text is
        // blank. A tag, when present, is shown alone in normal text; without a tag,
        // AFTER_RESERVATION mode shows date and title fully bold in color_A18634. Other modes
        // style only the title, so date D and title T give "D T" with just T colored and bold.
        if (isCancellationTagBlank && (StringFormatUtils.isBlank(cancellationTitle) || StringFormatUtils.isBlank(cancellationDateDesc))) {
            cancelTypeTv.setVisibility(View.GONE);
        } else {
            spannableBuilder.clear();
            if (!isCancellationTagBlank) {
                // Text color and typeface are set on every branch, since a recycled view may still
                // hold the bold styling from a previous rate.
                cancelTypeTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_383A42));
                cancelTypeTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                spannableBuilder.append(cancelTag);
            } else {
                if ("AFTER_RESERVATION".equalsIgnoreCase(group.getCancellationDateMode())) {
                    cancelTypeTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_A18634));
                    cancelTypeTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    spannableBuilder.append(cancellationDateDesc)
                            .append(" ")
                            .append(cancellationTitle);
                } else {
                    int baseColor = ContextCompat.getColor(mContext, R.color.color_383A42);
                    int specColor = ContextCompat.getColor(mContext, R.color.color_A18634);
                    cancelTypeTv.setTextColor(baseColor);
                    cancelTypeTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                    spannableBuilder.append(cancellationDateDesc)
                            .append(" ");
                    // start and end bracket just the title, so the color and bold spans cover it
                    // and not the date.
                    int start = spannableBuilder.length();
                    spannableBuilder.append(cancellationTitle);
                    int end = spannableBuilder.length();

                    if (cancelColorSpan == null) {
                        cancelColorSpan = new ForegroundColorSpan(specColor);
                    }
                    spannableBuilder.setSpan(cancelColorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableBuilder.setSpan(boldSpan, start, end,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            cancelTypeTv.setText(spannableBuilder);
            cancelTypeTv.setVisibility(View.VISIBLE);
        }
        // include breakfast
        String breakfastTag = group.getHasBreakfastTag();
        // When the cancel line is visible, a non-blank breakfast tag B follows it as " | B", and a
        // blank tag clears the text. When the cancel line is hidden, the tag is shown as is.
        if (cancelTypeTv.getVisibility() == View.VISIBLE) {
            if (StringFormatUtils.isBlank(breakfastTag)) {
                includeBreakfastValue.setText(null);
            } else {
                includeBreakfastValue.setText(String.format(" | %s", breakfastTag));
            }
        } else {
            includeBreakfastValue.setText(breakfastTag);
        }

        // name
        rateNameTv.setText(HtmlUtils.htmlToText(group.getRateName()));

        // price
        HotelDetailModel.BeforeDiscountPrice beforeDiscountPriceObject = group.getBeforeDiscountPrice();
        HotelDetailModel.DerivativePrice derivativePriceObject = group.getDerivativePrice();
        HotelDetailModel.Price priceObject = group.getPrice();
        // A current money amount is required for the price to show. For the struck reference
        // price, the before-discount price comes first, then the derivative price, each only when
        // its display flag is on and it has money; without either, only the current price shows.
        if (priceObject != null && priceObject.getMoney() != null) {
            HotelDetailModel.Money priceMoney = priceObject.getMoney();
            if (beforeDiscountPriceObject != null && beforeDiscountPriceObject.getDisplay() && beforeDiscountPriceObject.getMoney() != null) {
                HotelDetailModel.Money beforePriceMoney = beforeDiscountPriceObject.getMoney();
                buildPriceText(priceTv, priceMoney.getCurrency(), priceMoney.getAmount(), beforePriceMoney.getCurrency(), beforePriceMoney.getAmount());
            } else if (derivativePriceObject != null && derivativePriceObject.getDisplay() && derivativePriceObject.getMoney() != null) {
                HotelDetailModel.Money derivativeMoney = derivativePriceObject.getMoney();
                buildPriceText(priceTv, priceMoney.getCurrency(), priceMoney.getAmount(), derivativeMoney.getCurrency(), derivativeMoney.getAmount());
            } else {
                buildPriceText(priceTv, priceMoney.getCurrency(), priceMoney.getAmount(), null, null);
            }
            priceTv.setVisibility(View.VISIBLE);
        } else {
            priceTv.setVisibility(View.GONE);
        }

        viewHolder.addOnClickListener(R.id.bottom_card_tag);

        // include tax and fee
        HotelDetailModel.HotelDetail hotelDetail = getHotelDetail();
        String includeTaxAndFeeStr;
        if (hotelDetail.getIncludeTaxSwitch()) {
            includeTaxAndFeeStr = hotelDetail.getIncludeTaxTitle();
        } else {
            includeTaxAndFeeStr = hotelDetail.getExcludeTaxTitle();
        }
        if (StringFormatUtils.isBlank(includeTaxAndFeeStr) || isRedeemMode()) {
            includeTaxAndFeeTv.setVisibility(View.GONE);
        } else {
            includeTaxAndFeeTv.setText(includeTaxAndFeeStr);
            includeTaxAndFeeTv.setVisibility(View.VISIBLE);
        }

        // discount and earn token and points
        bindDiscountInfo(viewHolder, group);
        bindEarnPointsTag(viewHolder, group);
        bindEarnTokenTag(viewHolder, group);
        View tagDivide = viewHolder.getView(R.id.tagDivide);
        View tagEarnToken = viewHolder.getView(R.id.tagEarnToken);
        View tagEarnPoints = viewHolder.getView(R.id.tagEarnPoints);
        if (tagEarnToken.getVisibility() == View.VISIBLE || tagEarnPoints.getVisibility() == View.VISIBLE) {
            tagDivide.setVisibility(View.VISIBLE);
        } else {
            tagDivide.setVisibility(View.GONE);
        }

        // Same 1 to 5 rooms-left rule as in convertPointsRates.
        int availableRoomNum = group.getMaxAvailableRoomNum();
        if (availableRoomNum > 0 && availableRoomNum < 6) {
            String roomLeftTips;
            if (availableRoomNum > 1) {
                roomLeftTips = String.format(mContext.getResources().getString(R.string.room_left), availableRoomNum + "");
            } else {
                roomLeftTips = String.format(mContext.getResources().getString(R.string.room_left_less), availableRoomNum + "");
            }
            roomLeftTv.setText(roomLeftTips);
            roomLeftTv.setVisibility(View.VISIBLE);
        } else {
            roomLeftTv.setVisibility(View.GONE);
        }
        // voucher
        DiscountVoucherSummary summary = group.getDiscountVoucherSummary();
        // The voucher strip shows only when the summary has available vouchers. It features the
        // first voucher, cast to Discount3Item.
        if (summary == null || CollectionUtils.isEmpty(summary.getAvailableList())) {
            voucherPerkView.setVisibility(View.GONE);
        } else {
            voucherPerkView.setVisibility(View.VISIBLE);
            // The ticket background is built once and shared by every row's vouchers background.
            // The outline drawable is created new on each bind.
            if (ticketDrawable == null) {
                ticketDrawable = new TicketDrawable(ContextCompat.getColor(mContext, R.color.color_F3F3F3), ContextCompat.getColor(mContext, R.color.color_F3F3F3),
                        UiDimens.oneDp);
            }
            vouchersBg.setBackground(ticketDrawable);
            TextView voucherTv = viewHolder.getView(R.id.voucher_perk_text);
            View vvContent = viewHolder.getView(R.id.vvContent);
            vvContent.setBackground(new TicketOutlineDrawable(ContextCompat.getColor(mContext, R.color.color_FAFAFA), ContextCompat.getColor(mContext, R.color.color_F3F3F3), UiDimens.oneDp));
            Discount3Item voucher = (Discount3Item) summary.getAvailableList().get(0);
            voucherTv.setText(voucher.getBriefName());
            ImageView discountImage = viewHolder.getView(R.id.vouchersImage);
            String url = voucher.getDealImage();
            if (StringFormatUtils.isBlank(url)) {
                discountImage.setVisibility(View.GONE);
            } else {
                discountImage.setVisibility(View.VISIBLE);
                // Deal images load through Glide with the memory cache skipped.
                Glide.with(mContext).load(url).skipMemoryCache(true).into(discountImage);
            }
        }

        TextView[] perkNameViews = new TextView[]{
                viewHolder.getView(R.id.tv_perk_name1),
                viewHolder.getView(R.id.tv_perk_name2),
                viewHolder.getView(R.id.tv_perk_name3)
        };
        TextView[] perkDescViews = new TextView[]{
                viewHolder.getView(R.id.tv_perk_desc1),
                viewHolder.getView(R.id.tv_perk_desc2),
                viewHolder.getView(R.id.tv_perk_desc3)
        };

        // All three slots are hidden first, so slots beyond this rate's perks do not keep text
        // from a previous bind.
        for (int i = 0; i < 3; i++) {
            perkNameViews[i].setVisibility(View.GONE);
            perkDescViews[i].setVisibility(View.GONE);
        }
        // Package perks come first, and the hotel's free perks are appended only while fewer than
        // three entries exist. For example, two package perks plus free perks fill all three
        // slots, while three package perks leave the free perks out.
        perksList.clear();
        List<HotelDetailModel.PackagePerks> perks = group.getPackagePerks();
        perksList.addAll(perks);
        HotelDetailModel.PackagePerks freePerks = ((HotelDetailActivity) mContext).getHotelDetail().getFreePerks();
        if (freePerks != null && perksList.size() < 3) {
            perksList.add(freePerks);
        }
        for (int i = 0, size = Math.min(perksList.size(), perkNameViews.length); i < size; i++) {
            HotelDetailModel.PackagePerks perk = perksList.get(i);
            perkNameViews[i].setVisibility(View.VISIBLE);
            perkNameViews[i].setText(buildPerkText(perk));
            perkDescViews[i].setVisibility(View.VISIBLE);
            perkDescViews[i].setText(perk.getShortName());
        }
        // The perk container's visibility follows the package perks alone, so free perks without
        // package perks stay hidden in it.
        viewHolder.getView(R.id.fl_room_perks).setVisibility(CollectionUtils.isEmpty(perks) ? View.GONE : View.VISIBLE);
    }

    /**
     * Reports whether the host activity is in redeem or voucher mode. A null context counts as
     * redeem mode.
     */
    public final boolean isRedeemMode() {
        HotelDetailActivity activity = (HotelDetailActivity) mContext;
        if (activity != null) {
            return activity.isRedeemOrVoucher();
        }
        return true;
    }

    /**
     * Shows the total discount only when the total has money and at least one component exists.
     * Both voucher and member components select the two-part string with a count of 2, and either
     * one alone selects its single-part string. With neither component, the label hides even
     * though a total exists.
     */
    public final void bindDiscountInfo(BaseViewHolder holder, HotelDetailModel.ProductRates group) {
        TextView discountTv = holder.getView(R.id.tvDiscount);
        HotelDetailModel.ProductRates.DiscountInfo discountInfo = group.getRoomProductDiscountInfo();
        if (discountInfo != null) {
            HotelDetailModel.ProductRates.DiscountInfo.TotalDiscountPrice totalDiscountPrice = discountInfo.getTotalDiscountPrice();
            HotelDetailModel.ProductRates.DiscountInfo.VoucherDiscountPrice voucherDiscountPrice = discountInfo.getVoucherDiscountPrice();
            HotelDetailModel.ProductRates.DiscountInfo.MemberDiscountPrice memberDiscountPrice = discountInfo.getMemberDiscountPrice();
            if (totalDiscountPrice != null && totalDiscountPrice.getMoney() != null) {
                discountTv.setVisibility(View.VISIBLE);
                String amountStr = StringFormatUtils.formatAmount(totalDiscountPrice.getMoney().getAmount());
                String currency = totalDiscountPrice.getMoney().getCurrency();
                if (voucherDiscountPrice != null && memberDiscountPrice != null) {
                    discountTv.setText(String.format(mContext.getString(R.string.discounts_350_70_with_two), 2, currency, amountStr));
                } else if (voucherDiscountPrice != null) {
                    discountTv.setText(String.format(mContext.getString(R.string.discounts_350_70_with_one), currency, amountStr));
                } else if (memberDiscountPrice != null) {
                    discountTv.setText(String.format(mContext.getString(R.string.discounts_350_70_with_tow), currency, amountStr));
                } else {
                    discountTv.setVisibility(View.GONE);
                }
            } else {
                discountTv.setVisibility(View.GONE);
            }
        } else {
            discountTv.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the earn-token tag only when its tag text is non-blank. The valid status selects the
     * background shape, the prefix color and the check or failed icon, each icon bounded to a
     * fourteenDp square. ALIGN_CENTER exists only from API 29, so older versions align the icon to
     * the baseline.
     */
    public final void bindEarnTokenTag(BaseViewHolder viewHolder, HotelDetailModel.ProductRates group) {
        View tagEarnToken = viewHolder.getView(R.id.tagEarnToken);
        EarnTokenDetail earnTokenDetail = group.getEarnTokenDescDetail();
        if (earnTokenDetail != null && !StringFormatUtils.isBlank(earnTokenDetail.getTagText())) {
            tagEarnToken.setVisibility(View.VISIBLE);
            boolean isEnabled = earnTokenDetail.getStatusValid();
            tagEarnToken.setBackground(ContextCompat.getDrawable(mContext, isEnabled ? R.drawable.shape_e2eddd_cornerall_4 : R.drawable.shape_f0f0f0_cornerall_4));

            TextView tagPrefix = viewHolder.getView(R.id.tvTagPrefixT);
            tagPrefix.setText(StringFormatUtils.emptyIfBlank(earnTokenDetail.getTagPrefixText()));
            tagPrefix.setBackground(new SlantedDrawable(ContextCompat.getColor(mContext, isEnabled ? R.color.color_FAF1E7 : R.color.color_E69A00)));
            TextView tagContent = viewHolder.getView(R.id.tvTagEarnToken);
            ImageSpan imageSpan;
            if (isEnabled) {
                if (validIconSpan == null) {
                    Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.icon_tag_check);
                    if (drawable != null) {
                        drawable.setBounds(0, 0, UiDimens.fourteenDp, UiDimens.fourteenDp);
                        validIconSpan = new ImageSpan(drawable, Build.VERSION.SDK_INT >= 29 ? DynamicDrawableSpan.ALIGN_CENTER : DynamicDrawableSpan.ALIGN_BASELINE);
                    }
                }
                imageSpan = validIconSpan;
            } else {
                if (invalidIconSpan == null) {
                    Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.icon_tag_failed);
                    if (drawable != null) {
                        drawable.setBounds(0, 0, UiDimens.fourteenDp, UiDimens.fourteenDp);
                        invalidIconSpan = new ImageSpan(drawable, Build.VERSION.SDK_INT >= 29 ? DynamicDrawableSpan.ALIGN_CENTER : DynamicDrawableSpan.ALIGN_BASELINE);
                    }
                }
                imageSpan = invalidIconSpan;
            }
            // tagSizeSpan, sized tenDp plus twoDp, is shared with the earn-points tag and the
            // struck reference price.
            if (tagSizeSpan == null) {
                tagSizeSpan = new AbsoluteSizeSpan(tenDp + twoDp);
            }
            tagContent.setText(SpannableTextUtils.buildIconText(spannableBuilder, earnTokenDetail.getTagText(), imageSpan, boldSpan, tagSizeSpan));
        } else {
            tagEarnToken.setVisibility(View.GONE);
        }
    }

    /**
     * The earn-points tag needs both the points value and its suffix text; a blank prefix shows as
     * empty. The points icon span is built once from the drawable resource, with the same API 29
     * alignment choice as the token icons.
     */
    public final void bindEarnPointsTag(BaseViewHolder viewHolder, HotelDetailModel.ProductRates group) {
        View tagEarnPoints = viewHolder.getView(R.id.tagEarnPoints);
        String earnPoints = group.getEarnPoints();
        String earnPointsGuideText = group.getPointSuffixText();
        if (!StringFormatUtils.isBlank(earnPoints)
                && !StringFormatUtils.isBlank(earnPointsGuideText)) {
            tagEarnPoints.setVisibility(View.VISIBLE);
            TextView tagPrefix = viewHolder.getView(R.id.tvTagPrefixP);
            tagPrefix.setText(StringFormatUtils.emptyIfBlank(group.getPointPrefixText()));
            tagPrefix.setBackground(new SlantedDrawable(ContextCompat.getColor(mContext, R.color.color_FAF1E7)));
            TextView tagContent = viewHolder.getView(R.id.tvTagEarnPoints);
            if (pointIconSpan == null) {
                pointIconSpan = new ImageSpan(mContext, R.drawable.icon_earn_points, Build.VERSION.SDK_INT >= 29 ? DynamicDrawableSpan.ALIGN_CENTER : DynamicDrawableSpan.ALIGN_BASELINE);
            }
            if (tagSizeSpan == null) {
                tagSizeSpan = new AbsoluteSizeSpan(tenDp + twoDp);
            }
            tagContent.setText(SpannableTextUtils.buildHighlightedText(spannableBuilder, earnPointsGuideText, earnPoints, pointIconSpan, boldSpan, tagSizeSpan));
        } else {
            tagEarnPoints.setVisibility(View.GONE);
        }
    }

    /**
     * Writes an optional struck reference price followed by the current price. The reference is
     * added only when both its parts are non-blank; it is grey, small and struck from index 0. For
     * reference X a and current Y b this gives "X a <well_from> Y b", where a and b are the
     * formatted amounts; a blank current currency leaves only the struck reference.
     */
    public final void buildPriceText(TextView priceTv, String currency, String amount, String currencyOrigin, String amountOrigin) {
        spannableBuilder.clear();
        if (!StringFormatUtils.isBlank(currencyOrigin)
                && !StringFormatUtils.isBlank(amountOrigin)) {
            String priceOriginStr = currencyOrigin + " " + StringFormatUtils.formatAmount(amountOrigin);
            spannableBuilder.append(priceOriginStr);
            int end = spannableBuilder.length();
            if (priceColorSpan == null) {
                priceColorSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_A2A2A2));
            }
            spannableBuilder.setSpan(priceColorSpan, 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (tagSizeSpan == null) {
                tagSizeSpan = new AbsoluteSizeSpan(tenDp + twoDp);
            }
            spannableBuilder.setSpan(tagSizeSpan, 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (strikethroughSpan == null) {
                strikethroughSpan = new StrikethroughSpan();
            }
            spannableBuilder.setSpan(strikethroughSpan, 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        String amountStr = StringFormatUtils.formatAmount(amount);
        if (!StringFormatUtils.isBlank(currency)) {
            spannableBuilder.append(" ").append(mContext.getString(R.string.well_from)).append(" ");
            int start = spannableBuilder.length();
            spannableBuilder.append(currency).append(" ").append(amountStr);
            int end = spannableBuilder.length();
            spannableBuilder.setSpan(boldSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Subtracting the amount length from end puts the size span on the amount only, so the
            // currency code stays bold at the default size.
            spannableBuilder.setSpan(unitSizeSpan, end - amountStr.length(), end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        priceTv.setText(spannableBuilder);
    }

    /**
     * Formats a points from-price. "currency " plus the formatted points is placed into the
     * some_money_s pattern together with the suite_from text, then found with indexOf. This way
     * the spans land correctly whatever order the pattern puts its two arguments in, and the whole
     * points part is bold and enlarged.
     */
    public final void bindRedeemPoints(TextView tvPrice, String amount) {
        spannableBuilder.clear();
        String str = "currency " + StringFormatUtils.formatDecimal(amount);
        String fromText = mContext.getString(R.string.suite_from);
        String priceStr = String.format(mContext.getString(R.string.some_money_s), str, fromText);
        spannableBuilder.append(priceStr);
        int pointsStart = priceStr.indexOf(str);
        spannableBuilder.setSpan(unitSizeSpan, pointsStart, pointsStart + str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableBuilder.setSpan(boldSpan, pointsStart, pointsStart + str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // the icon replaces the leading "currency" placeholder (8 characters)
        if (currencyIconSpan == null) {
            currencyIconSpan = new ImageSpan(mContext, R.drawable.icon_currency, Build.VERSION.SDK_INT >= 29 ? DynamicDrawableSpan.ALIGN_CENTER : DynamicDrawableSpan.ALIGN_BASELINE);
        }
        spannableBuilder.setSpan(currencyIconSpan, pointsStart, pointsStart + 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPrice.setText(spannableBuilder);
    }

    /**
     * Formats a money from-price the same way as bindRedeemPoints, using the currency text instead
     * of the icon; a blank currency becomes a single space. Bold covers currency and amount, while
     * the size span starts after currencyStr. For currency C and amount text A, the result is "C
     * A" with only A enlarged.
     */
    public final void bindMoneyText(TextView tvPrice, String currency, String amount) {
        spannableBuilder.clear();
        String currencyStr = StringFormatUtils.emptyIfBlank(currency) + " ";
        String amountStr = StringFormatUtils.formatAmount(amount);
        String str = currencyStr + amountStr;
        String fromText = mContext.getString(R.string.suite_from);
        String priceStr = String.format(mContext.getString(R.string.some_money_s), str, fromText);
        spannableBuilder.append(priceStr);
        int pointsStart = priceStr.indexOf(str);
        int amountStart = pointsStart + currencyStr.length();
        spannableBuilder.setSpan(unitSizeSpan, amountStart, amountStart + amountStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableBuilder.setSpan(boldSpan, pointsStart, pointsStart + str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPrice.setText(spannableBuilder);
    }

    /**
     * Disables the tapped button for 200 milliseconds and then toggles the header, so a quick
     * double tap cannot expand and collapse in one go.
     */
    public final void onRoomsHeadClick(BaseViewHolder viewHolder, HotelDetailModel.Rooms rooms, ShadowLayout cvRoomsHead, View itemBg, View bottomLayer,View expandedLayer, View v) {
        // The tapped child has its own listener, so it is disabled along with the row.
        v.setEnabled(false);
        handler.postDelayed(() -> enableView(v), 200);
        toggleRoomExpand(viewHolder, rooms, cvRoomsHead, itemBg, bottomLayer,expandedLayer, rooms.getRecommend());
    }

    /**
     * Collapsing applies the collapsed style before the base adapter removes the rate rows.
     * Expanding inserts them first, only if the room has sub items, then applies the expanded
     * style. The listener is told the header's top on every expand tap, even without sub items,
     * and the whole row is disabled for 200 milliseconds in both cases.
     */
    public final void toggleRoomExpand(BaseViewHolder viewHolder, HotelDetailModel.Rooms rooms, ShadowLayout shadowLayout, View itemBg, View bottomLayer,View expandedLayer, boolean recommend) {
        View view = viewHolder.itemView;
        view.setEnabled(false);
        if (rooms.isExpanded()) {
            setCollapsedStyle(shadowLayout, itemBg, bottomLayer,expandedLayer, recommend);
            collapse(viewHolder.getBindingAdapterPosition());
        } else {
            if (rooms.hasSubItem()) {
                expand(viewHolder.getBindingAdapterPosition());
                setExpandedStyle(shadowLayout, itemBg, bottomLayer,expandedLayer, recommend);
            }
            roomsHeadClickListener.onSelect(view.getTop());
        }
        handler.postDelayed(() -> {
            enableView(view);
        }, 200);
    }

    /**
     * Re-enables a view; posted through handler once the tap delay has passed.
     */
    public static void enableView(View view) {
        view.setEnabled(true);
    }

    /**
     * Opens the room features screen and records the room-type image-click analytics event.
     */
    public final void onBannerClick(HotelDetailModel.Rooms rooms, String data, int position) {
        openRoomFeatures(rooms);
        AnalyticsEvents.trackRoomTypeImageClick();
    }

    /**
     * Must be called before any collapsed header can be tapped, because toggleRoomExpand calls the
     * listener without a null check.
     */
    public void setOnRoomsHeadClickListener(RoomsHeadClickListener listener) {
        roomsHeadClickListener = listener;
    }

    private void onRoomsClick(HotelDetailModel.Rooms rooms, View v) {
        openRoomFeatures(rooms);
    }

    /**
     * Opens the room features screen with the room's original JSON. When the room has a VR URL but
     * VR is off for this hotel, roomVrUrl is removed from the JSON first. If parsing fails, the
     * stack trace is printed and the unchanged JSON is sent.
     */
    private void openRoomFeatures(HotelDetailModel.Rooms rooms) {
        String roomsJson = rooms.getOriginJson();
        try {
            if (!StringFormatUtils.isBlank(rooms.getRoomVrUrl()) && !isVrEnabled()) {
                JSONObject json = new JSONObject(roomsJson);
                json.remove("roomVrUrl");
                roomsJson = json.toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsEvents.recordRoomDetailViewed(true);
        // The event is posted sticky before the activity starts, so the new screen can still
        // receive it when it registers with EventBus after launch.
        EventBusUtils.postSticky(new HotelFeaturesEvent(roomsJson));
        mContext.startActivity(new Intent(mContext, HotelFeaturesActivity.class));
        AppHelper.getInstance().trackEvent(mContext, "Detail_Features");
    }

    /**
     * The show-more label is formatted with the count held by the bean. Its background follows the
     * parent room's recommended flag, so it matches the rest of that room's card.
     */
    public final void convertShowMore(BaseViewHolder viewHolder, MultiItemEntity item) {
        View clShowMore = viewHolder.getView(R.id.clShowMore);
        View itemBg = viewHolder.getView(R.id.vShowMoreBgBottom);

        HotelDetailModel.ShowMoreBean showMoreBean = (HotelDetailModel.ShowMoreBean) item;
        viewHolder.setText(R.id.tvShowMore, String.format(mContext.getString(R.string.some_more), showMoreBean.getNumber()));
        if (showMoreBean.getParentExpandable().getRecommend()){
            viewHolder.itemView.setBackgroundResource(R.color.hotel_item_bg);
            itemBg.setVisibility(View.VISIBLE);
        }else {
            viewHolder.itemView.setBackground(null);
            itemBg.setVisibility(View.GONE);
        }
        clShowMore.setOnClickListener(v -> onShowMoreClick(showMoreBean, viewHolder, v));
    }

    /**
     * An expanded row collapses. Otherwise the base adapter inserts the row's hidden items after
     * it, and the row itself is taken out of mData and removed from the view. Because the inserted
     * rows come after it, its adapter position still points at itself when the removal is
     * notified.
     */
    public final void onShowMoreClick(HotelDetailModel.ShowMoreBean showMoreBean, BaseViewHolder viewHolder, View v) {
        if (showMoreBean.isExpanded()) {
            collapse(viewHolder.getAdapterPosition());
        } else {
            expand(viewHolder.getAdapterPosition());
            showMoreBean.setExpanded(false);
            mData.remove(showMoreBean);
            // The adapter position already counts header rows, as notifyItemRemoved takes a
            // position in the whole adapter.
            notifyItemRemoved(viewHolder.getAdapterPosition());
        }
    }

    /**
     * Reads the hotel detail from the hosting activity, which this cast requires to be a
     * HotelDetailActivity.
     */
    public final HotelDetailModel.HotelDetail getHotelDetail() {
        return ((HotelDetailActivity) mContext).getHotelDetail();
    }

    /**
     * Returns the activity's i18n content, or null while the hotel detail is missing. Callers fall
     * back to empty labels in that case.
     */
    private HotelDetailModel.I18nContent getI18nContent() {
        HotelDetailActivity activity = (HotelDetailActivity) mContext;
        if (activity != null && activity.getHotelDetail() != null) {
            return activity.getHotelDetail().getI18nContent();
        }
        return null;
    }

    /**
     * Callback for header taps that expand, given the header view's top within its parent, in
     * pixels.
     */
    public interface RoomsHeadClickListener {
        void onSelect(int top);
    }

    /**
     * VR flag from the host activity; false for a null context. It gates the VR badge and whether
     * roomVrUrl is kept in the JSON passed on.
     */
    private boolean isVrEnabled() {
        HotelDetailActivity activity = (HotelDetailActivity) mContext;
        return activity != null && activity.isVrShow();
    }

    /**
     * Booking flag from the host activity. convertRooms uses it to choose banner taps over
     * background taps for opening room features.
     */
    public final boolean isBackEnabled(){
        HotelDetailActivity activity = (HotelDetailActivity) mContext;
        return activity != null && activity.isBookingEnabled();
    }

}
