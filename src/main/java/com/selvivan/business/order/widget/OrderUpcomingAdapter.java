/*
 * Shows upcoming orders as a mixed list of section headers (type 0) and order cards (type 1), each
 * bound by its own method, chosen from the holder's view type. Type-0 entities are cast to
 * SectionHeaderItem and type-1 entities to OrderItem; a type with no case is left unbound. An
 * order card fills in name, status, dates and nights, then shows each optional button, line or
 * text only when its backing object or text is present. Tappable children are registered with
 * addOnClickListener so their taps reach the adapter's child-click listener.
 */
package com.selvivan.business.order.widget;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.selvivan.R;
import com.selvivan.business.order.bean.OrderItem;
import com.selvivan.business.order.bean.SectionHeaderItem;
import com.selvivan.framework.util.DateUtils;
import com.selvivan.framework.util.StringUtils;

import java.util.List;

public class OrderUpcomingAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {


    public OrderUpcomingAdapter(List<MultiItemEntity> data) {
        super(data);
        // These type numbers must match what the entities return from getItemType;
        // SectionHeaderItem returns 0.
        addItemType(0, R.layout.layout_order_list_header);
        addItemType(1, R.layout.layout_order_item);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MultiItemEntity entity) {
        int viewType = helper.getItemViewType();
        switch (viewType) {
            case 0:
                convertSectionHeader(helper, entity);
                break;
            case 1:
                convertOrderItem(helper, entity);
                break;
        }
    }

