/*
 * Binds the registration screen's views from an inflated layout into fields of RegisterGCActivity
 * and routes clicks on the appellation, birthday, country, dialling-code and next-button views to
 * the activity's single onClick. The constructor looks up every view by id and attaches debouncing
 * listeners, keeping the five clickable views in its own fields. unbind later clears the
 * activity's fields and detaches those listeners, so it must run once, after the constructor.
 */
package com.selvivan.business.account.nativeregister.enrolment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvivan.R;
import com.selvivan.framework.view.BGATitleBar;

public class RegisterGCActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  public RegisterGCActivity target;

  /**
   * The clickable views are kept here as well as on the target because unbind still needs them
   * after the target's fields are nulled.
   */
  public View appellationView;  // 称谓的点击事件
  public View birthdayView;       // 日期的点击事件
  public View countryView;         // 国籍的点击事件
  public View iddCodeView;    // 国家地区区号点击事件
  /**
   * Holds the mNextBtn view found at the end of the constructor, kept only so unbind can detach
   * its listener.
   */
  public View tips2View;       // 注册提示语的快捷通道

  /**
   * Each findRequired call throws with the quoted description if the id is missing from source,
   * and castView or the AsType variants throw if the view has a different class, so the layout
   * must contain every id used here.
   */
  @UiThread
  public RegisterGCActivity_ViewBinding(RegisterGCActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", BGATitleBar.class);
    // One lookup serves both the field and the click binding, so the same View object is stored in
    // appellationView and gets the listener.
    View view = Utils.findRequiredView(source, R.id.mRegisterGcAppellation, "field 'mRegisterGcAppellation' and method 'onClick'");
    target.mRegisterGcAppellation = Utils.castView(view, R.id.mRegisterGcAppellation, "field 'mRegisterGcAppellation'", TextView.class);
    appellationView = view;
    // The debouncing listener drops rapid repeat clicks; every clickable view forwards to the same
    // target.onClick, which must tell them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRegisterGcAppellationLine = Utils.findRequiredView(source, R.id.mRegisterGcAppellationLine, "field 'mRegisterGcAppellationLine'");
    //称谓不能为空
    target.mNullAppellationTips = Utils.findRequiredViewAsType(source, R.id.mNullAppellationTips, "field 'mNullAppellationTips'", TextView.class);
    //请输入你的姓
    target.mSurNameInput = Utils.findRequiredViewAsType(source, R.id.mSurNameInput, "field 'mSurNameInput'", EditText.class);
    target.mSurnameLine = Utils.findRequiredView(source, R.id.mSurnameLine, "field 'mSurnameLine'");
    target.mNullSurnameTips = Utils.findRequiredViewAsType(source, R.id.mNullSurnameTips, "field 'mNullSurnameTips'", TextView.class);
    //请输入你的名字
    target.mFirstNameInput = Utils.findRequiredViewAsType(source, R.id.mFirstNameInput, "field 'mFirstNameInput'", EditText.class);
    target.mFirstNameLine = Utils.findRequiredView(source, R.id.mFirstNameLine, "field 'mFirstNameLine'");
    target.mNullFirstNameTips = Utils.findRequiredViewAsType(source, R.id.mNullFirstNameTips, "field 'mNullFirstNameTips'", TextView.class);
    //生日
    View view2 = Utils.findRequiredView(source, R.id.mTvBirthday, "field 'mTvBirthday' and method 'onClick'");
    target.mTvBirthday = Utils.castView(view2, R.id.mTvBirthday, "field 'mTvBirthday'", TextView.class);
    birthdayView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mBirthdayLine = Utils.findRequiredView(source, R.id.mBirthdayLine, "field 'mBirthdayLine'");
    target.mNullBirthDayTips = Utils.findRequiredViewAsType(source, R.id.mNullBirthDayTips, "field 'mNullBirthDayTips'", TextView.class);
    //邮箱
    target.mEtEmailInput = Utils.findRequiredViewAsType(source, R.id.mEtEmailInput, "field 'mEtEmailInput'", EditText.class);
    target.mEmailLine = Utils.findRequiredView(source, R.id.mEmailLine, "field 'mEmailLine'");
    target.mNullEmailTips = Utils.findRequiredViewAsType(source, R.id.mNullEmailTips, "field 'mNullEmailTips'", TextView.class);
    //国籍
    View view3 = Utils.findRequiredView(source, R.id.mTvCountry, "field 'mTvCountry' and method 'onClick'");
    target.mTvCountry = Utils.castView(view3, R.id.mTvCountry, "field 'mTvCountry'", TextView.class);
    countryView = view3;
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mCountryLine = Utils.findRequiredView(source, R.id.mCountryLine, "field 'mCountryLine'");
    target.mNullCountryTips = Utils.findRequiredViewAsType(source, R.id.mNullCountryTips, "field 'mNullCountryTips'", TextView.class);
    View view4 = Utils.findRequiredView(source, R.id.mTvIDDCode, "field 'mTvIDDCode' and method 'onClick'");
    target.mTvIDDCode = Utils.castView(view4, R.id.mTvIDDCode, "field 'mTvIDDCode'", TextView.class);
    iddCodeView = view4;
    view4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mMobileInput = Utils.findRequiredViewAsType(source, R.id.mMobileInput, "field 'mMobileInput'", EditText.class);
    target.mMobileLine = Utils.findRequiredView(source, R.id.mMobileLine, "field 'mMobileLine'");
    target.mNullMobileTips = Utils.findRequiredViewAsType(source, R.id.mNullMobileTips, "field 'mNullMobileTips'", TextView.class);
    target.mRegisterGCTips2 = Utils.findRequiredViewAsType(source, R.id.mRegisterGCTips2, "field 'mRegisterGCTips2'", TextView.class);
    // The local view variable is reused here; the next button is bound only for its click, so no
    // target field receives it.
    view = Utils.findRequiredView(source, R.id.mNextBtn, "method 'onClick'");
    tips2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local and nulling this.target first makes a second unbind throw instead of
    // touching already cleared fields.
    RegisterGCActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mRegisterGcAppellation = null;
    target.mRegisterGcAppellationLine = null;
    target.mNullAppellationTips = null;
    target.mSurNameInput = null;
    target.mSurnameLine = null;
    target.mNullSurnameTips = null;
    target.mFirstNameInput = null;
    target.mFirstNameLine = null;
    target.mNullFirstNameTips = null;
    target.mTvBirthday = null;
    target.mBirthdayLine = null;
    target.mNullBirthDayTips = null;
    target.mEtEmailInput = null;
    target.mEmailLine = null;
    target.mNullEmailTips = null;
    target.mTvCountry = null;
    target.mCountryLine = null;
    target.mNullCountryTips = null;
    target.mTvIDDCode = null;
    target.mMobileInput = null;
    target.mMobileLine = null;
    target.mNullMobileTips = null;
    target.mRegisterGCTips2 = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which capture
    // the activity.
    appellationView.setOnClickListener(null);
    appellationView = null;
    birthdayView.setOnClickListener(null);
    birthdayView = null;
    countryView.setOnClickListener(null);
    countryView = null;
    iddCodeView.setOnClickListener(null);
    iddCodeView = null;
    tips2View.setOnClickListener(null);
    tips2View = null;
  }
}
