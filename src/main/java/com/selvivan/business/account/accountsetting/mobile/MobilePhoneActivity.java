/*
 * Screen that verifies, adds or updates the login phone number, with the mode chosen by the action
 * extra. initData reads the launch extras, picks the operation name and fills in the area code and
 * number. Tapping send asks the presenter for an SMS code; a success starts a 60 second countdown
 * and stores validateId. Submit then sends the action, number, area code, code and validateId to
 * the presenter. Area codes come from a per-language JSON list that is copied from assets into a
 * file, loaded on a worker thread when needed, and shown on a search page whose result sets
 * phoneArea.
 */
package com.selvivan.business.account.accountsetting.mobile;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvivan.MyApplication;
import com.selvivan.R;
import com.selvivan.business.account.accountsetting.mobile.bean.OperatePhoneResult;
import com.selvivan.business.account.verify.bean.SendCaptchaResult;
import com.selvivan.business.country.CommonSearchEvent;
import com.selvivan.business.country.CommonalitySearchListInfo;
import com.selvivan.business.country.CommonalitySearchListUI;
import com.selvivan.framework.mvp.BaseMvpActivity;
import com.selvivan.framework.mvp.IPresenter;
import com.selvivan.framework.util.EventBusUtils;
import com.selvivan.framework.util.FileUtils;
import com.selvivan.framework.util.LocaleUtils;
import com.selvivan.framework.util.PreferenceUtils;
import com.selvivan.framework.util.RegexUtils;
import com.selvivan.framework.util.StaticDataManager;
import com.selvivan.framework.util.StringFormatUtils;
import com.selvivan.framework.util.ToastUtils;
import com.selvivan.framework.view.BGATitleBar;

import app.core.ThreadPoolManager;

import app.account.phone.PhoneVerifyView;
import app.account.phone.OperatePhonePresenter;

