/*
 * Drives the second registration step, where the user gets a code by phone or email and then
 * submits it. initData reads the request and the server response from the intent, picks a channel
 * and calls showVerifyType. Clicks fill the shared params map and hand it to VerifyPresenter,
 * which reports back through onCodeSent, onResendCountdown, onVerifyFailed, onVerifyPassed and
 * finishedRequest. Each channel has its own send flag, countdown timer and counting flag, and
 * switching channels stops neither timer. On success the collected data is posted as an event and
 * RnRegisterActivity is started; finish reports the chosen channel back when the user switched it.
 */
package com.selvivan.business.account.nativeregister.verify;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.ArrayMap;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.tracking.AnalyticsTracker;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvivan.R;
import com.selvivan.business.account.regist.RnRegisterActivity;
import com.selvivan.business.account.regist.RnRegisterEvent;
import com.selvivan.framework.mvp.BaseMvpActivity;
import com.selvivan.framework.mvp.IPresenter;
import com.selvivan.framework.util.CollectionUtils;
import com.selvivan.framework.util.EventBusUtils;
import com.selvivan.framework.util.JsonUtils;
import com.selvivan.framework.util.KeyboardUtils;
import com.selvivan.framework.util.StringUtils;
import com.selvivan.framework.view.BGATitleBar;

import app.ui.dialog.MessageDialog;

