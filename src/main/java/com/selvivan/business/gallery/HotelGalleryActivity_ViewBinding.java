/*
 * Binds and releases the activity's three annotated views. The constructor looks up the title bar
 * and both RecyclerViews by id in the given root view, and unbind sets those fields back to null.
 */
package com.selvivan.business.gallery;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvivan.R;
import com.selvivan.framework.view.BGATitleBar;

public class HotelGalleryActivity_ViewBinding implements Unbinder {
    public HotelGalleryActivity target;

    @UiThread
    public HotelGalleryActivity_ViewBinding(HotelGalleryActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if a view is missing or has the wrong type, naming the
        // field in the message.
        target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitlebar'", BGATitleBar.class);
        target.mRvGalleryIndicator = Utils.findRequiredViewAsType(source, R.id.rvGalleryIndicator, "field 'mRvGalleryIndicator'", RecyclerView.class);
        target.mRvGalleryPhoto = Utils.findRequiredViewAsType(source, R.id.rvGalleryPhoto, "field 'mRvGalleryPhoto'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HotelGalleryActivity target = this.target;
        // A second unbind call fails here, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitlebar = null;
        target.mRvGalleryIndicator = null;
        target.mRvGalleryPhoto = null;
    }
}
