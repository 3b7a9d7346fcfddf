/*
 * Binds fourteen views of the quick-register screen from a root view into fields of
 * QuickRegisterActivity, and unbind drops them all so the activity can be released. Each field is
 * set once in the constructor and cleared in unbind, and unbind may run only once.
 */
package com.selvivan.business.regist.quick;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvivan.R;
import com.selvivan.business.account.login.law.LawRecyclerView;
import com.selvivan.framework.view.BGATitleBar;

/**
 * 快速注册 View绑定
 */
public final class QuickRegisterActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind; null afterwards marks the bindings as cleared.
     */
    public QuickRegisterActivity target;

    @UiThread
    public QuickRegisterActivity_ViewBinding(QuickRegisterActivity target, View source) {
        this.target = target;

        // Each lookup raises an error naming the quoted field if the id is absent from the layout
        // or the view has a different type, so every one of these ids must exist in the layout in
        // use.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", BGATitleBar.class);
        target.mTvQuickBindWarn = Utils.findRequiredViewAsType(source, R.id.bindWarnText, "field 'mTvQuickBindWarn'", TextView.class);
        target.mTvQuickType = Utils.findRequiredViewAsType(source, R.id.typeText, "field 'mTvQuickType'", TextView.class);
        target.mBtnQuickSendPhone = Utils.findRequiredViewAsType(source, R.id.phone_send_button, "field 'mBtnQuickSendPhone'", Button.class);
        target.mBtnQuickSendEmail = Utils.findRequiredViewAsType(source, R.id.email_send_button, "field 'mBtnQuickSendEmail'", Button.class);
        // These Group fields each control the visibility of several constraint-layout children
        // together.
        target.mGroupQuickIdd = Utils.findRequiredViewAsType(source, R.id.iddGroup, "field 'mGroupQuickIdd'", Group.class);
        target.mGroupQuickAccount = Utils.findRequiredViewAsType(source, R.id.accountGroup, "field 'mGroupQuickAccount'", Group.class);
        // Kept as a plain View, so this lookup checks only that the id exists, not its type.
        target.mVQuickType = Utils.findRequiredView(source, R.id.typeView, "field 'mVQuickType'");
        target.mGroupQuickCode = Utils.findRequiredViewAsType(source, R.id.codeGroup, "field 'mGroupQuickCode'", Group.class);
        target.mTvQuickPwHelp = Utils.findRequiredViewAsType(source, R.id.pwHelpText, "field 'mTvQuickPwHelp'", TextView.class);
        target.mGroupQuickPw = Utils.findRequiredViewAsType(source, R.id.pwGroup, "field 'mGroupQuickPw'", Group.class);
        target.mEtQuickPw = Utils.findRequiredViewAsType(source, R.id.pw_edit, "field 'mEtQuickPw'", EditText.class);
        target.mRvQuickLaws = Utils.findRequiredViewAsType(source, R.id.laws_recycler_view, "field 'mRvQuickLaws'", LawRecyclerView.class);
        target.mTvQuickNoReceive = Utils.findRequiredViewAsType(source, R.id.no_receive_text, "field 'mTvQuickNoReceive'", TextView.class);

    }

    @Override
    public void unbind() {
        QuickRegisterActivity target = this.target;
        // A second unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The field is cleared before the views so the binding no longer points at the activity.
        this.target = null;

        target.mTitleBar = null;
        target.mTvQuickBindWarn = null;
        target.mTvQuickType = null;
        target.mBtnQuickSendPhone = null;
        target.mBtnQuickSendEmail = null;
        target.mGroupQuickIdd = null;
        target.mGroupQuickAccount = null;
        target.mVQuickType = null;
        target.mGroupQuickCode = null;
        target.mTvQuickPwHelp = null;
        target.mGroupQuickPw = null;
        target.mEtQuickPw = null;
        target.mRvQuickLaws = null;
        target.mTvQuickNoReceive = null;
    }
}
