/*
 * Binds the room list of a hotel detail screen: one flat, expandable list that mixes room headers,
 * special-suite rows, cash and points rate rows and a "show more" row, with each item type mapped
 * to its own layout. convert sends each item to one bind method by its item type, and that method
 * reads the model and sets text, spans, visibility and card shape on the holder's views. Room
 * headers open and close their rate rows through the base adapter's expand and collapse, and each
 * rate row checks the next list item to decide whether it closes the card. All binds share one
 * SpannableStringBuilder and a set of lazily created spans, so every styled-text helper clears the
 * builder first. VR and booking flags, tax titles and localized labels come from the host context,
 * which is cast to HotelDetailActivity.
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

import app.span.CenteredImageSpan;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.selvivan.R;
import com.selvivan.business.hoteldetail.HotelDetailActivity;
import com.selvivan.business.hoteldetail.HotelDetailModel;
import com.selvivan.business.hoteldetail.HotelDetailModel.ProductRates;
import com.selvivan.business.hoteldetail.HotelDetailModel.Rooms;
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
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.listener.OnPageChangeListener;

import app.analytics2.AnalyticsEvents;
import app.core2.AppHelper;
import app.text.SpannableTextUtils;
import app.ui.shape.SlantedDrawable;
import app.ui.shape.TicketDrawable;
import app.ui.shape.TicketOutlineDrawable;
import uicommon.UiDimens;

import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import com.bumptech.glide.Glide;

/**
 * Multi-type adapter whose items must report one of the LAYOUT_TYPE_* values from getItemType;
 * types with no matching case in convert get no binding.
 */
