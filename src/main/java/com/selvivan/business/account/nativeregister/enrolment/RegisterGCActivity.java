/*
 * Collects enrolment details on one screen and sends them to a presenter for registration:
 * appellation, surname, first name, birthday, email, country, dialling code and mobile. Typed
 * fields are checked when they lose focus. Appellation and birthday come from bottom-sheet wheel
 * pickers, and country and dialling code come from a search screen fed by a country list JSON that
 * is loaded on a worker pool thread. The Next button re-checks every field in a fixed order and
 * hands the filled map to the presenter. The presenter's callbacks then open the verify screen,
 * show a dialog for an email or phone already registered, or toast the message.
 */
package com.selvivan.business.account.nativeregister.enrolment;

import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.RelativeSizeSpan;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.selvivan.MyApplication;
import com.selvivan.R;
import com.selvivan.business.account.nativeregister.verify.RegisterVerifyActivity;
import com.selvivan.business.country.CommonSearchEvent;
import com.selvivan.business.country.CommonalitySearchListInfo;
import com.selvivan.business.country.CommonalitySearchListUI;
import com.selvivan.framework.mvp.BaseMvpActivity;
import com.selvivan.framework.mvp.IPresenter;
import com.selvivan.framework.util.FileUtils;
import com.selvivan.framework.util.KeyboardUtils;
import com.selvivan.framework.util.LocaleUtils;
import com.selvivan.framework.util.ToastUtils;
import com.selvivan.framework.util.LogUtils;
import com.selvivan.framework.util.MessageDialog;
import com.selvivan.framework.util.RegexUtils;
import com.selvivan.framework.util.EventBusUtils;
import com.selvivan.framework.util.JsonUtils;
import com.selvivan.framework.util.ConfigManager;
import com.selvivan.framework.util.DensityUtils;
import com.selvivan.framework.util.StaticDataManager;
import com.selvivan.framework.util.StringUtils;
import com.selvivan.framework.view.BGATitleBar;
import com.selvivan.framework.view.wheelpickerview.BirthdayWheelPicker;
import com.selvivan.framework.view.wheelpickerview.WheelPicker;

import app.core.ThreadPoolManager;
import app.core2.AppHelper;
import app.tracking.AnalyticsTracker;
import search.pinyin.PinyinConverter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields title, birthDate and countryCode hold the values sent to the server, while the bound
 * TextViews hold what the user sees; submitRegistration requires both to be non-empty for each
 * picked field.
 */
public class RegisterGCActivity extends BaseMvpActivity implements RegisterGcView {

    /**
     * Set in createPresenter and used by submitRegistration to send the request.
     */
    public RegisterGcPresenter presenter = null;
    @BindView(R.id.mTitleBar)
    BGATitleBar mTitleBar;
    @BindView(R.id.mRegisterGCTips2)
    TextView mRegisterGCTips2;
    @BindView(R.id.mNullAppellationTips)
    TextView mNullAppellationTips;
    @BindView(R.id.mRegisterGcAppellation)
    TextView mRegisterGcAppellation;
    @BindView(R.id.mRegisterGcAppellationLine)
    View mRegisterGcAppellationLine;
    @BindView(R.id.mFirstNameInput)
    EditText mFirstNameInput;
    @BindView(R.id.mNullFirstNameTips)
    TextView mNullFirstNameTips;
    @BindView(R.id.mFirstNameLine)
    View mFirstNameLine;
    @BindView(R.id.mSurNameInput)
    EditText mSurNameInput;
    @BindView(R.id.mNullSurnameTips)
    TextView mNullSurnameTips;
    @BindView(R.id.mSurnameLine)
    View mSurnameLine;
    @BindView(R.id.mNullBirthDayTips)
    TextView mNullBirthDayTips;
    @BindView(R.id.mTvBirthday)
    TextView mTvBirthday;
    @BindView(R.id.mBirthdayLine)
    View mBirthdayLine;
    @BindView(R.id.mNullEmailTips)
    TextView mNullEmailTips;
    @BindView(R.id.mEtEmailInput)
    EditText mEtEmailInput;
    @BindView(R.id.mEmailLine)
    View mEmailLine;
    @BindView(R.id.mNullCountryTips)
    TextView mNullCountryTips;
    @BindView(R.id.mTvCountry)
    TextView mTvCountry;
    @BindView(R.id.mCountryLine)
    View mCountryLine;
    @BindView(R.id.mTvIDDCode)
    TextView mTvIDDCode;
    @BindView(R.id.mMobileInput)
    EditText mMobileInput;
    @BindView(R.id.mNullMobileTips)
    TextView mNullMobileTips;
    @BindView(R.id.mMobileLine)
    View mMobileLine;

