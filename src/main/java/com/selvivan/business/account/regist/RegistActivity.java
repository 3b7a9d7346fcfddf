package com.selvivan.business.account.regist;

import android.os.Bundle;
import android.view.KeyEvent;

import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.selvivan.framework.mvp.BaseMvpActivity;
import com.selvivan.framework.mvp.IPresenter;

/**
 * Hosts the React Native "Register" component. Back presses go to React first and fall back here
 * through invokeDefaultOnBackPressed.
 */
public class RegistActivity extends BaseMvpActivity implements DefaultHardwareBackBtnHandler {

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initListener() {
        super.initListener();
    }

    @Override
    public void initContentView() {
        String result = getIntent().getStringExtra("result");
        Bundle bundle = getLaunchOptions();
        // If the "result" extra is missing, null is stored under the same key.
        bundle.putSerializable("result", result);

        // Must run before mReactRootView and mReactInstanceManager are used on the next line.
        initReactNative();
        mReactRootView.startReactApplication(mReactInstanceManager, "Register", bundle);
        setContentView(mReactRootView);
    }

    @Override
    public IPresenter createPresenter() {
        return null;
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // Calls super rather than this.onBackPressed, which would hand the press back to React and
        // loop.
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostDestroy();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The menu key opens the React Native developer menu
        if (keyCode == KeyEvent.KEYCODE_MENU && mReactInstanceManager != null) {
            mReactInstanceManager.showDevOptionsDialog();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mReactInstanceManager != null) {
            // Registering this as the back handler lets React fall back to
            // invokeDefaultOnBackPressed.
            mReactInstanceManager.onHostResume(this, this);
        }
    }
}
