/*
 * Looks up each required view of the voucher screen in the source view and stores it in the
 * matching NonroomVoucherActivity field, throwing if an id is missing or the view has the wrong
 * type. Four of those views also get a debouncing click listener that forwards to the activity's
 * changeTab: the search entry row, the add and minus icons and the next button. Each of those four
 * is also kept in a field here. unbind reverses both steps once: it clears the activity fields,
 * detaches the four listeners and drops its own references.
 */
package com.selvivan.business.reward.entrance.nonroom.voucher;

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

/**
 * Holds the bound activity until unbind; a null target marks the bindings as already cleared.
 */
public class NonroomVoucherActivity_ViewBinding implements Unbinder {
    public NonroomVoucherActivity target;
    /**
     * The four views with click listeners are kept apart from the activity fields, so unbind can
     * still detach their listeners after it has set those fields to null.
     */
    public View viewSearchentrIn;
    public View viewRoomsAdd;
    public View viewRoomsMinus;
    public View viewVoucherNext;

    /**
     * Must run on the main thread. findRequiredView throws IllegalStateException when an id is
     * absent from source, and castView throws when the view is not of the requested class, so a
     * layout mismatch fails here rather than at first use.
     */
    @UiThread
    public NonroomVoucherActivity_ViewBinding(final NonroomVoucherActivity target, View source) {
        this.target = target;

        View view;
        target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitlebar'", BGATitleBar.class);
        target.mTvSearchentrResult = Utils.findRequiredViewAsType(source, R.id.tv_searchentr_result, "field 'mTvSearchentrResult'", TextView.class);
        // The description string names both the field and the click method, so a lookup failure
        // reports both bindings.
        view = Utils.findRequiredView(source, R.id.ll_searchentr_in, "field 'mLlSearchentrIn' and method 'changeTab'");
        target.mLlSearchentrIn = Utils.castView(view, R.id.ll_searchentr_in, "field 'mLlSearchentrIn'", LinearLayout.class);
        viewSearchentrIn = view;
        // DebouncingOnClickListener drops repeat clicks that arrive before it re-enables itself on
        // the main thread, so a quick double tap calls changeTab once. changeTab receives the
        // clicked view, since all four listeners share that one method.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeTab(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_rooms_add, "field 'mIvRoomsAdd' and method 'changeTab'");
        target.mIvRoomsAdd = Utils.castView(view, R.id.iv_rooms_add, "field 'mIvRoomsAdd'", ImageView.class);
        viewRoomsAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeTab(p0);
            }
        });
        target.mTvRoomNumber = Utils.findRequiredViewAsType(source, R.id.tv_room_number, "field 'mTvRoomNumber'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_rooms_minus, "field 'mIvRoomsMinus' and method 'changeTab'");
        target.mIvRoomsMinus = Utils.castView(view, R.id.iv_rooms_minus, "field 'mIvRoomsMinus'", ImageView.class);
        viewRoomsMinus = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeTab(p0);
            }
        });
        target.mTvVoucherType = Utils.findRequiredViewAsType(source, R.id.tv_voucher_type, "field 'mTvVoucherType'", TextView.class);
        target.mTvVoucherPoints = Utils.findRequiredViewAsType(source, R.id.tv_voucher_points, "field 'mTvVoucherPoints'", TextView.class);
        target.mTvVoucherWarn = Utils.findRequiredViewAsType(source, R.id.tv_voucher_warn, "field 'mTvVoucherWarn'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_voucher_next, "field 'mBtnVoucherNext' and method 'changeTab'");
        target.mBtnVoucherNext = Utils.castView(view, R.id.btn_voucher_next, "field 'mBtnVoucherNext'", Button.class);
        viewVoucherNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeTab(p0);
            }
        });
        target.mTvVoucherTag = Utils.findRequiredViewAsType(source, R.id.tv_voucher_tag, "field 'mTvVoucherTag'", TextView.class);
        target.mTvVoucherContent = Utils.findRequiredViewAsType(source, R.id.tv_voucher_content, "field 'mTvVoucherContent'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NonroomVoucherActivity target = this.target;
        // Clearing target before any other work means a second call always reaches this check and
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitlebar = null;
        target.mTvSearchentrResult = null;
        target.mLlSearchentrIn = null;
        target.mIvRoomsAdd = null;
        target.mTvRoomNumber = null;
        target.mIvRoomsMinus = null;
        target.mTvVoucherType = null;
        target.mTvVoucherPoints = null;
        target.mTvVoucherWarn = null;
        target.mBtnVoucherNext = null;
        target.mTvVoucherTag = null;
        target.mTvVoucherContent = null;

        // Listeners are removed from the views themselves, so the views no longer hold anonymous
        // listeners that reference the activity.
        viewSearchentrIn.setOnClickListener(null);
        viewSearchentrIn = null;
        viewRoomsAdd.setOnClickListener(null);
        viewRoomsAdd = null;
        viewRoomsMinus.setOnClickListener(null);
        viewRoomsMinus = null;
        viewVoucherNext.setOnClickListener(null);
        viewVoucherNext = null;
    }
}
