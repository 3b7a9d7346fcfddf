/*
 * Connects RedeemPointsEntrance to its inflated layout. The constructor finds each required view
 * by id in source, stores it in the matching public field of the target, and sends clicks on the
 * login button to target.onClick. unbind reverses this by nulling the fields and removing the
 * click listener, and it may run only once.
 */
package com.selvivan.business.reward.entrance;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvivan.framework.view.BGATitleBar;

/**
 * 兑换主页view binding
 */
public class RedeemPointsEntrance_ViewBinding implements Unbinder {
    public RedeemPointsEntrance target;

    /**
     * Kept so unbind can remove the click listener after target.btnLogin has been nulled.
     */
    public View btnLoginView;

    @UiThread
    public RedeemPointsEntrance_ViewBinding(final RedeemPointsEntrance target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is missing or the view has another type; the
        // quoted text only appears in that error message.
        target.mTitleBar = Utils.findRequiredViewAsType(source, 2131363051, "field 'mTitleBar'", BGATitleBar.class);
        target.mRvPointList = Utils.findRequiredViewAsType(source, 2131362892, "field 'mRvPointList'", RecyclerView.class);
        // The login view is looked up once, then cast for the field and reused as the click
        // source.
        view = Utils.findRequiredView(source, 2131361995, "field 'btnLogin' and method 'onClick'");
        target.btnLogin = Utils.castView(view, 2131361995, "field 'btnLogin'", Button.class);
        btnLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.tvPointAvailable = Utils.findRequiredViewAsType(source, 2131363524, "field 'tvPointAvailable'", TextView.class);
        target.tvPointExpire = Utils.findRequiredViewAsType(source, 2131363525, "field 'tvPointExpire'", TextView.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, 2131362725, "field 'mScrollView'", NestedScrollView.class);
        target.mVPointsHead = Utils.findRequiredView(source, 2131363804, "field 'mVPointsHead'");
    }

    @Override
    @CallSuper
    public void unbind() {
        RedeemPointsEntrance target = this.target;
        // A second unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.mRvPointList = null;
        target.btnLogin = null;
        target.tvPointAvailable = null;
        target.tvPointExpire = null;
        target.mScrollView = null;
        target.mVPointsHead = null;

        btnLoginView.setOnClickListener(null);
        btnLoginView = null;
    }
}
