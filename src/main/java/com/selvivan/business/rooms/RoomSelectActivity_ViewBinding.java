/*
 * ButterKnife binding for RoomSelectActivity. The constructor finds the title bar, room list and
 * Done button in the given view and assigns them to the activity's fields, failing if a view is
 * missing or of the wrong type. unbind clears those fields along with the target reference.
 */
package com.selvivan.business.rooms;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvivan.R;
import com.selvivan.framework.view.BGATitleBar;

public class RoomSelectActivity_ViewBinding implements Unbinder {

    public RoomSelectActivity target;

    @UiThread
    public RoomSelectActivity_ViewBinding(RoomSelectActivity target, View view) {
        this.target = target;
        target.mTitleBar = Utils.findRequiredViewAsType(view, R.id.title_bar, "field 'mTitleBar'", BGATitleBar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.rv_room_list, "field 'mRecyclerView'", RecyclerView.class);
        target.mBtnRoomsDone = Utils.findRequiredView(view, R.id.btn_rooms_done, "field 'mBtnRoomsDone'");
    }

    @CallSuper
    @Override
    public void unbind() {
        RoomSelectActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so a repeated call hits the check above.
        this.target = null;
        target.mTitleBar = null;
        target.mRecyclerView = null;
        target.mBtnRoomsDone = null;
    }
}
