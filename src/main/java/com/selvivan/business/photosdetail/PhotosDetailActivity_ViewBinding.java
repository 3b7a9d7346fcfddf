/*
 * Wires the three views of PhotosDetailActivity from a root view into its fields, and clears them
 * again on unbind so the binding no longer reaches the activity's views.
 */
package com.selvivan.business.photosdetail;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvivan.R;
import com.selvivan.framework.view.photoview.HackyViewPager;

public class PhotosDetailActivity_ViewBinding implements Unbinder {
    public PhotosDetailActivity target;

    @UiThread
    public PhotosDetailActivity_ViewBinding(PhotosDetailActivity target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the quoted field if the id is missing from the
        // layout or the view has another type.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.hackyViewPager, "field 'mViewPager'", HackyViewPager.class);
        target.mTvPhotosIndicator = Utils.findRequiredViewAsType(source, R.id.tv_photos_indicator, "field 'mTvPhotosIndicator'", TextView.class);
        target.mTvPhotosDes = Utils.findRequiredViewAsType(source, R.id.tv_photos_des, "field 'mTvPhotosDes'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PhotosDetailActivity target = this.target;
        // A second unbind call throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.mTvPhotosIndicator = null;
        target.mTvPhotosDes = null;
    }
}
