/*
 * Binds the invoice-application list fragment's widgets and wires two clickable views to its
 * clickView method. The constructor looks up the refresh layout, list, select-all checkbox, total
 * and name texts, empty-state view and body group, then attaches debounced listeners to the apply
 * button and the select-all text. The listener views are kept in this object's own fields, so
 * unbind() can detach them after nulling the fragment's fields.
 */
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
import com.selvivan.R;

public final class InvoicesApplyFragment_ViewBinding implements Unbinder {
    public InvoicesApplyFragment target;
    // Views holding click listeners, kept so unbind() can detach them
    public View viewBtnFiaApply;
    /**
     * Holds the select-all text view, which has no fragment field, so this reference is the only
     * way unbind() can reach it.
     */
    public View viewClickTarget;

    @UiThread
    public InvoicesApplyFragment_ViewBinding(final InvoicesApplyFragment invoicesApplyFragment, View view) {
        this.target = invoicesApplyFragment;
        invoicesApplyFragment.mSmartRefreshLayout = Utils.findRequiredViewAsType(view, R.id.srl_invoices_apply, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        invoicesApplyFragment.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.rv_invoices_apply, "field 'mRecyclerView'", RecyclerView.class);
        invoicesApplyFragment.mCbFiaAll = Utils.findRequiredViewAsType(view, R.id.cb_fia_all, "field 'mCbFiaAll'", CheckBox.class);
        invoicesApplyFragment.mTextViewTotalPrice = Utils.findRequiredViewAsType(view, R.id.text_view_total_price, "field 'mTextViewTotalPrice'", TextView.class);
        invoicesApplyFragment.mTextViewName = Utils.findRequiredViewAsType(view, R.id.text_view_name_apply, "field 'mTextViewName'", TextView.class);
        invoicesApplyFragment.mTvFiaEmpty = Utils.findRequiredViewAsType(view, R.id.tv_fia_empty, "field 'mTvFiaEmpty'", TextView.class);
        invoicesApplyFragment.mGroupFiaBody = Utils.findRequiredViewAsType(view, R.id.group_fia_body, "field 'mGroupFiaBody'", Group.class);
        // Bound as plain View with no class check, so any widget type under this id is accepted.
        invoicesApplyFragment.mSlFiaApply = Utils.findRequiredView(view, R.id.sl_fia_apply, "field 'mSlFiaApply'");
        // One lookup serves both the field and the click binding, and the description names both
        // uses; castView then throws if the widget is not a Button.
        View findRequiredView = Utils.findRequiredView(view, R.id.btn_fia_apply, "field 'mBtnFiaApply' and method 'clickView'");
        invoicesApplyFragment.mBtnFiaApply = Utils.castView(findRequiredView, R.id.btn_fia_apply, "field 'mBtnFiaApply'", Button.class);
        this.viewBtnFiaApply = findRequiredView;
        // DebouncingOnClickListener drops a click that arrives before the previous one's handling
        // has finished, so rapid taps do not call clickView twice. Both listeners pass on the
        // clicked view, so clickView must tell the apply button and the select-all text apart by
        // the view it receives.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                invoicesApplyFragment.clickView(view2);
            }
        });
        View findRequiredView2 = Utils.findRequiredView(view, R.id.tv_multiple_invoice_apply_select_all, "method 'clickView'");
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
        // Listeners are removed before the references are dropped; the anonymous listeners capture
        // the fragment, so leaving them set would keep it reachable from these views.
        this.viewBtnFiaApply.setOnClickListener(null);
        this.viewBtnFiaApply = null;
        this.viewClickTarget.setOnClickListener(null);
        this.viewClickTarget = null;
    }
}
