/*
 * Wires the views of a MorePageFragment layout into the fragment's fields and sends the clicks of
 * its rows to the fragment's onClick. The constructor finds each view by id in source and stores
 * it on the fragment. For each of the eleven clickable views it also keeps its own reference, so
 * unbind can detach the listener later. unbind may run only once, after construction: it clears
 * the fragment fields and the listeners, so the views and the fragment stop referencing each
 * other.
 */
package com.selvivan.business.more;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvivan.R;

public class MorePageFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  public MorePageFragment target;

  /**
   * The View fields below exist so unbind can remove the click listeners set in the constructor;
   * the two click areas have no matching fragment field, so these are their only references.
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
  public View clickAreaOneView;
  public View clickAreaTwoView;

  /**
   * Must run on the UI thread once source holds every id used below. Each lookup throws
   * IllegalStateException, with the description string in the message, if the id is missing.
   * castView also throws if the view is not the expected class, so a layout change that drops or
   * retypes a view fails here rather than later.
   */
  @UiThread
  public MorePageFragment_ViewBinding(final MorePageFragment target, View source) {
    this.target = target;

    // Reused holder: each clickable view is found once, cast into its fragment field, remembered
    // in a field of this class and then given its listener.
    View view;
    target.tvCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_cacheSize, "field 'tvCacheSize'", TextView.class);
    target.mTvMoreCurrency = Utils.findRequiredViewAsType(source, R.id.tv_more_currency, "field 'mTvMoreCurrency'", TextView.class);
    target.mTvMoreLanguage = Utils.findRequiredViewAsType(source, R.id.tv_more_language, "field 'mTvMoreLanguage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_language, "field 'mLanguage' and method 'onClick'");
    target.mLanguage = Utils.castView(view, R.id.rl_language, "field 'mLanguage'", RelativeLayout.class);
    languageView = view;
    // Every clickable row shares target.onClick, which has to tell the rows apart by v.getId();
    // the debouncing listener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_currency, "field 'mCurrency' and method 'onClick'");
    target.mCurrency = Utils.castView(view, R.id.rl_currency, "field 'mCurrency'", RelativeLayout.class);
    currencyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_cache, "field 'mCleanCache' and method 'onClick'");
    target.mCleanCache = Utils.castView(view, R.id.rl_cache, "field 'mCleanCache'", RelativeLayout.class);
    cleanCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The notification row and its switch are only bound; this binding gives them no click
    // listener.
    target.mNotification = Utils.findRequiredViewAsType(source, R.id.rl_notification, "field 'mNotification'", RelativeLayout.class);
    target.mNotificationSwitch = Utils.findRequiredViewAsType(source, R.id.sw_notification, "field 'mNotificationSwitch'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.rl_contact, "field 'mContact' and method 'onClick'");
    target.mContact = Utils.castView(view, R.id.rl_contact, "field 'mContact'", RelativeLayout.class);
    contactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_feedback, "field 'mFeedBack' and method 'onClick'");
    target.mFeedBack = Utils.castView(view, R.id.rl_feedback, "field 'mFeedBack'", RelativeLayout.class);
    feedBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_terms, "field 'mTerms' and method 'onClick'");
    target.mTerms = Utils.castView(view, R.id.rl_terms, "field 'mTerms'", RelativeLayout.class);
    termsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_privacy, "field 'mPrivacy' and method 'onClick'");
    target.mPrivacy = Utils.castView(view, R.id.rl_privacy, "field 'mPrivacy'", RelativeLayout.class);
    privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about, "field 'mAbout' and method 'onClick'");
    target.mAbout = Utils.castView(view, R.id.rl_about, "field 'mAbout'", RelativeLayout.class);
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_screen_cast, "field 'screenCast' and method 'onClick'");
    target.screenCast = Utils.castView(view, R.id.rl_screen_cast, "field 'screenCast'", RelativeLayout.class);
    screenCastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.screenCastContainer = Utils.findRequiredViewAsType(source, R.id.screen_cast_container, "field 'screenCastContainer'", LinearLayout.class);
    // This area and the next have no fragment field, so the description names only the method, and
    // the reference kept here is what unbind uses.
    view = Utils.findRequiredView(source, R.id.click_area_one, "method 'onClick'");
    clickAreaOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_area_two, "method 'onClick'");
    clickAreaTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Calling this twice throws IllegalStateException because target is already null. The fragment
   * fields are cleared first, then each stored view loses its listener, which releases the
   * anonymous listeners that hold the fragment.
   */
  @Override
  @CallSuper
  public void unbind() {
    MorePageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled up front, so even if a later step throws, a repeat call still reports the bindings as
    // cleared.
    this.target = null;

    target.tvCacheSize = null;
    target.mTvMoreCurrency = null;
    target.mTvMoreLanguage = null;
    target.mLanguage = null;
    target.mCurrency = null;
    target.mCleanCache = null;
    target.mNotification = null;
    target.mNotificationSwitch = null;
    target.mContact = null;
    target.mFeedBack = null;
    target.mTerms = null;
    target.mPrivacy = null;
    target.mAbout = null;
    target.screenCast = null;
    target.screenCastContainer = null;

    // Listeners are removed through the views remembered here, not through fragment fields,
    // because those fields were just nulled and the click areas never had one.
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
    clickAreaOneView.setOnClickListener(null);
    clickAreaOneView = null;
    clickAreaTwoView.setOnClickListener(null);
    clickAreaTwoView = null;
  }
}
