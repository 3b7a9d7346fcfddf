/*
 * Connects SelectRoomsActivity to its view hierarchy. The constructor looks up each annotated id
 * in source and assigns the activity's fields, failing if a view is missing or has the wrong type.
 * It also gives seven clickable views a debouncing listener that forwards to changeTab, and keeps
 * those views so their listeners can be removed later. unbind nulls the activity's view fields and
 * listeners and may be called only once; a second call throws.
 */
package com.selvivan.business.selectrooms;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvivan.R;
import com.selvivan.framework.view.BGATitleBar;

public class SelectRoomsActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind. A null value is how a repeated unbind is
     * detected.
     */
    public SelectRoomsActivity target;

    /**
     * The clickable views are held separately so unbind can still remove their listeners after the
     * activity's own fields are cleared.
     */
    public View btnRoomsSureView;
    public View roomsAddView;
    public View roomsMinusView;
    public View adultsAddView;
    public View adultsMinusView;
    public View childrenAddView;
    public View childrenMinusView;

    @UiThread
    public SelectRoomsActivity_ViewBinding(SelectRoomsActivity target, View source) {
        this.target = target;

        // Throws if R.id.titlebar is absent from source or is not a BGATitleBar. The quoted text
        // names the field in that error.
        target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitlebar'", BGATitleBar.class);
        View view;
        // For clickable views, lookup and cast are split so the uncast View can also be stored and
        // given a listener. The description names both the field and changeTab for the error
        // message.
        view = Utils.findRequiredView(source, R.id.btn_rooms_sure, "field 'mBtnRoomsSure' and method 'changeTab'");
        target.mBtnRoomsSure = Utils.castView(view, R.id.btn_rooms_sure, "field 'mBtnRoomsSure'", Button.class);
        btnRoomsSureView = view;
        // The debouncing listener ignores clicks that arrive in quick succession, so a fast double
        // tap does not reach changeTab twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // The clicked view is passed through unchanged, because changeTab tells the seven
                // buttons apart by their id.
                target.changeTab(clicked);
            }
        });
        // A view that only needs a field and no listener is found and cast in a single call.
        target.mLlRoomsExplain = Utils.findRequiredViewAsType(source, R.id.ll_rooms_explain, "field 'mLlRoomsExplain'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_rooms_add, "field 'mIvRoomsAdd' and method 'changeTab'");
        target.mIvRoomsAdd = Utils.castView(view, R.id.iv_rooms_add, "field 'mIvRoomsAdd'", ImageView.class);
        roomsAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.changeTab(clicked);
            }
        });
        target.mTvRoomNumber = Utils.findRequiredViewAsType(source, R.id.tv_room_number, "field 'mTvRoomNumber'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_rooms_minus, "field 'mIvRoomsMinus' and method 'changeTab'");
        target.mIvRoomsMinus = Utils.castView(view, R.id.iv_rooms_minus, "field 'mIvRoomsMinus'", ImageView.class);
        roomsMinusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.changeTab(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_adults_add, "field 'mIvAdultsAdd' and method 'changeTab'");
        target.mIvAdultsAdd = Utils.castView(view, R.id.iv_adults_add, "field 'mIvAdultsAdd'", ImageView.class);
        adultsAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.changeTab(clicked);
            }
        });
        target.mTvAdultsNumber = Utils.findRequiredViewAsType(source, R.id.tv_adults_number, "field 'mTvAdultsNumber'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_adults_minus, "field 'mIvAdultsMinus' and method 'changeTab'");
        target.mIvAdultsMinus = Utils.castView(view, R.id.iv_adults_minus, "field 'mIvAdultsMinus'", ImageView.class);
        adultsMinusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.changeTab(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_children_add, "field 'mIvChildrenAdd' and method 'changeTab'");
        target.mIvChildrenAdd = Utils.castView(view, R.id.iv_children_add, "field 'mIvChildrenAdd'", ImageView.class);
        childrenAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.changeTab(clicked);
            }
        });
        target.mTvChildrenNumber = Utils.findRequiredViewAsType(source, R.id.tv_children_number, "field 'mTvChildrenNumber'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_children_minus, "field 'mIvChildrenMinus' and method 'changeTab'");
        target.mIvChildrenMinus = Utils.castView(view, R.id.iv_children_minus, "field 'mIvChildrenMinus'", ImageView.class);
        childrenMinusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.changeTab(clicked);
            }
        });
        target.mTvRoomselectWarn = Utils.findRequiredViewAsType(source, R.id.tv_roomselect_warn, "field 'mTvRoomselectWarn'", TextView.class);
        target.mLlRoomsArea = Utils.findRequiredViewAsType(source, R.id.ll_rooms_area, "field 'mLlRoomsArea'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // A local copy keeps the activity reachable for clearing after this.target has been
        // nulled.
        SelectRoomsActivity target = this.target;
        // unbind runs at most once per binding. A second call throws, because target is already
        // null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The binding is marked unbound before the fields are cleared.
        this.target = null;

        // The activity drops its references to the views it was bound to.
        target.mTitlebar = null;
        target.mBtnRoomsSure = null;
        target.mLlRoomsExplain = null;
        target.mIvRoomsAdd = null;
        target.mTvRoomNumber = null;
        target.mIvRoomsMinus = null;
        target.mIvAdultsAdd = null;
        target.mTvAdultsNumber = null;
        target.mIvAdultsMinus = null;
        target.mIvChildrenAdd = null;
        target.mTvChildrenNumber = null;
        target.mIvChildrenMinus = null;
        target.mTvRoomselectWarn = null;
        target.mLlRoomsArea = null;

        // Each anonymous listener captures target, so removing it breaks the path from a view back
        // to the activity. The stored views are then released.
        btnRoomsSureView.setOnClickListener(null);
        btnRoomsSureView = null;
        roomsAddView.setOnClickListener(null);
        roomsAddView = null;
        roomsMinusView.setOnClickListener(null);
        roomsMinusView = null;
        adultsAddView.setOnClickListener(null);
        adultsAddView = null;
        adultsMinusView.setOnClickListener(null);
        adultsMinusView = null;
        childrenAddView.setOnClickListener(null);
        childrenAddView = null;
        childrenMinusView.setOnClickListener(null);
        childrenMinusView = null;
    }
}
