/*
 * Binds QrExpandActivity's single image view from its layout, throwing if the id is absent, and
 * clears it on unbind so that displayQrBitmap returns early afterwards.
 */
package com.selvivan.business.account.qr;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvivan.R;

public class QrExpandActivity_ViewBinding implements Unbinder {
    public QrExpandActivity target;

    @UiThread
    public QrExpandActivity_ViewBinding(QrExpandActivity target, View source) {
        this.target = target;
        target.mIvQrExpand = Utils.findRequiredViewAsType(source, R.id.iv_qr_expand, "field 'mIvQrExpand'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind finds target null and throws IllegalStateException.
        QrExpandActivity target = this.target;
        if (target != null) {
            this.target = null;
            target.mIvQrExpand = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
