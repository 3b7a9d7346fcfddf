/*
 * Shows a React Native app named "Register" inside an MVP base activity, passing the intent's
 * "result" string extra to it in the launch bundle. Pause, resume and destroy are forwarded to
 * reactInstanceManager when it exists. Back presses go to React Native first, and it calls
 * invokeDefaultOnBackPressed when the JavaScript side does not handle them.
 */
package com.selvivan.business.account.regist;

import android.os.Bundle;
import android.view.KeyEvent;

import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.selvivan.framework.mvp.BaseMvpActivity;
import com.selvivan.framework.mvp.IPresenter;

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
        // Null when the extra is absent, and the null is still put into the bundle under "result".
        String result = getIntent().getStringExtra("result");
        Bundle bundle = createBaseBundle();
        bundle.putSerializable("result", result);

        // Must run before reactRootView and reactInstanceManager are used on the next line.
        initReactNative();
        reactRootView.startReactApplication(reactInstanceManager, "Register", bundle);
        setContentView(reactRootView);
    }

    @Override
    public IPresenter createPresenter() {
        // This screen creates no presenter.
        return null;
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // Calls super.onBackPressed rather than this.onBackPressed, which would hand the press
        // back to React Native again instead of finishing the default back action.
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Without a React instance, back falls straight through to the base activity.
        if (reactInstanceManager != null) {
            reactInstanceManager.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (reactInstanceManager != null) {
            reactInstanceManager.onHostDestroy();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The menu key opens the React Native developer menu
        if (keyCode == KeyEvent.KEYCODE_MENU && reactInstanceManager != null) {
            reactInstanceManager.showDevOptionsDialog();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (reactInstanceManager != null) {
            reactInstanceManager.onHostPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (reactInstanceManager != null) {
            // The second argument registers this activity as the back-button handler, which lets
            // React Native reach invokeDefaultOnBackPressed.
            reactInstanceManager.onHostResume(this, this);
        }
    }
}
