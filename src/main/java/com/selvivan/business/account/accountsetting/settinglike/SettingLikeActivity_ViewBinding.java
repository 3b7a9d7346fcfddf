/*
 * Connects the activity's view fields to the views in its layout and later clears them. The
 * constructor looks up each id in the source view and assigns the cast result to the matching
 * field; unbind sets every one of those fields back to null and works only once.
 */
package com.selvivan.business.account.accountsetting.settinglike;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvivan.R;
import com.selvivan.framework.view.BGATitleBar;

public class SettingLikeActivity_ViewBinding implements Unbinder {
  public SettingLikeActivity target;

  @UiThread
  public SettingLikeActivity_ViewBinding(SettingLikeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is missing or the
    // view has another type, so every bound view must exist in the layout.
    target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitlebar'", BGATitleBar.class);
    target.mTvperferenceMessagesUpper = Utils.findRequiredViewAsType(source, R.id.tv_perference_messages_upper, "field 'mTvperferenceMessagesUpper'", TextView.class);
    target.mTvperferenceMessagesMiddle = Utils.findRequiredViewAsType(source, R.id.tv_perference_messages_middle, "field 'mTvperferenceMessagesMiddle'", TextView.class);
    target.mTvperferenceMessagesLower = Utils.findRequiredViewAsType(source, R.id.tv_perference_messages_lower, "field 'mTvperferenceMessagesLower'", TextView.class);
    target.mRvLike = Utils.findRequiredViewAsType(source, R.id.rv_like, "field 'mRvLike'", RecyclerView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_language, "field 'mRecyclerView'", RecyclerView.class);
    target.mLlLikeCommuncation = Utils.findRequiredViewAsType(source, R.id.ll_like_communcation, "field 'mLlLikeCommuncation'", LinearLayout.class);
    target.mLlLikeArea = Utils.findRequiredViewAsType(source, R.id.ll_like_area, "field 'mLlLikeArea'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingLikeActivity target = this.target;
    // A second unbind finds target already null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitlebar = null;
    target.mTvperferenceMessagesUpper = null;
    target.mTvperferenceMessagesMiddle = null;
    target.mTvperferenceMessagesLower = null;
    target.mRvLike = null;
    target.mRecyclerView = null;
    target.mLlLikeCommuncation = null;
    target.mLlLikeArea = null;
  }
}
