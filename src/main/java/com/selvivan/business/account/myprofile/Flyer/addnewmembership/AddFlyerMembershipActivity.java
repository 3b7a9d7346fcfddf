/*
 * Runs the screen for adding or editing one frequent-flyer membership. The "type" extra ("ADD" or
 * "UPDATE") sets the title and whether the airline chooser can be used, and on update the "info"
 * extra fills in the fields. The chooser row opens an airline list with request code 111, and its
 * result fills in the membership name, ffpCode and an optional number prefix. Saving checks both
 * fields locally, then passes requestType, ffpCode, name and number to the presenter, which
 * answers through showFlyerResult. The title-bar back button and the hardware back key share one
 * unsaved-changes check that can open a save/discard dialog.
 */
package com.selvivan.business.account.myprofile.Flyer.addnewmembership;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvivan.R;
import com.selvivan.business.account.myprofile.Flyer.FlyerMemberListBean;
import com.selvivan.business.account.myprofile.Flyer.addnewmembership.airlinelist.AirLineBean;
import com.selvivan.business.account.myprofile.Flyer.addnewmembership.airlinelist.AirLineListActivity;
import com.selvivan.framework.mvp.BaseMvpActivity;
import com.selvivan.framework.mvp.IPresenter;
import com.selvivan.framework.util.KeyboardUtils;
import com.selvivan.framework.util.MessageDialog;
import com.selvivan.framework.util.StringUtils;
import com.selvivan.framework.view.BGATitleBar;

import app.core2.AppHelper;

import membership.AddFlyerMembershipPresenter;
import membership.AddFlyerMembershipView;

public class AddFlyerMembershipActivity extends BaseMvpActivity implements AddFlyerMembershipView, TextWatcher {
    @BindView(R.id.titlebar)
    BGATitleBar mTitlebar;
    @BindView(R.id.rl_chooser_flyer)
    RelativeLayout mllChooserFlyer;
    @BindView(R.id.edit_flyer_number)
    EditText mEditFlyerNumber;
    @BindView(R.id.tv_membership)
    TextView mTvMembership;
    @BindView(R.id.tv_error_remind)
    TextView mTvErrorRemind;
    @BindView(R.id.edit_error_remiad)
    TextView mEditErrorRemiad;
    @BindView(R.id.text_code_right_remiad)
    TextView mTextCodeRightRemiad;
    @BindView(R.id.code_line)
    View mCodeLine;
    @BindView(R.id.menber_line)
    View mMenberLine;
    @BindView(R.id.iv_add_member)
    ImageView mIvAddMember;

    /**
     * Set in createPresenter and used only by submitMembership to send the save request.
     */
    public AddFlyerMembershipPresenter presenter;

    /**
     * ADD UPDATE 区分是添加还是修改
     */
    public String requestType;
    /**
     * Filled from the "info" extra and read only in UPDATE mode to fill in the form.
     */
    public FlyerMemberListBean memberInfo;
    /**
     * Original membership number in UPDATE mode; stays null in ADD mode, so submitMembership
     * always sends ADD requests to the presenter.
     */
    public String ffpGcId;
    public String ffpName;
    /**
     * Taken from memberInfo on update and replaced by each airline picked in onActivityResult;
     * passed to the presenter without checks.
     */
    public String ffpCode;
    /**
     * Read from the launching intent and only forwarded to the airline list screen.
     */
    public String pageType;


    @Override
    public IPresenter createPresenter() {
        presenter = new AddFlyerMembershipPresenter(this);
        return presenter;
    }


    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void initToolbar() {
        setContentView(R.layout.ac_add_flyer_membership);
    }

