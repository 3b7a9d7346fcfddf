/*
 * Abstract base for room list screens. Subclasses must display hotel details and a room list, and
 * may react to a refresh, which does nothing by default.
 */
package com.selvivan.business.hoteldetail.rooms;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.selvivan.business.hoteldetail.HotelDetailModel;
import com.selvivan.framework.mvp.BaseMvpFragment;
import com.selvivan.framework.util.DensityUtils;

import java.util.List;

public abstract class RoomFragment extends BaseMvpFragment {

    /**
     * Converted from dp to pixels once, when the class loads, and shared as padding by subclass
     * views.
     */
    public static final int horizontalPadding = DensityUtils.dpToPx(15.0F);
    public static final int verticalPadding = DensityUtils.dpToPx(30.0F);

    public abstract void showHotelDetail(HotelDetailModel.HotelDetail hotelDetail);

    public abstract void showRooms(List<MultiItemEntity> items);

    public void onRoomsRefreshed() {
        /*no op*/
    }

}