public class HotelPhaseRvAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * Main-thread handler; toggleRoomExpansion uses it to re-enable the tapped views after a short
     * delay.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * View-type keys registered in the constructor; the same numbers are compared against item
     * types in convert and in the "is last row" checks.
     */
    static final int LAYOUT_TYPE_ROOMS = 0;
    static final int LAYOUT_TYPE_SPECIAL_ROOMS = 1;
    static final int LAYOUT_TYPE_ROOM_RATES = 2;
    static final int LAYOUT_TYPE_POINTS_RATES = 3;
    static final int LAYOUT_TYPE_MORE_RATES = 4;

    /**
     * Pixel sizes converted once from dp. spacing is also the corner radius of room cards, and
     * spacing plus cornerRadius (12dp) sizes the small-text span.
     */
    public static final int cornerRadius = DensityUtils.dp2px(2f);
    public static final int spacing = DensityUtils.dp2px(10f);
    public static final int iconHeight = DensityUtils.dp2px(24f);
    public static final int roomBottomMargin = DensityUtils.dp2px(37f);
    /**
     * Tab kind passed in by the creator; bindPointsRow treats an empty value as "RedeemPoints"
     * when choosing the points row title.
     */
    public final String tabType;
    public static final int iconWidth = DensityUtils.dp2px(40f);
    /**
     * Lazily created on first use, then reused for every later bind.
     */
    public ForegroundColorSpan cancelColorSpan;
    public StrikethroughSpan strikethroughSpan;//删除线
    public ForegroundColorSpan priceColorSpan;
    public AbsoluteSizeSpan subscriptSizeSpan;
    /**
     * Single builder shared by every styled-text method; each user clears it before appending, so
     * text and spans from the previous row do not carry over.
     */
    public final SpannableStringBuilder builder = new SpannableStringBuilder();
    public final StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
    /**
     * Absolute size in pixels, twice spacing (20dp), used to enlarge the price number.
     */
    public final AbsoluteSizeSpan doubleSizeSpan = new AbsoluteSizeSpan(spacing * 2);
    /**
     * Icon spans cached per adapter so each drawable is loaded once; the verified and unverified
     * token icons are kept apart because the row's status picks one of them.
     */
    public ImageSpan cancelIconSpan;
    public ImageSpan pointIconSpan;
    public ImageSpan currencyIconSpan;
    public ImageSpan verifiedIconSpan;
    public ImageSpan unverifiedIconSpan;
    /**
     * Ticket background for voucher rows, built on the first voucher row and then set on every
     * later one.
     */
    public Drawable discountBackground;
    /**
     * Receives the top of a tapped room header when it expands; must be set before a collapsed
     * header is tapped, because toggleRoomExpansion calls it without a null check.
     */
    public RoomHeadClickListener roomHeadClickListener;

    /**
     * Registers one layout per view type; the list is held by the base adapter as mData and is
     * changed in place by expand, collapse and the show-more removal.
     */
    public HotelPhaseRvAdapter(List<MultiItemEntity> data, String tabType) {
        super(data);
        this.tabType = tabType;
        addItemType(LAYOUT_TYPE_ROOMS, R.layout.item_room_category);
        addItemType(LAYOUT_TYPE_SPECIAL_ROOMS, R.layout.item_room_category_spc);
        addItemType(LAYOUT_TYPE_ROOM_RATES, R.layout.item_room_rate);
        addItemType(LAYOUT_TYPE_POINTS_RATES, R.layout.item_room_rate_pts);
        addItemType(LAYOUT_TYPE_MORE_RATES, R.layout.item_room_category_more);
    }

    @Override
    public BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // The per-holder setup below runs once when a room-header holder is created, not on every
        // bind, so listeners are not stacked as holders are recycled.
        BaseViewHolder viewHolder = super.onCreateDefViewHolder(parent, viewType);
        if (viewType == LAYOUT_TYPE_ROOMS) {
            Banner banner = viewHolder.getView(R.id.hdc_view_vp2);
            RectangleIndicator indicator = viewHolder.getView(R.id.hdc_room_vp_indicator);
            // Links the banner to the indicator view that is already in the layout, rather than
            // one the banner creates itself.
            banner.setIndicator(indicator, false);
            banner.addOnPageChangeListener(new OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Saves the page the user swiped to on the model, so a later rebind of this
                    // recycled holder can restore it through setBannerSelectPosition and
                    // setStartPosition.
                    int bindingAdapterPosition = viewHolder.getBindingAdapterPosition();
                    int index = bindingAdapterPosition - getHeaderLayoutCount();
                    // Header views shift adapter positions, so they are subtracted to get the data
                    // index. An unbound holder reports -1, which gives a negative index and is
                    // skipped.
                    if (!CollectionUtils.isEmpty(getAdapterData(HotelPhaseRvAdapter.this))
                            && index >= 0) {
                        MultiItemEntity multiItemEntity = (MultiItemEntity) getAdapterList(HotelPhaseRvAdapter.this).get(index);
                        if (multiItemEntity instanceof HotelDetailModel.Rooms) {
                            ((HotelDetailModel.Rooms) multiItemEntity).setBannerSelectPosition(position);
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // Turns off nested scrolling on the first child of the banner's ViewPager2 so that
            // swiping the pictures does not pass scroll to the outer list.
            ViewGroup viewPager2 = banner.getViewPager2();
            if (viewPager2.getChildCount() > 0) {
                viewPager2.getChildAt(0).setNestedScrollingEnabled(false);
            }
            // The recently-tag background only depends on the theme colour, so it is built here
            // once per holder.
            TextView recentlyTag = viewHolder.getView(R.id.room_recently_tag);
            GradientDrawable gd = new GradientDrawable();
            gd.setColor(ContextCompat.getColor(mContext,R.color.states_bg_4));
            gd.setCornerRadius(cornerRadius);
            recentlyTag.setBackground(gd);
        }
        return viewHolder;
    }

    /**
     * Dispatches by item type; the cast inside each bind method relies on the item type matching
     * the model class.
     */
    @Override
    public void convert(@NonNull BaseViewHolder holder, MultiItemEntity multiItemEntity) {
        switch(multiItemEntity.getItemType()) {
            case LAYOUT_TYPE_ROOMS:
                bindRoomRow(holder, multiItemEntity);
                break;
            case LAYOUT_TYPE_SPECIAL_ROOMS:
                bindSpecialRoomRow(holder, multiItemEntity);
                break;
            case LAYOUT_TYPE_ROOM_RATES:
                bindProductRow(holder, multiItemEntity);
                break;
            case LAYOUT_TYPE_POINTS_RATES:
                bindPointsRow(holder, multiItemEntity);
                break;
            case LAYOUT_TYPE_MORE_RATES:
                bindShowMoreRow(holder, multiItemEntity);
                break;
        }
    }

    /**
     * Binds a rate row paid in points: title, formatted point count, select button and the
     * few-rooms-left note, with card corners and margins chosen by whether the row ends its room's
     * group.
     */
    private void bindPointsRow(BaseViewHolder holder, MultiItemEntity item) {
        HotelDetailModel.PointsRates ratesPts = (HotelDetailModel.PointsRates) item;

        ShadowLayout cardLayout = holder.getView(R.id.room_rate_pts_cl_root);
        TextView cateType = holder.getView(R.id.room_categories_type);
        TextView pointsCount = holder.getView(R.id.room_rates_points_count);
        TextView roomsCount = holder.getView(R.id.room_max_rooms);
        Button btnSelectRoom = holder.getView(R.id.room_rates_btn_select);
        View bottomDivider = holder.getView(R.id.room_rate_pts_divider);
        View vRecommend = holder.getView(R.id.ratePts_recommend);


        // Routes taps on the select button to the adapter's item-child click listener, which is
        // set outside this adapter.
        holder.addOnClickListener(R.id.room_rates_btn_select);


        // INVISIBLE rather than GONE keeps the recommend marker's space, so rows with and without
        // it line up.
        btnSelectRoom.setText(ratesPts.getReservationText());
        vRecommend.setVisibility(ratesPts.getRecommend() ? View.VISIBLE : View.INVISIBLE);
        // A row under a recommended room takes the same highlight background as its header.
        boolean isRoomRecommend = ratesPts.getRoomRecommend();
        if (isRoomRecommend) {
            holder.itemView.setBackgroundResource(R.color.room_rc_bg_main);
        } else {
            holder.itemView.setBackground(null);
        }
        //最后一个需要加底部边距
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) cardLayout.getLayoutParams();
        // A rate row ends its group when no item follows it or when the next item is another room
        // header. It then gets rounded bottom corners, a visible bottom shadow and, for
        // recommended rooms, the bottom margin and divider.
        boolean isLast = true;
        // Index of the next data item. With one header view and this holder at adapter position 5,
        // this row is data index 4 and the next item is index 5.
        int i = holder.getAdapterPosition() - getHeaderLayoutCount() + 1;
        if (i < mData.size()) {
            MultiItemEntity multiItemEntity = mData.get(i);
            if (multiItemEntity.getItemType() != LAYOUT_TYPE_ROOMS) {
                isLast = false;
            }
        }
        if (!isLast) {
            cardLayout.setCorners(0, 0, 0, 0);
            cardLayout.setShadowHiddenBottom(true);
            layoutParams.bottomMargin = 0;
            bottomDivider.setVisibility(View.GONE);
        } else {
            cardLayout.setCorners(0, 0, spacing, spacing);
            cardLayout.setShadowHiddenBottom(false);
            layoutParams.bottomMargin = isRoomRecommend ? roomBottomMargin : 0;
            bottomDivider.setVisibility(isRoomRecommend ? View.VISIBLE : View.GONE);
        }
        // A missing bed name becomes an empty string, so the title can read like "title ()" but
        // never "(null)".
        String bedName = StringFormatUtils.isEmpty(ratesPts.getBedName()) ? "" : ratesPts.getBedName();
        int redeemPoints = ratesPts.getRedeemPoints();
        String textPtsRedeem = mContext.getString(R.string.points_platinum_title) + " (" + bedName + ")";
        // By default the points title is the platinum title plus the bed. Only on the
        // redeem-points tab, when the rate also accepts cash plus points, is the rate's own name
        // used instead.
        String type = StringFormatUtils.isEmpty(tabType) ? "RedeemPoints" : tabType;
        if ("RedeemPoints".equals(type) && ratesPts.isSupportCashPoint()) {
            textPtsRedeem = ratesPts.getRateName() + " (" + bedName + ")";
        }
        cateType.setText(textPtsRedeem);

        pointsCount.setText(StringFormatUtils.formatThousands(String.valueOf(redeemPoints)));

        // The select button is enabled only when the rate reports it can be exchanged; the row
        // stays visible either way.
        btnSelectRoom.setEnabled(ratesPts.getExchange());
        int maxAvailableRoomNum = ratesPts.getMaxAvailableRoomNum();
        // Only counts from 1 to 5 show the note. Zero or less, and 6 or more, hide it. A count of
        // 1 uses the singular string, and 2 to 5 use the plural one, so 3 formats room_only_left
        // with "3".
        if (maxAvailableRoomNum <= 0 || maxAvailableRoomNum >= 6) {
            roomsCount.setVisibility(View.GONE);
        } else {
            String format = String.format((maxAvailableRoomNum > 1) ?
                            mContext.getResources().getString(R.string.room_only_left) :
                            mContext.getResources().getString(R.string.room_last_left),
                    "" + maxAvailableRoomNum);
            roomsCount.setText(format);
            roomsCount.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds the "show more rates" row. Its count comes from the bean, and its highlight follows
     * the recommend flag of the parent room.
     */
    private void bindShowMoreRow(BaseViewHolder holder, MultiItemEntity item) {
        HotelDetailModel.ShowMoreBean showMoreBean = (HotelDetailModel.ShowMoreBean) item;
        View clShowMore = holder.getView(R.id.room_rate_show_more);
        View ratePtsDivider = holder.getView(R.id.ratePts_divider);
        // The localized pattern takes the number of hidden rates as its argument.
        holder.setText(R.id.room_show_more_count, String.format(mContext.getString(R.string.room_show_more_rates),showMoreBean.getNumber()));
        boolean recommend = showMoreBean.getParentExpandable().getRecommend();
        if (recommend) {
            holder.itemView.setBackgroundResource(R.color.room_rc_bg_main);
            ratePtsDivider.setVisibility(View.VISIBLE);
        } else {
            holder.itemView.setBackground(null);
            ratePtsDivider.setVisibility(View.GONE);
        }
        // The listener is set again on every bind so that it always captures the bean and holder
        // of the current row.
        clShowMore.setOnClickListener(v -> onShowMoreClick(showMoreBean, holder, v));
    }

    /**
     * Toggles the hidden rates for the show-more row. Expanding inserts the children at this row's
     * position, and then the show-more entry itself is taken out of mData and its removal is
     * notified.
     */
    public final void onShowMoreClick(HotelDetailModel.ShowMoreBean showMoreBean, BaseViewHolder holder, View view) {
        // Both branches read the holder's position at click time, because earlier expands or
        // collapses may have moved the row.
        if (showMoreBean.isExpanded()) {
            int bindingAdapterPosition = holder.getAdapterPosition();
            collapse(bindingAdapterPosition);

        } else {
            int bindingAdapterPosition = holder.getAdapterPosition();
            expand(bindingAdapterPosition);
            showMoreBean.setExpanded(false);
            // Removing by object rather than by index works even though the children were just
            // inserted ahead of this entry.
            mData.remove(showMoreBean);
            notifyItemRemoved(holder.getAdapterPosition());
        }
    }

    /**
     * Binds the row under a room that may be a special suite: a description plus optional call and
     * email actions taken from the suite rate.
     */
    private void bindSpecialRoomRow(BaseViewHolder holder, MultiItemEntity item) {
        TextView tvRoomSuiteDesc = holder.getView(R.id.tv_sr_room_suite_desc);
        TextView tvCallHotelPhone = holder.getView(R.id.tv_sr_call_hotel_phone);
        TextView tvCallHotelEmail = holder.getView(R.id.tv_sr_call_hotel_email);
        HotelDetailModel.RoomRate roomRate = (HotelDetailModel.RoomRate) item;
        // Rooms that are not special suites show only the "regular" text, and both contact actions
        // are removed from the layout.
        if (!roomRate.isSpecialRoomSuite()) {
            tvCallHotelPhone.setVisibility(View.GONE);
            tvCallHotelEmail.setVisibility(View.GONE);
            tvRoomSuiteDesc.setText(R.string.regular);
            return;
        }
        // A special suite without rate details clears the description and removes both actions.
        HotelDetailModel.SpecialRoomSuiteRateBean specialRoomSuiteRate = roomRate.getSpecialRoomSuiteRate();
        if (specialRoomSuiteRate != null) {
            tvRoomSuiteDesc.setText(HtmlUtils.fromHtml(specialRoomSuiteRate.getRoomSuiteDescription()));
            String phone = specialRoomSuiteRate.getContactPhone();
            // A missing phone or email hides that action with INVISIBLE, so the other action keeps
            // its place. This differs from the GONE used in the non-suite branches.
            if (StringFormatUtils.isEmpty(phone)) {
                tvCallHotelPhone.setVisibility(View.INVISIBLE);
            } else {
                // The button label comes from the hotel's localized texts; it is empty when those
                // texts have not loaded.
                String callUs = getI18nContent() == null ? "" : getI18nContent().getCallUs();
                tvCallHotelPhone.setText(callUs);
                tvCallHotelPhone.setVisibility(View.VISIBLE);
                tvCallHotelPhone.setOnClickListener(v -> onPhoneClick(phone, v));
            }

            String email = specialRoomSuiteRate.getContactEmail();
            if (StringFormatUtils.isEmpty(email)) {
                tvCallHotelEmail.setVisibility(View.INVISIBLE);
            } else {
                String emailUs = getI18nContent() == null ? "" : getI18nContent().getEmailUs();
                tvCallHotelEmail.setText(emailUs);
                tvCallHotelEmail.setVisibility(View.VISIBLE);
                tvCallHotelEmail.setOnClickListener(v -> onEmailClick(email, v));
            }
        } else {
            tvRoomSuiteDesc.setText("");
            tvCallHotelPhone.setVisibility(View.GONE);
            tvCallHotelEmail.setVisibility(View.GONE);
        }
    }

    /**
     * Dialing and composing mail are handed to ContactHelper with the adapter's context; the
     * clicked view is not used.
     */
    private void onPhoneClick(String phone, View v) {
        ContactHelper.dialPhone(mContext, phone);
    }

    private void onEmailClick(String email, View v) {
        ContactHelper.sendEmail(mContext, email);
    }

    /**
     * Binds a room header: VR tag, recommend styling, expand state, starting price, picture
     * banner, name, facilities line, recently tag and the click targets that open room details.
     */
    private void bindRoomRow(BaseViewHolder holder, MultiItemEntity multiItemEntity) {
        View bottomDividerV = holder.getView(R.id.room_category_v_bottom_divider);
        ShadowLayout rootCL = holder.getView(R.id.room_category_cl_root);
        View bottomBar = holder.getView(R.id.room_category_recommend);
        Banner banner = holder.getView(R.id.hdc_view_vp2);
        ImageView ivVirtualRoom = holder.getView(R.id.room_category_iv_virtual_room);
        View ivVrClick = holder.getView(R.id.room_category_vr_click);
        View vrPlaceHolder = holder.getView(R.id.room_category_vr_placeholder);
        TextView tvCatName = holder.getView(R.id.room_category_tv_name);
        TextView tvCatSubmitPrice = holder.getView(R.id.room_category_tv_submit_price);
        TextView icCatDimensions = holder.getView(R.id.room_category_tv_dimensions);
        TextView icCatView = holder.getView(R.id.room_category_tv_view);
        View constraintLayout = holder.getView(R.id.room_category_cl_features);
        View indicatorVp2 = holder.getView(R.id.room_category_view_pager_indicator);
        TextView tvReserve = holder.getView(R.id.room_category_btn_reserve);
        View tvBestReserve = holder.getView(R.id.room_category_tv_best_reserve);
        TextView roomRecentlyTag = holder.getView(R.id.room_recently_tag);
        Rooms item = (Rooms) multiItemEntity;
        HotelDetailModel.RoomRate roomRate = item.getRoomRate();

        // Makes the card and its divider not clickable, so taps on their blank areas are not
        // handled by them.
        rootCL.setClickable(false);
        bottomDividerV.setClickable(false);

        // The VR tag appears only when the room has a VR URL and the host activity allows VR;
        // otherwise a placeholder takes its place.
        boolean hasRooms = !StringFormatUtils.isEmpty(item.getRoomVrUrl());
        if (hasRooms && isVrEnabled()) {
            if(LocaleUtils.useVrTagBackground()){
                ivVirtualRoom.setBackgroundResource(R.drawable.vr_hint_tag_bg);
            }else{
                // In locales without the tag background, the tag is loaded as an image with a
                // fixed 40 by 24 dp size and no memory or disk caching.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ivVirtualRoom.getLayoutParams();
                params.width = iconWidth;
                params.height = iconHeight;
                Glide.with(mContext).load(R.drawable.vr_hint_tag).dontAnimate().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(ivVirtualRoom);
            }
            vrPlaceHolder.setVisibility(View.GONE);
            ivVirtualRoom.setVisibility(View.VISIBLE);
        } else {
            vrPlaceHolder.setVisibility(View.VISIBLE);
            ivVirtualRoom.setVisibility(View.GONE);
        }
        // Recommended rooms show the best-reserve label, the bottom bar and the highlight
        // background; the background is reset for other rooms because holders are recycled.
        if (item.getRecommend()) {
            tvBestReserve.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.VISIBLE);
            holder.itemView.setBackgroundResource(R.color.room_rc_bg_main);
        } else {
            tvBestReserve.setVisibility(View.GONE);
            bottomBar.setVisibility(View.GONE);
            holder.itemView.setBackground(null);
        }
        // The card shape is set again from the model's expanded state on each bind, because a
        // recycled holder may still have the other shape.
        if (item.isExpanded()) {
            expandRoom(rootCL, bottomBar, tvReserve, item.getRecommend());
        } else {
            collapseRoom(rootCL, bottomBar, tvReserve, item.getRecommend());
        }

        // The reserve button works as the expand and collapse toggle for this room's rate rows.
        tvReserve.setOnClickListener(v -> {
            onRoomHeadClick(holder, item, rootCL, bottomBar, tvReserve, v);
        });
        // Only bookable rooms show a starting price and the picture indicator. Non-bookable rooms
        // show the bottom divider instead, unless they are special suites.
        if (roomRate.getCanBook()) {
            bottomDividerV.setVisibility(View.GONE);
            indicatorVp2.setVisibility(View.VISIBLE);
            HotelDetailModel.OriginRate originRate = roomRate.getOriginRate();
            if (originRate != null) {
                HotelDetailModel.Price price = originRate.getPrice();
                // A money price takes precedence. When there is none, a non-zero redeem-points
                // value is shown instead, and when both are missing the price line is hidden.
                boolean originPriceValid = price != null && price.getMoney() != null;
                if (!originPriceValid && originRate.getRedeemPoints() == 0) {
                    tvCatSubmitPrice.setVisibility(View.GONE);
                } else {
                    if (originPriceValid) {
                        setMoneyText(tvCatSubmitPrice, price.getMoney().getCurrency(), price.getMoney().getAmount());
                    } else {
                        setRedeemPointsText(tvCatSubmitPrice, String.valueOf(originRate.getRedeemPoints()));
                    }
                    tvCatSubmitPrice.setVisibility(View.VISIBLE);
                }
            } else {
                tvCatSubmitPrice.setVisibility(View.GONE);
            }
        } else {
            tvCatSubmitPrice.setVisibility(View.GONE);
            indicatorVp2.setVisibility(View.GONE);
            if (!roomRate.isSpecialRoomSuite()) {
                bottomDividerV.setVisibility(View.VISIBLE);
            } else {
                bottomDividerV.setVisibility(View.GONE);
            }
        }
        // The remaining work loads pictures and banner data. When the activity is finishing or
        // destroyed the bind stops here, leaving the name, facilities, tag and click listeners
        // from the holder's previous bind.
        Activity activity = (Activity) mContext;
        if (activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        List<String> roomImages = item.getRoomImages();
        //需要移除多余的数据
        if (!CollectionUtils.isEmpty(roomImages) && roomImages.size() > 3) {
            // Trims the model's own list in place to its first three pictures by removing from the
            // end. A list of 5 loses indices 4 and 3.
            for (int i = roomImages.size() - 1; i > 2; i--) {
                roomImages.remove(i);
            }
        }
        // Starts the banner on the page saved by onPageSelected, plus one.
        banner.setStartPosition(item.getBannerSelectPosition() + 1);
        // Each bind creates a new page adapter for the banner and gives it the trimmed picture
        // list.
        HotelPhaseVp2Adapter vp2Adapter = new HotelPhaseVp2Adapter();
        banner.setAdapter(vp2Adapter);
        banner.setDatas(roomImages);
        tvCatName.setText(HtmlUtils.fromHtml(item.getName()));
        // The facilities block is vertically aligned to one text line: the room-view line if
        // present, else the dimensions line, else the room name when neither exists or the list is
        // empty.
        List<HotelDetailModel.Features> simplifiedRoomFacilities = item.getSimplifiedRoomFacilities();
        final ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) constraintLayout.getLayoutParams();
        if (CollectionUtils.isEmpty(simplifiedRoomFacilities)) {
            icCatDimensions.setVisibility(View.GONE);
            icCatView.setVisibility(View.GONE);
            layoutParams.topToTop = tvCatName.getId();
            layoutParams.bottomToBottom = tvCatName.getId();
        } else {
            boolean hasRoomView = false;
            boolean hasDimensions = false;
            // Null entries are skipped. Only the dimensions and room-view icon codes are used,
            // matched without regard to case; if either code appears twice, the later name wins.
            for (HotelDetailModel.Features feature : simplifiedRoomFacilities) {
                if (feature == null) {
                    continue;
                }
                if ("icon_dimensions".equalsIgnoreCase(feature.getIconCode())) {
                    hasDimensions = true;
                    icCatDimensions.setText(feature.getName());
                } else if ("icon_roomview".equalsIgnoreCase(feature.getIconCode())) {
                    hasRoomView = true;
                    icCatView.setText(feature.getName());
                }
            }
            icCatDimensions.setVisibility(hasDimensions ? View.VISIBLE : View.GONE);
            icCatView.setVisibility(hasRoomView ? View.VISIBLE : View.GONE);
            if (hasRoomView) {
                layoutParams.topToTop = icCatView.getId();
                layoutParams.bottomToBottom = icCatView.getId();
            } else if (hasDimensions) {
                layoutParams.topToTop = icCatDimensions.getId();
                layoutParams.bottomToBottom = icCatDimensions.getId();
            }else {
                layoutParams.topToTop = tvCatName.getId();
                layoutParams.bottomToBottom = tvCatName.getId();
            }
        }

        // Shows the recently tag only when the room has that text; its background was set once
        // when the holder was created.
        if (StringFormatUtils.isEmpty(item.getRoomRecentlyTag())){
            roomRecentlyTag.setVisibility(View.GONE);
        }else {
            roomRecentlyTag.setVisibility(View.VISIBLE);
            roomRecentlyTag.setText(item.getRoomRecentlyTag());
        }

        // When booking is enabled the banner pictures are the click target. Otherwise the VR click
        // area is used, and banner clicks are not set in that case.
        if (isBookingEnabled()) {
            banner.setOnBannerListener((OnBannerListener<String>) (data, pos) -> onBannerClick(item, data, pos));
        } else {
            ivVrClick.setOnClickListener(v -> onRoomImageClick(item, v));
        }
        // The room-detail link always opens the features screen, whatever the booking flag is.
        View roomDetailCTV = holder.getView(R.id.room_category_tv_room_detail);
        roomDetailCTV.setOnClickListener(v -> onRoomDetailClick(item, v));
    }

    /**
     * The tax notice is hidden in redeem or voucher mode, and also when there is no host activity.
     */
    private boolean shouldHideTax() {
        HotelDetailActivity activity = (HotelDetailActivity) mContext;
        return activity == null || activity.isRedeemOrVoucher();
    }

    /**
     * Used by the delayed runnable in toggleRoomExpansion to undo the temporary disable.
     */
    private static void enableView(View view) {
        view.setEnabled(true);
    }

    /**
     * Besides opening the features screen, banner taps are also tracked as a room-picture click.
     */
    private void onBannerClick(Rooms item, String data, int pos) {
        openRoomFeatures(item);
        AnalyticsEvents.trackRoomTypeImageClick();
    }

    private void onRoomImageClick(Rooms item, View v) {
        openRoomFeatures(item);
    }

    private void onRoomDetailClick(Rooms item, View v) {
        openRoomFeatures(item);
    }

    /**
     * Opens the room features screen, passing the room's raw JSON as a sticky event. The event is
     * posted before the activity starts so the new screen can read it when it registers.
     */
    private void openRoomFeatures(Rooms item) {
        String originJson = item.getOriginJson();
        try {
            // VR 不可用时去掉 roomVrUrl
            if (!StringFormatUtils.isEmpty(item.getRoomVrUrl()) && !isVrEnabled()) {
                // When VR is off but the room has a VR URL, the roomVrUrl key is removed from a
                // copy of the JSON, so the features screen does not offer VR.
                JSONObject obj = new JSONObject(originJson);
                obj.remove("roomVrUrl");
                originJson = obj.toString();
            }
        } catch (JSONException e) {
            // If the JSON cannot be parsed, the unchanged string is still sent.
            e.printStackTrace();
        }
        // Analytics are recorded before navigation, and another tracking event follows
        // startActivity.
        AnalyticsEvents.recordRoomDetailViewed(true);
        Intent intent = new Intent();
        intent.setClass(mContext, HotelFeaturesActivity.class);
        EventBusUtils.postSticky(new HotelFeaturesEvent(originJson));
        mContext.startActivity(intent);
        AppHelper.getInstance().trackEvent(mContext, "Detail_Features");
    }

    /**
     * Binds a cash rate row: name with bed, tags, pay type, cancellation policy, price with
     * struck-out original, lock icon, tax notice, discount, earn points and tokens, few-rooms-left
     * note and voucher strip.
     */
    private void bindProductRow(BaseViewHolder holder, MultiItemEntity item) {
        ProductRates ratesItem = (ProductRates) item;

        View selectSplitV = holder.getView(R.id.room_rate_select_split);
        ShadowLayout cardLayout = holder.getView(R.id.room_rates_cl_root);
        TextView reserveTV = holder.getView(R.id.room_rates_tv_rate_name);
        TextView cancelTitleV = holder.getView(R.id.tv_cancel_notice);
        TextView cancelNoticeV = holder.getView(R.id.tv_cancel_notice_desc);
        TextView payTypeTV = holder.getView(R.id.room_rates_tv_pay_type);
        TextView tvSlcMember = holder.getView(R.id.tv_slc_member);
        TextView tvCashPoint = holder.getView(R.id.tv_cash_point);
        TextView tvBreakfast = holder.getView(R.id.tv_with_breakfast);
        TextView submitPriceTV = holder.getView(R.id.room_rates_tv_submit_price);
        TextView tvIncTaxNotice = holder.getView(R.id.tv_include_tax_notice);
        View verifyLockV = holder.getView(R.id.room_rates_verify_lock);
        TextView maxRoomsTV = holder.getView(R.id.room_max_rooms_inner);
        TextView roomDetailCTV = holder.getView(R.id.room_rates_tv_room_detail);
        //推荐标签
        View ratesRecommend = holder.getView(R.id.ratesRecommend);

        View frameLayoutDiscount = holder.getView(R.id.frame_layout_discount);
        View backgroundDiscount = holder.getView(R.id.room_rates_background_discount);
        TextView nameDiscount = holder.getView(R.id.room_rates_name_discount);
        View borderDiscount = holder.getView(R.id.frame_layout_discount_border);
        ImageView discountImage = holder.getView(R.id.room_rates_discount_image);

        // The room-detail label comes from the localized hotel texts, and is empty when they are
        // missing.
        roomDetailCTV.setText(getI18nContent() != null ? getI18nContent().getRoomDetail() : "");
        // Taps on these child views go to the adapter's item-child click listener set by the
        // screen, not to handlers in this class.
        holder.addOnClickListener(R.id.room_rate_btn_availability_enquiry, R.id.room_rates_tv_rate_name,
                R.id.room_rates_tv_room_detail, R.id.ll_earn_points_desc, R.id.room_rates_tv_price_tag,
                R.id.tv_cancel_notice, R.id.rl_earn_tokens_desc, R.id.frame_layout_discount);
        holder.setText(R.id.room_rate_btn_availability_enquiry, ratesItem.getReservationText());

        // INVISIBLE keeps the marker's space so rate names stay aligned across rows.
        ratesRecommend.setVisibility(ratesItem.getRecommend() ? View.VISIBLE : View.INVISIBLE);
        boolean isRoomRecommend = ratesItem.getRoomRecommend();
        if (isRoomRecommend) {
            holder.itemView.setBackgroundResource(R.color.room_rc_bg_main);
        } else {
            holder.itemView.setBackground(null);
        }
        //最后一个需要加底部边距
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) cardLayout.getLayoutParams();
        boolean isLast = true;
        // Same next-item check as in bindPointsRow. A rate row ends its group when nothing follows
        // or a room header comes next. Here the changed params are also applied with
        // setLayoutParams.
        int i = holder.getAdapterPosition() - getHeaderLayoutCount() + 1;
        if (i < mData.size()) {
            MultiItemEntity multiItemEntity = mData.get(i);
            if (multiItemEntity.getItemType() != LAYOUT_TYPE_ROOMS) {
                isLast = false;
            }
        }
        if (!isLast) {
            cardLayout.setCorners(0, 0, 0, 0);
            cardLayout.setShadowHiddenBottom(true);
            layoutParams.bottomMargin = 0;
            cardLayout.setLayoutParams(layoutParams);
            selectSplitV.setVisibility(View.GONE);
        } else {
            cardLayout.setCorners(0, 0, spacing, spacing);
            cardLayout.setShadowHiddenBottom(false);
            layoutParams.bottomMargin = isRoomRecommend ? roomBottomMargin : 0;
            cardLayout.setLayoutParams(layoutParams);
            selectSplitV.setVisibility(isRoomRecommend ? View.VISIBLE : View.GONE);
        }
        // The cash-plus-points and member-rate tags show only when their flags are set, and each
        // shows the label text the model supplies.
        if (ratesItem.isSupportCashPoint()) {
            tvCashPoint.setVisibility(View.VISIBLE);
            tvCashPoint.setText(ratesItem.getCashPointStr());
        } else {
            tvCashPoint.setVisibility(View.GONE);
        }
        if (ratesItem.isSlcMemberRate()) {
            tvSlcMember.setVisibility(View.VISIBLE);
            tvSlcMember.setText(ratesItem.getSlcMemberRateStr());
        } else {
            tvSlcMember.setVisibility(View.GONE);
        }
        if (StringFormatUtils.isEmpty(ratesItem.getHasBreakfastTag())) {
            tvBreakfast.setVisibility(View.GONE);
        } else {
            tvBreakfast.setVisibility(View.VISIBLE);
            tvBreakfast.setText(ratesItem.getHasBreakfastTag());
        }

        // 处理支付类型
        String payTypeTag = ratesItem.getPayTypeTag();

        // The pay-type tag is drawn bold in the stronger colour only for GUARANTEE payment (any
        // case); the text gets a leading bullet.
        if (StringFormatUtils.isEmpty(payTypeTag)) {
            payTypeTV.setVisibility(View.GONE);
        } else {
            if ("GUARANTEE".equalsIgnoreCase(ratesItem.getPayType())) {
                payTypeTV.setTextColor(ContextCompat.getColor(mContext, R.color.states_tx_3));
                payTypeTV.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                payTypeTV.setTextColor(ContextCompat.getColor(mContext, R.color.states_tx_2));
                payTypeTV.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }

            payTypeTV.setVisibility(View.VISIBLE);
            payTypeTV.setText(String.format(" • %s", payTypeTag));
        }

        // 处理取消政策
        String cancelTag = ratesItem.getCancelTag();
        String title = ratesItem.getCancellationTitle();
        String cancellationDateDesc = ratesItem.getCancellationDateDesc();
        // The cancellation lines are hidden only when there is no cancel tag and either the title
        // or the date text is missing. A cancel tag by itself is enough to show them.
        boolean isEmpty = StringFormatUtils.isEmpty(cancelTag);
        if (isEmpty && (StringFormatUtils.isEmpty(title) || StringFormatUtils.isEmpty(cancellationDateDesc))) {
            cancelTitleV.setVisibility(View.GONE);
            cancelNoticeV.setVisibility(View.GONE);
        }else {
            // Three styles follow. A cancel tag is shown plain. AFTER_RESERVATION shows bold text
            // in the stronger colour. Any other mode draws only the title in the stronger colour
            // and bold, through spans.
            builder.clear();
            if (!isEmpty) {
                int colorTx2 = ContextCompat.getColor(mContext, R.color.states_tx_2);
                cancelTitleV.setTextColor(colorTx2);
                cancelNoticeV.setTextColor(colorTx2);
                cancelTitleV.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                cancelNoticeV.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                builder.append(cancelTag);
            } else {
                // 根据 cancellationDateMode 设置颜色和加粗
                if ("AFTER_RESERVATION".equalsIgnoreCase(ratesItem.getCancellationDateMode())) {
                    // Bold and colour are set on the whole view here, so no spans are needed.
                    int colorTx3 = ContextCompat.getColor(mContext, R.color.states_tx_3);
                    cancelNoticeV.setTextColor(colorTx3);
                    cancelTitleV.setTextColor(colorTx3);
                    cancelNoticeV.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    cancelTitleV.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    builder.append(title).append(" ").append(cancellationDateDesc);
                } else {
                    int colorTx2 = ContextCompat.getColor(mContext, R.color.states_tx_2);
                    int colorTx3 = ContextCompat.getColor(mContext, R.color.states_tx_3);
                    // 分别设置 cancelTitleV 和 cancelNoticeV 的不同样式
                    cancelTitleV.setTextColor(colorTx2);
                    cancelTitleV.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    cancelNoticeV.setTextColor(colorTx3);
                    cancelNoticeV.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    // start marks the end of "title " including the space, so the colour and bold
                    // spans cover the title and that space but not the date text.
                    builder.append(title).append(" ");
                    int start = builder.length();
                    String content = cancellationDateDesc;
                    builder.append(content);
                    // The cached span is reused. Setting the same span object again on a builder
                    // moves it rather than adding a copy.
                    if (cancelColorSpan == null) {
                        cancelColorSpan = new ForegroundColorSpan(colorTx3);
                    }
                    builder.setSpan(cancelColorSpan, 0, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.setSpan(boldSpan, 0, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            // Four spaces are appended, and the policy icon replaces only the third. That leaves
            // two spaces before the icon and one after it.
            int iconStart = builder.length();
            builder.append("    ");
            if (cancelIconSpan == null) {
                cancelIconSpan = new CenteredImageSpan(mContext, R.drawable.i_policy);
            }
            builder.setSpan(cancelIconSpan, iconStart + 2, iconStart + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            cancelTitleV.setText(builder);
            cancelTitleV.setVisibility(View.VISIBLE);
            cancelNoticeV.setVisibility(View.VISIBLE);
        }
        //处理房间信息
        String roomName = "";
        // A missing rate name gives an empty title instead of null.
        if (!StringFormatUtils.isEmpty(ratesItem.getRateName())) {
            roomName = ratesItem.getRateName();
        }
        //获取房间床型描述
        String bedName = ratesItem.getBedName();
        // With a bed name, the rate name goes through HtmlUtils and is trimmed, then "(bed)" is
        // added, as in "Deluxe (King)". Without one, the name is set as it is, without HTML
        // handling.
        if (!StringFormatUtils.isEmpty(bedName)) {
            String rawName = HtmlUtils.fromHtml(roomName).toString();
            String roomNameStr = rawName.trim();
            reserveTV.setText(formatBedName(roomNameStr, bedName));
        } else {
            reserveTV.setText(roomName);
        }
        // The price line needs a current money value. The struck-out comparison price comes from
        // the before-discount price if it is displayed and has money, otherwise from the
        // derivative price under the same test, otherwise there is none.
        HotelDetailModel.BeforeDiscountPrice beforeDiscountPrice = ratesItem.getBeforeDiscountPrice();
        HotelDetailModel.DerivativePrice derivativePrice = ratesItem.getDerivativePrice();
        HotelDetailModel.Price price = ratesItem.getPrice();
        //处理价格信息
        if (price != null && price.getMoney() != null) {
            HotelDetailModel.Money money = price.getMoney();
            if (beforeDiscountPrice != null && beforeDiscountPrice.getDisplay() && beforeDiscountPrice.getMoney() != null) {
                HotelDetailModel.Money beforeMoney = beforeDiscountPrice.getMoney();
                setPriceText(submitPriceTV, money.getCurrency(), money.getAmount(), beforeMoney.getCurrency(), beforeMoney.getAmount());
            } else if (derivativePrice != null && derivativePrice.getDisplay() && derivativePrice.getMoney() != null) {
                HotelDetailModel.Money derivativeMoney = derivativePrice.getMoney();
                setPriceText(submitPriceTV, money.getCurrency(), money.getAmount(), derivativeMoney.getCurrency(), derivativeMoney.getAmount());
            } else {
                setPriceText(submitPriceTV, money.getCurrency(), money.getAmount(), null, null);
            }
            submitPriceTV.setVisibility(View.VISIBLE);
        } else {
            submitPriceTV.setVisibility(View.GONE);
        }

        //处理弱化锁
        if (isBookingEnabled()) {
            // The price becomes tappable and shows the lock only when booking is enabled.
            holder.addOnClickListener(R.id.room_rates_tv_submit_price);
            verifyLockV.setVisibility(View.VISIBLE);
        } else {
            verifyLockV.setVisibility(View.GONE);
        }

        //处理含税文案
        HotelDetailModel.HotelDetail hotelDetail = getHotelDetail();
        // Which title is used depends on the hotel's include-tax switch; the notice is hidden when
        // that title is empty or tax is hidden for redeem or voucher mode.
        String taxDesc;
        // getHotelDetail does no null check, so this line relies on the activity already holding
        // the hotel detail.
        if (hotelDetail.getIncludeTaxSwitch()) {
            taxDesc = hotelDetail.getIncludeTaxTitle();
        } else {
            taxDesc = hotelDetail.getExcludeTaxTitle();
        }
        if (StringFormatUtils.isEmpty(taxDesc) || shouldHideTax()) {
            tvIncTaxNotice.setVisibility(View.GONE);
        } else {
            tvIncTaxNotice.setText(taxDesc);
            tvIncTaxNotice.setVisibility(View.VISIBLE);
        }
        //处理优惠券数据
        bindDiscountInfo(holder, ratesItem);
        // The points and tokens helpers share the builder with the cancellation and price code
        // above, and each one clears it before use.
        bindEarnPoints(holder, ratesItem);
        bindEarnTokens(holder, ratesItem);
        // Same rule as in the points row: the note shows only for 1 to 5 rooms, using the singular
        // string for 1.
        int maxAvailableRoomNum = ratesItem.getMaxAvailableRoomNum();
        //maxRoomsTV
        if (maxAvailableRoomNum <= 0 || maxAvailableRoomNum >= 6) {
            maxRoomsTV.setVisibility(View.GONE);
        } else {
            String format = String.format((maxAvailableRoomNum > 1) ?
                            mContext.getResources().getString(R.string.room_only_left) :
                            mContext.getResources().getString(R.string.room_last_left),
                    "" + maxAvailableRoomNum);
            maxRoomsTV.setText(format);
            maxRoomsTV.setVisibility(View.VISIBLE);
        }


        // The voucher strip appears only when the summary has at least one available voucher.
        DiscountVoucherSummary discountVoucherSummary = ratesItem.getDiscountVoucherSummary();
        //处理优惠券数据
        if(discountVoucherSummary == null || CollectionUtils.isEmpty(discountVoucherSummary.getAvailableList())){
            frameLayoutDiscount.setVisibility(View.GONE);
        }else {
            frameLayoutDiscount.setVisibility(View.VISIBLE);
            // The fill drawable is created once and set on every voucher row. The gold outline is
            // created again on each bind.
            if (discountBackground == null) {
                discountBackground = new TicketDrawable(ContextCompat.getColor(mContext, R.color.states_bg_3),
                         ContextCompat.getColor(mContext, R.color.states_bg_3) , UiDimens.oneDp);
            }
            backgroundDiscount.setBackground(discountBackground);
            borderDiscount.setBackground(new TicketOutlineDrawable(ContextCompat.getColor(mContext, R.color.gold_3), ContextCompat.getColor(mContext, R.color.states_bg_3),UiDimens.oneDp));
            List<Discount3Item> alist = discountVoucherSummary.getAvailableList();
            // Only the first available voucher is shown; its brief name and optional image fill
            // the strip.
            Discount3Item discount3Item = alist.get(0);
            nameDiscount.setText(discount3Item.getBriefName());
            String dealImage = discount3Item.getDealImage();
            if (StringFormatUtils.isEmpty(dealImage)){
                discountImage.setVisibility(View.GONE);
            }else {
                discountImage.setVisibility(View.VISIBLE);
                // The deal image skips Glide's memory cache, so it is loaded again on each bind.
                Glide.with(mContext).load(dealImage).skipMemoryCache(true).into(discountImage);
            }

        }
    }

    /**
     * Builds the discount tag text from the room product's discount info. The tag shows only when
     * there is a voucher brief name and a voucher discount price with money.
     */
    private void bindDiscountInfo(BaseViewHolder holder, ProductRates ratesItem) {
        TextView priceTagTV = holder.getView(R.id.room_rates_tv_price_tag);
        HotelDetailModel.ProductRates.DiscountInfo discountInfo = ratesItem.getRoomProductDiscountInfo();

        if (discountInfo != null && !StringFormatUtils.isEmpty(discountInfo.getVoucherBriefName())) {
            HotelDetailModel.ProductRates.DiscountInfo.VoucherDiscountPrice voucherDiscountPrice = discountInfo.getVoucherDiscountPrice();
            if (voucherDiscountPrice != null && voucherDiscountPrice.getMoney() != null) {
                HotelDetailModel.Money money = voucherDiscountPrice.getMoney();
                HotelDetailModel.ProductRates.DiscountInfo.TotalDiscountPrice totalDiscount = discountInfo.getTotalDiscountPrice();
                // The arrow icon, and the enabled state that goes with it, need both a total
                // discount and a member discount price; otherwise the tag is disabled and shows no
                // icon.
                boolean showIcon = totalDiscount != null && (discountInfo.getMemberDiscountPrice() != null);

                // The amount and currency come from the total discount's money, or from the
                // voucher money when the total has none. When there is no total discount at all,
                // both stay empty strings.
                String amount = "";
                String currency = "";
                if (totalDiscount != null) {
                    HotelDetailModel.Money totalMoney = totalDiscount.getMoney();
                    if (totalMoney != null) {
                        amount = StringFormatUtils.formatThousands(totalMoney.getAmount());
                        currency = totalMoney.getCurrency();
                    } else {
                        amount = StringFormatUtils.formatThousands(money.getAmount());
                        currency = money.getCurrency();
                    }
                }
                // Default order is text, currency, amount, such as "Save USD A" where A is the
                // formatted amount. Locales where the amount comes first get "USD A Save".
                String expectText = String.format(Locale.getDefault(), "%s %s %s", discountInfo.getExtDiscountText(), currency, amount);

                // 根据语言调整显示格式
                String finalText = LocaleUtils.isAmountFirst() ?
                        String.format(Locale.getDefault(), "%s %s %s", currency, amount, discountInfo.getExtDiscountText())
                        : expectText;
                priceTagTV.setText(finalText);
                priceTagTV.setEnabled(showIcon);

                // 设置右侧图标
                if (showIcon) {
                    // setCompoundDrawables uses the drawable's existing bounds, so the bounds are
                    // set from its minimum size first.
                    Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.enter_right_light);
                    if (drawable != null) {
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    }
                    priceTagTV.setCompoundDrawables(null, null, drawable, null);
                } else {
                    priceTagTV.setCompoundDrawables(null, null, null, null);
                }

                priceTagTV.setVisibility(View.VISIBLE);
            } else {
                priceTagTV.setVisibility(View.GONE);
            }
        } else {
            priceTagTV.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the earn-tokens badge when its tag text exists. Its valid status picks the active or
     * disabled background, prefix colour and icon.
     */
    private void bindEarnTokens(BaseViewHolder holder, ProductRates ratesItem) {
        View rl = holder.getView(R.id.rl_earn_tokens_desc);
        TextView tagText = holder.getView(R.id.tv_earn_tokens_tag_text);
        TextView earnTokens = holder.getView(R.id.tv_earn_tokens);

        EarnTokenDetail earnTokenDetail = ratesItem.getEarnTokenDescDetail();
        // A missing detail or an empty tag text hides the whole badge.
        if (earnTokenDetail == null || StringFormatUtils.isEmpty(earnTokenDetail.getTagText())) {
            rl.setVisibility(View.GONE);
        } else {
            rl.setVisibility(View.VISIBLE);
            boolean statusValid = earnTokenDetail.getStatusValid();
            Drawable background = ContextCompat.getDrawable(mContext, statusValid ? R.drawable.bg_twinkle : R.drawable.bg_twinkle_disable);
            rl.setBackground(background);
            tagText.setText(StringFormatUtils.nullToEmpty(earnTokenDetail.getTagPrefixText()));
            tagText.setBackground(new SlantedDrawable(ContextCompat.getColor(mContext, statusValid ? R.color.gold_2 : R.color.states_bg_9)));
            // If the icon drawable cannot be loaded, the cached span stays null and the text is
            // built without an icon.
            ImageSpan iconSpan = null;
            if (statusValid) {
                if (verifiedIconSpan == null) {
                    Drawable icon = ContextCompat.getDrawable(mContext, R.drawable.twinkle_icon_group_4737);
                    if (icon != null) {
                        icon.setBounds(0, 0, UiDimens.fourteenDp, UiDimens.fourteenDp);
                        // ALIGN_CENTER exists for image spans only from Android Q, so older
                        // versions fall back to baseline alignment.
                        verifiedIconSpan = new ImageSpan(icon, Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? DynamicDrawableSpan.ALIGN_CENTER : DynamicDrawableSpan.ALIGN_BASELINE);
                    }
                }
                iconSpan = verifiedIconSpan;
            } else {
                if (unverifiedIconSpan == null) {
                    Drawable icon = ContextCompat.getDrawable(mContext, R.drawable.twinkle_icon_group_4737_disable);
                    if (icon != null) {
                        icon.setBounds(0, 0, UiDimens.fourteenDp, UiDimens.fourteenDp);
                        unverifiedIconSpan = new ImageSpan(icon, Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? DynamicDrawableSpan.ALIGN_CENTER : DynamicDrawableSpan.ALIGN_BASELINE);
                    }
                }
                iconSpan = unverifiedIconSpan;
            }
            // Lazily created here too because any of three methods may be the first to need it;
            // its size is spacing plus cornerRadius, 12dp in pixels.
            if (subscriptSizeSpan == null) {
                subscriptSizeSpan = new AbsoluteSizeSpan(spacing + cornerRadius);
            }

            // The shared builder and the shared bold and small-size spans are passed in, so the
            // returned text is only valid until the next use of the builder.
            CharSequence spannable = SpannableTextUtils.buildIconText(builder, earnTokenDetail.getTagText(), iconSpan, boldSpan, subscriptSizeSpan);
            earnTokens.setText(spannable);
        }
    }

    /**
     * Shows the earn-points badge only when both the points value and the suffix text are present.
     * The prefix may be empty and is put on a gold slanted background.
     */
    private void bindEarnPoints(BaseViewHolder holder, ProductRates ratesItem) {
        View llEarnPoints = holder.getView(R.id.ll_earn_points_desc);
        String earnPoints = ratesItem.getEarnPoints();
        String pointSuffixText = ratesItem.getPointSuffixText();
        if (StringFormatUtils.isEmpty(earnPoints) || StringFormatUtils.isEmpty(pointSuffixText)) {
            llEarnPoints.setVisibility(View.GONE);
        } else {
            llEarnPoints.setVisibility(View.VISIBLE);
            TextView tagText = holder.getView(R.id.tv_earn_points_tag_text);
            tagText.setText(StringFormatUtils.nullToEmpty(ratesItem.getPointPrefixText()));
            tagText.setBackground(new SlantedDrawable(ContextCompat.getColor(mContext, R.color.gold_2)));
            TextView earnPointsTextView = holder.getView(R.id.tv_earn_points);
            // The platinum icon span is created once, with the same alignment fallback by API
            // level.
            if (pointIconSpan == null) {
                pointIconSpan = new ImageSpan(mContext, R.drawable.i_platinum, Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? DynamicDrawableSpan.ALIGN_CENTER : DynamicDrawableSpan.ALIGN_BASELINE);
            }
            if (subscriptSizeSpan == null) {
                subscriptSizeSpan = new AbsoluteSizeSpan(spacing + cornerRadius);
            }
            // The points value and suffix are styled with the shared builder, bold span,
            // small-size span and icon span.
            CharSequence spannable = SpannableTextUtils.buildHighlightedText(builder, pointSuffixText, earnPoints, pointIconSpan, boldSpan, subscriptSizeSpan);
            earnPointsTextView.setText(spannable);
        }
    }

    /**
     * Writes "unit price" in bold with the number at double size, then, if a comparison unit and
     * amount are both given, adds " unit price" in the brand colour, small size and struck out.
     */
    private void setPriceText(TextView tv, String preUnit, String preText, String aftUnit, String aftText) {
        builder.clear();

        // 设置当前价格
        String formattedPreText = StringFormatUtils.formatPrice(preText);
        // Without a current unit nothing is written for the current price, so the text can be
        // empty or hold only the comparison price.
        if (!StringFormatUtils.isEmpty(preUnit)) {
            builder.append(preUnit).append(" ").append(formattedPreText);
            int end = builder.length();
            // Bold covers unit, space and number; the double size covers only the number, which is
            // the last formattedPreText.length() characters.
            builder.setSpan(boldSpan, 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(doubleSizeSpan, end - formattedPreText.length(), end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // 如果存在原价，则设置删除线样式
        if (!StringFormatUtils.isEmpty(aftUnit) && !StringFormatUtils.isEmpty(aftText)) {
            // The comparison part starts after one space. All three of its spans use the range end
            // minus its length to end, so they cover exactly that added text.
            builder.append(" ");
            String formattedAfterText = aftUnit + " " + StringFormatUtils.formatPrice(aftText);
            builder.append(formattedAfterText);
            int end = builder.length();
            if (priceColorSpan == null) {
                priceColorSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.brand_tx_1));
            }
            builder.setSpan(priceColorSpan, end - formattedAfterText.length(), end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            if (subscriptSizeSpan == null) {
                subscriptSizeSpan = new AbsoluteSizeSpan(spacing + cornerRadius);
            }
            builder.setSpan(subscriptSizeSpan, end - formattedAfterText.length(), end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            if (strikethroughSpan == null) {
                strikethroughSpan = new StrikethroughSpan();
            }
            builder.setSpan(strikethroughSpan, end - formattedAfterText.length(), end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        tv.setText(builder);
    }

    /**
     * Shows a points amount: a "currency " marker plus the thousands-formatted points is put into
     * the localized placeholder along with the points label, then enlarged, bolded and given an
     * icon.
     */
    private void setRedeemPointsText(TextView tv, String redeemPoints) {
        builder.clear();

        // The literal word "currency" is only a marker for the currency icon span set below; its
        // eight characters are covered by the icon.
        String prefix = "currency " + StringFormatUtils.formatThousands(redeemPoints);
        String value = mContext.getString(R.string.points);
        String format = mContext.getString(R.string.rc_redeem_placeholder);
        String str = String.format(format, prefix, value);

        builder.append(str);
        // Finds where the placeholder put the prefix, so spans land on it whatever the word order
        // in the localized pattern.
        int start = str.indexOf(prefix);
        int end = start + prefix.length();
        builder.setSpan(doubleSizeSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(boldSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (currencyIconSpan == null) {
            currencyIconSpan = new ImageSpan(mContext, R.drawable.i_currency, Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? DynamicDrawableSpan.ALIGN_CENTER : DynamicDrawableSpan.ALIGN_BASELINE);
        }
        // 用图标替换 "currency" 这 8 个字符
        builder.setSpan(currencyIconSpan, start, start + 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Writes the shared builder to the view; the next styled-text bind clears the builder
        // again.
        tv.setText(builder);
    }

    /**
     * Shows a money amount with the same localized placeholder and points label as the redeem
     * text. The unit and number are bold, and only the number is at double size.
     */
    private void setMoneyText(final TextView tv, String unit, String value) {
        builder.clear();
        // A null unit becomes an empty string, so the prefix then starts with a single space.
        String unitText = StringFormatUtils.nullToEmpty(unit) + " ";
        String valueText = StringFormatUtils.formatPrice(value);
        String prefix = unitText + valueText;
        String str = String.format(mContext.getString(R.string.rc_redeem_placeholder), prefix, mContext.getString(R.string.points));
        builder.append(str);
        // Offsets are measured inside the formatted string. For prefix "USD P", the double size
        // starts at start plus 4, the length of "USD ".
        int start = str.indexOf(prefix);
        int valueStart = start + unitText.length();
        int end = valueStart + valueText.length();
        builder.setSpan(doubleSizeSpan, valueStart, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(boldSpan, start, start + prefix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(builder);
    }

    /**
     * Gives the page-change listener the backing mData list. getAdapterData returns that same
     * list.
     */
    public static List getAdapterList(HotelPhaseRvAdapter adapter) {
        return adapter.mData;
    }


    public static List getAdapterData(HotelPhaseRvAdapter adapter) {
        return adapter.mData;
    }


    /**
     * Reads the hotel detail straight from the host activity; bindProductRow's tax code depends on
     * it being present.
     */
    private HotelDetailModel.HotelDetail getHotelDetail() {
        HotelDetailActivity activity = (HotelDetailActivity) mContext;
        //noinspection ConstantConditions
        return activity.getHotelDetail();
    }

    /**
     * Returns null when the hotel detail is not loaded yet, and every caller falls back to an
     * empty label in that case.
     */
    private HotelDetailModel.I18nContent getI18nContent() {
        HotelDetailActivity activity = (HotelDetailActivity) mContext;
        if (activity == null || activity.getHotelDetail() == null) {
            return null;
        }

        return activity.getHotelDetail().getI18nContent();
    }
    /**
     * Joins a name and a bed as "name (bed)", for example "Deluxe" and "King" give "Deluxe
     * (King)".
     */
    private String formatBedName(String roomNameStr, String bedname) {
        return String.format("%s %s%s%s", roomNameStr,  "(", bedname, ")");
    }


    /**
     * Both flags come from the host activity and are false when it is missing; they are read again
     * on every bind, so a rebind picks up changes.
     */
    private boolean isBookingEnabled() {
        HotelDetailActivity activity = (HotelDetailActivity) mContext;
        return (activity != null && activity.isBookingEnabled());
    }

    private boolean isVrEnabled() {
        HotelDetailActivity activity = (HotelDetailActivity) mContext;
        return (activity != null && activity.isVrShow());
    }
    /**
     * Click handler for the reserve button of a room header. Its view arguments are the card,
     * bottom bar and button from bindRoomRow, and the clicked view is not used.
     */
    public final void onRoomHeadClick(BaseViewHolder holder, Rooms item,
                                 ShadowLayout cardLayout, View selectSplitV, TextView roomDetailCTV,View v) {
        toggleRoomExpansion(holder, item, cardLayout, selectSplitV, roomDetailCTV,
                item.getRecommend());
    }

    /**
     * Stores the callback that toggleRoomExpansion calls with the header's top when a room opens.
     */
    public void setOnRoomsHeadClickListener(RoomHeadClickListener roomHeadClickListener) {
        this.roomHeadClickListener = roomHeadClickListener;
    }

    /**
     * Opens or closes a room's rate rows and restyles its card to match. The header and button are
     * disabled for 200 ms so quick repeated taps cannot toggle twice.
     */
    public final void toggleRoomExpansion(BaseViewHolder holder, Rooms item, ShadowLayout cardLayout, View selectSplitV,
                                     TextView roomDetailCTV,boolean isRecommend) {
        View itemView = holder.itemView;
        // Disabling the item view and the button blocks further taps until the delayed runnable
        // re-enables them.
        itemView.setEnabled(false);
        roomDetailCTV.setEnabled(false);
        // When collapsing, the card is restyled first and then the children are removed at the
        // holder's current position.
        if (item.isExpanded()) {
            collapseRoom(cardLayout,selectSplitV,roomDetailCTV,isRecommend);
            collapse(holder.getAdapterPosition());
        } else {
            // Only a room with sub items is expanded and reshaped. The listener is still told the
            // header's top even when there is nothing to expand.
            if (item.hasSubItem()) {
                int adapterPosition = holder.getAdapterPosition();
                expand(adapterPosition);
                expandRoom(cardLayout,selectSplitV,roomDetailCTV,isRecommend);
            }
            roomHeadClickListener.onHeadClick(itemView.getTop());
        }
        // 防止连续点击
        mainHandler.postDelayed(() -> {
            // Runs on the main looper after 200 ms; if the holder has been recycled by then, it
            // enables whatever row now uses those views.
            enableView(itemView);
            enableView(roomDetailCTV);
        }, 200L);
    }

    /**
     * Collapsed shape: all four corners rounded and a full shadow, plus bottom margin and split
     * line for recommended rooms, so the header stands alone as one card.
     */
    public final void collapseRoom(ShadowLayout cardLayout, View selectSplitV, TextView roomDetailCTV, boolean isRecommend) {
        cardLayout.setCorners(spacing, spacing, spacing, spacing);
        cardLayout.setShadowHiddenBottom(false);

        ConstraintLayout.LayoutParams layoutParams =
                (ConstraintLayout.LayoutParams) cardLayout.getLayoutParams();
        layoutParams.bottomMargin = isRecommend ? roomBottomMargin : 0;
        cardLayout.setLayoutParams(layoutParams);
        selectSplitV.setVisibility(isRecommend ? View.VISIBLE : View.GONE);
        roomDetailCTV.setText(R.string.view_more_details);
    }

    /**
     * Expanded shape: only the top corners are rounded and the bottom shadow is hidden, so the
     * rate rows below, square in the middle and rounded at the end, join the header as one card.
     */
    public final void expandRoom(ShadowLayout cardLayout, View selectSplitV, TextView roomDetailCTV, boolean isRecommend) {
        cardLayout.setCorners(spacing, spacing, 0, 0);
        cardLayout.setShadowHiddenBottom(true);

        ConstraintLayout.LayoutParams layoutParams =
                (ConstraintLayout.LayoutParams) cardLayout.getLayoutParams();
        layoutParams.bottomMargin = 0;
        cardLayout.setLayoutParams(layoutParams);
        selectSplitV.setVisibility(View.GONE);
        roomDetailCTV.setText(R.string.fold);
    }

    /**
     * Callback for the screen hosting the list, given the top pixel offset of an expanded header
     * within its parent.
     */
    public interface RoomHeadClickListener {
        void onHeadClick(int top);
    }

}