    /**
     * Country list JSON array text, filled by initData's background load or lazily by
     * searchCountry when still empty.
     */
    public String countryListJson;


    /**
     * Code sent as "title", taken from appellationOptions rather than from the localized text
     * shown on screen; it is empty when the picker lands on position 0.
     */
    public String title;
    /**
     * Value of the picker's "birthdayCode" entry, sent as "birthDate"; the on-screen text uses
     * "birthdayShow" instead.
     */
    public String birthDate;
    /**
     * Set only from a result for countryCodeRequest and sent as "country".
     */
    public String countryCode;
    /**
     * Both sheets are built on first use and then reused, so a picker keeps its last position
     * between openings.
     */
    public BottomSheetDialog birthdaySheet = null;
    public BottomSheetDialog appellationSheet = null;
    /**
     * Indexed by the appellation wheel position: index 0 counts as no choice, and 1 to 7 give the
     * code sent to the server.
     */
    public String[] appellationOptions = {"Title", "Mr", "Ms", "Mrs", "Sir", "Dr", "Mdm", "Professor"};

    /**
     * Request codes that onActivityResult uses to tell which screen returned; the country and
     * dialling-code searches open the same search screen and differ only by these codes.
     */
    public final int countryCodeRequest = 3000;
    public final int areaCodeRequest = 3001;
    public final int verifyRequest = 3002;
    /**
     * Returned by the verify screen and passed back to it on the next VALIDATE_PASS, so it is null
     * before the first verification round.
     */
    public String verifyType;
    /**
     * Reused for each submit and cleared first, so values from an earlier attempt never remain.
     */
    public Map<String, String> registerFields = new ArrayMap<>();


    @Override
    public IPresenter createPresenter() {
        presenter = new RegisterGcPresenter(this);
        return presenter;
    }



