/*
 * Looks up each of AlriVexList's views by id under the given root view and assigns it to the
 * matching field. unbind clears those fields once, and a second call throws.
 */
package com.selvivan.business.reward.alrivex;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.selvivan.R;
import com.selvivan.framework.view.BGATitleBar;

/**
 * Assigns the four views that AlriVexList reads, and clears them again on unbind.
 */
public class AlriVexList_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind; unbind nulls it, and that null is how a
     * repeated call is detected.
     */
    public AlriVexList target;

    @UiThread
    public AlriVexList_ViewBinding(AlriVexList alriVexList, View view) {
        this.target = alriVexList;
        // Each lookup throws if the id is missing or the view has another type, naming the field
        // in the message, so a layout change shows up at bind time.
        alriVexList.mSmartRefreshLayout = Utils.findRequiredViewAsType(view, R.id.mSmartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        alriVexList.mTitleBar = Utils.findRequiredViewAsType(view, R.id.mTitleBar, "field 'mTitleBar'", BGATitleBar.class);
        alriVexList.tvEmpty = Utils.findRequiredViewAsType(view, R.id.tvEmpty, "field 'tvEmpty'", TextView.class);
        alriVexList.mListViewExtend = Utils.findRequiredViewAsType(view, R.id.mListViewExtend, "field 'mListViewExtend'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is cleared before the fields, so any later call finds null and throws.
        AlriVexList alriVexList = this.target;
        if (alriVexList != null) {
            this.target = null;
            alriVexList.mSmartRefreshLayout = null;
            alriVexList.mTitleBar = null;
            alriVexList.tvEmpty = null;
            alriVexList.mListViewExtend = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
