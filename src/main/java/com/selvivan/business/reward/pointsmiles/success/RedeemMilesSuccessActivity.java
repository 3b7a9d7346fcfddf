/*
 * Shows the result of converting points to miles and lets the user e-mail the confirmation to
 * another address. initView reads the Data passed in the launching Intent, and initData binds it
 * to the views and logs the screen view. The email button sends the typed address with the bound
 * AirMilesDetail through the presenter, whose loading callbacks show and dismiss the dialog.
 * Leaving by the done button or by back logs the same event and opens MainActivity.
 */
package com.selvivan.business.reward.pointsmiles.success;

import android.content.Intent;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.LeadingMarginSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.core2.AppHelper;
import app.text.span.HtmlSpanner;
import app.tracking.AnalyticsTracker;

import com.selvivan.R;
import com.selvivan.business.main.MainActivity;
import com.selvivan.framework.mvp.BaseMvpActivity;
import com.selvivan.framework.mvp.IPresenter;
import com.selvivan.framework.util.DensityUtils;
import com.selvivan.framework.util.KeyboardUtils;
import com.selvivan.framework.util.RegexUtils;
import com.selvivan.framework.util.StringUtils;
import com.selvivan.framework.view.BGATitleBar;

import java.util.HashMap;
import java.util.Map;

/**
 * Description : Redeem Success
 */
public class RedeemMilesSuccessActivity extends BaseMvpActivity implements RedeemMilesView {

    @BindView(R.id.titleBar)
    BGATitleBar mTitlebar;
    @BindView(R.id.tv_milessuccess_specialexplain)
    TextView mTvMilessuccessSpecialexplain;
    @BindView(R.id.tv_milessuccess_explaintitle)
    TextView mTvMilessuccessExplaintitle;
    @BindView(R.id.tv_milessuccess_explain1)
    TextView mTvMilessuccessExplain1;
    @BindView(R.id.tv_milessuccess_consumepoints)
    TextView mTvMilessuccessConsumepoints;
    @BindView(R.id.tv_milessuccess_convertibilitydistance)
    TextView mTvMilessuccessConvertibilitydistance;
    @BindView(R.id.tv_milessuccess_guestname)
    TextView mTvMilessuccessGuestname;
    @BindView(R.id.tv_milessuccess_ffpname)
    TextView mTvMilessuccessFfpname;
    @BindView(R.id.tv_milessuccess_ffpgcid)
    TextView mTvMilessuccessFfpgcid;
    @BindView(R.id.tv_milessuccess_cancelpolicy)
    TextView mTvMilessuccessCancelpolicy;
    @BindView(R.id.tv_milessuccess_gcemail)
    TextView mTvMilessuccessGcemail;
    @BindView(R.id.et_milessuccess_emailinput)
    EditText mEtMilessuccessEmailinput;
    @BindView(R.id.btn_milessuccess_email)
    Button mBtnMilessuccessEmail;
    @BindView(R.id.ll_miles_success_errortoast)
    LinearLayout mLlMilesSuccessErrortoast;
    @BindView(R.id.tv_milessuccess_consumepoints_label)
    TextView mTvMilessuccessConsumepointsLabel;
    @BindView(R.id.tv_milessuccess_convertibilitydistance_label)
    TextView mTvMilessuccessConvertibilitydistanceLabel;
    @BindView(R.id.tv_milessuccess_guestinfotitle)
    TextView mTvMilessuccessGuestinfotitle;
    @BindView(R.id.tv_milessuccess_cancelpolicy_title)
    TextView mTvMilessuccessCancelpolicyTitle;

    /**
     * Kept from createPresenter so that onClick can call sendEmail on it.
     */
    public RedeemMilesPresenter presenter;
    /**
     * Filled by initView from the Intent extra; it stays null if the extra is absent, and then
     * bindData changes nothing.
     */
    public RedeemMilesSuccessBean.Data data ;
    /**
     * Set only by bindData and later sent with the e-mail request; if it is null, the model skips
     * the request.
     */
    public RedeemMilesSuccessBean.AirMilesDetail airMilesDetail;

    @Override
    public com.selvivan.framework.mvp.IPresenter createPresenter() {
        this.presenter = new RedeemMilesPresenter(this);
        return this.presenter;
    }




