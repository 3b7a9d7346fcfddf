/*
 * Binds reservation cards for a banner carousel. Each OrderItem fills one inflated card with its
 * name, status, dates, room number or greeting, and a row of entrance buttons whose visibility
 * follows the order's stage and optional buttons. Taps on those child views go through the holder,
 * with the card's position, to the listener set on the adapter. countEntrances follows
 * onBindView's visibility rules, so setDatas can set the banner's minimum height from the whole
 * list and onBindView can pick each card's button layout.
 */
package com.selvivan.business.main.home.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.flexbox.JustifyContent;
import com.selvivan.R;
import com.selvivan.business.order.bean.OrderItem;
import com.selvivan.framework.util.CollectionUtils;
import com.selvivan.framework.util.DateUtils;
import com.selvivan.framework.util.ScreenUtils;
import com.selvivan.framework.util.StringFormatUtils;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

import uicommon.UiDimens;

public class KioskVpAdapter extends BannerAdapter<OrderItem, KioskVpAdapter.KioskViewHolder> {

    /**
     * Fixed at construction from ScreenUtils.isTablet(). When true, setDatas leaves the banner
     * height alone and every card uses four equal entrance columns.
     */
    public final boolean legacyLayout;
    public OnItemChildClickListener itemChildClickListener;
    /**
     * Kept so setDatas can change the banner's minimum height.
     */
    public Banner<OrderItem, KioskVpAdapter> banner;

    public KioskVpAdapter(Banner<OrderItem, KioskVpAdapter> banner) {
        super(null);
        legacyLayout = ScreenUtils.isTablet();
        this.banner = banner;
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(KioskVpAdapter adapter, View view, int position);
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        itemChildClickListener = listener;
    }

    public OnItemChildClickListener getItemChildClickListener() {
        return itemChildClickListener;
    }

