/*
 * Binds a list of hotels to map-list cards in a RecyclerView. Each card shows the picture, the
 * decoded name, a sold-out badge, a price when a currency is known, and a points line when points
 * are given. The list is replaced only through setNewData, which triggers a full rebind, and
 * clicks are reported through an OnItemClickListener with the bound position. The context must be
 * an Activity; after detachContext clears it, binding still sets the badge, name and price but
 * skips the points line and the image.
 */
package com.selvivan.business.hotellist;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvivan.R;
import com.selvivan.business.hotellist.model.ReactMapcardModel.HotelList;
import com.selvivan.business.hotellist.model.ReactMapcardModel.Price;
import com.selvivan.framework.util.StringUtils;

import java.util.List;

import com.bumptech.glide.Glide;

public class MapListAdapter extends RecyclerView.Adapter<MapListAdapter.HotelViewHolder> {
    public List<HotelList> hotels;
    public OnItemClickListener itemClickListener;
    public Context context;

    public MapListAdapter(Context context) {
        this.context = context;
    }

    @Override
    @NonNull
    public HotelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_map_list, parent, false);
        return new HotelViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HotelViewHolder holder, int position) {
        // getItemCount keeps position below hotels.size(), so this lookup stays in range.
        HotelList hotel = this.hotels.get(position);
        String picture = hotel.getPicture();
        String hotelName = hotel.getHotelName();
        Price price = hotel.getPrice();
        String redeemPoints = hotel.getRedeemPoints();

//        酒店状态
        if (hotel.getBookable()) {
            // INVISIBLE rather than GONE keeps the badge's space, so bookable and sold-out cards
            // lay out the same.
            holder.badgeView.setVisibility(View.INVISIBLE);
        } else {
//            标签提示完全卖完
            holder.badgeView.setVisibility(View.VISIBLE);
        }

//        酒店名称
        if (!StringUtils.isBlank(hotelName)) {
            // Strips markup and decodes entities; for example, "A &amp; B" shows as "A & B".
            String name = Html.fromHtml(hotelName, Html.FROM_HTML_MODE_LEGACY).toString();
            holder.hotelNameView.setText(name);
        } else {
            holder.hotelNameView.setText("");
        }

//        价格
        if (price != null) {
            String amount = price.getAmount();
            String currency = price.getCurrency();
            // The price row shows only with a non-blank currency. For example, currency "USD" with
            // amount "120" gives "USD " followed by formatDecimal("120"). Otherwise the row is
            // hidden but keeps its space.
            if (!StringUtils.isBlank(currency)) {
                holder.priceView.setText(currency + " " + StringUtils.formatDecimal(amount));
                holder.priceLayout.setVisibility(View.VISIBLE);
            } else {
                holder.priceLayout.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.priceLayout.setVisibility(View.INVISIBLE);
        }

//        点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured when this holder was bound.
                itemClickListener.onItemClick(v, position);
            }
        });

        // Stops here once detachContext has run, so this holder gets no points text and no image.
        if (context == null) return;
        // The cast requires an Activity context. A finishing or destroyed activity skips both the
        // points line and the Glide request.
        Activity activity = (Activity) context;
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            if (!StringUtils.isBlank(redeemPoints)) {
                holder.pointsView.setText(formatPoints(redeemPoints));
                holder.pointsLayout.setVisibility(View.VISIBLE);
            } else {
                holder.pointsLayout.setVisibility(View.GONE);
            }
            // Loads into the card's image view while bypassing Glide's memory cache.
            Glide.with(context).load(picture).skipMemoryCache(true).into(holder.pictureView);
        }

    }

    @Override
    public int getItemCount() {
        // Returns zero until setNewData supplies a list.
        return hotels == null ? 0 : hotels.size();
    }

    public void setNewData(List<HotelList> hotels) {
        // The previous list is emptied in place before the reference is swapped, so a list
        // obtained earlier from getData ends up empty.
        if (this.hotels != null) {
            this.hotels.clear();
        }
        this.hotels = hotels;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Formats the points with StringUtils.formatDecimal and substitutes the result into the
     * hotel_price_from string resource. It needs a non-null context, which onBindViewHolder checks
     * before calling it.
     */
    public final String formatPoints(String points) {
        String value = StringUtils.formatDecimal(points);
        return String.format(context.getString(R.string.hotel_price_from), value);
    }

    /**
     * 置空Context
     */
    public void detachContext() {
        // After this, onBindViewHolder returns before the points and image steps, and formatPoints
        // can no longer resolve its string resource.
        context = null;
    }

    public List<HotelList> getData() {
        // Returns the adapter's own list reference, so changes to it change what the adapter
        // binds.
        return this.hotels;
    }

    /**
     * Looks up each card's child views once per holder, so binding does not search the view tree
     * again.
     */
    public static class HotelViewHolder extends RecyclerView.ViewHolder {
        public ImageView pictureView;
        public TextView hotelNameView;
        public TextView pointsView;
        public TextView priceView;
        public LinearLayout priceLayout;
        public LinearLayout pointsLayout;
        public TextView badgeView;

        public HotelViewHolder(View itemView) {
            super(itemView);
            pictureView = itemView.findViewById(R.id.picture_view);
            hotelNameView = itemView.findViewById(R.id.hotel_name_view);
            pointsView =  itemView.findViewById(R.id.points_view);
            priceView = itemView.findViewById(R.id.price_view);
            badgeView = itemView.findViewById(R.id.badge_view);
            priceLayout = itemView.findViewById(R.id.price_layout);
            pointsLayout = itemView.findViewById(R.id.points_layout);
        }
    }

    /**
     * Receives the clicked card's view and its adapter position at bind time.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

}
