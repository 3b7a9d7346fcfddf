/*
 * Wraps one row of a multi-type list. It implements MultiItemEntity so a
 * BaseRecyclerViewAdapterHelper adapter can pick a layout from getItemType. Each row has a slot
 * for a smart-lock step, a slot for an online check-in guest, and a flag for drawing a vertical
 * line.
 */
package com.selvivan.business.hotel.checkinsuccess.bean;

import androidx.annotation.Keep;

import com.chad.library.adapter.base.entity.MultiItemEntity;

@Keep
public class AllOnlineAdapterBean implements MultiItemEntity {
    //步骤状态
    public static final int TYPE_STEPS_STATUS = 10;

    //入住客人
    public static final int TYPE_CHECKIN_GUESTS = 11;


    private AllOnlineProgressBean.Steps steps;
    private AllOnlineProgressBean.OnlineCheckInGuests onlineCheckInGuests;
    /**
     * Starts at 0, which equals neither TYPE constant, until setItemType is called.
     */
    private int itemType;
    private boolean isShowVerticalLine=false;


    @Override
    public int getItemType() {
        return itemType;
    }

    public AllOnlineProgressBean.OnlineCheckInGuests getOnlineCheckInGuests() {
        return onlineCheckInGuests;
    }

    /**
     * Returns false unless setShowVerticalLine(true) has been called.
     */
    public boolean getShowVerticalLine() {
        return isShowVerticalLine;
    }


    public AllOnlineProgressBean.Steps getSteps() {
        return steps;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setOnlineCheckInGuests(AllOnlineProgressBean.OnlineCheckInGuests onlineCheckInGuests) {
        this.onlineCheckInGuests = onlineCheckInGuests;
    }

    public void setShowVerticalLine(boolean showVerticalLine) {
        isShowVerticalLine = showVerticalLine;
    }


    public void setSteps(AllOnlineProgressBean.Steps steps) {
        this.steps = steps;
    }
}
