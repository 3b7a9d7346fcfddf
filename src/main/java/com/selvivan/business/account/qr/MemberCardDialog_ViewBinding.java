/*
 * Connects MemberCardDialog's fields to views in its inflated layout and routes clicks on the QR
 * image, the refresh button and the close view to onBtnClick. The constructor fills every view
 * field that the dialog's binding code relies on. unbind reverses it, nulling each field so that
 * the dialog's null checks on mClCardBg and mIvCardQr make later binds and QR draws return early.
 */
package com.selvivan.business.account.qr;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvivan.R;

public class MemberCardDialog_ViewBinding implements Unbinder {
    /**
     * Cleared on the first unbind, so a null here marks the bindings as already released.
     */
    public MemberCardDialog target;
    /**
     * These three fields hold the views that received click listeners, kept so unbind can detach
     * them.
     */
    public View view2131362769;
    public View view2131363929;
    public View view2131364884;

    @UiThread
    public MemberCardDialog_ViewBinding(MemberCardDialog target, View source) {
        this.target = target;
        // findRequired lookups throw if an id is missing from the layout, so dropping one of these
        // ids fails at bind time rather than later in the dialog.
        target.mClCardBg = Utils.findRequiredView(source, R.id.cl_card_bg, "field 'mClCardBg'");
        target.mIvCardLogo = Utils.findRequiredViewAsType(source, R.id.iv_card_logo, "field 'mIvCardLogo'", ImageView.class);
        target.mTvCardGc = Utils.findRequiredViewAsType(source, R.id.tv_card_gc, "field 'mTvCardGc'", TextView.class);
        target.mTvCardName = Utils.findRequiredViewAsType(source, R.id.tv_card_name, "field 'mTvCardName'", TextView.class);
        target.mTvCardBalance = Utils.findRequiredViewAsType(source, R.id.tv_card_balance, "field 'mTvCardBalance'", TextView.class);
        target.mTvCardTier = Utils.findRequiredViewAsType(source, R.id.tv_card_tier, "field 'mTvCardTier'", TextView.class);
        target.mTvCardSince = Utils.findRequiredViewAsType(source, R.id.tv_card_since, "field 'mTvCardSince'", TextView.class);
        target.mTvCardValid = Utils.findRequiredViewAsType(source, R.id.tv_card_valid, "field 'mTvCardValid'", TextView.class);
        target.mTvCardPoints = Utils.findRequiredViewAsType(source, R.id.tv_card_points, "field 'mTvCardPoints'", TextView.class);
        target.mTvCardLevel = Utils.findRequiredViewAsType(source, R.id.tv_card_level, "field 'mTvCardLevel'", TextView.class);
        target.mTvCardSinceDate = Utils.findRequiredViewAsType(source, R.id.tv_card_since_date, "field 'mTvCardSinceDate'", TextView.class);
        target.mTvCardValidDate = Utils.findRequiredViewAsType(source, R.id.tv_card_valid_date, "field 'mTvCardValidDate'", TextView.class);
        // One lookup serves both the field and the click handler, and castView then checks that
        // the view is an ImageView.
        View qrView = Utils.findRequiredView(source, R.id.iv_card_qr, "field 'mIvCardQr' and method 'onBtnClick'");
        target.mIvCardQr = Utils.castView(qrView, R.id.iv_card_qr, "field 'mIvCardQr'", ImageView.class);
        this.view2131362769 = qrView;
        // Debounced listeners ignore rapid repeat taps and forward to onBtnClick, which tells the
        // sources apart by view id.
        qrView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnClick(v);
            }
        });
        // The refresh target is kept as a plain View because the dialog only sets its background.
        View refreshView = Utils.findRequiredView(source, R.id.tv_card_refresh, "field 'mTvCardRefresh' and method 'onBtnClick'");
        target.mTvCardRefresh = refreshView;
        this.view2131363929 = refreshView;
        refreshView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnClick(v);
            }
        });
        target.mTvCardTime = Utils.findRequiredViewAsType(source, R.id.tv_card_time, "field 'mTvCardTime'", TextView.class);
        // The close view has no field; it is looked up only to attach the listener.
        View closeView = Utils.findRequiredView(source, R.id.v_card_close, "method 'onBtnClick'");
        this.view2131364884 = closeView;
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Releases the dialog's view fields and detaches all three click listeners. A second call
        // throws IllegalStateException because target is already null.
        MemberCardDialog target = this.target;
        if (target != null) {
            this.target = null;
            target.mClCardBg = null;
            target.mIvCardLogo = null;
            target.mTvCardGc = null;
            target.mTvCardName = null;
            target.mTvCardBalance = null;
            target.mTvCardTier = null;
            target.mTvCardSince = null;
            target.mTvCardValid = null;
            target.mTvCardPoints = null;
            target.mTvCardLevel = null;
            target.mTvCardSinceDate = null;
            target.mTvCardValidDate = null;
            target.mIvCardQr = null;
            target.mTvCardRefresh = null;
            target.mTvCardTime = null;
            this.view2131362769.setOnClickListener(null);
            this.view2131362769 = null;
            this.view2131363929.setOnClickListener(null);
            this.view2131363929 = null;
            this.view2131364884.setOnClickListener(null);
            this.view2131364884 = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
