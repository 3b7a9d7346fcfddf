/*
 * Binds the views of MorePageActivity's layout into the activity's fields and routes their clicks
 * to its onClick method, then undoes all of it in unbind. The constructor looks up each view by id
 * under the source view and casts it to the field's type. For clickable views, it also keeps the
 * view in a field of this class so the listener can be removed later. Every listener forwards to
 * the same target.onClick(v), so the activity tells the buttons apart by v's id.
 */
package com.selvivan.business.more;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvivan.R;
import com.selvivan.framework.view.BGATitleBar;

/**
 * As a ButterKnife Unbinder, an instance holds both the target and every view that got a click
 * listener, which unbind needs in order to clear them.
 */
public class MorePageActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind; null here means the bindings were already
   * released.
   */
  public MorePageActivity target;

  /**
   * Each View field below holds one view that got a click listener. They exist only so unbind can
   * detach those listeners, and nothing else in this class reads them.
   */
  public View languageView;

  public View currencyView;

  public View cleanCacheView;

  public View contactView;

  public View feedBackView;

  public View termsView;

  public View privacyView;

  public View aboutView;

  public View screenCastView;

  public View currentVersionView;

  public View configView;

  public View tran4View;

  public View hwView;

  public View rnView;

  /**
   * Must run on the UI thread, since it reads the view tree and sets listeners. If any required id
   * is missing from source, the lookup throws, so the layout ids and these lookups must stay in
   * step.
   */
  @UiThread
  public MorePageActivity_ViewBinding(final MorePageActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description is used only in the error message when the view is absent or of
    // another type.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", BGATitleBar.class);
    target.tvCacheSize = Utils.findRequiredViewAsType(source, R.id.tvCacheSize, "field 'tvCacheSize'", TextView.class);
    target.mTvMoreCurrency = Utils.findRequiredViewAsType(source, R.id.tvMoreCurrency, "field 'mTvMoreCurrency'", TextView.class);
    target.mTvMoreLanguage = Utils.findRequiredViewAsType(source, R.id.tvMoreLanguage, "field 'mTvMoreLanguage'", TextView.class);
    // Views that need both a field and a click handler are looked up once as a plain View, then
    // cast for the field. The same instance is kept for unbind.
    view = Utils.findRequiredView(source, R.id.btn_language, "field 'mLanguage' and method 'onClick'");
    target.mLanguage = Utils.castView(view, R.id.btn_language, "field 'mLanguage'", RelativeLayout.class);
    languageView = view;
    // DebouncingOnClickListener ignores further clicks until its reset runs on the main thread, so
    // a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_currency, "field 'mCurrency' and method 'onClick'");
    target.mCurrency = Utils.castView(view, R.id.btn_currency, "field 'mCurrency'", RelativeLayout.class);
    currencyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_clean_cache, "field 'mCleanCache' and method 'onClick'");
    target.mCleanCache = Utils.castView(view, R.id.btn_clean_cache, "field 'mCleanCache'", RelativeLayout.class);
    cleanCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The notification row and the two switches get fields but no listener. They need no holder
    // field, and unbind only nulls them on the target.
    target.mNotification = Utils.findRequiredViewAsType(source, R.id.btn_notification, "field 'mNotification'", RelativeLayout.class);
    target.mNotificationSwitch = Utils.findRequiredViewAsType(source, R.id.switch_notification, "field 'mNotificationSwitch'", SwitchCompat.class);
    target.mSwitchRecommend = Utils.findRequiredViewAsType(source, R.id.switch_recommend, "field 'mSwitchRecommend'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.contact, "field 'mContact' and method 'onClick'");
    target.mContact = Utils.castView(view, R.id.contact, "field 'mContact'", RelativeLayout.class);
    contactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_feedback, "field 'mFeedBack' and method 'onClick'");
    target.mFeedBack = Utils.castView(view, R.id.btn_feedback, "field 'mFeedBack'", RelativeLayout.class);
    feedBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_terms, "field 'mTerms' and method 'onClick'");
    target.mTerms = Utils.castView(view, R.id.btn_terms, "field 'mTerms'", RelativeLayout.class);
    termsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_privacy, "field 'mPrivacy' and method 'onClick'");
    target.mPrivacy = Utils.castView(view, R.id.btn_privacy, "field 'mPrivacy'", RelativeLayout.class);
    privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.about, "field 'mAbout' and method 'onClick'");
    target.mAbout = Utils.castView(view, R.id.about, "field 'mAbout'", RelativeLayout.class);
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnScreenCast, "field 'screenCast' and method 'onClick'");
    target.screenCast = Utils.castView(view, R.id.btnScreenCast, "field 'screenCast'", RelativeLayout.class);
    screenCastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    // The last five views have no field on the target and are bound only for their clicks, so the
    // holder field here is the only reference to each.
    currentVersionView = Utils.findRequiredView(source, R.id.check_policy_status, "method 'onClick'");
    currentVersionView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    configView = Utils.findRequiredView(source, R.id.trip, "method 'onClick'");
    configView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    tran4View = Utils.findRequiredView(source, R.id.check_policy_status_4,"method 'onClick'");
    tran4View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    hwView = Utils.findRequiredView(source, R.id.btn_screencast_disconnect,"method 'onClick'");
    hwView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    rnView = Utils.findRequiredView(source, R.id.btn_screencast_permission,"method 'onClick'");
    rnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Releases in a fixed order: first the target is detached, then its view fields are cleared,
   * then the listeners are removed.
   */
  @Override
  @CallSuper
  public void unbind() {
    MorePageActivity target = this.target;
    // A second call finds target already null and throws, instead of using views that the first
    // call already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this.target before the rest makes the guard above trip on any later call, even if a
    // later step here throws.
    this.target = null;

    target.mTitleBar = null;
    target.tvCacheSize = null;
    target.mTvMoreCurrency = null;
    target.mTvMoreLanguage = null;
    target.mLanguage = null;
    target.mCurrency = null;
    target.mCleanCache = null;
    target.mNotification = null;
    target.mNotificationSwitch = null;
    target.mSwitchRecommend = null;
    target.mContact = null;
    target.mFeedBack = null;
    target.mTerms = null;
    target.mPrivacy = null;
    target.mAbout = null;
    target.screenCast = null;

    // Removing the listener stops a click that arrives after unbind from calling onClick on a
    // torn-down activity. Nulling the field then drops the view reference.
    languageView.setOnClickListener(null);
    languageView = null;
    currencyView.setOnClickListener(null);
    currencyView = null;
    cleanCacheView.setOnClickListener(null);
    cleanCacheView = null;
    contactView.setOnClickListener(null);
    contactView = null;
    feedBackView.setOnClickListener(null);
    feedBackView = null;
    termsView.setOnClickListener(null);
    termsView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    screenCastView.setOnClickListener(null);
    screenCastView = null;

    // The click-only views are handled the same way: all five listeners are removed before their
    // references are cleared.
    currentVersionView.setOnClickListener(null);
    configView.setOnClickListener(null);
    tran4View.setOnClickListener(null);
    hwView.setOnClickListener(null);
    rnView.setOnClickListener(null);
    currentVersionView=null;
    configView=null;
    tran4View=null;
    hwView=null;
    rnView=null;
  }
}