    @Override
    public void initView() {

        // Runs while both fields are still empty, so the title bar starts transparent with save
        // disabled.
        updateTitleBarStyle();

        // Registered before the UPDATE fill-in below, so setText on the number fires
        // afterTextChanged and turns save back on for an existing entry.
        mEditFlyerNumber.addTextChangedListener(this);

        Intent intent = getIntent();
        requestType = intent.getStringExtra("type");
        pageType = intent.getStringExtra("pageType");
        memberInfo = (FlyerMemberListBean) intent.getSerializableExtra("info");

        if (requestType != null) {
            //如果是ADD则是添加
            if (requestType.equals("ADD")) {
                mTitlebar.setTitle(R.string.my_profile_include_add);
                mllChooserFlyer.setClickable(true);
                mIvAddMember.setVisibility(View.VISIBLE);

            } else if (requestType.equals("UPDATE")) { //如果是UPDATE则是修改
                mTitlebar.setTitle(R.string.my_profile_edit_text);
                if (memberInfo != null) {
                    ffpName = memberInfo.getFfpName();
                    ffpCode = memberInfo.getFfpCode();
                    ffpGcId = memberInfo.getFfpGcId();

                    // The chooser is locked and its add icon hidden only when both the number and
                    // the name exist; otherwise the airline can still be picked.
                    if (ffpGcId != null) {
                        mEditFlyerNumber.setText(ffpGcId);
                        // Puts the cursor after the filled-in number.
                        mEditFlyerNumber.setSelection(ffpGcId.length());
                        if(ffpName != null) {
                            mTvMembership.setText(ffpName);
                            mTvMembership.setTextColor(ContextCompat.getColor(getContext(), R.color.FontColor11));
                            mllChooserFlyer.setClickable(false);
                            mIvAddMember.setVisibility(View.GONE);
                        }
                    }

                    // Optional hint text for the number field, shown only when not blank.
                    String text = memberInfo.getText();

                    if (!StringUtils.isBlank(text)) {
                        mTextCodeRightRemiad.setText(text);
                        mTextCodeRightRemiad.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    @Override
    public void initEvent() {
        mTitlebar.setTitleBarListener(new BGATitleBar.TitleBarListener2() {
            @Override
            public void onLeftClick() {

                if ("UPDATE".equals(requestType)) {
                    AppHelper.getInstance().trackEvent(AddFlyerMembershipActivity.this, "Click_miles_edit_back");

                    // Only the trimmed number is compared: original "123" with field "123 " trims
                    // to "123" and finishes with no prompt. A blank field also leaves with no
                    // prompt.
                    String flyerNumber = mEditFlyerNumber.getText().toString().trim();

                    //flyer number不为空且与原值不同时，弹窗提示未保存
                    if (StringUtils.isBlank(flyerNumber) || flyerNumber.equals(ffpGcId)) {
                        setResultAndFinish(false);
                    } else {
                        showDiscardDialog();
                    }

                } else if ("ADD".equals(requestType)) {
                    AppHelper.getInstance().trackEvent(AddFlyerMembershipActivity.this, "Click_miles_add_back");
                    // In ADD mode any text in either field counts as unsaved input and opens the
                    // discard dialog.
                    String membertext = mTvMembership.getText().toString(); //下拉数据
                    String flyerNumber = mEditFlyerNumber.getText().toString().trim();

                    if (StringUtils.isBlank(membertext) && StringUtils.isBlank(flyerNumber)) {
                        setResultAndFinish(false);
                    } else {
                        showDiscardDialog();
                    }

                }
            }

            @Override
            public void onRightClick() {
                if ("UPDATE".equals(requestType)) {
                    AppHelper.getInstance().trackEvent(AddFlyerMembershipActivity.this, "Click_miles_edit_save");
                } else if ("ADD".equals(requestType)) {

                    AppHelper.getInstance().trackEvent(AddFlyerMembershipActivity.this, "Click_miles_add_save");
                }
                // Both modes submit the same way; only the tracked event name differs.
                submitMembership();
            }
        });
    }

    public final void submitMembership() {
        // The checks run in a fixed order, membership name first, then a blank number, then a
        // non-alphanumeric number, so each attempt shows one error. With both fields blank, only
        // the membership error appears.
        String flyerNumber = mEditFlyerNumber.getText().toString().trim();
        String membertext = mTvMembership.getText().toString();

        if (StringUtils.isBlank(flyerNumber) || StringUtils.isBlank(membertext) || !StringUtils.isAlphanumeric(flyerNumber)) {
            if (StringUtils.isBlank(membertext)) {
                mTvErrorRemind.setVisibility(View.VISIBLE);
                mMenberLine.setBackground(getResources().getDrawable(R.color.FontColor1));
                mTvErrorRemind.setText(R.string.empty_alert_membership);
            } else if (StringUtils.isBlank(flyerNumber)) {
                mEditErrorRemiad.setVisibility(View.VISIBLE);
                mCodeLine.setBackground(getResources().getDrawable(R.color.FontColor1));
                mEditErrorRemiad.setText(R.string.alert_enter_flier_number);
            } else if (!StringUtils.isAlphanumeric(flyerNumber)) {
                mEditErrorRemiad.setVisibility(View.VISIBLE);
                mCodeLine.setBackground(getResources().getDrawable(R.color.FontColor1));
                mEditErrorRemiad.setText(R.string.no_special_characters);
            }
        } else {
            // An UPDATE whose number and name both match the originals finishes with RESULT_OK and
            // sends no request. Any change goes to the presenter.
            if (ffpGcId != null && ffpName != null) {
                //如果编辑之后的数据与原数据一样，则直接修改为成功
                if (flyerNumber.equals(ffpGcId) && membertext.equals(ffpName)) {
                    setResultAndFinish(true);
                } else {
                    presenter.submitFlyerNumber(requestType, ffpCode, membertext, flyerNumber);
                }
            }  else{
                presenter.submitFlyerNumber(requestType, ffpCode, membertext, flyerNumber);
            }
        }


    }

    public void showDiscardDialog() {
        // The confirm callback calls submitMembership again, so failed checks leave the user on
        // this screen with errors shown. The cancel callback finishes with no result.
        MessageDialog dialog = new MessageDialog(this, "", getString(R.string.comm_save), getText(R.string.comm_discard).toString(), getText(R.string.back_changeback).toString());
        dialog.show();
        dialog.setListener(new MessageDialog.ButtonListener() {

            @Override
            public void onCancel() {

                setResultAndFinish(false);
            }

            @Override
            public void onConfirm() {
                submitMembership();
            }
        });
    }


    public final void setResultAndFinish(boolean isConfirmed) {
        // Only a confirmed save sets RESULT_OK, with an empty intent. Other exits finish with no
        // result set.
        if (isConfirmed) {
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    @Override
    public void prepareRequest(boolean isShowLoading) {
        // The loading dialog appears only when the presenter asks for it, but finishedRequest
        // always dismisses it.
        if (isShowLoading) {
            showLoadingDialog();
        }
    }

    @Override
    public void finishedRequest() {
        dismissLoadingDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 111 matches the request code used in onClick for the airline list.
        if (requestCode == 111 && resultCode == RESULT_OK) {
            AirLineBean memberbean = (AirLineBean) data.getSerializableExtra("info");
            if (memberbean != null) {

                String membertext = memberbean.getFfpName();
                // ffpCode is replaced even when the picked airline has no name, so the next submit
                // sends the new code.
                ffpCode = memberbean.getFfpCode();
                if (membertext != null) {
                    mTvMembership.setText(membertext);
                    mTvErrorRemind.setVisibility(View.GONE);
                    mMenberLine.setBackgroundResource(R.color.button_bg_normal);
                    mTitlebar.setTitleBarBackground(ContextCompat.getColor(getContext(), R.color.rgb_c6a47e));
                    mTitlebar.setRightEnabled(true);
                }

                String numberPref = memberbean.getNumberPref();
                String text = memberbean.getText();

                // The number is prefilled only when both the prefix and the hint are non-blank.
                // Otherwise the number is cleared and the hint hidden. Clearing to "" does not
                // change the title bar, because afterTextChanged ignores empty text.
                if (!StringUtils.isBlank(numberPref) && !StringUtils.isBlank(text)) {
                    mEditFlyerNumber.setText(numberPref);
                    mEditFlyerNumber.setSelection(numberPref.length());
                    mTextCodeRightRemiad.setText(text);
                    mTextCodeRightRemiad.setVisibility(View.VISIBLE);

                } else {
                    mEditFlyerNumber.setText("");
                    mTextCodeRightRemiad.setVisibility(View.GONE);
                }

                // 弹出键盘
                mEditFlyerNumber.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        KeyboardUtils.showSoftKeyboard(mEditFlyerNumber);
                    }
                }, 200);

                // Clears any earlier number error styling, since the number was just reset or
                // prefilled.
                mCodeLine.setBackgroundResource(R.color.button_bg_normal);
                mEditErrorRemiad.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void showFlyerResult(String code, String msg) {
        // A null or unknown code does nothing. Every shown error goes under the number field. For
        // CHECK_FFP_ERROR and OP_FFP_FAILED the error view is shown even when msg is null, keeping
        // its previous text. OP_FFP_DUPLICATE shows an error only with a non-null msg.
        if (code != null) {
            if (code.equals("CHECK_FFP_ERROR")) {//提交错误
                mEditErrorRemiad.setVisibility(View.VISIBLE);
                if (msg != null) {
                    mEditErrorRemiad.setText(msg);
                    mCodeLine.setBackground(getResources().getDrawable(R.color.FontColor1));
                }

            } else if (code.equals("OP_FFP_FAILED")) {
                mEditErrorRemiad.setVisibility(View.VISIBLE);
                if (msg != null) {
                    mEditErrorRemiad.setText(msg);
                    mCodeLine.setBackground(getResources().getDrawable(R.color.FontColor1));
                }
            } else if (code.equals("OP_FFP_SUCCESS")) { //提交成功
                // Success finishes with RESULT_OK, so the caller can react to the change.
                setResultAndFinish(true);
            } else if (code.equals("OP_FFP_DUPLICATE")) {
                if (msg != null) {
                    mEditErrorRemiad.setVisibility(View.VISIBLE);
                    mCodeLine.setBackground(getResources().getDrawable(R.color.FontColor1));
                    mEditErrorRemiad.setText(msg);
                }
            }
        }
    }

    @OnClick(R.id.rl_chooser_flyer)
    public void onClick(View view) {
        // Passes pageType on to the list. The pick comes back through onActivityResult under code
        // 111.
        if (view.getId() == R.id.rl_chooser_flyer) {
            Intent intent = new Intent(AddFlyerMembershipActivity.this, AirLineListActivity.class);
            intent.putExtra("pageType", pageType);
            startActivityForResult(intent, 111);

        }
    }


    @Override
    public void onPause() {
        // The null check covers the case where the view bindings have already been cleared.
        super.onPause();

        //隐藏键盘
        if (mEditFlyerNumber != null)
            KeyboardUtils.hideSoftKeyboard(mEditFlyerNumber);
    }

    /**
     * 更改头部样式
     */
    public final void updateTitleBarStyle() {
        // Save is disabled with a transparent bar only when both fields are blank; any text in
        // either field turns it on.
        String flyerNumber = mEditFlyerNumber.getText().toString().trim();
        String etMembership = mTvMembership.getText().toString();

        if (StringUtils.isBlank(flyerNumber) && StringUtils.isBlank(etMembership)) {//全为空
            mTitlebar.setTitleBarBackground(ContextCompat.getColor(getContext(), R.color.transparent));
            mTitlebar.setRightEnabled(false);
        } else {
            mTitlebar.setTitleBarBackground(ContextCompat.getColor(getContext(), R.color.rgb_c6a47e));
            mTitlebar.setRightEnabled(true);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Uses the same unsaved-changes rules as the title-bar back button. It returns true,
        // consuming the key, only when the dialog is shown. Otherwise it finishes and still falls
        // through to the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ("UPDATE".equals(requestType)) {
                AppHelper.getInstance().trackEvent(AddFlyerMembershipActivity.this, "Click_miles_edit_back");

                String flyerNumber = mEditFlyerNumber.getText().toString().trim();

                //flyer number不为空且与原值不同时，弹窗提示未保存
                if (StringUtils.isBlank(flyerNumber) || flyerNumber.equals(ffpGcId)) {
                    setResultAndFinish(false);
                } else {
                    showDiscardDialog();
                    return true;
                }

            } else if ("ADD".equals(requestType)) {
                AppHelper.getInstance().trackEvent(AddFlyerMembershipActivity.this, "Click_miles_add_back");
                String membertext = mTvMembership.getText().toString(); //下拉数据
                String flyerNumber = mEditFlyerNumber.getText().toString().trim();

                if (StringUtils.isBlank(membertext) && StringUtils.isBlank(flyerNumber)) {
                    setResultAndFinish(false);
                } else {
                    showDiscardDialog();
                    return true;
                }

            }
        }


        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Only non-empty text changes anything. Typing turns save on and hides a visible number
        // error, but deleting all text never turns save off again.
        String flyerNumber = editable.toString();

        if (flyerNumber != null && flyerNumber.length() > 0) {
            mTitlebar.setTitleBarBackground(ContextCompat.getColor(getContext(), R.color.rgb_c6a47e));
            mTitlebar.setRightEnabled(true);
            if (mEditErrorRemiad.getVisibility() == View.VISIBLE) {
                mEditErrorRemiad.setVisibility(View.GONE);
                mCodeLine.setBackground(getResources().getDrawable(R.color.button_bg_normal));
            }
        }
    }
}
