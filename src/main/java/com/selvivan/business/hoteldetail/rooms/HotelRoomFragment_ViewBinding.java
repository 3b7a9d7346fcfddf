/*
 * Binds HotelRoomFragment's RecyclerView from the inflated view by R.id.rv_rate_list and clears it
 * again on unbind. The target field records whether the bindings are still live.
 */
package com.selvivan.business.hoteldetail.rooms;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvivan.R;

public class HotelRoomFragment_ViewBinding implements Unbinder {

    public HotelRoomFragment target;

    @UiThread
    public HotelRoomFragment_ViewBinding(HotelRoomFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_rate_list,
                "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HotelRoomFragment target = this.target;
        // A second unbind finds target null and throws instead of clearing anything.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRecyclerView = null;
    }
}
