/*
 * Binds a flat list of hotel-room entries into four card layouts, choosing the layout by each
 * item's type: room headers (0), a no-rooms or special-suite message (1), cash product rates (2)
 * and points rates (3). Each rate card looks at the type of the next list entry to tell whether it
 * is the last card under its header, and only then rounds its bottom corners. Tapping a room
 * header calls the inherited expand or collapse, restyles the header and disables the row for 200
 * ms. Opening features hands the room's JSON to HotelFeaturesActivity through a sticky event.
 * Several methods cast the adapter's context to HotelDetailActivity to read the VR flag and
 * localized labels, so the adapter's context must be that activity.
 */
package com.selvivan.business.hoteldetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.selvivan.R;
import com.selvivan.business.hotelfeatures.HotelFeaturesActivity;
import com.selvivan.business.hotelfeatures.HotelFeaturesEvent;
import com.selvivan.framework.dsbridge.ContactHelper;
import com.selvivan.framework.util.CollectionUtils;
import com.selvivan.framework.util.DensityUtils;
import com.selvivan.framework.util.EventBusUtils;
import com.selvivan.framework.util.HtmlUtils;
import com.selvivan.framework.util.LocaleUtils;
import com.selvivan.framework.util.StringUtils;
import com.selvivan.framework.view.HotelPointLabelView;
import com.selvivan.framework.view.HotelPriceLabelView;
import com.selvivan.framework.widget.shadow.ShadowLayout;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.analytics2.AnalyticsEvents;
import app.core2.AppHelper;
import link.LinkClickListener;
import span.HtmlSpanParser;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bumptech.glide.Glide;

