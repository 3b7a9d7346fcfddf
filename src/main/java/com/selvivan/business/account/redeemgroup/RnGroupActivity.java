/*
 * Hosts a React Native screen named "Nominees" as the whole content of the activity and keeps the
 * React instance manager in step with the activity's lifecycle. initToolbar builds the launch
 * bundle, sets up React Native, starts the app in the root view and makes that view the content.
 * The pause, resume, destroy, back and menu-key callbacks then forward to the manager whenever it
 * is non-null, and otherwise fall back to the normal activity behaviour.
 */
package com.selvivan.business.account.redeemgroup;

import android.os.Bundle;
import android.view.KeyEvent;

import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.selvivan.framework.base.BaseActivity;

public class RnGroupActivity extends BaseActivity implements DefaultHardwareBackBtnHandler {
    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initEvent() {
        super.initEvent();
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // Calls the superclass directly because React Native invokes this when the JavaScript side
        // leaves a back press unhandled; routing it through this class's onBackPressed would hand
        // the press back to React again.
        super.onBackPressed();
    }

    @Override
    public boolean isRestoreFinishEnabled() {
        return true;
    }

    @Override
    public void onBackPressed() {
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
            reactInstanceManager.onHostResume(this, this);
        }
    }

    @Override
    public void initToolbar() {
        Bundle baseBundle = createBaseBundle();
        initReactNative();
        reactRootView.startReactApplication(reactInstanceManager, "Nominees",
                baseBundle);
        setContentView(reactRootView);
    }
}