    private void convertOrderItem(BaseViewHolder helper, MultiItemEntity entity) {
        // The cast relies on every type-1 entity being an OrderItem.
        OrderItem item = (OrderItem) entity;
        TextView tvHotelName = helper.getView(R.id.tv_hotel_name);
        tvHotelName.setText(item.getName());
        tvHotelName.getPaint().setFakeBoldText(true);
        // Taps on these children are reported through the adapter's child-click listener rather
        // than as a row click.
        helper.addOnClickListener(R.id.tv_hotel_name);
        helper.addOnClickListener(R.id.ll_go_to_hotel_home_page);
        TextView tvStatus = helper.getView(R.id.tv_hotel_order_status);
        tvStatus.setText(item.getOrderStatus());
        tvStatus.getPaint().setFakeBoldText(true);
        helper.setText(R.id.tv_start_date, DateUtils.formatLocalizedDate(item.getStartDate()));
        helper.setText(R.id.tv_end_date, DateUtils.formatLocalizedDate(item.getEndDate()));
        final int lateNumber = item.getLateNumber();
        // The word is picked by count: 3 gives "3 " plus the nights string, while 1, and also 0,
        // take the single night string.
        helper.setText(R.id.tv_reserve_days, lateNumber + " " + mContext.getString(lateNumber > 1 ? R.string.nights : R.string.night));

        TextView tvRoomsCount = helper.getView(R.id.tv_all_reserve_room_count);
        View lineAllReserveBaseline = helper.getView(R.id.line_all_reserve_baseline);
        // A blank room number hides both the count and its divider line.
        if (StringUtils.isBlank(item.getReservationRoomNumber())) {
            lineAllReserveBaseline.setVisibility(View.GONE);
            tvRoomsCount.setVisibility(View.GONE);
        } else {
            lineAllReserveBaseline.setVisibility(View.VISIBLE);
            tvRoomsCount.setVisibility(View.VISIBLE);
            tvRoomsCount.getPaint().setFakeBoldText(true);
            tvRoomsCount.setText(item.getReservationRoomNumber());
        }

        Button btnRoomsCheckInStatus = helper.getView(R.id.btn_room_check_in_status);
        OrderItem.CheckButton masterCheckButton = item.getCheckButton();
        // Visibility is set in both branches, here and below, because holders are recycled between
        // orders.
        if (masterCheckButton == null) {
            btnRoomsCheckInStatus.setVisibility(View.GONE);
        } else {
            btnRoomsCheckInStatus.getPaint().setFakeBoldText(true);
            btnRoomsCheckInStatus.setText(masterCheckButton.getName());
            // The button is enabled when either pre-check-in or active holds: pre-check-in true
            // with active false still gives an enabled button with white text, while both false
            // gives a disabled button with gray text.
            boolean checkInIsActive = masterCheckButton.getPreCheckIn() || masterCheckButton.getActive();
            btnRoomsCheckInStatus.setEnabled(checkInIsActive);
            btnRoomsCheckInStatus.setTextColor(ContextCompat.getColor(mContext, checkInIsActive ? R.color.white : R.color.color_B2B2B2));
            btnRoomsCheckInStatus.setVisibility(View.VISIBLE);
        }
        // Registered whatever the visibility; a gone button receives no taps.
        helper.addOnClickListener(R.id.btn_room_check_in_status);

        // This entrance and the service entrance below show their desc text when present and hide
        // their button otherwise.
        OrderItem.ServiceEntrance irdEntrance = item.getIrdEntrance();
        Button buttonIrd = helper.getView(R.id.btn_ird_check);
        if (irdEntrance == null) {
            buttonIrd.setVisibility(View.GONE);
        } else {
            buttonIrd.getPaint().setFakeBoldText(true);
            buttonIrd.setVisibility(View.VISIBLE);
            buttonIrd.setText(irdEntrance.getDesc());
        }
        helper.addOnClickListener(R.id.btn_ird_check);

        OrderItem.ServiceEntrance serviceEntrance = item.getServiceEntrance();
        Button buttonWebCheckIn = helper.getView(R.id.btn_web_check_in);
        if (serviceEntrance == null) {
            buttonWebCheckIn.setVisibility(View.GONE);
        } else {
            buttonWebCheckIn.getPaint().setFakeBoldText(true);
            buttonWebCheckIn.setVisibility(View.VISIBLE);
            buttonWebCheckIn.setText(serviceEntrance.getDesc());
        }
        helper.addOnClickListener(R.id.btn_web_check_in);

        OrderItem.SmartLockButton smartBtn = item.getSmartLockButton();
        View smartLockRoomLine = helper.getView(R.id.line_smart_lock_room);
        // Only the smart lock line is shown or hidden; inside it, the request button's enabled
        // state follows active and the room text comes from the button's name.
        if (smartBtn == null) {
            smartLockRoomLine.setVisibility(View.GONE);
        } else {
            smartLockRoomLine.setVisibility(View.VISIBLE);
            helper.setEnabled(R.id.btn_request_smart_lock_code, smartBtn.getActive());
            helper.setText(R.id.tv_smart_lock_room, smartBtn.getName());
        }
        helper.addOnClickListener(R.id.btn_request_smart_lock_code);

        OrderItem.CheckButton smartControlButton = item.getSmartControlButton();
        final Button btnSmartControl = helper.getView(R.id.btn_smart_control_room);
        if (smartControlButton == null) {
            btnSmartControl.setVisibility(View.GONE);
        } else {
            btnSmartControl.getPaint().setFakeBoldText(true);
            btnSmartControl.setVisibility(View.VISIBLE);
            // Enabled by active alone, unlike the check-in button, which also accepts
            // pre-check-in.
            btnSmartControl.setEnabled(smartControlButton.getActive());
            btnSmartControl.setText(smartControlButton.getName());
        }
        helper.addOnClickListener(R.id.btn_smart_control_room);

        TextView tvRoomGreeting = helper.getView(R.id.tv_room_greeting);
        // Blank greeting text hides the greeting line.
        if (StringUtils.isBlank(item.getGreetingText())) {
            tvRoomGreeting.setVisibility(View.GONE);
        } else {
            tvRoomGreeting.setText(item.getGreetingText());
            tvRoomGreeting.setVisibility(View.VISIBLE);
        }

        OrderItem.ActivityButton activityButton = item.getActivityButton();
        Button activityButtonLayout = helper.getView(R.id.activity_button_layout);
        if (activityButton == null) {
            activityButtonLayout.setVisibility(View.GONE);
        } else {
            activityButtonLayout.setVisibility(View.VISIBLE);
            activityButtonLayout.setText(activityButton.getBtnName());
            activityButtonLayout.getPaint().setFakeBoldText(true);
        }
        helper.addOnClickListener(R.id.activity_button_layout);
    }

    private void convertSectionHeader(BaseViewHolder helper, MultiItemEntity entity) {
        // The divider is shown only for a header at adapter position 0, the very top row.
        helper.setVisible(R.id.line, helper.getAdapterPosition() == 0);
        SectionHeaderItem item = (SectionHeaderItem) entity;
        TextView tvSectionTitle = helper.getView(R.id.tv_section_title);
        tvSectionTitle.getPaint().setFakeBoldText(true);
        tvSectionTitle.setText(item.getTitle());
    }
}
