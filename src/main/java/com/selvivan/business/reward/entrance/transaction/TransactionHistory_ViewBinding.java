/*
 * Connects the transaction history layout to TransactionHistory by looking up each required view
 * and storing it in the matching field, throwing if an id is missing or the view has the wrong
 * type. The filter arrow and the back icon also get debouncing click listeners that both call the
 * activity's onClick, which switches on the view id. unbind clears those fields, detaches both
 * listeners and can run only once.
 */
package com.selvivan.business.reward.entrance.transaction;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvivan.R;
import com.selvivan.business.reward.entrance.widget.TranslucentFilterView;

public class TransactionHistory_ViewBinding implements Unbinder {
    public TransactionHistory target;
    /**
     * Kept so unbind can detach the two listeners after the activity fields have been set to null.
     */
    public View viewFilterArrow;
    public View viewBack;

    @UiThread
    public TransactionHistory_ViewBinding(final TransactionHistory target, View source) {
        this.target = target;

        View view;
        target.mFilterLayout = Utils.findRequiredViewAsType(source, R.id.mFilterLayout, "field 'mFilterLayout'", TranslucentFilterView.class);
        target.mFilterList = Utils.findRequiredViewAsType(source, R.id.mFilterList, "field 'mFilterList'", ListView.class);
        target.mCurrentFilter = Utils.findRequiredViewAsType(source, R.id.mCurrentFilter, "field 'mCurrentFilter'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ivFilterArrow, "field 'ivFilterArrow' and method 'onClick'");
        target.ivFilterArrow = Utils.castView(view, R.id.ivFilterArrow, "field 'ivFilterArrow'", ImageView.class);
        viewFilterArrow = view;
        // Rapid repeat clicks are dropped, so a double tap does not reach toggleFilter twice;
        // toggleFilter's own canAnimate check covers later taps during the animation.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mCurrentFilterLayout = Utils.findRequiredViewAsType(source, R.id.mCurrentFilterLayout, "field 'mCurrentFilterLayout'", RelativeLayout.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'tvEmpty'", TextView.class);
        target.mHistoryList = Utils.findRequiredViewAsType(source, R.id.mHistoryList, "field 'mHistoryList'", ListView.class);
        view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onClick'");
        target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TransactionHistory target = this.target;
        // target is null after the first call, so a repeated unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFilterLayout = null;
        target.mFilterList = null;
        target.mCurrentFilter = null;
        target.ivFilterArrow = null;
        target.mCurrentFilterLayout = null;
        target.tvEmpty = null;
        target.mHistoryList = null;
        target.ivBack = null;

        // Removing the listeners drops the views' references to the activity through the anonymous
        // listener classes.
        viewFilterArrow.setOnClickListener(null);
        viewFilterArrow = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
