/*
 * Binds MessageBox's views by id and routes clicks on the back icon and the read-all text to
 * MessageBox.onClick. The constructor fills the activity's fields and attaches debouncing
 * listeners. unbind reverses this by nulling those fields and detaching the listeners, and a
 * second unbind throws because target is already null.
 */
package com.selvivan.business.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.selvivan.R;

public class MessageBox_ViewBinding implements Unbinder {
    public MessageBox target;

    /**
     * Both click views are kept only so unbind can detach their listeners.
     */
    public View ivBackView;

    public View tvReadAllView;

    @UiThread
    public MessageBox_ViewBinding(final MessageBox target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws when the id is missing from the inflated layout or the view
        // has the wrong type, so a layout change shows up at bind time.
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onClick'");
        target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // The debouncing listener ignores further clicks that arrive in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_readAll, "field 'tvReadAll' and method 'onClick'");
        target.tvReadAll = Utils.castView(view, R.id.tv_readAll, "field 'tvReadAll'", TextView.class);
        tvReadAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageBox target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first marks the binding as released, which the check above relies on.
        this.target = null;

        target.mSmartRefreshLayout = null;
        target.ivBack = null;
        target.tvReadAll = null;
        target.tvEmpty = null;
        target.mListView = null;

        ivBackView.setOnClickListener(null);
        ivBackView = null;
        tvReadAllView.setOnClickListener(null);
        tvReadAllView = null;
    }
}
