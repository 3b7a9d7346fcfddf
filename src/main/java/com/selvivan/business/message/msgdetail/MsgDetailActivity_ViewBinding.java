/*
 * Connects MsgDetailActivity's annotated view fields to views found under a given root and sends
 * clicks on the btn_go_new button to changeTab. The constructor fills every field and throws if a
 * required view is missing or of the wrong type. unbind later clears those fields and the
 * listener, and it can succeed only once per binding.
 */
package com.selvivan.business.message.msgdetail;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvivan.R;
import com.selvivan.framework.view.BGATitleBar;

public class MsgDetailActivity_ViewBinding implements Unbinder {
    /**
     * Held so unbind can clear the activity's fields; set to null as soon as unbinding starts.
     */
    public MsgDetailActivity target;
    /**
     * Kept only so unbind can remove the click listener attached to it.
     */
    public View btnGoNewView;

    @UiThread
    public MsgDetailActivity_ViewBinding(final MsgDetailActivity target, View source) {
        this.target = target;
        target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitlebar'", BGATitleBar.class);
        target.mTvMsgdetailTime = Utils.findRequiredViewAsType(source, R.id.tv_msgdetail_time, "field 'mTvMsgdetailTime'", TextView.class);
        target.mTvMsgdetailText = Utils.findRequiredViewAsType(source, R.id.tv_msgdetail_text, "field 'mTvMsgdetailText'", TextView.class);
        target.mTvMsgdetailSubject = Utils.findRequiredViewAsType(source, R.id.tv_msgdetail_subject, "field 'mTvMsgdetailSubject'", TextView.class);
        // One lookup serves both the field and the click wiring, so the error text names both of
        // them.
        View view = Utils.findRequiredView(source, R.id.btn_go_new, "field 'mBtnGoNew' and method 'changeTab'");
        target.mBtnGoNew = Utils.castView(view, R.id.btn_go_new, "field 'mBtnGoNew'", Button.class);
        this.btnGoNewView = view;
        // The debouncing listener ignores further clicks until it is re-enabled on the main
        // thread, so a burst of rapid taps calls changeTab once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.changeTab(v);
            }
        });
        target.mSvMsgDetail = Utils.findRequiredViewAsType(source, R.id.sv_msg_detail, "field 'mSvMsgDetail'", ScrollView.class);
        target.mLlMsgDetail = Utils.findRequiredViewAsType(source, R.id.ll_msg_detail, "field 'mLlMsgDetail'", LinearLayout.class);
    }

    /**
     * Clearing target first makes a second call see null and reach the IllegalStateException.
     */
    @Override
    @CallSuper
    public void unbind() {
        MsgDetailActivity target = this.target;
        if (target != null) {
            this.target = null;
            target.mTitlebar = null;
            target.mTvMsgdetailTime = null;
            target.mTvMsgdetailText = null;
            target.mTvMsgdetailSubject = null;
            target.mBtnGoNew = null;
            target.mSvMsgDetail = null;
            target.mLlMsgDetail = null;
            // Removing the listener drops the anonymous class's reference to the activity that the
            // button would otherwise keep.
            this.btnGoNewView.setOnClickListener(null);
            this.btnGoNewView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
