/*
 * Feeds a RecyclerView of hotel rooms, where each row has a header (name, picture, and price,
 * points, sold-out or contact state) and an expandable child holding a features summary and lists
 * of rates. setRooms copies the given list and refreshes the rows. Each bind runs the
 * expand-state, header and features steps in that order. The header step stores the row's features
 * and room rate in adapter fields, and the features step then reads them. Header taps and rate
 * taps go out through RoomClickListener, the features strip opens HotelFeaturesActivity, and phone
 * or email links in special-suite text lead to callHotel or copyEmail.
 */
package com.selvivan.business.hoteldetail;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.g_2;
import com.selvivan.R;
import com.selvivan.business.analytics.AnalyticsTracker;
import com.selvivan.business.hotelfeatures.HotelFeaturesActivity;
import com.selvivan.framework.htmlspanner.HtmlTextRenderer;
import com.selvivan.framework.htmlspanner.callback.HtmlSpannerCallback;
import com.selvivan.framework.util.CollectionUtils;
import com.selvivan.framework.util.ConfirmDialog;
import com.selvivan.framework.util.JsonUtils;
import com.selvivan.framework.util.StringFormatter;
import com.selvivan.framework.util.StringUtils;
import com.selvivan.framework.view.NoScrollListView;
import com.selvivan.framework.view.expandablelayout.ExpandableLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Acts as a bridge between the view and the model.
 * Also handle the room expand and collapse.
 */
