/*
 * Renders room upgrade award rows for a list view and reports which row's book button was pressed.
 * getView inflates a row only when no view is being reused. It caches the row's views in a
 * ViewHolder stored as the view tag and attaches a SelectClickListener. When a view is reused,
 * only the holder's contents are refreshed. The owning screen registers an OnSelectClickListener
 * through setOnSelectClickListener, and SelectClickListener reaches it through the static
 * getSelectListener.
 */
package com.selvivan.business.reward.upgraderoom;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvivan.R;
import com.selvivan.business.reward.alrivex.RoomAwardItem;
import com.selvivan.framework.util.DateUtils;

import com.bumptech.glide.Glide;

import adapter.BaseListAdapter;

public class RoomUpgradeAdapter extends BaseListAdapter<RoomAwardItem> {
    public OnSelectClickListener selectListener;

    public RoomUpgradeAdapter(Context context) {
        super(context);
    }

    /**
     * Gives SelectClickListener access to the adapter's select listener.
     */
    public static OnSelectClickListener getSelectListener(RoomUpgradeAdapter adapter) {
        return adapter.selectListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.global_upgrade_room_item, parent, false);
            holder = new ViewHolder();
            holder.container = convertView.findViewById(R.id.container);
            holder.pointsText = convertView.findViewById(R.id.pointsText);
            holder.roomNameText = convertView.findViewById(R.id.roomNameText);
            holder.datesText = convertView.findViewById(R.id.datesText);
            holder.nightText = convertView.findViewById(R.id.nightText);
            holder.bookButton = convertView.findViewById(R.id.bookButton);
            holder.hotelNameText = convertView.findViewById(R.id.hotelNameText);
            holder.image = convertView.findViewById(R.id.image);
            holder.confirmationText = convertView.findViewById(R.id.confirmationText);
            // The listener is attached once per inflated view, not on each bind, so it reads
            // holder.position when clicked rather than capturing position here.
            holder.bookButton.setOnClickListener(new SelectClickListener(this, holder));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Updated on every bind because a recycled view may now show a different item, and the
        // click listener depends on this value.
        holder.position = position;
        RoomAwardItem item = items.get(position);

        boolean bookable = item.getBookable();
        // Non-bookable items get a disabled button, so their row never triggers the select
        // callback.
        holder.bookButton.setEnabled(bookable);

        // skipMemoryCache makes Glide bypass its in-memory cache for each row image.
        Glide.with(getContext()).load(item.getImgUrl()).skipMemoryCache(true).into(holder.image);
        String confirmationNoTxt = getContext().getString(R.string.history_hotel_info_confirmation) + item.getConfirmationNo();
        holder.confirmationText.setText(confirmationNoTxt);

        holder.hotelNameText.setText(item.getHotelName());
        holder.pointsText.setText(item.getRedeemPointsDesc());
        holder.nightText.setText(item.getNight());
        holder.roomNameText.setText(item.getRoomName());

        String datesStr = DateUtils.formatDate(item.getCheckInDate()) + " / " + DateUtils.formatDate(item.getCheckOutDate());
        holder.datesText.setText(datesStr);

        // A positive late count replaces the night text set above. For 2, the text becomes "(2"
        // followed by the plural string and ")". For 1 the singular string is used, and zero or
        // less keeps getNight().
        int lateNumber = item.getLateNumber();
        if(lateNumber>0){
            String txt = "("+lateNumber + getContext().getString(lateNumber>1?R.string.extend_stay_late_n_nights:R.string.extend_stay_late_1_night) + ")";
            holder.nightText.setText(txt);
        }
        return convertView;
    }

    public static class ViewHolder {
        public TextView confirmationText;
        public TextView hotelNameText;
        public TextView datesText;
        public TextView pointsText;
        public TextView nightText;
        public TextView roomNameText;
        public ImageView image;
        public RelativeLayout container;
        public Button bookButton;
        public int position;
    }

    public void setOnSelectClickListener(OnSelectClickListener listener) {
        this.selectListener = listener;
    }

    public interface OnSelectClickListener {
        void onSelect(int position);
    }

    /**
     * Inner rather than static, so a subclass needs an adapter instance to be constructed, as
     * SelectClickListener does with adapter.super.
     */
    public abstract class ViewHolderClickListener implements View.OnClickListener {
        public ViewHolder holder;

        public ViewHolderClickListener(ViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            onHolderClick(holder);
        }

        abstract public void onHolderClick(ViewHolder holder);
    }

}
