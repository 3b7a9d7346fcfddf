/*
 * Connects a kiosk success screen's layout to its activity using Butter Knife's runtime helpers.
 * The constructor looks up each view by id, stores it in a field of the activity, and attaches a
 * debounced click listener to seven of them, all of which call the activity's single clickView
 * method. Those seven clickable views are also kept in this binding so that unbind can detach
 * their listeners later. The constructor must run once, with the inflated layout as source, before
 * any of the activity's view fields are read. After that, unbind may be called exactly once; a
 * second call throws.
 */
package com.selvivan.business.reservation.kiosk;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvivan.R;
import com.selvivan.framework.view.BGATitleBar;

public final class KioskSuccessActivity_ViewBinding implements Unbinder {
    /**
     * Stays non-null from construction until unbind, which uses null here to detect that the
     * bindings were already cleared.
     */
    public KioskSuccessActivity target;
    /**
     * Each of these seven fields holds one clickable view, so unbind can remove its listener even
     * when the activity has no field for that view.
     */
    public View btnKioskBackView;
    public View ibKioskOrderView;
    public View ivKioskQrRefreshView;
    public View tvKioskCollectTipsView;
    public View kioskClickView;
    public View tvKioskPayTipsView;
    public View tvKioskQrView;

    @UiThread
    public KioskSuccessActivity_ViewBinding(final KioskSuccessActivity target, View source) {
        this.target = target;
        // If the id is missing or the view has the wrong type, Butter Knife throws an
        // IllegalStateException that quotes the description string, so the layout must contain
        // every id used here.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar_kiosk_success, "field 'mTitleBar'", BGATitleBar.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_content, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mRvKioskOrder = Utils.findRequiredViewAsType(source, R.id.rvKioskOrder, "field 'mRvKioskOrder'", RecyclerView.class);
        // A view that needs both a field and a listener is looked up once with findRequiredView
        // and then cast, so the field and the listener refer to the same instance.
        View view = Utils.findRequiredView(source, R.id.ibKioskOrder, "field 'mIbKioskOrder' and method 'clickView'");
        target.mIbKioskOrder = Utils.castView(view, R.id.ibKioskOrder, "field 'mIbKioskOrder'", ImageButton.class);
        this.ibKioskOrderView = view;
        // Butter Knife's debouncing listener drops any further click, on any bound view, until the
        // current click has been handled, so a rapid double tap only triggers clickView once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener in this binding calls the same method, so clickView has to tell
                // the clicked view apart by its id.
                target.clickView(v);
            }
        });
        // No type is passed here, so mClKioskSuccess receives a plain View with no cast check.
        target.mClKioskSuccess = Utils.findRequiredView(source, R.id.clKioskSuccess, "field 'mClKioskSuccess'");
        target.mTvKioskTips = Utils.findRequiredViewAsType(source, R.id.tvKioskTips, "field 'mTvKioskTips'", TextView.class);
        target.mTvKioskService = Utils.findRequiredViewAsType(source, R.id.tvKioskService, "field 'mTvKioskService'", TextView.class);
        target.mClKioskSetting = Utils.findRequiredView(source, R.id.clKioskSetting, "field 'mClKioskSetting'");
        target.mTvKioskRoomNotify = Utils.findRequiredViewAsType(source, R.id.tvKioskRoomNotify, "field 'mTvKioskRoomNotify'", TextView.class);
        target.mTvKioskRoomAssign = Utils.findRequiredViewAsType(source, R.id.tvKioskRoomAssign, "field 'mTvKioskRoomAssign'", TextView.class);
        target.mTvKioskRoomNumber = Utils.findRequiredViewAsType(source, R.id.tvKioskRoomNumber, "field 'mTvKioskRoomNumber'", TextView.class);
        target.mTvKioskRoomContext = Utils.findRequiredViewAsType(source, R.id.tvKioskRoomContext, "field 'mTvKioskRoomContext'", TextView.class);
        target.mTvKioskPayTitle = Utils.findRequiredViewAsType(source, R.id.tvKioskPayTitle, "field 'mTvKioskPayTitle'", TextView.class);
        target.mTvKioskPayDesc = Utils.findRequiredViewAsType(source, R.id.tvKioskPayDesc, "field 'mTvKioskPayDesc'", TextView.class);
        View view2 = Utils.findRequiredView(source, R.id.tvKioskPayTips, "field 'mTvKioskPayTips' and method 'clickView'");
        target.mTvKioskPayTips = Utils.castView(view2, R.id.tvKioskPayTips, "field 'mTvKioskPayTips'", TextView.class);
        this.tvKioskPayTipsView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickView(v);
            }
        });
        target.mTvKioskCollectTitle = Utils.findRequiredViewAsType(source, R.id.tvKioskCollectTitle, "field 'mTvKioskCollectTitle'", TextView.class);
        target.mTvKioskCollectDesc = Utils.findRequiredViewAsType(source, R.id.tvKioskCollectDesc, "field 'mTvKioskCollectDesc'", TextView.class);
        View view3 = Utils.findRequiredView(source, R.id.tvKioskCollectTips, "field 'mTvKioskCollectTips' and method 'clickView'");
        target.mTvKioskCollectTips = Utils.castView(view3, R.id.tvKioskCollectTips, "field 'mTvKioskCollectTips'", TextView.class);
        this.tvKioskCollectTipsView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickView(v);
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.tvKioskQr, "field 'mTvKioskQr' and method 'clickView'");
        target.mTvKioskQr = Utils.castView(view4, R.id.tvKioskQr, "field 'mTvKioskQr'", TextView.class);
        this.tvKioskQrView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickView(v);
            }
        });
        target.mTvKioskQrExplain = Utils.findRequiredViewAsType(source, R.id.tvKioskQrExplain, "field 'mTvKioskQrExplain'", TextView.class);
        View view5 = Utils.findRequiredView(source, R.id.ivKioskQrRefresh, "field 'mIvKioskQrRefresh' and method 'clickView'");
        // This view is stored uncast, because the field only needs View, unlike the other
        // clickable views.
        target.mIvKioskQrRefresh = view5;
        this.ivKioskQrRefreshView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickView(v);
            }
        });
        // A ConstraintLayout Group, so changing its visibility shows or hides all of its member
        // views together.
        target.mGroupKioskQr = Utils.findRequiredViewAsType(source, R.id.groupKioskQr, "field 'mGroupKioskQr'", Group.class);
        // The settings ("more") button has a click handler but no field on the target, so this
        // binding holds the only reference to it.
        View child = Utils.findRequiredView(source, R.id.ibMore, "method 'clickView'");
        this.btnKioskBackView = child;
        child.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickView(v);
            }
        });
        // Like the settings button, the stay-page link has a click handler but no target field.
        View child2 = Utils.findRequiredView(source, R.id.tvKioskFastCheckIn, "method 'clickView'");
        this.kioskClickView = child2;
        child2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickView(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied to a local variable first, because this.target is cleared before
        // the activity's fields are nulled.
        KioskSuccessActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before anything else, so a repeated or re-entrant unbind fails at
        // the null check above instead of running twice.
        this.target = null;
        target.mTitleBar = null;
        target.mSwipeRefreshLayout = null;
        target.mRvKioskOrder = null;
        target.mIbKioskOrder = null;
        target.mClKioskSuccess = null;
        target.mTvKioskTips = null;
        target.mTvKioskService = null;
        target.mClKioskSetting = null;
        target.mTvKioskRoomNotify = null;
        target.mTvKioskRoomAssign = null;
        target.mTvKioskRoomNumber = null;
        target.mTvKioskRoomContext = null;
        target.mTvKioskPayTitle = null;
        target.mTvKioskPayDesc = null;
        target.mTvKioskPayTips = null;
        target.mTvKioskCollectTitle = null;
        target.mTvKioskCollectDesc = null;
        target.mTvKioskCollectTips = null;
        target.mTvKioskQr = null;
        target.mTvKioskQrExplain = null;
        target.mIvKioskQrRefresh = null;
        target.mGroupKioskQr = null;
        // The anonymous listeners capture the activity, so removing them stops the views from
        // keeping a reference to it after unbind.
        this.ibKioskOrderView.setOnClickListener(null);
        this.ibKioskOrderView = null;
        this.tvKioskPayTipsView.setOnClickListener(null);
        this.tvKioskPayTipsView = null;
        this.tvKioskCollectTipsView.setOnClickListener(null);
        this.tvKioskCollectTipsView = null;
        this.tvKioskQrView.setOnClickListener(null);
        this.tvKioskQrView = null;
        this.ivKioskQrRefreshView.setOnClickListener(null);
        this.ivKioskQrRefreshView = null;
        this.btnKioskBackView.setOnClickListener(null);
        this.btnKioskBackView = null;
        this.kioskClickView.setOnClickListener(null);
        this.kioskClickView = null;
    }
}
