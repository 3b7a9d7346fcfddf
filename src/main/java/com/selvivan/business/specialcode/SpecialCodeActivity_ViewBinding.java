/*
 * Binds SpecialCodeActivity's view fields from a root view and routes clicks on the code TextView,
 * the confirm button and the history delete icon to changeTab. unbind reverses this by clearing
 * the fields and listeners and dropping the target, and a second call throws.
 */
package com.selvivan.business.specialcode;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvivan.R;
import com.selvivan.framework.view.BGATitleBar;
import com.selvivan.framework.view.wheelpickerview.WheelPicker;

public class SpecialCodeActivity_ViewBinding implements Unbinder
{
    /**
     * Set to null in unbind, which is how a second unbind is detected.
     */
    public SpecialCodeActivity target;

    /**
     * Keeps the three clickable views so unbind can remove their listeners after the activity's
     * fields are cleared.
     */
    public View tvSpecialInputView;
    public View btnRoomsSureView;
    public View ivInputHistoryDeleteView;

    @UiThread
    public SpecialCodeActivity_ViewBinding(final SpecialCodeActivity target, View source)
    {
        this.target = target;

        // Butter Knife's required lookups throw when the id is missing from the layout, and the
        // quoted text names the field in that error.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", BGATitleBar.class);
        target.mWpSpecialWheel = Utils.findRequiredViewAsType(source, R.id.wpSpecialWheel, "field 'mWpSpecialWheel'", WheelPicker.class);
        target.mEtSpecialInput = Utils.findRequiredViewAsType(source, R.id.etSpecialInput, "field 'mEtSpecialInput'", EditText.class);
        View view = Utils.findRequiredView(source, R.id.tvSpecialInput, "field 'mTvSpecialInput' and method 'changeTab'");
        target.mTvSpecialInput = Utils.castView(view, R.id.tvSpecialInput, "field 'mTvSpecialInput'", TextView.class);
        tvSpecialInputView = view;
        // The debouncing listener drops a click that follows another before the pending one has
        // been handled, so changeTab does not run twice for a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.changeTab(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnRoomsSure, "field 'mBtnRoomsSure' and method 'changeTab'");
        target.mBtnRoomsSure = Utils.castView(view, R.id.btnRoomsSure, "field 'mBtnRoomsSure'", Button.class);
        btnRoomsSureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.changeTab(v);
            }
        });
        target.mTvInputHistoryTitle = Utils.findRequiredViewAsType(source, R.id.tvInputHistoryTitle, "field 'mTvInputHistoryTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ivInputHistoryDelete, "field 'mIvInputHistoryDelete' and method 'changeTab'");
        target.mIvInputHistoryDelete = Utils.castView(view, R.id.ivInputHistoryDelete, "field 'mIvInputHistoryDelete'", ImageView.class);
        ivInputHistoryDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.changeTab(v);
            }
        });
        target.mRcvSpecialCodeHistory = Utils.findRequiredViewAsType(source, R.id.rcvSpecialCodeHistory, "field 'mRcvSpecialCodeHistory'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        SpecialCodeActivity target = this.target;
        // Guards against unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.mWpSpecialWheel = null;
        target.mEtSpecialInput = null;
        target.mTvSpecialInput = null;
        target.mBtnRoomsSure = null;
        target.mTvInputHistoryTitle = null;
        target.mIvInputHistoryDelete = null;
        target.mRcvSpecialCodeHistory = null;

        // Removing the listeners releases the anonymous classes that hold the activity.
        tvSpecialInputView.setOnClickListener(null);
        tvSpecialInputView = null;
        btnRoomsSureView.setOnClickListener(null);
        btnRoomsSureView = null;
        ivInputHistoryDeleteView.setOnClickListener(null);
        ivInputHistoryDeleteView = null;
    }
}