public class NewHotelDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Positions whose expandable layout is open. Holders are recycled, so this set, not the view,
     * is where a row's open or closed state lives, and each bind reads it back.
     */
    private HashSet<Integer> mExpandedPositions = new HashSet<>();
    /**
     * Set to the position most recently bound by bindFeatures.
     */
    private int mSelectedPosition;
    private RoomClickListener mRoomClickListener;
    private List<HotelDetailModel.Rooms> mRooms;
    /**
     * Scratch state for the row being bound. bindHeader writes it and bindFeatures reads it later
     * in the same bindRoom call.
     */
    private List<HotelDetailModel.Features> mFeatures;
    /**
     * Scratch state for the row being bound, shared between bindHeader and bindFeatures in the
     * same way as mFeatures.
     */
    private HotelDetailModel.RoomRate mRoomRate;
    /**
     * Holds the redeem-points count of the last bound row that had nonzero points, as a decimal
     * string.
     */
    private String mPointsText;
    /**
     * Passed unchanged to every PointsRatesAdapter this adapter creates.
     */
    private boolean mPointsEnabled;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindRoom((RoomViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is not consulted.
        return createRoomHolder(parent, viewType);
    }

    public NewHotelDetailAdapter(Context context, boolean pointsEnabled) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        this.mPointsEnabled = pointsEnabled;
    }

    public RoomViewHolder createRoomHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.hotel_rooms_child, parent, false);
        return new RoomViewHolder(view);
    }

    /**
     * The order of the three bind calls matters. bindHeader sets mFeatures and mRoomRate from this
     * row, and bindFeatures uses them, so swapping the two would show the previous row's features
     * and rates.
     */
    public void bindRoom(RoomViewHolder holder, final int position) {
        holder.bindExpandState(position);
        holder.bindHeader(position);
        holder.bindFeatures(position);
        holder.itemView.setTag(position);
        holder.itemHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on a collapsed row reports its position and the row's current on-screen y
                // (location[1]) to the listener. Expanded rows skip the callback. collapse() is
                // called in both cases, and the listener must already be set.
                if(!holder.expandableLayout.isExpanded() ){
                    int[] location = new int[2];
                    holder.itemView.getLocationOnScreen(location);
                    int y = location[1];
                    mRoomClickListener.onRoomClick(position, y);
                }
                holder.collapse();
            }
        });

        holder.featuresContainer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Takes the room by the position captured at bind time, serializes the whole room
                // object to JSON under "key_features", and logs the Detail_Features event before
                // starting the activity.
                HotelDetailModel.Rooms item = mRooms.get(position);
                Intent intent = new Intent();
                intent.setClass(mContext, HotelFeaturesActivity.class);
                intent.putExtra("key_features", JsonUtils.toJson(item));
                AnalyticsTracker.getInstance().trackEvent(mContext,"Detail_Features");
                mContext.startActivity(intent);
            }
        });
    }


    @Override
    public int getItemCount() {
        // A null list, before setRooms is first called, counts as zero rows.
        return mRooms == null ? 0 : mRooms.size();
    }

    /**
     * get formatted points like 22 points
     *
     * @param points
     * @return String like 22 points
     */

    private String formatPoints(String points) {
        // Numbers are formatted by StringUtils.formatNumber first and then put into the
        // detail_data_points resource template. For example, redeem points 1500 arrive here as
        // "1500".
        return String.format(mContext.getResources().getString(R.string.detail_data_points), StringUtils.formatNumber(points));
    }

    /**
     * Flips membership on each call without looking at any expand flag. For example, position 3
     * not in the set is added, and the next call for 3 removes it.
     */
    private void toggleExpanded(int position) {
        if (mExpandedPositions.contains(position)) {
            collapseRoom(position);

        } else {
            expandRoom(position);
        }
    }

    private void collapseRoom(int position) {
        mExpandedPositions.remove(position);
    }

    private void expandRoom(int position) {
        mExpandedPositions.add(position);
    }

    public void setRooms(List<HotelDetailModel.Rooms> rooms) {
        // mRooms holds the adapter's own copy, so clearing it leaves the caller's list untouched.
        if (!CollectionUtils.isEmpty(mRooms)) {
            mRooms.clear();
        }
        // A null argument gives an empty list, so getItemCount returns 0 instead of failing.
        this.mRooms = rooms == null ? new ArrayList<HotelDetailModel.Rooms>() : new ArrayList<HotelDetailModel.Rooms>(rooms);
        // Rebinds every row, so each row's expand state is read back from mExpandedPositions.
        notifyDataSetChanged();
    }

    public void setRoomClickListener(RoomClickListener listener) {
        mRoomClickListener = listener;

    }

    public interface RoomClickListener {
        /**
         * Gives the room's adapter position and the y coordinate of its row on screen, in pixels,
         * at the moment of the tap.
         */
        void onRoomClick(int position, int y);

        /**
         * productCode and ratePosition come from the nested rate adapter, and roomPosition is the
         * room row that owns that rate list.
         */
        void onRateClick(String productCode, int roomPosition, int ratePosition);
    }

    public void callHotel(final String phone) {
        // A null or empty phone does nothing. Otherwise a confirm dialog shows the number, and the
        // dialer opens only on confirm.
        if (phone != null && !StringUtils.isEmpty(phone)) {
            final ConfirmDialog dialog = new ConfirmDialog(this.mContext, this.mContext.getText(R.string.detail_data_tel).toString(), this.mContext.getText(R.string.detail_data_call).toString()
                    , this.mContext.getText(R.string.app_title_left).toString(), phone);
            dialog.show();
            dialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void onConfirm() {

                    // ACTION_DIAL only fills the number into the dialer. The user still places the
                    // call.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));

                    // Needed because mContext may not be an Activity, and Android requires a new
                    // task to start an activity from a non-Activity context.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    AnalyticsTracker.getInstance().trackEvent(mContext,"Detail_Tel");
                    mContext.startActivity(intent);
                }

                @Override
                public void onCancel() {

                }
            });
        }
    }

    public void copyEmail(final String email) {
        // A null or empty email does nothing. Otherwise the address is placed on the system
        // clipboard before the dialog appears, so it is copied even if the dialog is dismissed.
        if (email != null && !StringUtils.isEmpty(email)) {

            ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Label", email);
            clipboard.setPrimaryClip(clip);
            // The cancel text is empty and no listener is set, so the dialog only confirms that
            // the address was copied.
            ConfirmDialog dialog = new ConfirmDialog(mContext, this.mContext.getText(R.string.detail_data_email).toString(), this.mContext.getText(R.string.app_title_sure).toString()
                    , "", email + "\n" + this.mContext.getText(R.string.detail_booking_copyemail));
            AnalyticsTracker.getInstance().trackEvent(mContext,"Detail_Email");
            dialog.show();

        }
    }

    /**
     * Holds a room row's views. The child part comes from a ViewStub that is inflated once, when
     * the holder is created.
     */
    class RoomViewHolder extends RecyclerView.ViewHolder {

        private ExpandableLayout expandableLayout;
        private RelativeLayout itemHeader;
        private RelativeLayout soldOutLayout;
        private ImageView roomPicture;
        private TextView nameView, priceView, pointsView, perNightView;
        private NoScrollListView productList, pointsList;
        private ImageView pointsIcon;
        private LinearLayout pointsLayout, priceLayout, featuresContainer;
        // child item
        private TextView featuresView, noRoomsText;
        private RelativeLayout noRoomsLayout;
        private View dividerLine;


        private RoomViewHolder(View view) {
            super(view);
            expandableLayout = (ExpandableLayout) view.findViewById(R.id.expandable_layout);
            itemHeader = (RelativeLayout) view.findViewById(R.id.item_header);
            soldOutLayout = (RelativeLayout) view.findViewById(R.id.rl_rooms_soldout);

            roomPicture = (ImageView) view.findViewById(R.id.iv_item0_roompic);
            nameView = (TextView) view.findViewById(R.id.tv_item0_name);
            priceView = (TextView) view.findViewById(R.id.tv_rooms_price);
            pointsView = (TextView) view.findViewById(R.id.tv_rooms_points);
            pointsIcon = (ImageView) view.findViewById(R.id.iv_rooms_points);
            pointsLayout = (LinearLayout) view.findViewById(R.id.ll_rooms_points);
            priceLayout = (LinearLayout) view.findViewById(R.id.ll_rooms_price);
            perNightView = (TextView) view.findViewById(R.id.pernight);

            ViewStub viewStub = (ViewStub) view.findViewById(R.id.viewstub_item1_child);
            // The child fields (rate lists, features, no-rooms views, divider) are assigned only
            // when the stub is found, and they stay null otherwise.
            if (viewStub != null) {
                View stubView = viewStub.inflate();
                productList = (NoScrollListView) stubView.findViewById(R.id.lv_item1_products);
                pointsList = (NoScrollListView) stubView.findViewById(R.id.lv_item1_points);
                featuresView = (TextView) stubView.findViewById(R.id.tv_item1_features);
                noRoomsLayout = (RelativeLayout) stubView.findViewById(R.id.rl_item1_norooms);
                noRoomsText = (TextView) stubView.findViewById(R.id.tv_item_norooms);
                featuresContainer = (LinearLayout) stubView.findViewById(R.id.ll_item1_features);
                dividerLine = stubView.findViewById(R.id.view_item1_line);
            }

        }

        /**
         * room header information item
         *
         * @param position
         */
        private void bindHeader(int position) {
            // Also stores this room's features and rate in mFeatures and mRoomRate for
            // bindFeatures.
            HotelDetailModel.Rooms item = mRooms.get(position);
            if (item != null) {
                mFeatures = item.getFeatures();
                mRoomRate = item.getRoomRate();
                if (mRoomRate != null) {
                    // Bookable rooms first reset the sold-out overlay, price, points, per-night
                    // and icon views to their bookable state, because a recycled holder may still
                    // show the sold-out or contact state.
                    if (mRoomRate.getCanBook()) {
                        soldOutLayout.setVisibility(View.GONE);
                        priceLayout.setVisibility(View.VISIBLE);
                        pointsLayout.setVisibility(View.VISIBLE);
                        perNightView.setVisibility(View.VISIBLE);
                        pointsIcon.setVisibility(View.VISIBLE);
                        HotelDetailModel.OriginRate originRate = mRoomRate.getOriginRate();
                        if (originRate != null) {
                            HotelDetailModel.Price rate = originRate.getPrice();
                            if (rate != null) {
                                HotelDetailModel.Money money = rate.getMoney();
                                if (money != null) {
                                    // The price text is the currency, a space and the formatted
                                    // amount. A missing Money leaves the text empty but the price
                                    // layout visible.
                                    priceView.setText(money.getCurrency() + " " + StringUtils.formatNumber(money.getAmount()));
                                } else {
                                    priceView.setText("");
                                }
                                priceLayout.setVisibility(View.VISIBLE);

                            } else {
                                priceLayout.setVisibility(View.GONE);
                            }

                            // Points are shown only when redeem points are nonzero. For example,
                            // 1500 is turned into "1500" and passed through formatPoints.
                            if (originRate.getRedeemPoints() != 0) {
                                mPointsText = "" + originRate.getRedeemPoints();
                                pointsView.setText(formatPoints(mPointsText));
                                pointsLayout.setVisibility(View.VISIBLE);
                            } else {
                                pointsLayout.setVisibility(View.GONE);
                            }
                        } else {
                            priceLayout.setVisibility(View.GONE);
                            pointsLayout.setVisibility(View.GONE);
                        }
                    } else {
                        // Rooms that cannot be booked split two ways. Ordinary rooms get the
                        // sold-out overlay, and special suites show a contact label in place of a
                        // nightly price.
                        if(!mRoomRate.isSpecialRoomSuite()){
                            soldOutLayout.setVisibility(View.VISIBLE);
                            // the background alpha
                            soldOutLayout.getBackground().mutate().setAlpha(76);
                            priceLayout.setVisibility(View.GONE);
                            pointsLayout.setVisibility(View.GONE);
                        }else {
                            soldOutLayout.setVisibility(View.GONE);
                            priceLayout.setVisibility(View.VISIBLE);
                            pointsLayout.setVisibility(View.GONE);
                            perNightView.setVisibility(View.GONE);
                            priceView.setText(R.string.hotel_list_contact);
                        }

                    }
                }

                String roomName = item.getName();
                // The room name goes through StringFormatter.format before it is displayed.
                nameView.setText(StringFormatter.format(roomName));


                g_2.b(mContext).a(item.getHeadPicture()).a(true)
                        .a(R.drawable.img_default_bg_mid).b(R.drawable.img_default_bg_mid).a(roomPicture);
            }

        }

        private void bindFeatures(final int position) {
            mSelectedPosition = position;
            if (!CollectionUtils.isEmpty(mFeatures)) {
                int length = mFeatures.size();
                StringBuffer features = new StringBuffer();
                for (int i = 0; i < length; i++) {
                    if (i == (length - 1)) {
                        // Each feature becomes a bullet line, with no newline after the last one.
                        // For example, WiFi and Breakfast give "• WiFi\n• Breakfast".
                        features.append("\u2022 " + mFeatures.get(i).getName());
                    } else {
                        features.append("\u2022 " + mFeatures.get(i).getName() + "\n");
                    }

                }
                featuresView.setText(features.toString());
                featuresContainer.setVisibility(View.VISIBLE);
                dividerLine.setVisibility(View.VISIBLE);
            } else {
                // With no features, the features strip and its divider are hidden together.
                featuresContainer.setVisibility(View.GONE);
                dividerLine.setVisibility(View.GONE);
            }
            // Rate lists appear only for bookable rooms. In every other case, including a null
            // rate, the no-rooms message is shown.
            if (mRoomRate != null && mRoomRate.getCanBook()) {
                noRoomsLayout.setVisibility(View.GONE);
                productList.setVisibility(View.VISIBLE);
                pointsList.setVisibility(View.VISIBLE);
                boolean pointsCanBook = mRoomRate.getPointsCanBook();
                // When points booking is allowed, the product list is placed below the points
                // list. Otherwise the points list is placed below the product list.
                if (pointsCanBook) {
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params.addRule(RelativeLayout.BELOW, pointsList.getId());
                    productList.setLayoutParams(params);
                } else {
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params.addRule(RelativeLayout.BELOW, productList.getId());
                    pointsList.setLayoutParams(params);
                }
                List<HotelDetailModel.PointsRates> pointsRates = mRoomRate.getPointsRates();
                if (pointsRates != null) {

                    // A new rate adapter is built on every bind. Its clicks are forwarded with
                    // this room's position added.
                    PointsRatesAdapter pointsRate = new PointsRatesAdapter(mContext, pointsRates, pointsCanBook, mPointsEnabled);
                    pointsList.setAdapter(pointsRate);
                    pointsRate.setRateClickListener(new RateClickListener() {
                        @Override
                        public void onRateClick(String productCode, int ratePosition) {
                            mRoomClickListener.onRateClick(productCode, position, ratePosition);

                        }
                    });

                }

                List<HotelDetailModel.ProductRates> productRates = mRoomRate.getProductRates();
                if (productRates != null) {

                    // The third argument is true when there are no points rates at all, and
                    // pointsCanBook otherwise.
                    ProductRatesAdapter productRate = new ProductRatesAdapter(mContext, productRates, CollectionUtils.isEmpty(pointsRates) ? true : pointsCanBook);
                    productList.setAdapter(productRate);
                    productRate.setRateClickListener(new RateClickListener() {
                        @Override
                        public void onRateClick(String productCode, int ratePosition) {
                            mRoomClickListener.onRateClick(productCode, position, ratePosition);

                        }
                    });

                }


            } else {
                noRoomsLayout.setVisibility(View.VISIBLE);
                productList.setVisibility(View.GONE);
                pointsList.setVisibility(View.GONE);
                // Plain no-rooms text is used unless the rate exists and is a special suite.
                if(mRoomRate == null || !mRoomRate.isSpecialRoomSuite()){
                    noRoomsText.setText(R.string.detail_data_norooms);
                }else{
                    // LinkMovementMethod is needed so taps reach the clickable spans in the
                    // rendered HTML. The callbacks send phone links to callHotel and email links
                    // to copyEmail.
                    noRoomsText.setMovementMethod(LinkMovementMethod.getInstance());
                    // The renderer takes the TextView's current default text color and text size,
                    // so the rendered text keeps the view's styling.
                    HtmlTextRenderer htmlSpanner = new HtmlTextRenderer(noRoomsText.getTextColors()
                            .getDefaultColor(), noRoomsText.getTextSize());
                    htmlSpanner.setCallback(new HtmlSpannerCallback(){
                        @Override
                        public void onPhoneClick(String phone) {
                            callHotel(phone);
                        }

                        @Override
                        public void onEmailClick(String email) {
                            copyEmail(email);
                        }
                    });
                   HotelDetailModel.SpecialRoomSuiteRateBean specialRoomSuiteRate= mRoomRate.getSpecialRoomSuiteRate();
                    // If no description is present, the text is cleared.
                    if(specialRoomSuiteRate!=null  && specialRoomSuiteRate.getRoomSuiteDescription()!=null){
                        noRoomsText.setText(htmlSpanner.render(specialRoomSuiteRate.getRoomSuiteDescription()));
                    } else {
                        noRoomsText.setText("");
                    }
                }
            }

        }

        private void bindExpandState(final int position) {

            // The listener is replaced on every bind so that it toggles the position this holder
            // currently shows.
            expandableLayout.setOnExpandListener(new ExpandableLayout.OnExpandListener() {
                @Override
                public void onExpand(boolean expand) {
                    toggleExpanded(position);

                }
            });

            // Restores the saved state for this position, so a recycled holder does not keep the
            // previous row's expansion.
            expandableLayout.setExpand(mExpandedPositions.contains(position));

        }


        public void collapse() {
            expandableLayout.collapse();
        }
    }


}
