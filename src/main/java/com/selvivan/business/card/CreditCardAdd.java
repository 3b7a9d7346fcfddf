/*
 * Activity screen for adding a credit card: the user enters number, type, holder name and expiry,
 * ticks a policy box, and the built card goes to a presenter to be saved. Typing a number picks a
 * type through CardHelper until the user chooses one from a bottom-sheet wheel, and a second sheet
 * picks the expiry month and year. Focus changes and taps update currentField and validate the
 * field being left, drawing red tips and underlines. The title bar's right button runs
 * buildCreditCard, which re-checks every field in order and returns null at the first failure. The
 * presenter callbacks close the loading dialog, and a successful save finishes with RESULT_OK.
 */
package com.selvivan.business.card;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.selvivan.R;
import com.selvivan.business.card.widget.ContentWithSpaceEditText;
import com.selvivan.business.more.MoreHtmlBean;
import com.selvivan.framework.dsbridge.JavascriptLauncher;
import com.selvivan.framework.dsbridge.H5UrlManager;
import com.selvivan.framework.mvp.BaseMvpActivity;
import com.selvivan.framework.mvp.IPresenter;
import com.selvivan.framework.util.KeyboardUtils;
import com.selvivan.framework.util.LocaleUtils;
import com.selvivan.framework.util.MessageDialog;
import com.selvivan.framework.util.StringUtils;
import com.selvivan.framework.view.BGATitleBar;
import com.selvivan.framework.view.wheelpickerview.WheelPicker;

import app.card.CardEditPresenter;
import app.card.CardEditView;
import app.card.CardHelper;
import app.core2.AppHelper;
import search.pinyin.PinyinConverter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reached through the router path in the annotation. It implements CardEditView so the presenter
 * can report request progress and save results. It also listens to the policy checkbox so it can
 * hide that box's tip once it is ticked.
 */