    public final void bindData(RedeemMilesSuccessBean.Data data){
        if(data!=null){
            String resultTips = data.getResultTips();
            // Tips are parsed as HTML with the view's own default colour and text size, so the
            // styled text matches the layout; blank tips hide the view instead of leaving an empty
            // gap.
            if (!StringUtils.isBlank(resultTips)) {
                HtmlSpanner spanner=new HtmlSpanner(mTvMilessuccessSpecialexplain.getTextColors().getDefaultColor(),mTvMilessuccessSpecialexplain.getTextSize());
                mTvMilessuccessSpecialexplain.setText(spanner.parse(resultTips));
                mTvMilessuccessSpecialexplain.setVisibility(View.VISIBLE);
            } else {
                mTvMilessuccessSpecialexplain.setVisibility(View.GONE);
            }
            // Assigned even when null, which overwrites any earlier value and makes a later email
            // click send nothing.
            airMilesDetail = data.getAirMilesDetail();
            if(airMilesDetail!=null){
                String gcAwardPoints=airMilesDetail.getGcAwardPoints();
                String gcAwardPointsText=airMilesDetail.getGcAwardPointsText();
                String convertibilityDistance=airMilesDetail.getConvertibilityDistance();
                String conversionLabel=airMilesDetail.getConversionLabel();
                String guestInfoTitle=airMilesDetail.getGuestInfoTitle();
                String guestName=airMilesDetail.getGuestName();
                String ffpName=airMilesDetail.getFfpName();
                String ffpGcId=airMilesDetail.getFfpGcId();
                String cancelPolicy=airMilesDetail.getCancelPolicy();
                String cancelPolicyTitle=airMilesDetail.getCancelPolicyTitle();
                String emailText=airMilesDetail.getEmailText();
                String redeemResMsg=airMilesDetail.getRedeemResMsg();
                String redeemExtMsg=airMilesDetail.getRedeemExtMsg();

                mTvMilessuccessExplaintitle.setText(redeemResMsg);
                // The extended message is the only field given a hanging indent; the point and
                // distance values pass through formatDecimal, while the labels and text fields are
                // shown as received.
                setIndentedText(mTvMilessuccessExplain1, redeemExtMsg);

                mTvMilessuccessConsumepoints.setText(StringUtils.formatDecimal(gcAwardPoints));
                mTvMilessuccessConsumepointsLabel.setText(gcAwardPointsText);

                mTvMilessuccessConvertibilitydistance.setText(StringUtils.formatDecimal(convertibilityDistance));
                mTvMilessuccessConvertibilitydistanceLabel.setText(conversionLabel);

                mTvMilessuccessGuestinfotitle.setText(guestInfoTitle);
                mTvMilessuccessGuestname.setText(guestName);

                mTvMilessuccessFfpname.setText(ffpName);
                mTvMilessuccessFfpgcid.setText(ffpGcId);

                mTvMilessuccessCancelpolicyTitle.setText(cancelPolicyTitle);
                mTvMilessuccessCancelpolicy.setText(cancelPolicy);

                mTvMilessuccessGcemail.setText(emailText);
            }
        }
    }



    /**
     * Sets the text with a hanging indent on all lines after the first.
     * @param textView
     * @param content
     */
    public final void setIndentedText(TextView textView, String content) {
        // Blank content leaves the view's previous text untouched.
        if (!StringUtils.isBlank(content)) {
            SpannableString spannable = new SpannableString(content);
            // LeadingMarginSpan.Standard(0, rest) indents the first line by 0 and every wrapped
            // line by 11dp converted to pixels; spanning from 0 to the length with inclusive ends
            // covers the whole string.
            spannable.setSpan(new LeadingMarginSpan.Standard(0, DensityUtils.dp2px(11f)), 0, spannable.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            textView.setText(spannable);
        }
    }


    @Override
    public void initData() {
        super.initData();
        // The button starts enabled only if the field already holds non-blank text; after that,
        // the text watcher drives it.
        mBtnMilessuccessEmail.setEnabled(!StringUtils.isBlank(mEtMilessuccessEmailinput.getText().toString()));
        // Relies on initView having filled data and on the layout being set, since bindData writes
        // into the bound views.
        bindData(data);

        Map<String, Object> map = new HashMap<>();
        map.put("e.membership.redemptiontype", "Convert Points to Miles");
        AnalyticsTracker.trackScreenEvent("GC:Convert Points to Miles Redemption Confirmation Page", map);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // On a press where KeyboardUtils says the keyboard should go, the keyboard is hidden
            // and the focused view loses focus; the event is still dispatched afterwards, so the
            // touch reaches its target.
            if (KeyboardUtils.shouldHideKeyboard(this, ev)) {
                KeyboardUtils.hideKeyboard(this);
                getCurrentFocus().clearFocus();
                KeyboardUtils.hideKeyboard(this);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        mTitlebar.setTitleBarListener(new BGATitleBar.TitleBarListener() {
            @Override
            public void onLeftClick() {
                onBackPressed();
            }
        });

        mEtMilessuccessEmailinput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Any edit hides the invalid-email message that onClick shows.
                mLlMilesSuccessErrortoast.setVisibility(View.GONE);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Enables the button for any non-empty text, including whitespace, whereas
                // initData checks for blank text; the address format is checked only on click.
                mBtnMilessuccessEmail.setEnabled(!TextUtils.isEmpty(s));
            }
        });
    }

    @Override
    public void finishedRequest() {
        // Dismisses the loading dialog for both failed and finished requests, as relayed through
        // the presenter.
        dismissLoadingDialog();
    }

    @Override
    public void initView() {
        super.initView();
        Intent intent = getIntent();
        if (intent != null) {
            // The extra must hold a RedeemMilesSuccessBean.Data; the cast throws
            // ClassCastException if another Serializable type is stored under that key.
            data = (RedeemMilesSuccessBean.Data) intent.getSerializableExtra("redeem_miles_data");
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Shares the done button's tracking event and destination, so both exits behave alike.
        AppHelper.getInstance().trackEvent(this,"Redeem_miles_done");
        startPage(MainActivity.class);
    }

    @OnClick({R.id.btn_milessuccess_done, R.id.btn_milessuccess_email})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_milessuccess_done: {
                AppHelper.getInstance().trackEvent(this,"Redeem_miles_done");
                startPage(MainActivity.class);
                break;
            }
            case R.id.btn_milessuccess_email: {
                String emailAddress = mEtMilessuccessEmailinput.getText().toString();
                // A valid address triggers the send and hides the error message; an invalid one
                // shows the message and sends nothing.
                if (RegexUtils.isEmail(emailAddress)) {
                    presenter.sendEmail(emailAddress,airMilesDetail);
                    mLlMilesSuccessErrortoast.setVisibility(View.GONE);
                } else {
                    mLlMilesSuccessErrortoast.setVisibility(View.VISIBLE);
                }
                break;
            }
        }
    }

    @Override
    public void prepareRequest(boolean showLoading) {
        // Shows the dialog only when asked; false does nothing, and the model's showLoading passes
        // true.
        if (showLoading) {
            showLoadingDialog();
        }
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        // The layout is set here, so the bound views exist only after this runs.
        setContentView(R.layout.activity_redeem_miles_success);
    }
}