import app.ui.dialog.MessageDialog;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MobilePhoneActivity extends BaseMvpActivity implements PhoneVerifyView {

    /**
     * Set only in createPresenter.
     */
    public OperatePhonePresenter phonePresenter;

    /**
     * Reused on every countdown tick: it is cleared and refilled rather than allocated each
     * second.
     */
    public StringBuilder buttonText = new StringBuilder();

    /**
     * At most one countdown runs at a time, because startCountdown cancels the previous one;
     * onDestroy cancels and clears it.
     */
    public CountDownTimer countDownTimer;

    /**
     * action comes from the launch extras. validateId is set by a successful code send and is
     * required before submit. countryListJson caches the loaded list and may be filled from a
     * worker thread.
     */
    public String action, validateId, countryListJson;

    /**
     * Request code for the country search page; onActivityResult matches the literal 2111, so both
     * must change together.
     */
    public final int requestCode = 2111;
    /**
     * The dialing prefix as shown on screen and sent to the presenter; the launch extra is used
     * exactly as given.
     */
    public String phoneArea;
    /**
     * Operation name sent with the code request, set in initData from the action; it stays null
     * for any action other than VERIFY, ADD or UPDATE.
     */
    public String operation;

    public MessageDialog countrySearchDialog;

    /**
     * 防止重复点击发送验证码
     */
    public boolean sendEnabled = true;

    @BindView(R.id.title_bar)
    BGATitleBar titleBar;
    @BindView(R.id.mobile_tips)
    TextView mobileTips;
    @BindView(R.id.mCountryCode)
    TextView mCountryCode;
    @BindView(R.id.mobileInput)
    EditText mobileInput;
    @BindView(R.id.mEtVerifyCode)
    EditText mEtVerifyCode;
    @BindView(R.id.btnSend)
    Button btnSend;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;

    /**
     * Read from the launch extra and passed unchanged to operatePhone.
     */
    public boolean recordDataPoints=false;

    @Override
    public IPresenter createPresenter() {
        // Keeps the concrete type so sendCaptcha and operatePhone can be called directly.
        phonePresenter=new OperatePhonePresenter(this);
        return phonePresenter;
    }

    /**
     * 打开手机号码页面
     *
     * @param context   上下文
     * @param action    操作
     * @param code      国家代码
     * @param phone     手机号码
     * @param phoneArea 区号
     */
    public static void start(Context context, String action, String code, String phone, String phoneArea) {
        // Delegates with recordDataPoints set to false.
        startWithRecording(context, action,code, phone,phoneArea,false);
    }

    public static void startWithRecording(Context context, String action, String code, String phone, String phoneArea, boolean recordDataPoints){
        // These extra keys must match the reads in initData.
        Intent intent = new Intent(context, MobilePhoneActivity.class);
        intent.putExtra("action", action);
        intent.putExtra("countryCode", code);
        intent.putExtra("mobile", phone);
        intent.putExtra("phoneArea",phoneArea);
        intent.putExtra("recordDataPoints",recordDataPoints);
        context.startActivity(intent);
    }

    /**
     * onOperateSuccess回调，数据回调接口
     *
     * @param bean 数据bean
     */
    @Override
    public void onOperateSucceeded(OperatePhoneResult.DataBean bean) {
        // Reports RESULT_OK to a caller that started this page for a result, then closes it.
        hideLoading();
        setResult(RESULT_OK);
        finish();
    }

    /**
     * initView
     */
    @Override
    public void initView() {
        super.initView();
        // 导航返回按钮的事件回调
        titleBar.setDelegate(new BGATitleBar.Delegate() {
            @Override
            public void onClickLeftCtv() {
                MobilePhoneActivity.this.onBackPressed();
            }
        });
        // Leaving the field checks the number format and only shows a toast on failure. Entering
        // it clears a prefilled number that contains '*', so the user types a full number instead
        // of editing it.
        mobileInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    validateMobile(mobileInput.getText().toString().trim());
                } else {
                    Editable etS = mobileInput.getText();
                    if (etS != null) {
                        String text = mobileInput.getText().toString().trim();
                        if (!StringFormatUtils.isBlank(text) && text.contains("*")) {
                            mobileInput.setText("");
                        }
                    }
                }
            }
        });
    }

    /**
     * 验证mobile号码输入内容
     *
     * @param phone 输入的手机号码内容
     * @return true代表合格，false不合格
     */
    public final boolean validateMobile(String phone) {
        // The format rule lives in RegexUtils.isMobile; this method only adds the toast when the
        // check fails.
        boolean isMobileNumber = RegexUtils.isMobile(phone);
        if (!isMobileNumber) {
            ToastUtils.showShort(getString(R.string.login_mobile_tips7));
        }
        return isMobileNumber;
    }

    /**
     * 获取国家地区代码
     *
     * @return json字符串类型
     */
    public final String loadCountryListJson() {
        // Maps the current language to an asset title, a saved file name and a bundled version;
        // any other language falls back to the English list.
        String lang = LocaleUtils.getCurrentLanguage();
        boolean cover = true;
        String title, fileName;
        int version;
        switch (lang) {
            case "ja":
                title = "countryListJA";
                fileName = "CountryListJa.json";
                version = StaticDataManager.getJapaneseCountryVersion();
                // The saved version defaults to 0. The first run therefore copies whenever the
                // bundled version is above 0, and later runs copy only when the bundled version is
                // higher, for example saved 3 and bundled 4.
                cover = PreferenceUtils.getInstance().getInt("CountryListJa.json", 0) < version;
                break;
            case "zh-tw":
                title = "countryListTC";
                fileName = "CountryListTC.json";
                version = StaticDataManager.getTraditionalChineseCountryVersion();
                cover = PreferenceUtils.getInstance().getInt("CountryListTC.json", 0) < version;
                break;
            case "zh":
                title = "countryListCN";
                fileName = "CountryListCh.json";
                version = StaticDataManager.getChineseCountryVersion();
                cover = PreferenceUtils.getInstance().getInt("CountryListCh.json", 0) < version;
                break;
            case "en":
            default:
                title = "countryListEN";
                fileName = "CountryListEn.json";
                version = StaticDataManager.getEnglishCountryVersion();
                cover = PreferenceUtils.getInstance().getInt("CountryListEn.json", 0) < version;
                break;
        }
        if (cover) {
            /*读取静态文件，包括有更新版本的情况*/
            String data = FileUtils.getAssetsData(MyApplication.getAppContext(), title);
            /*写入文件*/
            FileUtils.write(MyApplication.getAppContext(), data, fileName);

            // Saving the version after the write makes later calls skip the copy until the bundled
            // version rises.
            PreferenceUtils.getInstance().putInt(fileName, version);
        }
        //读取保存的静态数据之中的内容
        String countryList = FileUtils.readData(MyApplication.getAppContext(), fileName);
        // If the file reads blank despite the version check, the asset is copied and read again,
        // and the saved version is left unchanged.
        if (StringFormatUtils.isBlank(countryList)) {
            String data = FileUtils.getAssetsData(MyApplication.getAppContext(), title);
            FileUtils.write(MyApplication.getAppContext(), data, fileName);
            countryList = FileUtils.readData(MyApplication.getAppContext(), fileName);
        }
        return countryList;
    }

    /**
     * 打开国家地区搜索列表
     *
     * @param showName 显示的名称
     * @param jsonStr  jsonStr
     */
    public final void showCountrySearchList(String showName, String jsonStr, int requestCode) {
        // Wraps the list and showName in one JSON object and posts it as a sticky event before the
        // page starts, so the search page can still receive it when it subscribes later. A
        // malformed list string only prints the stack trace and opens nothing.
        try {
            JSONObject object = new JSONObject();
            object.put("list", new JSONArray(jsonStr));
            object.put("showName", showName);
            EventBusUtils.postSticky(new CommonSearchEvent(object.toString()));
            startPageForResult(CommonalitySearchListUI.class, requestCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Static pass-throughs to instance fields and methods; the Runnable in openCountrySelector and
     * the countdown timer call through them.
     */
    public static String getCountryListJson(MobilePhoneActivity activity) {
        return activity.countryListJson;
    }

    public static void setCountryListJson(MobilePhoneActivity activity, String countryListJson) {
        activity.countryListJson = countryListJson;
    }

    public static boolean validateMobileInput(MobilePhoneActivity activity, String v) {
        return activity.validateMobile(v);
    }

    public static StringBuilder getButtonText(MobilePhoneActivity activity) {
        return activity.buttonText;
    }

    public static String loadCountryList(MobilePhoneActivity activity) {
        return activity.loadCountryListJson();
    }

    public static void showCountrySearch(MobilePhoneActivity activity, String showName, String json, int requestCode) {
        activity.showCountrySearchList(showName, json, requestCode);
    }


    /**
     * 更新国家地区的代码内容
     */
    public final void updateCountryCodeText() {
        // This touches a view, so callers on worker threads post it with runOnUiThread.
        mCountryCode.setText(phoneArea);
    }

    /**
     * 从国家代码站点之中找出来别的区域数字的前缀phone area
     *
     * @param code 国家代码
     */
    public final void findPhoneAreaByCountryCode(String code) {
        // Runs on a worker thread from initData. It loads the list, caching it in countryListJson,
        // and takes the first entry whose countryCode matches ignoring case and whose phoneArea is
        // not blank. For example, area 81 becomes "+81".
        countryListJson = loadCountryListJson();
        try {
            JSONArray array = new JSONArray(countryListJson);
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                // code must not be null; initData checks that it is not blank before scheduling
                // this method.
                if (code.equalsIgnoreCase(jsonObject.optString("countryCode"))) {
                    String phoneArea = jsonObject.optString("phoneArea");
                    if (!StringFormatUtils.isBlank(phoneArea)) {
                        MobilePhoneActivity.this.phoneArea = String.format("+%s", phoneArea);
                        break;
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        //phoneArea相关
        if (!StringFormatUtils.isBlank(phoneArea)) {
            runOnUiThread(this::updateCountryCodeText);
        }
    }

    /**
     * 选择国家地区号码
     *
     * @param showName 显示的名称
     */
    public final void openCountrySelector(String showName, int requestCode) {
        //打开选择国家地区列表
        if (!TextUtils.isEmpty(countryListJson)) {
            // A cached list opens the page at once; otherwise the list is loaded off the main
            // thread and the page is opened from that thread.
            showCountrySearchList(showName, countryListJson, requestCode);
        } else {
            ThreadPoolManager.getSecondaryPool().execute(new Runnable() {
                @Override
                public void run() {
                    setCountryListJson(MobilePhoneActivity.this, loadCountryList(MobilePhoneActivity.this));
                    showCountrySearch(MobilePhoneActivity.this, showName, getCountryListJson(MobilePhoneActivity.this), requestCode);
                }
            });
        }
    }

    /**
     * 获取短信验证码
     */
    //  btnSend
    public final void sendVerificationCode() {
        //验证方法
        if (StringFormatUtils.isBlank(phoneArea)) {
            // Each early return re-enables sending, because onBtnClick cleared sendEnabled before
            // calling this method.
            ToastUtils.showShortRes(R.string.login_mobile_tips6);
            sendEnabled = true;
            return;
        }
        String phone = mobileInput.getText().toString().trim();
        if (StringFormatUtils.isBlank(phone)) {
            ToastUtils.showShortRes(R.string.login_mobile_tips7);
            sendEnabled = true;
            return;
        }
        // Only blank area code and blank number are checked here, not the number format;
        // sendEnabled stays false until finishedRequest, onCaptchaError or onCancel resets it.
        phonePresenter.sendCaptcha("PHONE", operation, phoneArea, phone, "gcService.operateLoginPhone(query)","");
    }

    /**
     * 开始发送按钮的倒计时
     *
     * @param millisInFuture 倒计时时长（毫秒）
     */
    public void startCountdown(long millisInFuture) {
        //每隔1秒收到一次回调
        if (null != countDownTimer) {
            // Cancelling first stops an older timer from updating the button alongside the new
            // one.
            countDownTimer.cancel();
        }
        btnSend.setEnabled(false);
        countDownTimer = new CountDownTimer(millisInFuture, 1000) {
            @Override
            public void onTick(long l) {
                getButtonText(MobilePhoneActivity.this).delete(0, getButtonText(MobilePhoneActivity.this).length());
                getButtonText(MobilePhoneActivity.this).append("(");
                // Integer division drops the partial second, so adding 1 rounds up: 59990 ms left
                // shows 60, and 999 ms shows 1.
                long min = l / 1000 + 1;
                getButtonText(MobilePhoneActivity.this).append(min);
                getButtonText(MobilePhoneActivity.this).append(getString(R.string.login_seconds));
                getButtonText(MobilePhoneActivity.this).append(")");
                btnSend.setText(getButtonText(MobilePhoneActivity.this));
            }

            @Override
            public void onFinish() {
                // The button is re-enabled only here or by a new screen, so it stays disabled for
                // the whole countdown.
                btnSend.setEnabled(true);
                btnSend.setText(R.string.string_resend);
            }
        }.start();
    }

    /**
     * 操作失败回调
     *
     * @param bean 数据bean
     */
    @Override
    public void onOperateFailed(OperatePhoneResult.DataBean bean) {

    }

    /**
     * 提交电话号码进行认证校验的接口
     */
    //  btnSubmit
    public final void submitPhoneVerification() {
        // The checks run in order and stop at the first failure: area code, number, a validateId
        // from a sent code, then a code of at least 6 characters.
        if (StringFormatUtils.isBlank(phoneArea)) {
            ToastUtils.showShortRes(R.string.login_mobile_tips6);
            return;
        }
        String phone = mobileInput.getText().toString().trim();

        if (StringFormatUtils.isBlank(phone)) {
            ToastUtils.showShortRes(R.string.login_mobile_tips7);
            return;
        }
        if (StringFormatUtils.isBlank(validateId)) {
            ToastUtils.showShortRes(R.string.verification_sms_error);
            return;
        }
        String v = mEtVerifyCode.getText().toString().trim();
        // A 5-character code such as "12345" is rejected here with the same message as a missing
        // validateId.
        if (TextUtils.isEmpty(v) || v.length() < 6) {
            ToastUtils.showShortRes(R.string.verification_sms_error);
            return;
        }
        phonePresenter.operatePhone(action, phone, phoneArea, v, validateId, recordDataPoints);
    }

    /**
     * onCaptchaSuccess回调，数据回调接口
     *
     * @param bizData
     * @param bean 数据bean
     */
    @Override
    public void onCaptchaSuccess(Map<String, String> bizData, SendCaptchaResult.DataBean bean) {
//        验证码发送60s内不可以重复点击
        startCountdown(60000);
        // The countdown starts even when bean is null, but then no validateId is stored and submit
        // stays disabled.
        if (bean == null) return;
        validateId = bean.getValidateId();
        btnSubmit.setEnabled(true);
    }

    /**
     * onCaptchaError回调，数据回调接口
     *
     * @param bizData
     * @param bean 数据bean
     */
    @Override
    public void onCaptchaError(Map<String, String> bizData, SendCaptchaResult.DataBean bean) {
        if ("RESEND_SUBMIT".equals(bean.getStatusCode())) {
            // RESEND_SUBMIT restarts the countdown from the returned countDown in seconds, so 30
            // gives 30000 ms. OVER_LIMIT shows the limit text and disables the button, with no
            // timer to re-enable it.
            startCountdown(bean.getCountDown() * 1000);
        } else if ("OVER_LIMIT".equals(bean.getStatusCode())) {
            btnSend.setText(R.string.over_limit);
            btnSend.setEnabled(false);
        }
        // Reset so that a later tap can try again; a disabled button still blocks taps.
        sendEnabled = true;
        if (!StringFormatUtils.isBlank(bean.getErrMsg())) {
            ToastUtils.showShort(bean.getErrMsg());
        }
    }

    /**
     * 整个界面的配置内容
     */
    @Override
    public void initData() {
        super.initData();
        // The help dialog is built once here and shown when the dialog view is clicked.
        countrySearchDialog = new MessageDialog(this);
        countrySearchDialog.setCanceledOnTouchOutside(true);
        countrySearchDialog.setIndentedMessage(getString(R.string.login_find_back_pwd_tips2));
        countrySearchDialog.setSubtitle(getString(R.string.mobile_title));

        //获取界面传入的参数
        action = getIntent().getStringExtra("action");
        phoneArea = getIntent().getStringExtra("phoneArea");
        recordDataPoints=getIntent().getBooleanExtra("recordDataPoints",false);

        final String mobile = getIntent().getStringExtra("mobile");
        final String countryCode = getIntent().getStringExtra("countryCode");
        // Each action sets its own title and operation name. The three checks are independent, and
        // any other action leaves operation null.
        if ("VERIFY".equals(action)) {
            operation = "verifyLoginPhone";
            mCountryCode.setText(phoneArea);
            mobileInput.setText(mobile);
            titleBar.setTitleText(R.string.modify_verify);
        }
        if ("ADD".equals(action)) {
            titleBar.setTitleText(R.string.modify_add);
            operation = "addLoginPhone";
            mobileInput.setText(mobile);
            // ADD with no area code looks one up from the country code on a worker thread. With
            // neither value, the method returns here, which also skips disabling btnSubmit below.
            if (StringFormatUtils.isBlank(this.phoneArea)) {
                if (StringFormatUtils.isBlank(countryCode)) {
                    return;
                }
                ThreadPoolManager.getSecondaryPool().execute(() -> findPhoneAreaByCountryCode(countryCode));
            } else {
                //phoneArea不为空
                mCountryCode.setText(phoneArea);
            }
        }
        if ("UPDATE".equals(action)) {
            titleBar.setTitleText(R.string.modify_update);
            // The format string receives the area code first, then the current number.
            mobileTips.setText(String.format(getString(R.string.input_new_mobile), phoneArea, mobile));
            operation = "updateLoginPhone";
            mCountryCode.setText(phoneArea);
        }

        // Submit stays disabled until a code has been sent successfully.
        btnSubmit.setEnabled(false);
    }

    @Override
    public void initContentView() {
        super.initContentView();
        setContentView(R.layout.activity_mobile_phone);
    }

    @OnClick({R.id.mCountryCode, R.id.dialog, R.id.btnSubmit, R.id.btnSend})
    public void onBtnClick(View view) {
        switch (view.getId()) {
            case R.id.mCountryCode:
                //选择国别的号码

                openCountrySelector("countryAndArea", requestCode);

                break;
            case R.id.dialog:
                if (!countrySearchDialog.isShowing()) {
                    countrySearchDialog.show();
                }
                break;
            case R.id.btnSend:
                //发送验证码
                if (sendEnabled) {
                    sendEnabled = false;
                    sendVerificationCode();
                }
                break;
            case R.id.btnSubmit:
                //提交验证
                submitPhoneVerification();
                break;
            default:
                break;
        }

    }

    @Override
    public void prepareRequest(boolean showLoading) {
        if (showLoading) {
            showLoading();
        }

    }

    @Override
    public void finishedRequest() {
        hideLoading();
        sendEnabled = true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result carrying an info extra updates the area code; a cancel keeps
        // the current one.
        if (resultCode == RESULT_OK && null != data && data.hasExtra("info")) {
            CommonalitySearchListInfo info = (CommonalitySearchListInfo) data.getSerializableExtra("info");
            if (info == null) return;
            switch (requestCode) {
                // This literal matches the requestCode field.
                case 2111:
                    StringBuffer betweenCountry = new StringBuffer();
                    betweenCountry.append("+");
                    betweenCountry.append(info.getPhoneArea());
                    mCountryCode.setText(betweenCountry);
                    // Stored with a leading plus, the same form that findPhoneAreaByCountryCode
                    // produces.
                    phoneArea = betweenCountry.toString();

                    break;
                default:
                    break;
            }
        }

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Cancelling a dialog also re-enables sending.
        sendEnabled = true;
    }

    /**
     * onDestroy
     */
    @Override
    public void onDestroy() {
        // Stopping the timer keeps its ticks from touching the views of a destroyed activity.
        if (null != countDownTimer) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (countrySearchDialog != null) {
            if (countrySearchDialog.isShowing()) {
                countrySearchDialog.dismiss();
            }
            countrySearchDialog = null;
        }
        super.onDestroy();
    }

}