@Route(path = "/business/AddCreditCard")
public class CreditCardAdd extends BaseMvpActivity implements CardEditView, CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.etCardType)
    TextView etCardType;
    /**
     * Not bound by annotation: initView looks it up by id, so it is null until initView has run.
     */
    public ContentWithSpaceEditText etCardNumber;
    @BindView(R.id.etCardUser)
    EditText etCardUser;
    @BindView(R.id.etExpireDate)
    TextView etExpireDate;
    @BindView(R.id.tvNullCardTypeTips)
    TextView tvNullCardTypeTips;
    @BindView(R.id.tvNullCardNumberTips)
    TextView tvNullCardNumberTips;
    @BindView(R.id.tvNullCardUserTips)
    TextView tvNullCardUserTips;
    @BindView(R.id.tvNullCardDateTips)
    TextView tvNullCardDateTips;
    @BindView(R.id.mCardTypeLine)
    View mCardTypeLine;
    @BindView(R.id.mVcardLine)
    View mVcardLine;
    @BindView(R.id.mCardNumberLine)
    View mCardNumberLine;
    @BindView(R.id.mCardUserLine)
    View mCardUserLine;
    @BindView(R.id.mTitlebar)
    BGATitleBar mTitlebar;
    @BindView(R.id.mPolicyCheck)
    CheckBox mPolicyCheck;
    @BindView(R.id.mTvCheckTips)
    TextView mTvCheckTips;
    @BindView(R.id.defaultSwitcher)
    SwitchCompat defaultSwitcher;
    @BindView(R.id.defaultCardSwitcherLayout)
    RelativeLayout defaultCardSwitcherLayout;

    public TextView termsText;

    public WheelPicker cardTypePicker;
    public TextView cardTypeCancelView;
    public TextView cardTypeConfirmView;

    public WheelPicker monthPicker;
    public WheelPicker yearPicker;
    /**
     * Expiry year choices as four-digit strings. initPickers fills it with the current year and
     * the 20 after it. The list is only ever appended to, so initPickers must run once per
     * activity.
     */
    public final List<String> years = new ArrayList<>();
    /**
     * Month labels shown by monthPicker, read from a resource array. The stored value comes from
     * monthNames at the same index, so the two arrays must have 12 entries in the same order.
     */
    public List<String> months = null;
    public String[] monthNames = new String[]{"01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12"};
    public TextView dateCancelView;
    public TextView dateConfirmView;

    /**
     * Set only when an expiry is confirmed: the month as two digits from monthNames, the year as a
     * string from years. buildCreditCard reads both when the chosen type saves a date.
     */
    public String selectedMonth = null;
    public String selectedYear = null;
    /**
     * Holder name as it is put on the card, filled by validateCardUser. In a Chinese locale it
     * holds the pinyin form rather than the typed text.
     */
    public String cardHolderName = null;

    /**
     * Index into CardHelper.cardTypes. It is 0 both for the first type and when no type is chosen,
     * so the code tests whether etCardType is empty to tell the two cases apart.
     */
    public int selectedCardTypeIndex = 0;
    /**
     * Becomes true once the user confirms a type in the picker. From then on, typing a number no
     * longer changes the type.
     */
    public boolean cardTypeChanged = false;

    public BottomSheetDialog cardTypeSheet = null;
    public LinearLayout cardTypeSheetLayout;

    public BottomSheetDialog dateSheet = null;
    public LinearLayout dateSheetLayout;
    /**
     * Read from the force_default intent extra. When true, the default-card switch is hidden and
     * the built card is always marked default.
     */
    public boolean forceDefault = false;

    /**
     * Values for currentField, naming which input validateField checks.
     */
    public final int FIELD_CARD_TYPE = 0x00;
    public final int FIELD_CARD_NUMBER = 0x01;
    public final int FIELD_CARD_USER = 0x02;
    public final int FIELD_EXPIRE_DATE = 0x03;
    public app.ui.dialog.MessageDialog privacyDialog;


    /**
     * The field the user was last on. Focus listeners call validateField before updating this
     * value, so each focus change validates the field being left, not the one being entered.
     */
    public int currentField = FIELD_CARD_NUMBER;
    /**
     * Result of the last validateCardUser run. buildCreditCard refuses to build while it is false,
     * so a typed name only counts once the name field has been validated.
     */
    public boolean cardUserValid = false;
    public CardEditPresenter presenter;

    /**
     * Keeps the presenter in a field as well as returning it, because the save handler calls
     * presenter.saveCard directly.
     */
    @Override
    public IPresenter createPresenter() {
        presenter = new CardEditPresenter(this);
        return presenter;
    }

    /**
     * Strips spaces and asks CardHelper which types fit the digits. The first match becomes the
     * selected type, and more than one match shows a neutral note. Blank input or no match clears
     * the type. It passes false so the number is not revalidated on every keystroke.
     */
    public final void matchCardType(String cardNumber) {

        cardNumber = cardNumber.replace(" ", "");
        if (!StringUtils.isBlank(cardNumber)) {
            List<CardType> matchingTypes = CardHelper.filterCardTypes(cardNumber, CardHelper.cardTypes);
            if (matchingTypes != null && matchingTypes.size() > 0) {
                updateCardTypeUi(matchingTypes.get(0).getIndex(), false);
                // The emptiness test follows the update, so it is false unless the matched type's
                // name is empty. In practice the tip shows the multiple-match note or is hidden.
                showCardTypeError(TextUtils.isEmpty(etCardType.getText().toString()), matchingTypes.size() > 1);
                return;
            }
        }
        updateCardTypeUi(-1, false);
    }

    /**
     * Checks the field named by currentField and paints its tip and underline, red (#CE3232) on
     * failure and grey (#DDDDDD) otherwise. A card number fails when it is empty or when
     * isCardNumberValid rejects it with spaces removed. The expiry fails only when empty, and the
     * name case delegates to validateCardUser and stores its result.
     */
    public final void validateField() {
        switch (currentField) {
            case FIELD_CARD_NUMBER:
                String cardNumber = etCardNumber.getText().toString();
                String trimmed = cardNumber.replace(" ", "");
                boolean invalidValue = TextUtils.isEmpty(cardNumber);
                if (!invalidValue) {
                    boolean isValid = isCardNumberValid(trimmed);
                    invalidValue = !isValid;
                }
                tvNullCardNumberTips.setVisibility(invalidValue ? View.VISIBLE : View.GONE);
                mCardNumberLine.setBackgroundColor(invalidValue ? Color.parseColor("#CE3232") : Color.parseColor("#DDDDDD"));
                break;
            case FIELD_CARD_USER:
                cardUserValid = validateCardUser();
                break;
            case FIELD_EXPIRE_DATE:
                boolean emptyDateStr = TextUtils.isEmpty(etExpireDate.getText().toString());
                tvNullCardDateTips.setVisibility(emptyDateStr ? View.VISIBLE : View.GONE);
                // updateCardTypeUi may have hidden the date line, so it is shown again before
                // being colored.
                mVcardLine.setVisibility(View.VISIBLE);
                mVcardLine.setBackgroundColor(emptyDateStr ? Color.parseColor("#CE3232") : Color.parseColor("#DDDDDD"));
                break;
            case FIELD_CARD_TYPE:
                boolean cardTypeEmpty = TextUtils.isEmpty(etCardType.getText().toString());
                showCardTypeError(cardTypeEmpty, false);
        }
    }

    /**
     * Requests the soft keyboard for v and then hides it from v's window. The picker sheet opened
     * next therefore has no keyboard over it.
     */
    public final void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Called through post after the sheet is shown, so the wheel is moved to the current type only
     * once it has been laid out.
     */
    public final void scrollToSelectedType() {
        cardTypePicker.setSelectedItemPosition(selectedCardTypeIndex);
    }

    public final void cancelCardTypePicker(View view) {
        cardTypeSheet.dismiss();
    }

    /**
     * Closes the sheet and applies the wheel's position, treating a negative position as 0.
     * Passing true revalidates a non-blank card number against the new type. Setting
     * cardTypeChanged stops later typing from overriding this manual choice.
     */
    public final void confirmCardType(View view) {
        cardTypeSheet.dismiss();
        int cardTypeIndex = cardTypePicker.getCurrentItemPosition();
        updateCardTypeUi(cardTypeIndex >= 0 ? cardTypeIndex : 0, true);
        showCardTypeError(TextUtils.isEmpty(etCardType.getText().toString()), false);
        cardTypeChanged = true;
    }

    public final void cancelDatePicker(View v) {
        dateSheet.dismiss();
    }

    /**
     * Rejects a month earlier than the current one in the current year, showing an error dialog
     * and leaving the sheet open. Earlier years cannot be picked, since years starts at the
     * current year. Example: in month 3, wheel index 1 gives month 2 and is rejected, while index
     * 2 gives month 3 and is accepted. On success the text reads MM/YYYY in English and YYYY/MM
     * otherwise.
     */
    public final void confirmExpireDate(View view) {
        // The color is set before the check, so it changes even when the date is rejected.
        etExpireDate.setTextColor(Color.parseColor("#333333"));
        int currentMonth = monthPicker.getCurrentItemPosition();
        Calendar calendar = Calendar.getInstance();
        int nowMonth = calendar.get(Calendar.MONTH) + 1;
        int nowYear = calendar.get(Calendar.YEAR);
        if ((currentMonth + 1) < nowMonth && Integer.valueOf(years.get(yearPicker.getCurrentItemPosition())) == nowYear) {
            String confirmStr = this.getString(R.string.ok);
            new MessageDialog(this, this.getText(R.string.sign_in_error).toString(), confirmStr, null, this.getText(R.string.expiry_date_cannot_in_the_past).toString()).show();
        } else {
            // The sheet is dismissed and the selection stored only for an accepted date.
            dateSheet.dismiss();
            selectedMonth = monthNames[currentMonth];
            selectedYear = years.get(yearPicker.getCurrentItemPosition());
            if (LocaleUtils.isEnglish()) {
                etExpireDate.setText(selectedMonth + "/" + selectedYear);
            } else {
                etExpireDate.setText(selectedYear + "/" + selectedMonth);
            }
        }
    }

    /**
     * Fills the year, month and card-type lists, then builds the sheets before setting wheel data.
     * The order matters because initBottomSheets is what creates the pickers.
     */
    public final void initPickers() {

        int nowYear = Calendar.getInstance().get(Calendar.YEAR);
        // Adds 21 entries, the current year Y through Y+20.
        for (int i = 0; i < 21; i++) {
            String y = String.valueOf(nowYear + i);
            years.add(y);
        }

        months = Arrays.asList(getResources().getStringArray(R.array.array_expiry_month));

        // A null type table yields an empty card-type wheel rather than an exception.
        final int cardLength = CardHelper.cardTypes == null ? 0 : CardHelper.cardTypes.length;
        List<String> cardNames = new ArrayList<>();
        for (int i = 0; i < cardLength; i++) {
            cardNames.add(CardHelper.cardTypes[i].getName());
        }

        initBottomSheets();
        cardTypePicker.setData(cardNames);
        monthPicker.setData(months);
        yearPicker.setData(years);
    }

    /**
     * Checks fields in a fixed order and stops at the first failure, showing its tip or dialog and
     * returning null. The order is: number present, number valid, type chosen, name present and
     * validated, expiry present when the type needs one, policy box ticked. The expiry step relies
     * on the type check above it, because an empty type leaves selectedCardTypeIndex at 0.
     */
    public final CreditCard buildCreditCard() {
        // CARD NUMBER
        if (TextUtils.isEmpty(etCardNumber.getText().toString())) {
            tvNullCardNumberTips.setVisibility(View.VISIBLE);
            mCardNumberLine.setBackgroundColor(Color.parseColor("#CE3232"));
            return null;
        }

        // CARD NUMBER
        final String cardNumber = etCardNumber.getText().toString().replace(" ", "");
        if (!isCardNumberValid(cardNumber)) {
            String message = getText(R.string.wrong_number_message).toString();
            String centerBtn = getString(R.string.try_again);
            // An invalid number gets a dialog with a retry button instead of the inline tip.
            new MessageDialog(this, "", message, "", centerBtn).show();
            return null;
        }

        // CARD TYPE
        if (TextUtils.isEmpty(etCardType.getText().toString())) {
            showCardTypeError(true, false);
            return null;
        }

        // CARD USER
        if (TextUtils.isEmpty(etCardUser.getText().toString())) {
            // Called for its effect on the tip; the lines after it set the tip's visibility and
            // line color again.
            validateCardUser();
            tvNullCardUserTips.setVisibility(View.VISIBLE);
            mCardUserLine.setBackgroundColor(Color.parseColor("#CE3232"));
            return null;
        }
        // A non-empty name that failed validation or was never validated returns null here with no
        // new message. Any visible tip comes from the last validateCardUser run.
        if (!cardUserValid) {
            return null;
        }

        // CARD EXPIRE DATE
        final boolean saveDate = CardHelper.cardTypes[selectedCardTypeIndex].getSaveDate();
        if (saveDate) {
            if (TextUtils.isEmpty(etExpireDate.getText().toString())) {
                tvNullCardDateTips.setVisibility(View.VISIBLE);
                mVcardLine.setBackgroundColor(ContextCompat.getColor(this, R.color.color_CE3232));
                return null;
            }
        }

        // CHECK BOX
        if (!mPolicyCheck.isChecked()) {
            mTvCheckTips.setVisibility(View.VISIBLE);
            return null;
        }

        CreditCard creditCard = new CreditCard();

        creditCard.setType(CardHelper.cardTypes[selectedCardTypeIndex].getType());
        // Month and year are sent only for types that save a date; otherwise both stay unset on
        // the card.
        if (saveDate) {
            creditCard.setExpMonth(selectedMonth);
            // Keeps the last two characters of the year: a four-character year string yields
            // substring(2).
            creditCard.setExpYear(selectedYear.substring(selectedYear.length() - 2));
        }
        creditCard.setUser(cardHolderName);
        creditCard.setCardNum(cardNumber);
        // With forceDefault the switch is ignored; initView also hides it in that case.
        creditCard.setDefaultCard(this.forceDefault ? true : defaultSwitcher.isChecked());

        return creditCard;
    }

    /**
     * Builds the two bottom sheets and wires their buttons back to this activity. Each block
     * inflates its own layout and keeps references to its wheels and buttons, so sheets and
     * pickers are null until this runs.
     */
    public final void initBottomSheets() {
        final CreditCardAdd activity = this;
        {
            cardTypeSheet = new BottomSheetDialog(this);

            LayoutInflater inflater = LayoutInflater.from(this);
            View rootView = inflater.inflate(R.layout.edit_card_type, null);
            cardTypeSheetLayout = rootView.findViewById(R.id.bottom_sheet_card_type);
            cardTypePicker = cardTypeSheetLayout.findViewById(R.id.cardTypeSelector);
            cardTypeCancelView = cardTypeSheetLayout.findViewById(R.id.cancelButton);
            cardTypeConfirmView = cardTypeSheetLayout.findViewById(R.id.confirmButton);

            cardTypeCancelView.setOnClickListener(v -> activity.cancelCardTypePicker(v));
            cardTypeConfirmView.setOnClickListener(v -> activity.confirmCardType(v));

            cardTypeSheet.setContentView(rootView);
        }
        {
            dateSheet = new BottomSheetDialog(this);

            LayoutInflater inflater = LayoutInflater.from(this);
            View rootView = inflater.inflate(R.layout.edit_card_expire_date, null);
            dateSheetLayout = rootView.findViewById(R.id.bottom_sheet_date);
            monthPicker = dateSheetLayout.findViewById(R.id.monthSelector);
            yearPicker = dateSheetLayout.findViewById(R.id.yearSelector);

            ConstraintLayout.LayoutParams monthParams = (ConstraintLayout.LayoutParams) monthPicker.getLayoutParams();
            ConstraintLayout.LayoutParams yearParams = (ConstraintLayout.LayoutParams) yearPicker.getLayoutParams();
            // Orders the wheels to match the text written by confirmExpireDate: month then year in
            // English, year then month otherwise. Each wheel is tied to the parent on its outer
            // edge and to the other wheel on its inner edge.
            if (LocaleUtils.isEnglish()) {
                monthParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
                monthParams.endToStart = yearPicker.getId();
                yearParams.startToEnd = monthPicker.getId();
                yearParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
                monthPicker.setLayoutParams(monthParams);
                yearPicker.setLayoutParams(yearParams);
            } else {
                yearParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
                yearParams.endToStart = monthPicker.getId();
                monthParams.startToEnd = yearPicker.getId();
                monthParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
                yearPicker.setLayoutParams(yearParams);
                monthPicker.setLayoutParams(monthParams);
            }

            dateCancelView = dateSheetLayout.findViewById(R.id.dateCancelButton);
            dateConfirmView = dateSheetLayout.findViewById(R.id.dateConfirmButton);


            dateCancelView.setOnClickListener(v -> activity.cancelDatePicker(v));
            dateConfirmView.setOnClickListener(v -> activity.confirmExpireDate(v));
            dateSheet.setContentView(rootView);
        }
    }

    /**
     * Trims the name and fails on blank. In a Chinese locale the name is converted to pinyin and
     * stored in cardHolderName. A name flagged by isNotAsciiSafe fails. Chinese input passes, and
     * the converted name is shown in neutral colors as a hint rather than an error.
     */
    public final boolean validateCardUser() {
        String cardUser = etCardUser.getText().toString().trim();
        if (StringUtils.isBlank(cardUser)) {
            tvNullCardUserTips.setVisibility(View.VISIBLE);
            tvNullCardUserTips.setText(R.string.credit_card_user_null);
            tvNullCardUserTips.setTextColor(ContextCompat.getColor(this, R.color.color_CE3232));
            mCardUserLine.setBackgroundResource(R.color.color_CE3232);
            return false;

        } else {
            if (LocaleUtils.isChinese()) {
                cardHolderName = PinyinConverter.getInstance().toPinyin(cardUser);
            } else {
                cardHolderName = cardUser;
            }

            // This check runs on the converted name, so in a Chinese locale it applies to the
            // pinyin result. The Chinese-locale message differs from the blank-name message.
            if (PinyinConverter.getInstance().isNotAsciiSafe(cardHolderName)) {
                tvNullCardUserTips.setVisibility(View.VISIBLE);
                tvNullCardUserTips.setText(LocaleUtils.isChinese() ? R.string.name_rule_2_zh : R.string.credit_card_user_null);
                tvNullCardUserTips.setTextColor(ContextCompat.getColor(this, R.color.color_CE3232));
                mCardUserLine.setBackgroundResource(R.color.color_CE3232);
                return false;
            } else {
                // Tests the typed text, not the converted name. The tip drawn here is a grey hint
                // showing the conversion, not an error, and the method still returns true.
                if (PinyinConverter.getInstance().containsChinese(cardUser)) {
                    tvNullCardUserTips.setVisibility(View.VISIBLE);
                    tvNullCardUserTips.setTextColor(ContextCompat.getColor(this, R.color.color_999999));
                    mCardUserLine.setBackgroundResource(R.color.divider_line);
                    String a = cardHolderName + getString(R.string.pinyin_transform_tips);
                    SpannableString sp = new SpannableString(a);
                    // The name part, from 0 to its length, is dark text at full size, and the tip
                    // text after it is shrunk to 80 percent. For a converted name of 6 characters,
                    // the spans cover 0 to 6 and 6 to the end.
                    sp.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_333333)), 0, cardHolderName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    sp.setSpan(new RelativeSizeSpan(0.8f), cardHolderName.length(), a.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    tvNullCardUserTips.setText(sp);
                }
            }
            return true;
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a touch down that KeyboardUtils judges to be outside the input, both fields lose
        // focus. Their focus listeners then fire, so the field being left is validated. The event
        // is always passed on afterwards.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (KeyboardUtils.isTouchOutside(this, ev)) {
                etCardNumber.clearFocus();
                etCardUser.clearFocus();
                // 隐藏软键盘
                KeyboardUtils.hideSoftKeyboard(this);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * isMulti takes priority over isEmpty. Several matching types show a neutral note with the
     * normal line color, and an empty type shows a red error. Otherwise the tip is hidden and the
     * line is reset.
     */
    public final void showCardTypeError(boolean isEmpty, boolean isMulti) {
        if (isMulti) {
            tvNullCardTypeTips.setVisibility(View.VISIBLE);
            tvNullCardTypeTips.setText(R.string.credit_card_type_multi);
            tvNullCardTypeTips.setTextColor(ContextCompat.getColor(this, R.color.color_333333));
            mCardTypeLine.setBackgroundResource(R.color.lineColor);
        } else if (isEmpty) {
            tvNullCardTypeTips.setVisibility(View.VISIBLE);
            tvNullCardTypeTips.setText(R.string.credit_card_type_null);
            tvNullCardTypeTips.setTextColor(ContextCompat.getColor(this, R.color.color_CE3232));
            mCardTypeLine.setBackgroundResource(R.color.color_CE3232);
        } else {
            tvNullCardTypeTips.setVisibility(View.GONE);
            mCardTypeLine.setBackgroundResource(R.color.lineColor);
        }
    }

    /**
     * Shows a loading dialog only when asked; finishedRequest and both card callbacks close it.
     */
    @Override
    public void prepareRequest(boolean showLoading) {
        if (showLoading) {
            showLoadingDialogWithText(0x01);
        }
    }

    @Override
    public void finishedRequest() {
        dismissLoadingDialog();
    }

    @Override
    public void initToolbar() {
        enableSecureScreen();
        setContentView(R.layout.credit_card_add);
    }

    @Override
    public void initView() {
        // The type and expiry fields take no typed input and are filled only from the picker
        // sheets.
        etCardType.setInputType(InputType.TYPE_NULL);
        etExpireDate.setInputType(InputType.TYPE_NULL);

        etCardNumber = findViewById(R.id.etCardNumber);
        // The shared listener consumes the long click, so long-pressing the number or name field
        // does nothing.
        etCardNumber.setOnLongClickListener(emptyLongClickListener);
        etCardUser.setOnLongClickListener(emptyLongClickListener);

        defaultSwitcher.setTrackResource(R.drawable.track_resource);
        forceDefault = getIntent().getBooleanExtra("force_default", false);
        if (forceDefault) {
            defaultCardSwitcherLayout.setVisibility(View.GONE);
            mVcardLine.setVisibility(View.GONE);
        }


        termsText = findViewById(R.id.account_term_text);
        String termsTips = CreditCardAdd.this.getString(R.string.terms_conditions);
        String privacyTips = CreditCardAdd.this.getString(R.string.privacy_statement);

        // Marks every occurrence of the terms and privacy labels inside the policy sentence as a
        // link. LinkMovementMethod makes the spans respond to taps, and the transparent highlight
        // hides the press color.
        SpannableString spannableStringBuilder = new SpannableString((CreditCardAdd.this.getString(R.string.credit_card_policy_tips)));
        setLinkSpans(spannableStringBuilder, termsTips, true);
        setLinkSpans(spannableStringBuilder, privacyTips, false);
        termsText.setMovementMethod(LinkMovementMethod.getInstance());
        termsText.setHighlightColor(getResources().getColor(android.R.color.transparent));
        termsText.setText(spannableStringBuilder);

        // Runs last, so the sheets opened by the click handlers exist once setup ends.
        initPickers();
    }

    /**
     * The label is compiled as a regular expression, so it must contain no regex metacharacters to
     * match literally; if it never occurs, no span is added. A terms link opens the page URL from
     * H5UrlManager, or does nothing when no bean is loaded. A privacy link builds one dialog on
     * first use, reuses it, and does not show it twice.
     */
    public void setLinkSpans(SpannableString spannableString, String label, boolean loadTerms) {
        final CreditCardAdd activity = this;
        Pattern termsPattern = Pattern.compile(label);
        Matcher matcherTerms = termsPattern.matcher(spannableString);
        while (matcherTerms.find()) {
            int startIndex = matcherTerms.start();
            int endIndex = matcherTerms.end();
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View v) {
                    if (loadTerms) {
                        MoreHtmlBean moreHtmlBean = H5UrlManager.getInstance().loadHtmlBean();
                        if (moreHtmlBean != null) {
                            JavascriptLauncher.openJavascriptCallPage(activity, moreHtmlBean.getAPP_TERMS_CONDITIONS());
                        }
                    } else {
                        if (privacyDialog == null) {
                            privacyDialog = new app.ui.dialog.MessageDialog(CreditCardAdd.this);
                            privacyDialog.setSubtitleVisible(false);
                            privacyDialog.setIndentedMessage(CreditCardAdd.this.getString(R.string.privacy_content));
                        }
                        if (!privacyDialog.isShowing()) {
                            privacyDialog.show();
                        }
                    }
                }

                @Override
                public void updateDrawState(@NonNull TextPaint vs) {
                    super.updateDrawState(vs);
                    // Link color comes from resources, with the underline removed.
                    vs.setColor(ContextCompat.getColor(activity, R.color.color_link));
                    vs.setUnderlineText(false);
                }
            }, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Validates against the selected type's code, or passes null when no type is chosen, since the
     * index is then 0 and does not mean a real selection.
     */
    public final boolean isCardNumberValid(String cardNumber) {
        return CardHelper.isValidCardNumber(cardNumber, TextUtils.isEmpty(etCardType.getText().toString()) ? null : CardHelper.cardTypes[selectedCardTypeIndex].getType());
    }

    public View.OnLongClickListener emptyLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            return true;
        }
    };

    /**
     * For a valid index, it selects that type, shows its name, and shows the expiry field only if
     * the type saves a date, clearing any expiry error when it does not. A negative index or
     * missing table resets to no type with the expiry field visible. With validateNumberField
     * true, a non-blank number is revalidated, which also moves currentField to the number field.
     */
    public final void updateCardTypeUi(int cardTypeIndex, boolean validateNumberField) {
        if (cardTypeIndex >= 0 && CardHelper.cardTypes != null) {
            selectedCardTypeIndex = cardTypeIndex;
            CardType cardType = CardHelper.cardTypes[selectedCardTypeIndex];
            etCardType.setText(cardType.getName());
            etExpireDate.setVisibility(cardType.getSaveDate() ? View.VISIBLE : View.GONE);
            mVcardLine.setVisibility(cardType.getSaveDate() ? View.VISIBLE : View.GONE);

            if (!cardType.getSaveDate()) {
                tvNullCardDateTips.setVisibility(View.GONE);
                mVcardLine.setBackgroundColor(getResources().getColor(R.color.lineColor));
            }
        } else {
            selectedCardTypeIndex = 0;
            etCardType.setText(null);
            etExpireDate.setVisibility(View.VISIBLE);
            mVcardLine.setVisibility(View.VISIBLE);
        }

        if (validateNumberField) {
            String cardNumber = etCardNumber.getText().toString().replace(" ", "");
            if (!StringUtils.isBlank(cardNumber)) {
                currentField = FIELD_CARD_NUMBER;
                validateField();
            }
        }
    }

    @Override
    public void initEvent() {
        // The right title button builds the card and, only when every check passes, logs an
        // analytics event and asks the presenter to save. The left button closes the screen.
        mTitlebar.setTitleBarListener(new BGATitleBar.TitleBarListener2() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                CreditCard creditCard = buildCreditCard();
                if (creditCard != null) {
                    AppHelper.getInstance().trackEvent(CreditCardAdd.this, "Account_Profile_Credit_Add");
                    presenter.saveCard(creditCard);
                }
            }
        });

        mPolicyCheck.setOnCheckedChangeListener(this);

        etCardNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Runs on both gain and loss of focus, validating the field recorded in
                // currentField first. On gain it then claims the number field and clears its old
                // error.
                validateField();
                if (hasFocus) {
                    currentField = FIELD_CARD_NUMBER;
                    tvNullCardNumberTips.setVisibility(View.GONE);
                    mCardNumberLine.setBackgroundColor(Color.parseColor("#DDDDDD"));
                }
            }
        });

        etCardNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // After a manual type choice, the typed number no longer changes the type.
                if (cardTypeChanged) {
                    return;
                }

                String cardNumber = s.toString();
                matchCardType(cardNumber);
            }
        });

        etCardUser.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Same pattern as the number field: validate the field being left, then on gain
                // claim the name field and clear its tip.
                validateField();
                if (hasFocus) {
                    currentField = FIELD_CARD_USER;
                    tvNullCardUserTips.setVisibility(View.GONE);
                    mCardUserLine.setBackgroundColor(Color.parseColor("#DDDDDD"));
                }
            }
        });
    }

    /**
     * Only hides the tip; unticking does not show it again, and that is left to buildCreditCard.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            mTvCheckTips.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.etCardType, R.id.etExpireDate, R.id.etCardNumber, R.id.etCardUser})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.etExpireDate) {
            etCardNumber.clearFocus();
            etCardUser.clearFocus();
            mVcardLine.setBackgroundColor(ContextCompat.getColor(this, R.color.lineColor));
            tvNullCardDateTips.setVisibility(View.GONE);
            // Validates the field being left, unless the expiry was already the current field.
            if (currentField != FIELD_EXPIRE_DATE) {
                validateField();
            }
            currentField = FIELD_EXPIRE_DATE;
            hideKeyboard(view);
            dateSheet.show();
        } else if (id == R.id.etCardType) {
            etCardNumber.clearFocus();
            etCardUser.clearFocus();
            hideKeyboard(view);
            // Skips reopening a sheet that is already visible.
            if (!cardTypeSheet.isShowing()) {
                cardTypeSheet.show();
                cardTypePicker.post(() -> scrollToSelectedType());
            }
        }
    }

    @Override
    public void onCardSaved(boolean success) {
        dismissLoadingDialog();
        if (success) {
            this.setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onCardDeleted(boolean success) {
        dismissLoadingDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Dialog dialog = privacyDialog;
        if (dialog != null) {
            dialog.dismiss();
            privacyDialog = null;
        }
    }
}
