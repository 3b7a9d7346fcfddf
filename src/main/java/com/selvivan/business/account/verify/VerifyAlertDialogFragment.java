/*
 * Asks the user to verify a phone number or email address, and decides whether the prompt may be
 * skipped. initView rebuilds the account from its arguments, fills the texts and shows or hides
 * skip and close. Tapping phone or email opens the matching edit screen. Each onResume reloads the
 * stored account and ends the prompt once either contact is verified. Two exits exist:
 * dismissAndNotify lets the host continue, while skip and close use dismissAndFinish, which only
 * closes the hosting activity. The listener is held between onAttach and onDetach.
 */
package com.selvivan.business.account.verify;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvivan.MyApplication;
import com.selvivan.R;
import com.selvivan.business.account.AccountBean;
import com.selvivan.business.account.accountsetting.email.ModifyEmailActivity;
import com.selvivan.business.account.accountsetting.mobile.MobilePhoneActivity;
import com.selvivan.framework.base.BaseDialogFragment;
import com.selvivan.framework.util.FileIOUtils;
import com.selvivan.framework.util.JsonUtils;
import com.selvivan.framework.util.StringUtils;

import app.core2.AppHelper;

public class VerifyAlertDialogFragment extends BaseDialogFragment {
    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_skip)
    TextView tvSkip;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.iv_close)
    ImageView ivClose;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_verify_alert;
    }

    /**
     * Returns early when the arguments, the JSON or the parsed object is missing, leaving the
     * views as the layout defines them.
     */
    @Override
    @SuppressLint("StringFormatInvalid")
    public void initView(View view) {
        Bundle bundle = getArguments();
        if (bundle == null) return;
        String data = bundle.getString(KEY_DATA);
        if (TextUtils.isEmpty(data)) return;
        gcInfo = JsonUtils.fromJson(data, AccountBean.GcInfo.class);
        if (gcInfo == null) return;

        // With no login phone the generic prompt is shown. Otherwise the format gets the signed
        // area code and the masked number.
        if (StringUtils.isBlank(gcInfo.getLoginPhone())) tvPhone.setText(R.string.verify_phone_tip);
        else
            tvPhone.setText(String.format(getString(R.string.alert_phone), StringUtils.formatSignedNumber(gcInfo.getLoginPhoneArea()), gcInfo.getEncryptLoginPhone()));
        if (StringUtils.isBlank(gcInfo.getEncryptEmail())) tvEmail.setText(R.string.verify_email_tip);
        else
            tvEmail.setText(String.format("%s\n%s", getString(R.string.verify_email_tip), gcInfo.getEncryptEmail()));
        // This is the forced mode: strong check on, or zero or negative skips left. Skip is
        // hidden, and close appears only when the dialog was opened from the booking page.
        // Example: remainder 0, no strong check, from page "page_booking" gives no skip but a
        // visible close.
        if (gcInfo.isMfaStrongCheck() || gcInfo.getVerifySkipRemainder() < 1) {
            tvSkip.setVisibility(View.GONE);
            if (PAGE_BOOKING.equalsIgnoreCase(bundle.getString(KEY_FROM_PAGE)))
                ivClose.setVisibility(View.VISIBLE);
            else ivClose.setVisibility(View.GONE);
            AppHelper.getInstance().trackEvent(getContext(), BURY_TOOL_FORCE);
        } else {
            tvSkip.setVisibility(View.VISIBLE);
            ivClose.setVisibility(View.VISIBLE);
            AppHelper.getInstance().trackEvent(getContext(), BURY_TOOL);
        }
        // Only a remainder of exactly 1 uses the singular text; 0, 2 and negative values use the
        // plural format.
        if (1 == gcInfo.getVerifySkipRemainder()) {
            tvSkip.setText(String.format(getString(R.string.skip_single), gcInfo.getVerifySkipRemainder()));
        } else {
            tvSkip.setText(String.format(getString(R.string.skip_multple), gcInfo.getVerifySkipRemainder()));
        }
        // With no skips left, an extra event is sent, named with the close prefix followed by "4".
        if (0 == gcInfo.getVerifySkipRemainder())
            AppHelper.getInstance().trackEvent(getContext(), String.format("%s4", BURY_TOOL_CLOSE));
    }

    /**
     * Reads the same "account_info" object the activity loads. gcInfo is replaced even when
     * nothing is verified yet, so later clicks see current statuses. Either status "VERIFIED" ends
     * the prompt.
     */
    public final void refreshAccountInfo() {
        AccountBean.GcInfo value = (AccountBean.GcInfo) FileIOUtils.getObject(MyApplication.getAppContext(), "account_info");
        if (value == null) return;
        gcInfo = value;
        String phoneStatus = value.getPhoneVerifyStatus();
        String emailStatus = value.getEmailVerifyStatus();
        if ("VERIFIED".equals(phoneStatus) || "VERIFIED".equals(emailStatus)) {
            dismissAndNotify();
        }
    }

    /**
     * dismissAllowingStateLoss does not throw when the host's state was already saved. The
     * listener, if still attached, then lets the host navigate and finish.
     */
    public final void dismissAndNotify() {
        dismissAllowingStateLoss();
        if (listener != null) {
            listener.onVerifyFinished();
        }
    }

    /**
     * Not cancelable, so back and outside taps do nothing; only the buttons or a verified status
     * close it.
     */
    public static VerifyAlertDialogFragment newInstance(String data, String fromPath) {
        VerifyAlertDialogFragment fragment = new VerifyAlertDialogFragment();
        Bundle args = new Bundle();
        args.putString(KEY_DATA, data);
        args.putString(KEY_FROM_PAGE, fromPath);
        fragment.setArguments(args);
        fragment.setCancelable(false);
        return fragment;
    }

    /**
     * Set in onAttach and cleared in onDetach, which is why dismissAndNotify checks it for null.
     */
    public OnVerifyListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement OnVerifyListener makes attaching throw.
        if (context instanceof OnVerifyListener) {
            listener = (OnVerifyListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @OnClick({R.id.tv_skip, R.id.iv_close, R.id.tv_email, R.id.tv_phone})
    public void onBtnClick(View view) {
        // Skip and close each send two events: one with "N" appended and one with the remaining
        // count, e.g. a remainder of 2 gives the skip name plus "2". They then close without
        // notifying the listener, so no destination is opened.
        switch (view.getId()) {
            case R.id.tv_skip:
                AppHelper.getInstance().trackEvent(getContext(), String.format("%s%s", BURY_TOOL_SKIP, BURY_N));
                AppHelper.getInstance().trackEvent(getContext(), String.format("%s%s", BURY_TOOL_SKIP, gcInfo.getVerifySkipRemainder()));
                dismissAndFinish();
                break;
            case R.id.iv_close:
                AppHelper.getInstance().trackEvent(getContext(), String.format("%s%s", BURY_TOOL_CLOSE, BURY_N));
                AppHelper.getInstance().trackEvent(getContext(), String.format("%s%s", BURY_TOOL_CLOSE, gcInfo.getVerifySkipRemainder()));
                dismissAndFinish();
                break;
            case R.id.tv_email:
                onEmailClick();
                break;
            case R.id.tv_phone:
                onPhoneClick();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * Runs again when the user returns from the phone or email screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        //由于涉及跳转，返回时刷新状态
        refreshAccountInfo();
    }

    /**
     * Relies on the inherited activity field and does not touch the listener.
     */
    public final void dismissAndFinish() {
        dismissAllowingStateLoss();
        if (activity != null) activity.finish();
    }

    /**
     * Parsed in initView, then overwritten by refreshAccountInfo on each resume when a stored
     * account exists.
     */
    public AccountBean.GcInfo gcInfo;

    /**
     * In non-forced mode with skips left, the dialog also closes right away and notifies the host.
     * In forced mode it stays open, and onResume checks the status again.
     */
    public final void onEmailClick() {
        if (gcInfo == null) return;
        String email = gcInfo.getLoginEmail();
        ModifyEmailActivity.launchWithDataPoints(getContext(), gcInfo.getEmailVerifyStatus(), email, true);
        if (!gcInfo.isMfaStrongCheck() && gcInfo.getVerifySkipRemainder() > 0) {
            dismissAndNotify();
        }
    }

    public final void onPhoneClick() {
        // A blank phone status opens nothing.
        if (gcInfo == null || StringUtils.isBlank(gcInfo.getPhoneVerifyStatus())) return;
        String phoneAreaCode = StringUtils.formatSignedNumber(gcInfo.getLoginPhoneArea());
        String phone = gcInfo.getLoginPhone();
        String countryCode = gcInfo.getCountryCode();
        String type = "";
        // "NOT_FILLED" prefills the first phone area and number with ADD. "NOT_VERIFIED" and
        // "VERIFIED" keep the login phone with VERIFY or UPDATE. Any other status passes an empty
        // type.
        switch (gcInfo.getPhoneVerifyStatus()) {
            case "NOT_FILLED":
                phoneAreaCode = StringUtils.formatSignedNumber(gcInfo.getFirstPhoneArea());
                phone = gcInfo.getFirstPhoneNumber();
                type = TYPE_ADD;
                break;
            case "NOT_VERIFIED":
                type = TYPE_VERIFY;
                break;
            case "VERIFIED":
                type = TYPE_UPDATE;
                break;
            default:
                break;
        }
        MobilePhoneActivity.startWithRecording(getContext(), type, countryCode, phone, phoneAreaCode, true);
        if (!gcInfo.isMfaStrongCheck() && gcInfo.getVerifySkipRemainder() > 0) {
            dismissAndNotify();
        }
    }

    public interface OnVerifyListener {
        void onVerifyFinished();
    }


    /**
     * The activity looks up and replaces an earlier dialog by this tag.
     */
    public static final String TAG = "verifyAlertDialogFragment";
    /**
     * Pieces of the tracking event names built in initView and onBtnClick.
     */
    private static final String BURY_N = "N";
    private static final String BURY_TOOL = "2FAAccountpopup";
    private static final String BURY_TOOL_CLOSE = "2FAAccountpopup_close";
    private static final String BURY_TOOL_FORCE = "2FAAccountpopup_force";
    private static final String BURY_TOOL_SKIP = "2FAAccountpopup_skip";

    /**
     * The destination is read from the activity's intent; data and from page travel in the
     * fragment arguments.
     */
    public static final String KEY_DESTINATION_PATH = "destination_path";
    public static final String KEY_DATA = "data";
    public static final String KEY_FROM_PAGE = "from_page";

    public static final String TYPE_ADD = "ADD";
    public static final String TYPE_VERIFY = "VERIFY";
    public static final String TYPE_UPDATE = "UPDATE";
    public static final String PAGE_BOOKING = "page_booking";

}
