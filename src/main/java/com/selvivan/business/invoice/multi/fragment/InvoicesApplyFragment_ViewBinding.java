package com.selvivan.business.invoice.multi.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binds InvoicesApplyFragment's views and routes two clicks to clickView(View). Both the fields
 * and the listeners are undone in unbind().
 */
public final class InvoicesApplyFragment_ViewBinding implements Unbinder {
    public InvoicesApplyFragment target;
    // Views holding click listeners, kept so unbind() can detach them
    public View viewBtnFiaApply;
    public View viewClickTarget;

    @UiThread
    public InvoicesApplyFragment_ViewBinding(final InvoicesApplyFragment invoicesApplyFragment, View view) {
        this.target = invoicesApplyFragment;
        invoicesApplyFragment.mSmartRefreshLayout = Utils.findRequiredViewAsType(view, 2131363628, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        invoicesApplyFragment.mRecyclerView = Utils.findRequiredViewAsType(view, 2131363420, "field 'mRecyclerView'", RecyclerView.class);
        invoicesApplyFragment.mCbFiaAll = Utils.findRequiredViewAsType(view, 2131362158, "field 'mCbFiaAll'", CheckBox.class);
        invoicesApplyFragment.mTextViewTotalPrice = Utils.findRequiredViewAsType(view, 2131364116, "field 'mTextViewTotalPrice'", TextView.class);
        invoicesApplyFragment.mTextViewName = Utils.findRequiredViewAsType(view, 2131364113, "field 'mTextViewName'", TextView.class);
        invoicesApplyFragment.mTvFiaEmpty = Utils.findRequiredViewAsType(view, 2131364112, "field 'mTvFiaEmpty'", TextView.class);
        invoicesApplyFragment.mGroupFiaBody = Utils.findRequiredViewAsType(view, 2131362633, "field 'mGroupFiaBody'", Group.class);
        // Bound as a plain View, so only presence at this id is checked, not the widget type.
        invoicesApplyFragment.mSlFiaApply = Utils.findRequiredView(view, 2131363597, "field 'mSlFiaApply'");
        // One lookup serves both the field and the click handler. The description names both, so a
        // missing view reports each use.
        View findRequiredView = Utils.findRequiredView(view, 2131362028, "field 'mBtnFiaApply' and method 'clickView'");
        // castView throws if the view found above is not a Button.
        invoicesApplyFragment.mBtnFiaApply = Utils.castView(findRequiredView, 2131362028, "field 'mBtnFiaApply'", Button.class);
        this.viewBtnFiaApply = findRequiredView;
        // DebouncingOnClickListener drops a further click until the main thread has handled the
        // current one, so a fast double tap does not call clickView twice.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                invoicesApplyFragment.clickView(view2);
            }
        });
        // This view only carries a click handler and is stored in no fragment field. clickView
        // receives it as its argument, so it can tell the two sources apart by that view.
        View findRequiredView2 = Utils.findRequiredView(view, 2131364111, "method 'clickView'");
        this.viewClickTarget = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                invoicesApplyFragment.clickView(view2);
            }
        });
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        InvoicesApplyFragment invoicesApplyFragment = this.target;
        if (invoicesApplyFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        invoicesApplyFragment.mSmartRefreshLayout = null;
        invoicesApplyFragment.mRecyclerView = null;
        invoicesApplyFragment.mCbFiaAll = null;
        invoicesApplyFragment.mTextViewTotalPrice = null;
        invoicesApplyFragment.mTextViewName = null;
        invoicesApplyFragment.mTvFiaEmpty = null;
        invoicesApplyFragment.mGroupFiaBody = null;
        invoicesApplyFragment.mSlFiaApply = null;
        invoicesApplyFragment.mBtnFiaApply = null;
        // The listeners capture the fragment. Clearing them keeps these views from holding the
        // fragment after unbind.
        this.viewBtnFiaApply.setOnClickListener(null);
        this.viewBtnFiaApply = null;
        this.viewClickTarget.setOnClickListener(null);
        this.viewClickTarget = null;
    }
}
