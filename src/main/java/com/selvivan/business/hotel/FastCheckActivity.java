package com.selvivan.business.hotel;

import android.content.Context;

import com.selvivan.business.account.login.bean.LoginError;
import com.selvivan.business.hotel.model.FastCheckPackage;
import com.selvivan.framework.mvp.BaseMvpActivity;
import com.selvivan.framework.mvp.IPresenter;

import lib.shared.business.hotel.FastCheckView;

/**
 * Supplies empty defaults for every FastCheckView callback and no presenter, so subclasses
 * override only what they use, and the page hooks its subclasses are written against.
 */
public abstract class FastCheckActivity extends BaseMvpActivity implements FastCheckView {

    // The screens of this base are written against these hooks; BaseActivity's own run them in order: the
    // content view, then the listeners (after initView), then the intent's extras.
    @Override
    public void initContentView() {
        setupContentView();
    }

    public void setupContentView() {
    }

    @Override
    public void initEvent() {
        super.initEvent();
        setListeners();
    }

    public void setListeners() {
    }

    @Override
    public void initData() {
        super.initData();
        readIntentExtras();
    }

    public void readIntentExtras() {
    }

    /** The page draws under a see-through status bar. */
    public void initWindow() {
        setTransparentStatusBar();
    }

    public void openActivity(Class<?> page) {
        startPage(page);
    }

    public void dismissLoading() {
        dismissLoadingDialog();
    }


    @Override
    public IPresenter createPresenter() {
        return null;
    }

    @Override
    public void finishLoading() {

    }

    @Override
    public void showLoading(boolean show) {

    }

    @Override
    public Context getContext() {
        // The activity itself is the view's context.
        return this;
    }

    @Override
    public void onFastCheckPackageLoaded(FastCheckPackage fastCheckPackage) {

    }

    @Override
    public void onFastCheckPackageRefreshed(FastCheckPackage fastCheckPackage) {

    }

    @Override
    public void onLoginError(int errorCode, LoginError error) {

    }

}
