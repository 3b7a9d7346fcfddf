/*
 * Finds four views in a root view by id and stores them in fields of BaseWebViewActivity. unbind
 * clears those fields again. A binding must be built before the fields are read, and unbind may
 * run only once per binding, because the target reference is dropped on the first call.
 */
package com.selvivan.framework.dsbridge.base;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvivan.R;
import com.selvivan.framework.dsbridge.DWebView;
import com.selvivan.framework.view.BGATitleBar;
import com.selvivan.framework.view.errorpage.StatefulLayout;

public class BaseWebViewActivity_ViewBinding implements Unbinder {

    public BaseWebViewActivity target;

    @UiThread
    public BaseWebViewActivity_ViewBinding(BaseWebViewActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another type. The
        // quoted field name is only used in that error message.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", BGATitleBar.class);
        target.mDWebView = Utils.findRequiredViewAsType(source, R.id.dwebView, "field 'mDWebView'", DWebView.class);
        target.mStatefulLayout = Utils.findRequiredViewAsType(source, R.id.stateful_layout, "field 'mStatefulLayout'", StatefulLayout.class);
        target.mFlVideo = Utils.findRequiredViewAsType(source, R.id.fl_video, "field 'mFlVideo'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        final BaseWebViewActivity target = this.target;
        // A second unbind finds target already null and throws, so the fields cannot be cleared
        // twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
        }

        // Clearing the fields drops the activity's references to its views after unbinding.
        target.mTitleBar = null;
        target.mDWebView = null;
        target.mStatefulLayout = null;
        target.mFlVideo = null;
    }
}
