/*
 * Hosts the React Native screen registered as ChangePassword. It can forward a "result" string
 * extra from the launching intent into the launch bundle. After the bundle is built,
 * initReactNative prepares the React objects, the app is started and its root view becomes the
 * content. Back presses, the menu key, pause, resume and destroy go to reactInstanceManager
 * whenever it is non-null; otherwise the activity's default handling runs.
 */
package com.selvivan.business.account.changepw;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.selvivan.framework.base.BaseActivity;

public class ChangePwActivity extends BaseActivity implements DefaultHardwareBackBtnHandler {

    @Override
    public void initToolbar() {
        Bundle bundle = createBaseBundle();
        Intent intent = getIntent();
        // The extra is copied only when the intent exists and the string is neither null nor
        // empty. Otherwise the bundle has no "result" key at all.
        if (intent!=null && !TextUtils.isEmpty(intent.getStringExtra("result"))){
            bundle.putSerializable("result", intent.getStringExtra("result"));

        }
        initReactNative();
        reactRootView.startReactApplication(reactInstanceManager, "ChangePassword", bundle);
        setContentView(reactRootView);

    }

    @Override
    public void onBackPressed() {
        // Gives the JavaScript side the back press first. An unhandled press comes back through
        // invokeDefaultOnBackPressed.
        if (reactInstanceManager != null) {
            reactInstanceManager.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(reactInstanceManager != null) {
            reactInstanceManager.onHostDestroy();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Instead of normal key handling, the menu key shows React's developer options menu.
        if(keyCode == KeyEvent.KEYCODE_MENU && reactInstanceManager != null) {
            reactInstanceManager.showDevOptionsDialog();
            return true;
        }
        else {
            return super.onKeyUp(keyCode, event);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(reactInstanceManager != null) {
            reactInstanceManager.onHostPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(reactInstanceManager != null) {
            reactInstanceManager.onHostResume(this, this);
        }
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // Uses super rather than this class's onBackPressed, which would send the press back to
        // React.
        super.onBackPressed();
    }

    @Override
    public boolean isRestoreFinishEnabled() {
        return true;
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initEvent() {
        super.initEvent();
    }
}