    @NonNull
    @Override
    public KioskViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reservation_detail_card, parent, false);
        KioskViewHolder holder = new KioskViewHolder(view);
        // The holder looks up the click listener through the adapter at tap time, so a listener
        // set after binding still gets clicks.
        holder.setAdapter(this);
        return holder;
    }


    @Override
    public void onBindView(KioskViewHolder holder, OrderItem item, int position, int size) {
        Context context = holder.itemView.getContext();
        /* reservation name */
        TextView accountName = holder.getView(R.id.tv_user_name);
        accountName.setText(item.getName());
        accountName.getPaint().setFakeBoldText(true);

        // Listeners are registered on every bind and replace those from an earlier bind, so the
        // captured position always matches the current item.
        holder.addOnClickListener(R.id.tv_user_name, position);
        holder.addOnClickListener(R.id.curly_bracets_airport, position);

        /* reservation status */
        TextView holderStatus = holder.getView(R.id.reservation_detail_number);
        holderStatus.setText(item.getOrderStatus());
        holderStatus.getPaint().setFakeBoldText(true);

        /* reservation date */
        TextView tvBookingCheckInDate = holder.getView(R.id.tv_booking_check_in_date);
        TextView tvBookingCheckOutDate = holder.getView(R.id.tv_booking_check_out_date);
        TextView lateNumber = holder.getView(R.id.tv_reservation_late);
        tvBookingCheckInDate.setText(DateUtils.formatLocalizedDate(item.getStartDate()));
        tvBookingCheckOutDate.setText(DateUtils.formatLocalizedDate(item.getEndDate()));

        int lateNum = item.getLateNumber();
        // Only a count above one uses the plural string; 0 and 1 use the singular. For example, 2
        // gives "2 " followed by the days text.
        lateNumber.setText(lateNum + " "+ context.getString(lateNum > 1 ? R.string.reservation_late_days : R.string.reservation_late_day));

        /* reservation room number / welcome */
        TextView roomNumberView = holder.getView(R.id.tv_room_number);
        View reservationDetailSubTitle = holder.getView(R.id.reservation_detail_sub_title);
        TextView tvReservationWelcomeText = holder.getView(R.id.tv_reservation_welcome_text);

        // A room number takes priority. The greeting shows only when there is no room number and
        // the greeting itself is not blank.
        if (StringFormatUtils.isBlank(item.getReservationRoomNumber())) {
            reservationDetailSubTitle.setVisibility(View.GONE);
            roomNumberView.setVisibility(View.GONE);

            if (StringFormatUtils.isBlank(item.getGreetingText())) {
                tvReservationWelcomeText.setVisibility(View.GONE);
            } else {
                tvReservationWelcomeText.setText(item.getGreetingText());
                tvReservationWelcomeText.setVisibility(View.VISIBLE);
            }
        } else {
            tvReservationWelcomeText.setVisibility(View.GONE);
            reservationDetailSubTitle.setVisibility(View.VISIBLE);

            roomNumberView.setVisibility(View.VISIBLE);
            roomNumberView.getPaint().setFakeBoldText(true);
            roomNumberView.setText(item.getReservationRoomNumber());
        }

        /* check button - checkin checkout */
        TextView entranceCheckInOut = holder.getView(R.id.tv_entrance_check_in_out);
        View entranceSmartLock = holder.getView(R.id.image_entrance_smart_lock);

        OrderItem.CheckButton checkButton = item.getCheckButton();
        if (checkButton != null) {
            entranceCheckInOut.getPaint().setFakeBoldText(true);
            entranceCheckInOut.setText(checkButton.getName());
            // Enabled when the button is active or pre-check-in is allowed.
            entranceCheckInOut.setEnabled(checkButton.getActive() || checkButton.getPreCheckIn());
            // Icons are checked in order: the kiosk stage first, then either check-out stage,
            // otherwise the kiosk icon.
            if (item.getStageIsKiosk()) {
                setTopDrawable(entranceCheckInOut, ContextCompat.getDrawable(context, R.drawable.checked_in_white_icon));
            } else if (item.getStageIsCheckOutTimeNot() || item.getStageIsCheckOut()) {
                setTopDrawable(entranceCheckInOut, ContextCompat.getDrawable(context, R.drawable.checked_out_grey_icon));
            } else {
                setTopDrawable(entranceCheckInOut, ContextCompat.getDrawable(context, R.drawable.icon_kiosk));
            }
            entranceCheckInOut.setVisibility(View.VISIBLE);
        } else {
            entranceCheckInOut.setVisibility(View.GONE);
        }


        OrderItem.SmartLockButton smartLockButton = item.getSmartLockButton();
        TextView entranceSmartLockW = holder.getView(R.id.tv_entrance_smart_lock);

        // Outside the Bluetooth stage, both lock views are hidden. In that stage, an issued lock
        // shows only the image view. Otherwise the text button shows, and it replaces the check
        // button unless the order allows both together.
        if (item.getStageIsBluetooth()) {
            if (item.getIssuedSmartLock()) {
                entranceSmartLock.setVisibility(View.VISIBLE);
                entranceSmartLockW.setVisibility(View.GONE);
            } else {
                entranceSmartLock.setVisibility(View.GONE);
                entranceSmartLockW.setVisibility(View.VISIBLE);

                if (checkButton != null && !checkButton.getSmartAndCheckoutTogether()) {
                    entranceCheckInOut.setVisibility(View.GONE);
                }

                entranceSmartLockW.getPaint().setFakeBoldText(true);
                entranceSmartLockW.setText(smartLockButton.getName());
                entranceSmartLockW.setEnabled(smartLockButton.getActive());
                setTopDrawable(entranceSmartLockW, ContextCompat.getDrawable(context, R.drawable.smart_lock_blue_icon));
            }

        } else {
            entranceSmartLock.setVisibility(View.GONE);
            entranceSmartLockW.setVisibility(View.GONE);
        }
        // These listeners are set even on hidden views; a gone view cannot be tapped.
        holder.addOnClickListener(R.id.tv_entrance_smart_lock, position);
        holder.addOnClickListener(R.id.tv_entrance_check_in_out, position);
        holder.addOnClickListener(R.id.image_entrance_smart_lock, position);

        /* entrance smart control */
        OrderItem.CheckButton smartControlButton = item.getSmartControlButton();
        TextView entranceSmartControl = holder.getView(R.id.tv_entrance_smart_control);
        if (smartControlButton == null) {
            entranceSmartControl.setVisibility(View.GONE);
        } else {
            entranceSmartControl.getPaint().setFakeBoldText(true);
            entranceSmartControl.setVisibility(View.VISIBLE);
            entranceSmartControl.setText(smartControlButton.getName());
            entranceSmartControl.setEnabled(smartControlButton.getActive());
            setTopDrawable(entranceSmartControl, ContextCompat.getDrawable(context, R.drawable.icon_smart_home_black));
        }

        holder.addOnClickListener(R.id.tv_entrance_smart_control, position);

        /* entrance INTERNAL_SERVICE_REQUEST  */
        OrderItem.ServiceEntrance internalServiceEntrance = item.getServiceEntrance();
        TextView entranceInternal = holder.getView(R.id.tv_entrance_internal);

        if (internalServiceEntrance == null) {
            entranceInternal.setVisibility(View.GONE);
        } else {
            entranceInternal.getPaint().setFakeBoldText(true);
            entranceInternal.setVisibility(View.VISIBLE);
            entranceInternal.setText(internalServiceEntrance.getDesc());
            // A field equal to SERVICE_REQUEST, ignoring case, picks the request icon. Any other
            // field, null included, picks the internal service icon.
            setTopDrawable(entranceInternal, ContextCompat.getDrawable(context,
                    "SERVICE_REQUEST".equalsIgnoreCase(internalServiceEntrance.getField())
                            ? R.drawable.icon_service_request
                            : R.drawable.icon_service_internal));
        }

        holder.addOnClickListener(R.id.tv_entrance_internal, position);

        /* entrance IRD  */
        OrderItem.ServiceEntrance serviceEntrance = item.getIrdEntrance();
        TextView entranceService = holder.getView(R.id.tv_entrance_service);
        if (serviceEntrance == null) {
            entranceService.setVisibility(View.GONE);
        } else {
            entranceService.getPaint().setFakeBoldText(true);
            entranceService.setVisibility(View.VISIBLE);
            entranceService.setText(serviceEntrance.getDesc());
            setTopDrawable(entranceService, ContextCompat.getDrawable(context, R.drawable.icon_service_ird));
        }

        holder.addOnClickListener(R.id.tv_entrance_service, position);

        /* entrance PARKING  */
        OrderItem.ServiceEntrance parkingEntrance = item.getParkingEntrance();
        TextView entrancePake = holder.getView(R.id.tv_entrance_pake);

        if (parkingEntrance == null) {
            entrancePake.setVisibility(View.GONE);
        } else {
            entrancePake.getPaint().setFakeBoldText(true);
            entrancePake.setVisibility(View.VISIBLE);
            entrancePake.setText(parkingEntrance.getDesc());
            setTopDrawable(entrancePake, ContextCompat.getDrawable(context, R.drawable.icon_parking));
        }
        holder.addOnClickListener(R.id.tv_entrance_pake, position);

        /* entrance activity */
        TextView activity =  holder.getView(R.id.tv_entrance_activity);
        OrderItem.ActivityButton activityButton = item.getActivityButton();
        if (activityButton != null) {
            activity.setVisibility(View.VISIBLE);
            activity.setText(activityButton.getBtnName());
            activity.getPaint().setFakeBoldText(true);
            setTopDrawable(activity, ContextCompat.getDrawable(context, R.drawable.activity_entrance));
        } else {
            activity.setVisibility(View.GONE);
        }

        holder.addOnClickListener(R.id.tv_entrance_activity, position);

        /* layout width */
        FlexboxLayout flexboxEntranceLayout = holder.getView(R.id.flexbox_entrance_layout);
        int flexChildCount = flexboxEntranceLayout.getChildCount();
        // With four or fewer counted buttons, or in the legacy layout, every child gets a quarter
        // of the width from the start edge. For example, three buttons fill three quarters and
        // leave the last quarter empty.
        if (legacyLayout || countEntrances(mDatas, item) <= 4) {
            flexboxEntranceLayout.setJustifyContent(JustifyContent.FLEX_START);

            for (int i = 0; i < flexChildCount; i++) {
                View child = flexboxEntranceLayout.getChildAt(i);
                FlexboxLayout.LayoutParams childLp = (FlexboxLayout.LayoutParams) child.getLayoutParams();
                childLp.setFlexBasisPercent(1f / 4);
            }
        } else {
            // With more than four, only visible children are given a third of the width and the
            // row is centred. Hidden children keep their earlier basis while they are gone.
            flexboxEntranceLayout.setJustifyContent(JustifyContent.CENTER);

            for (int i = 0; i < flexChildCount; i++) {
                View child = flexboxEntranceLayout.getChildAt(i);

                if (child.getVisibility() == View.VISIBLE) {
                    FlexboxLayout.LayoutParams childLp = (FlexboxLayout.LayoutParams) child.getLayoutParams();
                    childLp.setFlexBasisPercent(0.33f);
                }

            }
        }
    }

    public final void setTopDrawable(TextView view, Drawable topDrawable) {
        // setCompoundDrawables draws with the drawable's own bounds, so each icon is first sized
        // to the square UiDimens.twentyFiveDp. A null drawable clears the top icon.
        if (topDrawable != null) {
            int widthHeight = UiDimens.twentyFiveDp;
            topDrawable.setBounds(0, 0, widthHeight, widthHeight);
        }
        view.setCompoundDrawables(null, topDrawable, null , null);
    }

    public final int countEntrances(List<OrderItem> orders, OrderItem order) {
        int entranceCount = 0;

        // Counts the Bluetooth-stage lock text button, shown only while the lock is not yet
        // issued; the issued-lock image is not counted.
        if (order.getStageIsBluetooth() && !order.getIssuedSmartLock()) entranceCount++;
        OrderItem.CheckButton checkButtonItem = order.getCheckButton();
        boolean isCheckPanelShown = checkButtonItem != null;
        // The check button counts unless the lock button was counted and the two are not shown
        // together, which is when onBindView hides it. For example, Bluetooth stage, lock not
        // issued, a check button without smartAndCheckoutTogether, plus parking gives 1 + 0 + 1 =
        // 2.
        boolean checkPanelOccupyLockButton =
                entranceCount > 0 && isCheckPanelShown && !checkButtonItem.getSmartAndCheckoutTogether();
        if (isCheckPanelShown && !checkPanelOccupyLockButton)
            entranceCount++;
        if (order.getParkingEntrance() != null)
            entranceCount ++;
        if (order.getServiceEntrance() != null)
            entranceCount ++;
        if (order.getIrdEntrance() != null)
            entranceCount ++;
        if (order.getSmartControlButton() != null)
            entranceCount ++;
        if (order.getActivityButton() != null)
            entranceCount ++;

        return entranceCount;
    }

    @Override
    public void setDatas(List<OrderItem> list) {
        // Skipped in the legacy layout or for an empty list, which leaves the previous minimum
        // height in place.
        if (!legacyLayout && !CollectionUtils.isEmpty(list)) {
            int maxEntrances = 0;
            // The loop stops at the first order with more than four entrances, so only whether any
            // order exceeds four decides the height.
            for (OrderItem order : list) {
                maxEntrances = countEntrances(list, order);
                if (maxEntrances > 4) {
                    break;
                }
            }
            // One order with more than four entrances sets UiDimens.dp293 as the minimum for the
            // whole banner; otherwise the minimum is cleared to 0.
            if (maxEntrances > 4) {
                banner.setMinimumHeight(UiDimens.dp293);
            } else {
                banner.setMinimumHeight(0);
            }
        }
        super.setDatas(list);
    }

    /**
     * Holds a card view, caches its child views by id, and forwards child clicks to the owning
     * adapter's listener.
     */
    public static class KioskViewHolder extends RecyclerView.ViewHolder {
        public final SparseArray<View> views;
        public KioskVpAdapter adapter;

        public KioskViewHolder(@NonNull View itemView) {
            super(itemView);
            this.views = new SparseArray<>();
        }

        public void setAdapter(KioskVpAdapter adapter) {
            this.adapter = adapter;
        }

        /**
         * The first lookup of an id searches the card and caches the result. The cast is
         * unchecked, so a wrong type fails with ClassCastException where the caller assigns the
         * result.
         */
        public <T extends View> T getView(@IdRes int viewId) {
            View view = views.get(viewId);
            if (view == null) {
                view = itemView.findViewById(viewId);
                views.put(viewId, view);
            }
            return (T) view;
        }

        public void addOnClickListener(@IdRes int viewId, int position) {
            View view = getView(viewId);
            // Ids not found in the card are skipped.
            if (view == null) return;
            view.setOnClickListener(v -> {
                // The listener is read on each tap; with none set, taps do nothing.
                if (adapter.getItemChildClickListener() != null)
                    adapter.getItemChildClickListener().onItemChildClick(adapter, v, position);
            });
        }
    }
}
