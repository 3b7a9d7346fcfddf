package com.selvivan.business.hotel;

import android.content.Context;

import com.selvivan.business.account.login.bean.LoginError;
import com.selvivan.business.hotel.model.FastCheckPackage;
import com.selvivan.framework.mvp.BaseMvpActivity;
import com.selvivan.framework.mvp.IPresenter;

import lib.shared.business.hotel.FastCheckView;

/**
 * Supplies empty defaults for every FastCheckView callback and no presenter, so subclasses
 * override only what they use.
 */
public abstract class FastCheckActivity extends BaseMvpActivity implements FastCheckView {


    @Override
    public IPresenter createPresenter() {
        return null;
    }

    @Override
    public void finishLoading() {

    }

    @Override
    public void showLoading(boolean b) {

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
