/*
 * Connects the views of VerifyPasswordActivity to its fields and routes clicks on the next button
 * to onClick through ButterKnife's DebouncingOnClickListener, which drops rapid repeat clicks.
 * unbind undoes this and may run only once.
 */
package com.selvivan.business.account.verify;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvivan.R;
import com.selvivan.framework.view.BGATitleBar;
import com.selvivan.framework.widget.CleanEditText;

public class VerifyPasswordActivity_ViewBinding implements Unbinder {
    public VerifyPasswordActivity target;

    public View viewBtnEmailNext;

    @UiThread
    public VerifyPasswordActivity_ViewBinding(final VerifyPasswordActivity target, View source) {
        this.target = target;

        View view;
        // The findRequired calls throw if a view is missing from the layout, naming the field in
        // the message.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", BGATitleBar.class);
        target.mCetEmailPassword = Utils.findRequiredViewAsType(source, R.id.cet_email_password, "field 'mCetEmailPassword'", CleanEditText.class);
        target.mVLine = Utils.findRequiredView(source, R.id.v_line, "field 'mVLine'");
        view = Utils.findRequiredView(source, R.id.btn_email_next, "field 'mBtnEmailNext' and method 'onClick'");
        target.mBtnEmailNext = Utils.castView(view, R.id.btn_email_next, "field 'mBtnEmailNext'", Button.class);
        viewBtnEmailNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        VerifyPasswordActivity target = this.target;
        // A second unbind throws because the first one cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTitleBar = null;
        target.mCetEmailPassword = null;
        target.mVLine = null;
        target.mBtnEmailNext = null;

        // Detaching the listener keeps later clicks from reaching the released activity.
        viewBtnEmailNext.setOnClickListener(null);
        viewBtnEmailNext = null;
    }
}