import app.core2.AppHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterVerifyActivity extends BaseMvpActivity
        implements RegisterVerifyView {

    @BindView(R.id.btn_verify_next)
    Button mBtnVerifyNext;
    @BindView(R.id.btn_verify_send_email)
    Button mBtnVerifySendEmail;
    @BindView(R.id.btn_verify_send_phone)
    Button mBtnVerifySendPhone;
    @BindView(R.id.et_verify_code)
    EditText mEtVerifyCode;
    @BindView(R.id.titlebar)
    BGATitleBar mTitlebar;
    @BindView(R.id.tv_register_error)
    TextView mTvRegisterError;
    @BindView(R.id.tv_verify_change)
    TextView mTvVerifyChange;
    @BindView(R.id.tv_verify_not_received)
    TextView mTvVerifyNotReceived;
    @BindView(R.id.tv_verify_tips)
    TextView mTvVerifyTips;
    /**
     * quest holds the raw request JSON from the intent; response holds only the gcInfo string from
     * the server response's data object, not the whole response.
     */
    public String quest, response;
    /**
     * Each channel's current timer; starting a countdown cancels and replaces the old one, and
     * onDestroy cancels both.
     */
    public CountDownTimer emailTimer, phoneTimer;
    public MessageDialog dialog;
    public RegisterRequestBean requestBean;
    /**
     * Shared by both timers' ticks; each tick empties and rebuilds it before setting its button's
     * text.
     */
    public StringBuilder timerText = new StringBuilder();
    public final String typePhone = "phone";
    public final String typeEmail = "email";
    /**
     * Currently shown channel; it starts as phone and changes only through showVerifyType.
     */
    public String verifyType = typePhone;
    public final String typeKey = "type";
    public final String destinationKey = "destination";
    public final String captchaKey = "captchaCode";
    /**
     * One map reused for every send and verify request; each request clears and refills it, so it
     * only ever describes the latest request.
     */
    public Map<String, String> params = new ArrayMap<>();
    // 验证码类型是否改变
    public boolean verifyTypeChanged = false;
    //发送验证码按钮是否可用
    public boolean phoneSendEnabled = true;
    /**
     * A send clears its channel's flag, and finishedRequest or onCancel sets it again for the
     * channel shown at that moment. This blocks a second send while one is in flight, apart from
     * the button's enabled state, which the countdown controls.
     */
    public boolean emailSendEnabled = true;
    public VerifyPresenter presenter;
    //发送按钮是否在倒计时
    public boolean phoneCounting = false;
    /**
     * Set on a countdown's first tick and cleared in onFinish; showVerifyType reads them so it
     * doesn't overwrite a running countdown label.
     */
    public boolean emailCounting = false;

    @Override
    public IPresenter createPresenter() {
        // The presenter is kept in a field as well as returned, because clicks call sendCaptcha
        // and verifyCaptcha on it directly.
        return presenter = new VerifyPresenter(this);
    }

    /**
     * Switches the screen to the given channel, treating any value other than phone as email. It
     * does nothing when requestBean is null, and dialog must already exist, as created in
     * initView. The change link gets the other channel's title, so it names the switch target. The
     * code field and error line are reset, but neither timer is touched.
     */
    public final void showVerifyType(String type) {
        if (requestBean == null)
            return;

        String title, titleTrack, tips;
        verifyType = type;
        switch (type) {
            case typePhone:
                title = getString(R.string.verify_phone_title);
                titleTrack = getString(R.string.verify_email_title);
                // The phone tip is the area code, a space and the masked number, placed into the
                // verify_tips format.
                tips = formatTip(requestBean.getAreaCode() + " " + StringUtils.maskMiddle(requestBean.getPhone()));
                mTvVerifyTips.setText(tips);
                mBtnVerifySendPhone.setVisibility(View.VISIBLE);
                mBtnVerifySendEmail.setVisibility(View.GONE);
                dialog.setIndentedMessage(getString(R.string.verify_phone_help_verified));
                break;
            default://email
                title = getString(R.string.verify_email_title);
                titleTrack = getString(R.string.verify_phone_title);
                tips = formatTip(StringUtils.maskEmail(requestBean.getEmail()));
                mTvVerifyTips.setText(tips);
                mBtnVerifySendPhone.setVisibility(View.GONE);
                mBtnVerifySendEmail.setVisibility(View.VISIBLE);
                dialog.setIndentedMessage(getString(R.string.verify_email_help_verified));
                break;
        }

        // Appends a fixed step marker to the title.
        title = title + "(2/3)";
        mTitlebar.setTitleText(title);
        mTvVerifyChange.setText(titleTrack);
        dialog.setSubtitle(getString(R.string.verify_help_title));
        // 清空验证码
        mEtVerifyCode.setText("");
        mTvRegisterError.setVisibility(View.INVISIBLE);

        //还未到倒计时时，设置为默认文本
        if (!phoneCounting)
            mBtnVerifySendPhone.setText(R.string.verify_send_code);
        if (!emailCounting)
            mBtnVerifySendEmail.setText(R.string.verify_send_code);
    }

    /**
     * Puts the given text into the format placeholder of the verify_tips string resource.
     */
    public final String formatTip(String tips) {
        return String.format(getString(R.string.verify_tips), tips);
    }

    /**
     * Disables the email button and counts down in one-second ticks, showing the seconds left; an
     * earlier email timer is cancelled first so two timers never write to the button. Seconds are
     * rounded up: with 60000 ms the first tick gets about 59999, and 59999 / 1000 + 1 gives 60. At
     * the end the button is enabled again with the resend text.
     */
    public void startEmailCountdown(long time) {
        if (emailTimer != null)
            emailTimer.cancel();

        mBtnVerifySendEmail.setEnabled(false);
        emailTimer = new CountDownTimer(time, 1000) {
            public void onTick(long millisUntilFinished) {
                emailCounting = true;
                timerText.delete(0, timerText.length());
                timerText.append("(");
                timerText.append(millisUntilFinished / 1000 + 1);
                timerText.append(getString(R.string.verify_seconds));
                timerText.append(")");
                mBtnVerifySendEmail.setText(timerText);
            }

            public void onFinish() {
                emailCounting = false;
                mBtnVerifySendEmail.setEnabled(true);
                mBtnVerifySendEmail.setText(R.string.verify_resend);
            }
        }.start();
    }

    /**
     * Called after a send succeeds. It starts a fixed 60-second countdown for the channel named in
     * params, where any type other than phone means email, and does nothing when the type is
     * empty.
     */
    @Override
    public void onCodeSent(Map<String, String> params) {
        String type = params.get(typeKey);
        if (!TextUtils.isEmpty(type)) {
            if (type.equals(typePhone)) {
                startPhoneCountdown(60000);
            } else {
                startEmailCountdown(60000);
            }
        }
    }

    /**
     * Phone counterpart of startEmailCountdown, with the same rounding but its own timer and
     * counting flag.
     */
    public void startPhoneCountdown(long time) {
        if (phoneTimer != null)
            phoneTimer.cancel();

        mBtnVerifySendPhone.setEnabled(false);
        phoneTimer = new CountDownTimer(time, 1000) {
            public void onTick(long millisUntilFinished) {
                phoneCounting = true;
                timerText.delete(0, timerText.length());
                timerText.append("(");
                timerText.append(millisUntilFinished / 1000 + 1);
                timerText.append(getString(R.string.verify_seconds));
                timerText.append(")");
                mBtnVerifySendPhone.setText(timerText);
            }

            public void onFinish() {
                phoneCounting = false;
                mBtnVerifySendPhone.setEnabled(true);
                mBtnVerifySendPhone.setText(R.string.verify_resend);
            }
        }.start();
    }

    /**
     * Packs the request JSON, the gcInfo response and the verified params into one JSON object. It
     * posts that as a sticky event and only then starts RnRegisterActivity, so the event is
     * already in place when that screen starts. If a part fails to parse as JSON, the stack trace
     * is printed and the screen stays open.
     */
    @Override
    public void onVerifyPassed(Map<String, String> params) {
        Intent intent = new Intent(this, RnRegisterActivity.class);

        try {
            JSONObject question = new JSONObject(quest);
            JSONObject response = new JSONObject(this.response);
            JSONObject verifyParam = new JSONObject(params);
            JSONObject registerParams = new JSONObject();
            registerParams.put("request", question);
            registerParams.put("reponse", response);
            registerParams.put("verifyParam", verifyParam);

            RnRegisterEvent event = new RnRegisterEvent(registerParams.toString());
            EventBusUtils.postSticky(event);
            startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.btn_verify_next, R.id.btn_verify_send_phone, R.id.btn_verify_send_email
            , R.id.tv_verify_change, R.id.tv_verify_not_received})
    public void onClick(View v) {
        switch (v.getId()) {
            // Switches to the other channel, records the switch, and sets verifyTypeChanged so
            // finish returns the new channel.
            case R.id.tv_verify_change://整个文本区都可以点击
                if (verifyType.equals(typePhone)) {
                    showVerifyType(typeEmail);
                    AppHelper.getInstance().trackEvent(this, "Enrol_VerifyEmail");
                    Map<String, String> verifyEmail = new HashMap<>();
                    verifyEmail.put("a.site.previous.button.click", "Verify by Email - GC:Enrolment Verification by Mobile Page");
                    AnalyticsTracker.trackAction("event.app.pagebuttonclick",verifyEmail);

                } else {
                    showVerifyType(typePhone);
                    AppHelper.getInstance().trackEvent(this, "Enrol_VerifyMobilePhone");
                    Map<String, String> verifyMobile = new HashMap<>();
                    verifyMobile.put("a.site.previous.button.click", "Verify by Mobile - GC:Enrolment Verification by Email Page");
                    AnalyticsTracker.trackAction("event.app.pagebuttonclick",verifyMobile);
                }
                verifyTypeChanged = true;
                break;
            case R.id.btn_verify_send_email:
                // Taps are ignored while the flag is false; it is cleared before calling the
                // presenter, so repeated taps before the request ends send only once.
                if (emailSendEnabled) {
                    emailSendEnabled = false;
                    params.clear();
                    params.put(typeKey, verifyType);
                    params.put(destinationKey, requestBean.getEmail());
                    presenter.sendCaptcha(params);

                    Map<String, String> trackingSendByEmailCode = new HashMap<>();
                    trackingSendByEmailCode.put("a.site.previous.button.click", "Send - GC:Enrolment Verification by Email Page");
                    AnalyticsTracker.trackAction("event.app.pagebuttonclick",trackingSendByEmailCode);

                }
                break;
            case R.id.btn_verify_send_phone:
                if (phoneSendEnabled) {
                    phoneSendEnabled = false;
                    params.clear();
                    params.put(typeKey, verifyType);
                    // The phone destination is the area code joined straight to the number with no
                    // separator, the same form submitVerifyCode uses.
                    params.put(destinationKey, requestBean.getAreaCode() + requestBean.getPhone());
                    presenter.sendCaptcha(params);

                    Map<String, String> trackingSendByPhoneCode = new HashMap<>();
                    trackingSendByPhoneCode.put("a.site.previous.button.click", "Send - GC:Enrolment Verification by Mobile Page");
                    AnalyticsTracker.trackAction("event.app.pagebuttonclick", trackingSendByPhoneCode);

                }
                break;
            case R.id.btn_verify_next:
                submitVerifyCode();
                break;

            case R.id.tv_verify_not_received:
                // The help dialog opens only if it isn't already showing, so tracking fires once
                // per opening.
                if (!dialog.isShowing()) {
                    dialog.show();

                    if (verifyType.equals(typePhone)){
                        AppHelper.getInstance().trackEvent(this,"Enrol_notreceivemessage");

                        Map<String, String> trackingNotReceivedCode = new HashMap<>();
                        trackingNotReceivedCode.put("a.site.previous.button.click", "Not Received Verification Code - GC:Enrolment Verification by Mobile Page");
                        AnalyticsTracker.trackAction("event.app.pagebuttonclick",trackingNotReceivedCode);

                    }else {
                        AppHelper.getInstance().trackEvent(this,"Enrol_notreceiveEmail");

                        Map<String, String> trackingNotReceivedCode = new HashMap<>();
                        trackingNotReceivedCode.put("a.site.previous.button.click", "Not Received Verification Code - GC:Enrolment Verification by Email Page");
                        AnalyticsTracker.trackAction("event.app.pagebuttonclick",trackingNotReceivedCode);

                    }
                }
                break;
        }
    }

    /**
     * Trims the input first, so " 12345 " counts as five characters, shows the error and sends
     * nothing. A valid code goes to verifyCaptcha together with the channel and the same
     * destination form used for sending.
     */
    public final void submitVerifyCode() {//验证注册码
        String code = mEtVerifyCode.getText().toString().trim();

        if (TextUtils.isEmpty(code) || code.length() < 6) { //输入的验证码不能小于6位数
            mTvRegisterError.setVisibility(View.VISIBLE);
            mTvRegisterError.setText(R.string.verify_code_wrong);
            return;
        } else {
            mTvRegisterError.setVisibility(View.INVISIBLE);
        }

        params.clear();

        params.put(typeKey, verifyType);
        params.put(destinationKey, verifyType.equals(typePhone) ?
                requestBean.getAreaCode() + requestBean.getPhone() : requestBean.getEmail());
        params.put(captchaKey, code);
        presenter.verifyCaptcha(params);
    }

    @Override
    public void onVerifyFailed(RegisterVerifyBean.Data data) {
        mTvRegisterError.setVisibility(View.VISIBLE);
        mTvRegisterError.setText(data.getMsg());
    }

    @Override
    public void onResendCountdown(Map<String, String> params, RegisterVerifyBean.Data data) {
        String type = params.get(typeKey);
        if (!TextUtils.isEmpty(type)) {
            if (type.equals(typePhone)) {
                startPhoneCountdown(data.getAgainSendNeedSec() * 1000);
            } else {
                startEmailCountdown(data.getAgainSendNeedSec() * 1000);
            }
        }
    }

    @Override
    public void initData() {
        super.initData();

        Intent intent = getIntent();
        quest = intent.getStringExtra("quest");

        if (!TextUtils.isEmpty(quest)) {
            requestBean = JsonUtils.fromJson(quest, RegisterRequestBean.class);
        }

        String resp = intent.getStringExtra("response");

        if (!TextUtils.isEmpty(resp)) {
            try {
                JSONObject obj = new JSONObject(resp);
                JSONObject data = obj.optJSONObject("data");
                response = data.optString("gcInfo");
                String type = intent.getStringExtra("verifyType");

                if (!TextUtils.isEmpty(type)) {
                    showVerifyType(type);
                    AnalyticsTracker.trackEvent((type.equals(typePhone))?"GC:Enrolment Verification by Mobile Page":"GC:Enrolment Verification by Email Page", null, null);
                } else {
                    List<String> phones = JsonUtils.fromJson(
                            data.optString("phoneVerifies"), List.class);

                    if (!CollectionUtils.isEmpty(phones)) {
                        boolean needSendPhone = phones.contains(requestBean.getCountry());
                        showVerifyType(needSendPhone ? typePhone : typeEmail);
                        AnalyticsTracker.trackEvent((needSendPhone)?"GC:Enrolment Verification by Mobile Page":"GC:Enrolment Verification by Email Page", null, null);
                    } else {
                        showVerifyType(typePhone);
                        AnalyticsTracker.trackEvent("GC:Enrolment Verification by Mobile Page", null, null);
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (KeyboardUtils.isTouchOutside(this, event)) {
                KeyboardUtils.hideKeyboard(this);
                if (getCurrentFocus() != null) {
                    getCurrentFocus().clearFocus();
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void initEvent() {
        super.initEvent();

        mTitlebar.setDelegate(new BGATitleBar.Delegate() {
            @Override
            public void onClickLeftCtv() {
                onBackPressed();
            }
        });
        // Any edit hides the error line, so an old message doesn't stay up while the user retypes.
        mEtVerifyCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mTvRegisterError.setVisibility(View.INVISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void finish() {
        if (verifyTypeChanged) {
            Intent data = new Intent();
            data.putExtra("verifyType", verifyType);
            setResult(RESULT_OK, data);
        }
        super.finish();
    }

    @Override
    public void finishedRequest() {
        dismissLoadingDialog();
        if (verifyType.equals(typePhone))
            phoneSendEnabled = true;
        else
            emailSendEnabled = true;
    }

    @Override
    public void initView() {
        super.initView();

        // Creates the help dialog that showVerifyType fills and the not-received link opens;
        // touches outside it don't close it.
        dialog = new MessageDialog(this);
        dialog.setCanceledOnTouchOutside(false);

        // Each dismissal records a close event for the current channel.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

                if(verifyType.equals(typePhone)) {
                    Map<String, String> trackingSendByPhoneCode = new HashMap<>();
                    trackingSendByPhoneCode.put("a.site.previous.button.click", "Close - GC:Enrolment Verification by Mobile Page Lightbox");
                    AnalyticsTracker.trackAction("event.app.pagebuttonclick", trackingSendByPhoneCode);
                }else{
                    Map<String, String> trackingSendByEmailCode = new HashMap<>();
                    trackingSendByEmailCode.put("a.site.previous.button.click", "Close - GC:Enrolment Verification by Email Page Lightbox");
                    AnalyticsTracker.trackAction("event.app.pagebuttonclick",trackingSendByEmailCode);
                }
            }
        });
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (verifyType.equals(typePhone))
            phoneSendEnabled = true;
        else
            emailSendEnabled = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (phoneTimer != null) {
            phoneTimer.cancel();
            phoneTimer = null;
        }
        if (emailTimer != null) {
            emailTimer.cancel();
            emailTimer = null;
        }
        if (dialog != null)
            dialog = null;
    }

    @Override
    public void prepareRequest(boolean show) {
        if (show)
            showLoadingDialog();
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setContentView(R.layout.activity_register_verify);
    }
}