    /**
     * 显示出生年月日日期选择器
     */
    public final void showBirthdayPicker() {
        // The views and listeners are only wired here, on the first call; later calls just show
        // the existing sheet.
        if (birthdaySheet == null) {
            birthdaySheet = new BottomSheetDialog(this);
            // Only the Cancel and Complete buttons close the sheet.
            birthdaySheet.setCanceledOnTouchOutside(false);
            View birthdayPickerView = LayoutInflater.from(this).inflate(R.layout.mark_birthday_picker_layout, null);
            BirthdayWheelPicker birthdayPicker = birthdayPickerView.findViewById(R.id.mWheelBirthdayPicker);
            TextView tvCancel = birthdayPickerView.findViewById(R.id.mTvCancel);
            TextView tvComplete = birthdayPickerView.findViewById(R.id.mTvComplete);
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    birthdaySheet.dismiss();
                }
            });
            tvComplete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An incomplete selection leaves the sheet open and changes nothing, so
                    // birthDate keeps its previous value.
                    if (birthdayPicker.isSelectionValid()) {
                        birthdaySheet.dismiss();
                        Map<String, String> selectDate = birthdayPicker.getSelectDate();
                        birthDate = selectDate.get("birthdayCode");
                        mTvBirthday.setText(selectDate.get("birthdayShow"));
                        // Clears any red error state that an earlier failed submit left on the
                        // birthday row.
                        mBirthdayLine.setBackgroundResource(R.color.divider);
                        mNullBirthDayTips.setVisibility(View.GONE);
                    }
                }
            });
            birthdaySheet.setContentView(birthdayPickerView);
        }
        // Guards against a second show() when a fast double tap reaches this method twice.
        if (!birthdaySheet.isShowing()) {
            birthdaySheet.show();
        }
    }

    /**
     * 显示称呼选择器
     */
    public final void showAppellationPicker() {
        if (appellationSheet == null) {
            appellationSheet = new BottomSheetDialog(this);
            appellationSheet.setCanceledOnTouchOutside(false);
            View appellationPickerView = LayoutInflater.from(this).inflate(R.layout.mark_appellation_picker_layout, null);
            WheelPicker appellationPicker = appellationPickerView.findViewById(R.id.mWheelAppellationPicker);
            TextView tvCancel = appellationPickerView.findViewById(R.id.mTvCancel);
            TextView tvComplete = appellationPickerView.findViewById(R.id.mTvComplete);
            // The displayed labels come from the localized R.array.title resource, and the same
            // index is used to pick the code from appellationOptions.
            List<String> appellationData = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.title)));
            appellationPicker.setData(appellationData);
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    appellationSheet.dismiss();
                }
            });
            tvComplete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Ignores Complete while the wheel is still scrolling, so the position read
                    // below is the one it settled on.
                    if (appellationPicker.isScrollFinished()) {
                        int currentItemPosition = appellationPicker.getCurrentItemPosition();
                        // Position 0 is treated as no choice, and the upper bound follows
                        // appellationOptions. For example, position 2 shows the resource's third
                        // label and sets title to "Ms", while position 0 clears title and shows
                        // the red tip.
                        if (currentItemPosition > 0 && currentItemPosition < appellationOptions.length) {
                            String appellation = appellationData.get(currentItemPosition);
                            mRegisterGcAppellation.setText(appellation);
                            title = appellationOptions[currentItemPosition];
                            mRegisterGcAppellationLine.setBackgroundResource(R.color.divider);
                            mNullAppellationTips.setVisibility(View.GONE);
                        } else {
                            title = "";
                            mRegisterGcAppellation.setText("");
                            mRegisterGcAppellationLine.setBackgroundResource(R.color.red);
                            mNullAppellationTips.setVisibility(View.VISIBLE);
                        }
                        // The sheet closes after either branch, so choosing position 0 leaves the
                        // error visible on the form.
                        appellationSheet.dismiss();

                    }
                }
            });
            appellationSheet.setContentView(appellationPickerView);
        }
        if (!appellationSheet.isShowing()) {
            appellationSheet.show();
        }
    }


    /**
     * Returns the RegexUtils.isEmail verdict and shows or hides the email error tip to match; it
     * is used both on focus loss and on submit.
     */
    public final boolean validateEmail(String email) {
        boolean isEmail = RegexUtils.isEmail(email);
        if (isEmail) {
            mNullEmailTips.setVisibility(View.GONE);
            mEmailLine.setBackgroundResource(R.color.divider);
        } else {
            mNullEmailTips.setVisibility(View.VISIBLE);
            mEmailLine.setBackgroundResource(R.color.red);
        }
        return isEmail;
    }

    /**
     * Mirrors validateEmail for the mobile number, but it also toggles the visibility of the
     * mobile line along with its colour.
     */
    private boolean validateMobile(String mobile) {
        boolean isMobile = RegexUtils.isMobile(mobile);
        if (isMobile) {
            mNullMobileTips.setVisibility(View.GONE);
            mMobileLine.setVisibility(View.GONE);
            mMobileLine.setBackgroundResource(R.color.divider);

        } else {
            mNullMobileTips.setVisibility(View.VISIBLE);
            mMobileLine.setVisibility(View.VISIBLE);
            mMobileLine.setBackgroundResource(R.color.red);
        }
        return isMobile;
    }

    /**
     * Returns the accepted name or "" when it is empty or fails RegexUtils.isName, and updates the
     * given line and tip views to match. submitRegistration treats "" as a stop signal.
     */
    public final String validateName(EditText editText, View lineView, TextView tipsView) {
        String result = "";
        String name = editText.getText().toString().trim();
        if (!TextUtils.isEmpty(name)) {
            //判断输入的名字是不是中文
            boolean isName = PinyinConverter.getInstance().containsChinese(name);
            // Only when the locale asks for it are Chinese characters turned into pinyin, and the
            // regex then checks the converted text.
            if (LocaleUtils.needPinyinConversion()) {
                if (isName) {
                    name = PinyinConverter.getInstance().toPinyin(name);
                }
            }
            if (RegexUtils.isName(name)) {
                lineView.setBackgroundResource(R.color.divider);
                if (isName) {
                    // A valid name that contained Chinese still shows the tip row, in secondary
                    // colour, to display the form that will be sent.
                    tipsView.setVisibility(View.VISIBLE);
                    tipsView.setTextColor(ContextCompat.getColor(this, R.color.secondaryTextColor));
                    String nameTips = name + getString(R.string.str_pinyin_tips);
                    SpannableString spannableString = new SpannableString(nameTips);
                    // The name part, from 0 to name.length(), is drawn dark and the hint after it
                    // is drawn at 0.8 size. For example, a 4-character name with a 10-character
                    // hint colours 0 to 4 and shrinks 4 to 14.
                    spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.auth_black)), 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new RelativeSizeSpan(0.8f), name.length(), nameTips.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    tipsView.setText(spannableString);

                } else {
                    tipsView.setVisibility(View.GONE);
                }
                // For a valid name this is the trimmed, possibly converted value, which is what
                // goes into "lastName" or "firstName".
                return name;
            } else {
                lineView.setBackgroundResource(R.color.red);
                tipsView.setVisibility(View.VISIBLE);
                tipsView.setTextColor(ContextCompat.getColor(this, R.color.red));
                tipsView.setText(R.string.niscorrectform);
            }
        } else {
            // An empty or blank name gets the same red error as a name that fails the regex.
            lineView.setBackgroundResource(R.color.red);
            tipsView.setVisibility(View.VISIBLE);
            tipsView.setText(R.string.niscorrectform);
            tipsView.setTextColor(ContextCompat.getColor(this, R.color.red));

        }
        return result;
    }


    /**
     * Checks fields top to bottom and returns at the first failure, so only that field's error is
     * raised and the fields below it keep whatever state they had. The request is sent only when
     * all eight pass.
     */
    public final void submitRegistration() {
        //称呼
        String appellation = mRegisterGcAppellation.getText().toString().trim();
        // Both the code and the shown label must be present, since either can be cleared on its
        // own.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(appellation)) {
            mNullAppellationTips.setVisibility(View.VISIBLE);
            mRegisterGcAppellationLine.setBackgroundResource(R.color.red);
            return;
        } else {
            mNullAppellationTips.setVisibility(View.GONE);
            mRegisterGcAppellationLine.setBackgroundResource(R.color.divider);
            LogUtils.debug("========== " + title);
        }
        //姓
        String subName = validateName(mSurNameInput, mSurnameLine, mNullSurnameTips);
        if (TextUtils.isEmpty(subName)) {
            return;
        } else {
            LogUtils.debug("========== " + subName);
        }
        //名
        String firstName = validateName(mFirstNameInput, mFirstNameLine, mNullFirstNameTips);
        if (TextUtils.isEmpty(firstName)) {
            return;
        } else {
            LogUtils.debug("========== " + firstName);
        }
        //生日
        String birthdayStr = mTvBirthday.getText().toString().trim();
        // birthDate is set only by the picker's Complete button, so a birthday row with text but
        // no code still fails here.
        if (TextUtils.isEmpty(birthDate) || TextUtils.isEmpty(birthdayStr)) {
            mBirthdayLine.setBackgroundResource(R.color.red);
            mNullBirthDayTips.setVisibility(View.VISIBLE);
            return;
        } else {
            mBirthdayLine.setBackgroundResource(R.color.divider);
            mNullBirthDayTips.setVisibility(View.GONE);
            LogUtils.debug("========== " + birthdayStr);
        }
        //邮箱
        String email = mEtEmailInput.getText().toString().trim();
        if (!validateEmail(email)) {
            return;
        }  else {
            LogUtils.debug("========== " + email);
        }
        //国家
        String country = mTvCountry.getText().toString().trim();
        // countryCode comes only from the country search result, so both it and the shown name
        // must be non-empty.
        if (TextUtils.isEmpty(countryCode) || TextUtils.isEmpty(country)) {
            mCountryLine.setBackgroundResource(R.color.red);
            mNullCountryTips.setVisibility(View.VISIBLE);
            return;
        } else {
            mCountryLine.setBackgroundResource(R.color.divider);
            mNullCountryTips.setVisibility(View.GONE);
            LogUtils.debug("========== " + countryCode);
        }
        //区号
        String areaCode = mTvIDDCode.getText().toString().trim();
        // An empty dialling code is reported through the mobile tip and line, since the code has
        // no tip of its own.
        if (TextUtils.isEmpty(areaCode)) {
            mNullMobileTips.setVisibility(View.VISIBLE);
            mMobileLine.setVisibility(View.VISIBLE);
            mMobileLine.setBackgroundResource(R.color.red);
            return;
        } else {
            mNullMobileTips.setVisibility(View.GONE);
            mMobileLine.setVisibility(View.GONE);
            mMobileLine.setBackgroundResource(R.color.divider);
            LogUtils.debug("========== " + areaCode);
        }
        //手机号
        String mobileNo = mMobileInput.getText().toString().trim();
        if (!validateMobile(mobileNo)) {
            return;
        }  else {
            LogUtils.debug("========== " + mobileNo);
        }

        // The keys here are the request field names the presenter receives; areaCode keeps the
        // leading "+" that onActivityResult adds.
        registerFields.clear();
        registerFields.put("title", title);
        registerFields.put("lastName", subName);
        registerFields.put("firstName", firstName);
        registerFields.put("birthDate", birthDate);
        registerFields.put("email", email);
        registerFields.put("country", countryCode);
        registerFields.put("areaCode", areaCode);
        registerFields.put("phone", mobileNo);
        // The presenter reports back through prepareRequest, finishedRequest and
        // onRegisterSuccess.
        presenter.requestRegister(registerFields);

    }


    /**
     * 给文字控件设置降进
     */
    public final void setIndentedText(TextView targetTv, String targetText) {
        // A null view is skipped quietly, so initView tolerates a missing tips view.
        if (targetTv == null) {
            return;
        }
        SpannableString spanTV = new SpannableString(targetText);
        // LeadingMarginSpan.Standard(0, rest) leaves the first line flush and indents every later
        // line by 8dp converted to pixels, which gives a hanging indent across the whole text.
        spanTV.setSpan(new LeadingMarginSpan.Standard(0, DensityUtils.dp2px(8f)), 0, spanTV.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        targetTv.setText(spanTV);
    }

    /**
     * otherExist names the server code that caused the dialog and only selects the analytics
     * label; any other value, or an empty one, shows the dialog without tracking.
     */
    public void showRegisterDialog(String msg,String otherExist){
        // Built with an empty title and the message from the server response.
        MessageDialog mMessageDialog= new MessageDialog
                (RegisterGCActivity.this, "", getString(R.string.str_re_enter), getString(R.string.str_view_reservations), msg);
        mMessageDialog.show();
        mMessageDialog.setListener(new MessageDialog.ButtonListener() {

            @Override
            public void onConfirm() {
                // The tracked label joins the localized button text with an en dash and a suffix
                // that marks which field was already registered.
                if (!TextUtils.isEmpty(otherExist)) {
                    Map<String, String> eventProps = new HashMap<String, String>();
                    String buttonTab = "";
                    switch (otherExist) {
                        //邮箱已被注册
                        case "EMAIL_EXISTS_LOGIN":
                            buttonTab = getString(R.string.str_re_enter) + " \u2013 [Email] Registered Lightbox";
                            eventProps.put("a.site.previous.button.click", buttonTab);
                            //跟踪一个动作或自定义事件
                            AnalyticsTracker.trackAction("event.app.pagebuttonclick", eventProps);
                            break;
                        //手机号已被注册
                        case "PHONE_EXISTS":
                            buttonTab = getString(R.string.str_re_enter) + " \u2013 [Mobile] Registered Lightbox";
                            eventProps.put("a.site.previous.button.click", buttonTab);
                            //跟踪一个动作或自定义事件
                            AnalyticsTracker.trackAction("event.app.pagebuttonclick", eventProps);
                            break;
                        default:
                            break;
                    }
                }
                // The activity closes after this button whether or not an event was tracked.
                finish();
            }

            @Override
            public void onCancel() {
                // Unlike onConfirm, this button only tracks the event and leaves the form open.
                if (!TextUtils.isEmpty(otherExist)) {
                    Map<String, String> eventProps = new HashMap<String, String>();
                    String buttonTab = "";
                    switch (otherExist) {
                        //邮箱已被注册
                        case "EMAIL_EXISTS_LOGIN":
                            buttonTab = getString(R.string.str_view_reservations) + " \u2013 [Email] Registered Lightbox";
                            eventProps.put("a.site.previous.button.click", buttonTab);
                            //跟踪一个动作或自定义事件
                            AnalyticsTracker.trackAction("event.app.pagebuttonclick", eventProps);
                            break;
                        //手机号已被注册
                        case "PHONE_EXISTS":
                            buttonTab = getString(R.string.str_view_reservations) + " \u2013 [Mobile] Registered Lightbox";
                            eventProps.put("a.site.previous.button.click", buttonTab);
                            //跟踪一个动作或自定义事件
                            AnalyticsTracker.trackAction("event.app.pagebuttonclick", eventProps);

                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    /**
     * 读取国家列表文件中的内容,没有就创建
     */
    private String loadCountryListJson() {
        // Each language has its own cached file in app storage and a matching asset; the app
        // language picks the pair, and any language not listed uses English.
        String json = "";
        String lang = LocaleUtils.getLanguage();
        boolean isUpdate = false;
        String fileName = "", assetName = "";
        int configVersion = 1;
        switch (lang) {
            case "zh":
                fileName = "CountryListCh.json";
                assetName = "countryListCN";
                configVersion=StaticDataManager.getCountryListCnVersion();
                // The version last copied is stored in ConfigManager under the file name,
                // defaulting to 0, so a fresh install always copies. For example, a stored 1
                // against a configured 2 triggers a copy.
                isUpdate = ConfigManager.getInstance().getInt(fileName, 0) < configVersion;
                break;
            case "ja":
                fileName = "CountryListJa.json";
                assetName = "countryListJA";
                configVersion=StaticDataManager.getCountryListJaVersion();
                isUpdate = ConfigManager.getInstance().getInt(fileName, 0) < configVersion;
                break;
            case "zh-tw":
                fileName = "CountryListTC.json";
                assetName = "countryListTC";
                configVersion=StaticDataManager.getCountryListTcVersion();
                isUpdate = ConfigManager.getInstance().getInt(fileName, 0) < configVersion;
                break;
            case "en":
            default:
                fileName = "CountryListEn.json";
                assetName = "countryListEN";
                configVersion=StaticDataManager.getCountryListEnVersion();
                isUpdate = ConfigManager.getInstance().getInt(fileName, 0) < configVersion;
                break;
        }
        // An outdated cache is overwritten from the bundled asset, and the new version is recorded
        // so later calls skip the copy.
        if (isUpdate) {
            String data = FileUtils.getAssetsData(MyApplication.getAppContext(), assetName);
            FileUtils.write(MyApplication.getAppContext(), data, fileName);
            ConfigManager.getInstance().putInt(fileName, configVersion);
        }
        json = FileUtils.readData(MyApplication.getAppContext(), fileName);
        // A blank or unreadable cache is rebuilt from the asset once more, without touching the
        // stored version.
        if (StringUtils.isBlank(json)) {
            String data = FileUtils.getAssetsData(MyApplication.getAppContext(), assetName);
            FileUtils.write(MyApplication.getAppContext(), data, fileName);
            json = FileUtils.readData(MyApplication.getAppContext(), fileName);
        }
        return json;
    }

    /**
     * Wraps the country array and the display mode into one JSON object and posts it as a sticky
     * event so the search screen can pick it up after it starts. The result then comes back to
     * onActivityResult under request_code.
     */
    private void openCommonSearch(String showName, String countryListJson, int request_code) {
        try {
            JSONObject object = new JSONObject();
            object.put("list", new JSONArray(countryListJson));
            object.put("showName", showName);
            EventBusUtils.postSticky(new CommonSearchEvent(object.toString()));
            startPageForResult(CommonalitySearchListUI.class, request_code);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void searchCountry(String showName, int request_code) {
        // Uses the list already loaded by initData when there is one; otherwise it loads the list
        // on a pool thread and opens the search from that thread once loading finishes.
        if (!TextUtils.isEmpty(countryListJson)) {
            openCommonSearch(showName, countryListJson, request_code);
        } else {
            //打开国家编码
            ThreadPoolManager.getSecondaryPool().execute(new Runnable() {
                @Override
                public void run() {
                    countryListJson = loadCountryListJson();
                    openCommonSearch(showName, countryListJson, request_code);
                }
            });
        }
    }




    @Override
    public void initToolbar() {
        // Sets the layout that the @BindView fields refer to.
        setContentView(R.layout.activity_register_gc);
    }

    @Override
    public void initView() {
        mTitleBar.setTitleText(getString(R.string.loyalty_register_title));
        // Puts a hanging indent on the second block of tips text so its wrapped lines sit inside
        // the first.
        setIndentedText(mRegisterGCTips2, getString(R.string.loyalty_register_content2));
    }

    @Override
    public void initData() {
        AnalyticsTracker.trackScreenEvent("GC:Enrolment Step 1 Page", null);
        // Loads the country list ahead of time on the secondary pool, so the first country or
        // dialling-code tap usually finds countryListJson already filled.
        ThreadPoolManager.getSecondaryPool().execute(new Runnable() {
            @Override
            public void run() {
                countryListJson = loadCountryListJson();
            }
        });

    }

    @Override
    public void initEvent() {
        super.initEvent();
        mTitleBar.setTitleBarListener(new BGATitleBar.TitleBarListener2() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });

        // Each typed field is checked when it loses focus, which also happens when
        // dispatchTouchEvent clears focus on a tap outside the keyboard.
        mSurNameInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    validateName(mSurNameInput, mSurnameLine, mNullSurnameTips);
                }
            }
        });
        mFirstNameInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    validateName(mFirstNameInput, mFirstNameLine, mNullFirstNameTips);
                }
            }
        });
        mEtEmailInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    validateEmail(mEtEmailInput.getText().toString().trim());
                }
            }
        });
        mMobileInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    validateMobile(mMobileInput.getText().toString().trim());
                }
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent Data) {
        super.onActivityResult(requestCode, resultCode, Data);
        // Results without RESULT_OK, or with no data, leave the form unchanged.
        if (resultCode == RESULT_OK && Data != null) {
              if (Data.hasExtra("info")) {
                CommonalitySearchListInfo receivedInfo = (CommonalitySearchListInfo) Data.getSerializableExtra("info");
                if (receivedInfo != null) {
                    switch (requestCode) {
                        // This case has no break, so a country pick also falls through and sets
                        // the dialling code from the same result.
                        case countryCodeRequest:
                            mTvCountry.setText(receivedInfo.getName());
                            countryCode = receivedInfo.getCountryCode();
                            mCountryLine.setBackgroundResource(R.color.divider);
                            mNullCountryTips.setVisibility(View.GONE);
                        case areaCodeRequest:
                            StringBuffer buffer = new StringBuffer();
                            // The dialling code is shown with a leading "+", for example "+" and
                            // "86" give "+86", and submitRegistration sends that text as areaCode.
                            buffer.append("+").append(receivedInfo.getPhoneArea());
                            mTvIDDCode.setText(buffer);
                            break;
                    }
                }
              }

            // Checked separately from "info", so it applies only to results returning from the
            // verify screen.
            if (Data.hasExtra("verifyType")) {
                switch (requestCode) {
                    case verifyRequest:
                        verifyType = Data.getStringExtra("verifyType");

                        break;
                }
            }

        }
    }

    @Override
    public boolean dispatchTouchEvent(final MotionEvent ev) {
        // On each finger-down that KeyboardUtils judges to be outside the input, the keyboard is
        // hidden and focus is cleared. That focus loss fires the validation listeners set in
        // initEvent.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (KeyboardUtils.shouldHideKeyboard(this, ev)) {
                KeyboardUtils.hideKeyboard(this);
                View view = getCurrentFocus();
                if (view != null) {
                    view.clearFocus();//失去焦点
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @OnClick({R.id.mRegisterGcAppellation, R.id.mTvBirthday, R.id.mTvCountry, R.id.mTvIDDCode, R.id.mNextBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            //称呼
            case R.id.mRegisterGcAppellation:
                showAppellationPicker();
                break;
            //出生日期
            case R.id.mTvBirthday:
                showBirthdayPicker();
                break;
            //选择区域
            case R.id.mTvCountry:
                // The two search entries differ only by the display mode passed to the search
                // screen and by the request code that onActivityResult switches on.
                searchCountry("countryAndCode", countryCodeRequest);
                break;
            //区号
            case R.id.mTvIDDCode:
                searchCountry("countryAndArea", areaCodeRequest);
                break;

            //下一步
            case R.id.mNextBtn:
                submitRegistration();
                // Logged on every tap of Next, even when submitRegistration stopped on an invalid
                // field.
                AppHelper.getInstance().logEvent(this, "Enrolment_Next");
                break;
        }
    }





    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the cached sheets so new ones are built if these methods are called again.
        appellationSheet = null;
        birthdaySheet = null;
    }

    @Override
    public void prepareRequest(boolean showLoading) {
        // The loading dialog appears only when the presenter asks for it, but finishedRequest
        // always dismisses it.
        if (showLoading) {
            showLoadingDialog();
        }
    }

    @Override
    public void finishedRequest() {
        dismissLoadingDialog();
    }

    @Override
    public void onRegisterSuccess(String response, Map<String, String> map, RegisterGcBean.Data body) {

        // The server code in the body decides the next step: a pass moves on to verification, an
        // existing phone or email shows the dialog, and anything else shows the server message.
        switch (body.getRegisterCode()){
            //您的信息已通过验证
            case "VALIDATE_PASS":
                Intent intent = new Intent(RegisterGCActivity.this, RegisterVerifyActivity.class);
                // The submitted map goes on as JSON under "quest" together with the raw response,
                // and the verify screen can return a verifyType that is reused on the next pass.
                intent.putExtra("quest", JsonUtils.toJson(map));
                intent.putExtra("response", response);
                intent.putExtra("verifyType", verifyType);
                RegisterGCActivity.this.startActivityForResult(intent, verifyRequest);
                break;
                //手机号已被注册
            case "PHONE_EXISTS":
                showRegisterDialog(body.getMessage(),"PHONE_EXISTS");
                break;
                //邮箱已被注册
            case "EMAIL_EXISTS_LOGIN":
                showRegisterDialog(body.getMessage(),"EMAIL_EXISTS_LOGIN");
                break;
            // REGISTER_FAILURE has no code of its own and falls into default, which shows the
            // server message as a toast.
            case "REGISTER_FAILURE":
                //异常未拿到注册码
            default:
                ToastUtils.show(body.getMessage());
                break;
        }

    }
}
