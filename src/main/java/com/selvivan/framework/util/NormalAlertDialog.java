/*
 * Shows a simple alert dialog whose title, message and button labels are read from the fragment
 * arguments under "title", "message", "okBtn" and "cancelBtn". initView shows each view only when
 * its text is non-empty. The generated binding routes button clicks into onBtnClick. There the
 * listener registered through the matching setter runs first, and then the dialog dismisses
 * itself.
 */
package com.selvivan.framework.util;

import android.os.BaseBundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvivan.R;
import com.selvivan.framework.base.BaseDialogFragment;

public class NormalAlertDialog extends BaseDialogFragment {


    /**
     * These views are filled in by NormalAlertDialog_ViewBinding and set back to null when it
     * unbinds.
     */
    @BindView(R.id.tv_alert_title)
    public TextView mTitleView;
    @BindView(R.id.tv_alert_message)
    public TextView mMessageView;
    @BindView(R.id.btn_alert_ok)
    public TextView mBtnOk;
    @BindView(R.id.btn_alert_cancel)
    public TextView mBtnCancel;
    @BindView(R.id.view_alert_cancel_left_line)
    public View mLineCancel;

    /**
     * The listeners live only in these fields, unlike the texts, which come from the arguments
     * Bundle.
     */
    public View.OnClickListener okClickListener;
    public View.OnClickListener cancelClickListener;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_normal_alert;
    }

    @Override
    public void initView(View view) {
        BaseBundle args = getArguments();
        // Without arguments, every view keeps the text and visibility its layout defines.
        if (args == null) {
            return;
        }

        String title = args.getString("title");
        String message = args.getString("message");
        String ok = args.getString("okBtn");
        String cancel = args.getString("cancelBtn");
        if (!StringUtils.isEmpty(title)) {
            mTitleView.setText(title);
            mTitleView.setVisibility(View.VISIBLE);
        } else {
            mTitleView.setVisibility(View.GONE);
        }

        if (!StringUtils.isEmpty(message)) {
            mMessageView.setText(message);
            mMessageView.setVisibility(View.VISIBLE);
        } else {
            mMessageView.setVisibility(View.GONE);
        }

        if (!StringUtils.isEmpty(ok)) {
            mBtnOk.setText(ok);
            mBtnOk.setVisibility(View.VISIBLE);
        } else {
            mBtnOk.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(cancel)) {
            mBtnCancel.setText(cancel);
            // The divider is only ever made visible here; with no cancel text it keeps its layout
            // visibility instead of being hidden.
            mLineCancel.setVisibility(View.VISIBLE);
            mBtnCancel.setVisibility(View.VISIBLE);
        } else {
            mBtnCancel.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.btn_alert_ok, R.id.btn_alert_cancel})
    public void onBtnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_alert_ok:
                if (okClickListener != null) {
                    okClickListener.onClick(view);
                }
                // The dialog dismisses whether or not a listener is set. Allowing state loss
                // avoids an exception when the click arrives after the host has saved its state.
                dismissAllowingStateLoss();
                break;
            case R.id.btn_alert_cancel:
                if (cancelClickListener != null) {
                    cancelClickListener.onClick(view);
                }
                dismissAllowingStateLoss();
                break;
            default:
                break;
        }
    }

    public void setOnCancelClickListener(View.OnClickListener cancelClickListener) {
        this.cancelClickListener = cancelClickListener;
    }

    public void setOnOkClickListener(View.OnClickListener okClickListener) {
        this.okClickListener = okClickListener;
    }
}