@Deprecated
public class HotelDetailMultiAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Spacings are converted from dp once, at class load. 10 dp rounds card corners, and 40 dp by
     * 24 dp is the width and height of the English VR badge.
     */
    public static final int spacingSmall = DensityUtils.dpToPx(10);
    public static final int spacingMedium = DensityUtils.dpToPx(24);
    public static final int spacingLarge = DensityUtils.dpToPx(40);
    /**
     * Main-thread handler, used only to re-enable a header row 200 ms after an expand or collapse
     * tap.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Price type from the caller. A blank value selects the plain book label, and bindPointsRate
     * treats it as RedeemPoints when building the title.
     */
    public final String priceType;
    /**
     * Notified only when a collapsed header is tapped, so it must be set before that can happen.
     */
    public OnRoomsHeadClickListener roomsHeadClickListener;

    public interface OnRoomsHeadClickListener {
        /**
         * Despite the parameter name, toggleRoomExpansion passes View.getTop(), which is the row's
         * pixel offset, not an adapter position.
         */
        void onRoomsHeadClick(int position);
    }

    /**
     * Registers one layout per item type. The ids 0 to 3 must match what each entity's getItemType
     * returns and the cases in convert.
     */
    public HotelDetailMultiAdapter(List<MultiItemEntity> data, String priceType) {
        super(data);
        this.priceType = priceType;
        addItemType(0, R.layout.item_hotel_detail_type_0);
        addItemType(1, R.layout.item_hotel_detail_type_1);
        addItemType(2, R.layout.item_hotel_detail_type_2);
        addItemType(3, R.layout.item_hotel_detail_type_3);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MultiItemEntity item) {
        // Types outside 0 to 3 match no case and get no binding.
        switch (item.getItemType()) {
            case 0:
                bindRoom(helper, item);
                break;
            case 1:
                bindRoomRate(helper, item);
                break;
            case 2:
                bindProductRate(helper, item);
                break;
            case 3:
                bindPointsRate(helper, item);
                break;
        }
    }

    /**
     * Binds a room header card: VR badge, expand style, bookable price or sold-out label, name,
     * picture, tax note and feature list, and it wires the click targets. Visibilities are set in
     * both branches of each check because row views are recycled between rooms.
     */
    public final void bindRoom(@NonNull BaseViewHolder helper, MultiItemEntity item) {
        View view = helper.itemView;
        ShadowLayout shadowLayoutFrame = view.findViewById(R.id.hotel_detail_room_item);
        HotelPriceLabelView hotelPriceLabelView = view.findViewById(R.id.check_if_hotel_has_room_desc2);
        ShadowLayout priceLabelFake = view.findViewById(R.id.hotel_detail_room_price_desc_bg2);
        ImageView headPictureFake = view.findViewById(R.id.hotel_detail_room_head_picture2);
        ImageView vrImage = helper.getView(R.id.discover_hotel_vr);
        View featuresEntry = helper.getView(R.id.hotel_detail_room_has_features);
        TextView name = view.findViewById(R.id.tv_hotel_detail_room_name2);
        HotelPriceLabelView priceLabel = view.findViewById(R.id.check_if_hotel_has_room_desc);
        TextView pricePanel = priceLabel.findViewById(R.id.hotel_detail_room_required_point_desc);
        TextView tvPrice = priceLabel.findViewById(R.id.tv_hotel_detail_room_required_point);
        HotelPointLabelView pointPanel = view.findViewById(R.id.hotel_detail_room_required_point_desc_panel);
        TextView tax = view.findViewById(R.id.tv_hotel_detail_room_tax);
        ImageView arrow = view.findViewById(R.id.hotel_detail_room_head_picture1);
        TextView featureStr = view.findViewById(R.id.tv_hotel_detail_room_description2);
        TextView featureLabel = view.findViewById(R.id.hotel_detail_room_description_required_point);
        HotelDetailModel.Rooms data = (HotelDetailModel.Rooms) item;
        HotelDetailModel.RoomRate roomRate = data.getRoomRate();

        // The frame and the fake price label are made non-clickable; taps are handled by the
        // listeners on the head picture and the arrow.
        shadowLayoutFrame.setClickable(false);
        priceLabelFake.setClickable(false);

        // The VR badge needs both a non-blank room VR URL and the activity's VR flag from
        // canShowVr.
        if (!StringUtils.isBlank(data.getRoomVrUrl()) && canShowVr()) {
            if (LocaleUtils.isChinese()) {
                vrImage.setBackgroundResource(R.drawable.icon_vr_cn);
            } else {
                // In non-Chinese locales the badge's layout params are resized in place to 40 by
                // 24 dp, and the English icon is loaded through Glide with both memory and disk
                // caching turned off.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) vrImage.getLayoutParams();
                layoutParams.width = spacingLarge;
                layoutParams.height = spacingMedium;
                Glide.with(mContext).load(R.drawable.icon_vr_en).dontAnimate().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(vrImage);
            }
            vrImage.setVisibility(View.VISIBLE);
        } else {
            vrImage.setVisibility(View.GONE);
        }

        // 根据展开状态设置样式
        if (data.isExpanded()) {
            applyExpandedStyle(shadowLayoutFrame, arrow);
        } else {
            applyCollapsedStyle(shadowLayoutFrame, arrow);
        }

        // The head picture and the arrow both toggle expansion through toggleRoomExpansion; the
        // tapped view argument is not used.
        headPictureFake.setOnClickListener(v -> onArrowClick(helper, data, shadowLayoutFrame, arrow, v));
        // 展开图标
        arrow.setOnClickListener(v -> onImageClick(helper, data, shadowLayoutFrame, arrow, v));

        // 可预订
        if (roomRate.getCanBook()) {
            // Bookable: hide the sold-out label and its background, then show the cash and points
            // parts, which the origin-rate checks below may hide again.
            hotelPriceLabelView.setVisibility(View.GONE);
            priceLabelFake.setVisibility(View.GONE);
            priceLabel.setVisibility(View.VISIBLE);
            pointPanel.setVisibility(View.VISIBLE);
            tvPrice.setVisibility(View.VISIBLE);

            // Without an origin rate, neither the cash price nor the points are shown.
            HotelDetailModel.OriginRate originRate = roomRate.getOriginRate();
            if (originRate != null) {
                HotelDetailModel.Price price = originRate.getPrice(); // 现金
                if (price != null) {
                    priceLabel.setVisibility(View.VISIBLE);
                    setPriceText(pricePanel, price.getMoney());
                } else {
                    priceLabel.setVisibility(View.GONE);
                }
                // 积分
                if (originRate.getRedeemPoints() != 0) {
                    // Points are shown only when they are non-zero, filled into the localized
                    // redeem string by formatWithValue.
                    pointPanel.setText(formatWithValue(mContext.getString(R.string.hotel_redeem_points_value),
                            originRate.getRedeemPoints()));
                    pointPanel.setVisibility(View.VISIBLE);
                } else {
                    pointPanel.setVisibility(View.GONE);
                }
            } else {
                priceLabel.setVisibility(View.GONE);
                pointPanel.setVisibility(View.GONE);
            }
        }
        // 不可预订
        else {
            // Not bookable: ordinary rooms show the sold-out text. Special suites keep the price
            // label and replace its amount with fixed special-room text.
            tvPrice.setVisibility(View.GONE);
            pointPanel.setVisibility(View.GONE);

            if (!roomRate.isSpecialRoomSuite()) { // 普通房，显示sold out
                hotelPriceLabelView.setVisibility(View.VISIBLE);
                priceLabelFake.setVisibility(View.VISIBLE);
                hotelPriceLabelView.setText(mContext.getString(R.string.hotel_sold_out));
                priceLabel.setVisibility(View.GONE);
            } else { // special room
                hotelPriceLabelView.setVisibility(View.GONE);
                priceLabelFake.setVisibility(View.GONE);

                priceLabel.setVisibility(View.VISIBLE);
                pricePanel.setText(R.string.hotel_special_room_price);
            }
        }

        // The room name may contain HTML and is converted to plain text before display.
        name.setText(HtmlUtils.htmlToText(data.getName()));

        // 图片
        if (mContext == null) return;
        // This cast requires the context to be an Activity. An early return here, or on the next
        // check, also skips the tax, feature and click-listener bindings below.
        Activity context = (Activity) this.mContext;
        // 页面已销毁或正在关闭时不再加载图片
        if ((context.isDestroyed() || context.isFinishing())) return;

        // The head picture skips Glide's memory cache but keeps its default disk caching.
        Glide.with(mContext).load(data.getHeadPicture()).skipMemoryCache(true).into(headPictureFake);

        // set tax tip
        if (roomRate.getProductRates() != null && roomRate.getProductRates().size() > 0 &&
                roomRate.getProductRates().get(0) != null) {
            // The tax note comes only from the first product rate of this room's rate. A blank
            // note, or no usable first rate, hides the tax line.
            String taxDesc = ((HotelDetailModel.ProductRates) roomRate.getProductRates().get(0)).getTaxDesc();
            if (!StringUtils.isBlank(taxDesc)) {
                tax.setText(taxDesc);
                tax.setVisibility(View.VISIBLE);
            } else {
                tax.setVisibility(View.GONE);
            }
        } else {
            tax.setVisibility(View.GONE);
        }

        // Feature names are joined with newlines and no trailing one, so "Sea view" and "Balcony"
        // become two lines. An empty or null list hides both the text and its label.
        List<HotelDetailModel.Features> features = data.getFeatures();
        if (!CollectionUtils.isEmpty(features)) {
            int featureCount = features.size();

            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < featureCount; i++) {
                if (i == featureCount - 1) {
                    sb.append(features.get(i).getName());
                } else {
                    sb.append(features.get(i).getName());
                    sb.append("\n");
                }
            }
            featureStr.setText(sb.toString());
            featureStr.setVisibility(View.VISIBLE);
            featureLabel.setVisibility(View.VISIBLE);
        } else {
            featureStr.setVisibility(View.GONE);
            featureLabel.setVisibility(View.GONE);
        }
        // The features entry and the details link both lead to openFeatures, so they open the same
        // screen.
        featuresEntry.setOnClickListener(v -> onFeaturesClick(data, v));
        helper.getView(R.id.hotel_detail_room_details_required_point).setOnClickListener(v -> onDetailClick(data, v));
    }

    /**
     * Binds the type-1 card that is shown instead of rates. Ordinary rooms get a no-rooms message.
     * Special suites get an HTML description with tappable phone and email links, plus optional
     * call and email buttons.
     */
    public final void bindRoomRate(@NonNull BaseViewHolder helper, MultiItemEntity item) {
        TextView tvRoomName = helper.getView(R.id.tv_room_name);
        TextView tvCallUs = helper.getView(R.id.tv_call_us);
        TextView tvEmailUs = helper.getView(R.id.tv_email_us);
        View lineCall = helper.getView(R.id.line_call);

        HotelDetailModel.RoomRate roomRate = (HotelDetailModel.RoomRate) item;
        boolean specialRoomSuite = roomRate.isSpecialRoomSuite();
        if (!specialRoomSuite) {
            tvCallUs.setVisibility(View.GONE);
            tvEmailUs.setVisibility(View.GONE);
            lineCall.setVisibility(View.GONE);
            tvRoomName.setText(R.string.hotel_no_rooms);
        } else {
            HotelDetailModel.SpecialRoomSuiteRateBean specialRoomSuiteRateBean = roomRate.getSpecialRoomSuiteRate();
            if (specialRoomSuiteRateBean != null) {

                // LinkMovementMethod is needed for the parsed link spans to receive taps. The
                // parser is given the view's current text colour and size so the spans match the
                // surrounding text.
                tvRoomName.setMovementMethod(LinkMovementMethod.getInstance());
                HtmlSpanParser spanner = new HtmlSpanParser(tvRoomName.getTextColors().getDefaultColor(), tvRoomName.getTextSize());
                spanner.setLinkClickListener(new LinkClickListener() {

                    @Override
                    public void onPhoneClick(String phone) {
                        // Static accessors reach the outer adapter's context from inside this
                        // anonymous listener.
                        ContactHelper.dialPhone(getPhoneContext(HotelDetailMultiAdapter.this), phone);
                    }

                    @Override
                    public void onEmailClick(String email) {
                        ContactHelper.openMailto(getEmailContext(HotelDetailMultiAdapter.this), email);
                    }
                });
                tvRoomName.setText(spanner.parse(StringUtils.emptyIfBlank(specialRoomSuiteRateBean.getRoomSuiteDescription())));

                boolean phoneBlank = true;
                String callUs = specialRoomSuiteRateBean.getContactPhone();
                if (StringUtils.isBlank(callUs)) {
                    tvCallUs.setVisibility(View.GONE);
                } else {
                    // Button labels come from the hotel's localized content; until that content
                    // has loaded, the button shows empty text.
                    tvCallUs.setText(getI18nContent2() == null ? "" : getI18nContent2().getCallUs());
                    tvCallUs.setVisibility(View.VISIBLE);
                    tvCallUs.setOnClickListener(v -> onCallUsClick(callUs, v));
                    phoneBlank = false;
                }

                boolean emailBlank = true;
                String emailUs = specialRoomSuiteRateBean.getContactEmail();
                if (StringUtils.isBlank(emailUs)) {
                    tvEmailUs.setVisibility(View.GONE);
                } else {
                    tvEmailUs.setText(getI18nContent2() == null ? "" : getI18nContent2().getEmailUs());
                    tvEmailUs.setVisibility(View.VISIBLE);
                    tvEmailUs.setOnClickListener(v -> onEmailUsClick(emailUs, v));
                    emailBlank = false;
                }

                // The divider is shown when at least one contact button is visible.
                lineCall.setVisibility((phoneBlank && emailBlank) ? View.GONE : View.VISIBLE);
            } else {
                // Without suite details, the card shows empty text and no contact options.
                tvRoomName.setText("");
                tvCallUs.setVisibility(View.GONE);
                tvEmailUs.setVisibility(View.GONE);
                lineCall.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Both wrappers ignore the tapped view and forward the row's frame and arrow to
     * toggleRoomExpansion.
     */
    public final void onArrowClick(@NonNull BaseViewHolder helper, HotelDetailModel.Rooms data, ShadowLayout shadowLayoutFrame, ImageView roomHint, View v) {
        toggleRoomExpansion(helper, data, shadowLayoutFrame, roomHint);
    }

    public final void onImageClick(@NonNull BaseViewHolder helper, HotelDetailModel.Rooms data, ShadowLayout shadowLayoutFrame, ImageView featureLabel, View v) {
        toggleRoomExpansion(helper, data, shadowLayoutFrame, featureLabel);
    }

    /**
     * These buttons pass the captured contact value and the adapter's context straight to
     * ContactHelper.
     */
    public final void onCallUsClick(String callUs, View v) {
        ContactHelper.dialPhone(mContext, callUs);
    }

    public final void onEmailUsClick(String emailUs, View v) {
        ContactHelper.openMailto(mContext, emailUs);
    }

    public final void onFeaturesClick(HotelDetailModel.Rooms data, View v) {
        openFeatures(data);
    }

    public final void onDetailClick(HotelDetailModel.Rooms data, View v) {
        openFeatures(data);
    }

    /**
     * Sends the room's original JSON to HotelFeaturesActivity through a sticky event posted before
     * startActivity, not through Intent extras.
     */
    public final void openFeatures(HotelDetailModel.Rooms data) {
        String originJson = data.getOriginJson();
        try {
            // If the room has a VR URL but VR is turned off, the roomVrUrl key is removed from the
            // JSON before it is sent. If parsing fails, the unmodified JSON is sent.
            if (!StringUtils.isBlank(data.getRoomVrUrl()) && !canShowVr()) {
                JSONObject roomObj = new JSONObject(originJson);
                roomObj.remove("roomVrUrl");
                originJson = roomObj.toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A room-detail analytics event and a Detail_Features tracking event bracket the
        // navigation.
        AnalyticsEvents.recordRoomDetailViewed(true);
        Intent intent = new Intent();
        intent.setClass(mContext, HotelFeaturesActivity.class);
        EventBusUtils.postSticky(new HotelFeaturesEvent(originJson));
        mContext.startActivity(intent);

        AppHelper.getInstance().trackEvent(mContext, "Detail_Features");
    }

    /**
     * Bind points rate.
     */
    public final void bindPointsRate(@NonNull BaseViewHolder helper, MultiItemEntity item) {
        // Binds a points-rate card that sits under a room header. The title, points text and
        // book-button state all come from the PointsRates item.
        HotelDetailModel.PointsRates data = (HotelDetailModel.PointsRates) item;

        View view = helper.itemView;
        ShadowLayout layout = view.findViewById(R.id.hotel_detail_room_rate_required_points_item);
        TextView title = view.findViewById(R.id.tv_hotel_detail_room_rate_points_title);
        TextView desc = view.findViewById(R.id.tv_hotel_detail_room_rate_points_desc);
        Button btnBook = view.findViewById(R.id.btn_book);

        // Registers btn_book as a child click, so the adapter's item-child click listener handles
        // booking.
        helper.addOnClickListener(R.id.btn_book);

        if (StringUtils.isBlank(priceType)) {
            btnBook.setText(R.string.hotel_book);
        } else {
            btnBook.setText(R.string.hotel_book_with_price_type);
        }

        // 当前元素可能是最后一个子元素
        // 下一个元素：存在 && 不是root
        boolean hasNextChild = helper.getAdapterPosition() + 1 < getData().size() && getData().get(helper.getAdapterPosition() + 1).getItemType() != 0;
        // Example: with six items, position 5 has no next entry, so it gets rounded bottom corners
        // and a shadow. Position 3 followed by a type-2 rate keeps square corners and hides its
        // bottom shadow, so the two cards join.
        if (hasNextChild) {
            layout.setCorners(0, 0, 0, 0);
            layout.setShadowHiddenBottom(true);
        } else {
            layout.setCorners(0, 0, spacingSmall, spacingSmall);
            layout.setShadowHiddenBottom(false);
        }

        // 是否RedeemPoints子项
        String pointStr = StringUtils.isBlank(data.getBedName()) ? "" : data.getBedName();
        int redeemPoint = data.getRedeemPoints();
        // The title defaults to the localized points-rate label with the bed name in brackets.
        // When the effective type is RedeemPoints (a blank priceType counts) and the rate supports
        // cash points, the rate name replaces the label. A blank bed name leaves empty brackets,
        // as in "Rate ()".
        String rateTitle = mContext.getString(R.string.hotel_points_rate) + " (" + pointStr + ")";
        String type = StringUtils.isBlank(priceType) ? "RedeemPoints" : priceType;
        if (type.equals("RedeemPoints") && data.isSupportCashPoint()) {
            rateTitle = data.getRateName() + " (" + pointStr + ")";
        }
        title.setText(rateTitle);
        desc.setText(formatWithValue(mContext.getString(R.string.hotel_redeem_with_points), redeemPoint));
        // Booking is enabled only when the rate's exchange flag is set.
        btnBook.setEnabled(data.getExchange());
    }

    /**
     * Binds a cash product-rate card: the name with bed, the cancel and pay-type tags, up to three
     * price lines, the member tags and a low-availability note.
     */
    public final void bindProductRate(@NonNull BaseViewHolder helper, MultiItemEntity item) {
        HotelDetailModel.ProductRates data = (HotelDetailModel.ProductRates) item;
        View view = helper.itemView;
        ShadowLayout layout = view.findViewById(R.id.hotel_detail_room_rate_item);
        TextView tvHotelDetailRoomRateName = view.findViewById(R.id.tv_hotel_detail_room_rate_name);
        TextView tvPeerTag = view.findViewById(R.id.tv_hotel_detail_room_rate_peer_tag);
        TextView tvPayTypeTag = view.findViewById(R.id.tv_hotel_detail_room_rate_pay_type_tag);
        TextView tvProductRateDesc = view.findViewById(R.id.tv_discount_price_separated);
        TextView tvExclusiveDiscountPrice = view.findViewById(R.id.tv_hotel_detail_room_exclusive_promotion_price);
        TextView tvOriginalPrice = view.findViewById(R.id.tv_hotel_detail_room_original_price);
        TextView tvRemaining = view.findViewById(R.id.hotel_detail_room_remaining);
        TextView saveMode = view.findViewById(R.id.tv_hotel_detail_room_slc_member_save_mode);
        TextView cashPoint = view.findViewById(R.id.hotel_detail_room_slc_member_clubCash);
        TextView roomDetail = view.findViewById(R.id.tv_room_details);
        // The room-details link text comes from localized content and is underlined by adding the
        // underline flag to its paint.
        roomDetail.setText(getI18nContent2() == null ? "" : getI18nContent2().getRoomDetail());
        roomDetail.getPaint().setFlags(roomDetail.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // These four views report their taps to the adapter's item-child click listener.
        helper.addOnClickListener(R.id.btn_productRate, R.id.tv_expand_ot, R.id.tv_hotel_detail_room_rate_name, R.id.tv_room_details);

        // 当前元素可能是最后一个子元素
        // 下一个元素：存在 && 不是root
        boolean hasNextChild = helper.getAdapterPosition() + 1 < getData().size() && getData().get(helper.getAdapterPosition() + 1).getItemType() != 0;
        // Same last-child rule as bindPointsRate: only the final rate before the next header, or
        // the end of the list, gets rounded bottom corners.
        if (hasNextChild) {
            layout.setCorners(0, 0, 0, 0);
            layout.setShadowHiddenBottom(true);
        } else {
            layout.setCorners(0, 0, spacingSmall, spacingSmall);
            layout.setShadowHiddenBottom(false);
        }

        // 可兑换slc member积分tag
        if (data.isSupportCashPoint()) {
            cashPoint.setVisibility(View.VISIBLE);
            cashPoint.setText(data.getCashPointStr());
        } else {
            cashPoint.setVisibility(View.GONE);
        }

        // 可节省tag
        if (data.isSlcMemberRate()) {
            saveMode.setVisibility(View.VISIBLE);
            saveMode.setText(data.getSlcMemberRateStr());
        } else {
            saveMode.setVisibility(View.GONE);
        }

        String name = StringUtils.isBlank(data.getRateName()) ? "" : data.getRateName();
        String bedName = data.getBedName();
        // With a bed name in English, a name containing "/ " has only those slashes followed by a
        // line break, with the space dropped. Otherwise every "/" gets a line break, so
        // "Flexible/Breakfast" becomes two lines. Other locales only trim, and then
        // formatRateTitle appends the bed name in brackets.
        if (!StringUtils.isBlank(bedName)) {
            boolean isEnglish = LocaleUtils.isEnglish();
            String rateName = HtmlUtils.htmlToText(name);
            if (isEnglish) {
                if (rateName.contains("/ ")) {
                    rateName = rateName.replace("/ ", "/\n").trim();
                    tvHotelDetailRoomRateName.setText(formatRateTitle(rateName, bedName));
                } else {
                    rateName = rateName.replace("/", "/\n").trim();
                    tvHotelDetailRoomRateName.setText(formatRateTitle(rateName, bedName));
                }
            } else {
                tvHotelDetailRoomRateName.setText(formatRateTitle(rateName.trim(), bedName));
            }

        } else {
            tvHotelDetailRoomRateName.setText(name); // could be html format
        }

        // Cancel Tag
        boolean canCancel = data.getCancelBook();
        // A non-blank cancel tag is outlined blue when the booking can be cancelled and red
        // otherwise.
        String cancelTag = data.getCancelTag();
        if (!StringUtils.isBlank(cancelTag)) {
            tvPeerTag.setVisibility(View.VISIBLE);
            if (canCancel) {
                tvPeerTag.setBackgroundResource(R.drawable.shape_oval_line_blue);
                tvPeerTag.setText(cancelTag);
                tvPeerTag.setTextColor(mContext.getResources().getColor(R.color.hotel_detail_rate_label_blue));
            } else {
                tvPeerTag.setBackgroundResource(R.drawable.shape_oval_line_red);
                tvPeerTag.setText(cancelTag);
                tvPeerTag.setTextColor(mContext.getResources().getColor(R.color.hotel_detail_rate_label_red));
            }
        } else {
            tvPeerTag.setVisibility(View.GONE);
        }

        // Pay Type
        tvPayTypeTag.setText(data.getPayTypeTag());

        // 现金及积分价格显示
        HotelDetailModel.BeforeDiscountPrice beforeDiscountPrice = data.getBeforeDiscountPrice();
        // The comparison price prefers the before-discount price, then the derivative price, each
        // only when flagged for display. setPriceText makes the chosen line visible.
        HotelDetailModel.DerivativePrice derivativePrice = data.getDerivativePrice();
        if (beforeDiscountPrice != null && beforeDiscountPrice.getDisplay()) {
            setPriceText(tvProductRateDesc, beforeDiscountPrice.getMoney());
        } else if (derivativePrice != null && derivativePrice.getDisplay()) {
            setPriceText(tvProductRateDesc, derivativePrice.getMoney());
        } else {
            tvProductRateDesc.setVisibility(View.GONE);
        }

        // 优惠后的价格
        HotelDetailModel.Price price = data.getPrice();
        // The discounted price line is shown whenever a price object exists. If its money is null,
        // the text is empty.
        if (price != null) {
            setPriceText(tvExclusiveDiscountPrice, price.getMoney());
        } else {
            tvExclusiveDiscountPrice.setVisibility(View.GONE);
        }

        // The original price needs both a price object and its display flag.
        HotelDetailModel.OriginPrice originPrice = data.getOriginPrice();
        if (originPrice != null && originPrice.getDisplay()) {
            setPriceText(tvOriginalPrice, originPrice.getMoney());
        } else {
            tvOriginalPrice.setVisibility(View.GONE);
        }

        // Available Rooms
        int remaining = data.getMaxAvailableRoomNum();
        // Availability is shown only for 1 to 5 rooms: 1 uses the singular string and 2 to 5 the
        // plural string. A count of 0, or 6 and above, hides the note. The count is passed in as a
        // string.
        if (remaining > 0 && remaining < 6) {
            tvRemaining.setText(String.format(remaining > 1 ? mContext.getResources().getString(R.string.hotel_rooms_left) : mContext.getResources().getString(R.string.hotel_room_left), remaining + ""));
            tvRemaining.setVisibility(View.VISIBLE);
        } else {
            tvRemaining.setVisibility(View.GONE);
        }
    }

    /**
     * Returns false for a null context. Any non-null context must be a HotelDetailActivity for the
     * cast to succeed.
     */
    public final boolean canShowVr() {
        HotelDetailActivity activity = (HotelDetailActivity) mContext;
        return activity != null && activity.isVrShow();
    }

    /**
     * Localized labels from the activity's loaded hotel detail. Returns null until that detail
     * exists, and callers then show empty text.
     */
    public final HotelDetailModel.I18nContent getI18nContent2() {
        HotelDetailActivity activity = (HotelDetailActivity) mContext;
        if (activity != null && activity.getHotelDetail() != null) {
            return activity.getHotelDetail().getI18nContent();
        }
        return null;
    }

    public void setOnRoomsHeadClickListener(OnRoomsHeadClickListener roomsHeadClickListener) {
        this.roomsHeadClickListener = roomsHeadClickListener;
    }

    /**
     * Collapsing restyles the header twice: once through the views at the position from
     * getFakePosition, and once through the views passed in. Then it collapses. Expanding happens
     * only when the room has sub-items, but the head-click listener is told the row's top offset
     * either way.
     */
    public final void toggleRoomExpansion(BaseViewHolder helper, HotelDetailModel.Rooms rooms, ShadowLayout shadowLayoutFrame, ImageView featureLabel) {
        View view = helper.itemView;
        // 防止动画未执行完时重复点击
        view.setEnabled(false);
        // 展开状态
        if (rooms.isExpanded()) {
            int expandedPos = helper.getFakePosition();

            int fakePositionIgnoreChild = expandedPos;
            if (fakePositionIgnoreChild >= 0) {
                ShadowLayout expandedShadowLayout = (ShadowLayout) getViewByPosition(fakePositionIgnoreChild, R.id.hotel_detail_room_item);
                ImageView expandIcon = (ImageView) getViewByPosition(fakePositionIgnoreChild, R.id.hotel_detail_room_head_picture1);
                if (expandedShadowLayout != null && expandIcon != null) {
                    applyCollapsedStyle(expandedShadowLayout, expandIcon);
                }
            } else { // 异常
                // A negative position falls back to the adapter position for collapse, and the
                // position-based restyle is skipped.
                expandedPos = helper.getAdapterPosition();
            }

            applyCollapsedStyle(shadowLayoutFrame, featureLabel);

            collapse(expandedPos);
        }
        // 折叠状态
        else {
            if (rooms.hasSubItem()) {
                expand(helper.getAdapterPosition());

                applyExpandedStyle(shadowLayoutFrame, featureLabel);
            }

            roomsHeadClickListener.onRoomsHeadClick(view.getTop());
        }
        // 等动画执行完后恢复点击，防止重复点击
        mainHandler.postDelayed(() -> {
            enableView(view);
        }, 200);
    }

    /**
     * Collapsed cards round all four corners by 10 dp and show the bottom shadow.
     */
    public final void applyCollapsedStyle(ShadowLayout shadowLayoutFrame, ImageView featureLabel) {
        shadowLayoutFrame.setCorners(spacingSmall, spacingSmall, spacingSmall, spacingSmall);
        shadowLayoutFrame.setShadowHiddenBottom(false);
        featureLabel.setImageResource(R.drawable.icon_hotel_rate_open);
    }

    /**
     * Expanded headers square their bottom corners and hide the bottom shadow, so the rate cards
     * below join them.
     */
    public final void applyExpandedStyle(ShadowLayout shadowLayoutFrame, ImageView featureLabel) {
        shadowLayoutFrame.setCorners(spacingSmall, spacingSmall, 0, 0);
        shadowLayoutFrame.setShadowHiddenBottom(true);
        featureLabel.setImageResource(R.drawable.icon_hotel_rate_close);
    }

    /**
     * Turns the integer into a string, passes it through StringUtils.formatDecimal, and fills the
     * result into the format's placeholder.
     */
    public final String formatWithValue(String format, int value) {
        return String.format(format, StringUtils.formatDecimal(String.valueOf(value)));
    }

    /**
     * Example: "Flexible Rate" and "1 King" give "Flexible Rate (1 King)".
     */
    public final String formatRateTitle(String rateName, String bedName) {
        return String.format("%s %s%s%s", rateName, "(", bedName, ")");
    }

    public static Context getEmailContext(HotelDetailMultiAdapter adapter) {
        return adapter.mContext;
    }

    public static Context getPhoneContext(HotelDetailMultiAdapter adapter) {
        return adapter.mContext;
    }

    /**
     * Called by the delayed runnable in toggleRoomExpansion.
     */
    public static void enableView(View view) {
        view.setEnabled(true);
    }

    /**
     * Always makes the view visible. It shows the currency, a space and the amount formatted by
     * StringUtils.formatDecimal, or empty text when the money is null.
     */
    public final void setPriceText(TextView view, HotelDetailModel.Money price) {
        view.setVisibility(View.VISIBLE);
        if (price != null) {
            view.setText(String.format("%s %s", price.getCurrency(), StringUtils.formatDecimal(price.getAmount())));
        } else {
            view.setText("");
        }
    }
}
