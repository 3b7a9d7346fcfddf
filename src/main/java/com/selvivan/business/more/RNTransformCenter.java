/*
 * Hosts a React Native screen inside a BaseActivity, reached by the route "/business/ContactUs".
 * initToolbar reads a module name and an optional "param" string from the intent, starts that
 * module in the inherited reactRootView and makes it the content view. The lifecycle, back and
 * menu-key overrides forward to the inherited reactInstanceManager only when it is not null.
 */
package com.selvivan.business.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.selvivan.framework.base.BaseActivity;
import com.selvivan.framework.util.StringUtils;

/**
 * 中转center
 */
@Route(path = "/business/ContactUs")
public class RNTransformCenter extends BaseActivity implements DefaultHardwareBackBtnHandler {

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

    /**
     * React calls this when the JavaScript side does not handle back. Calling super rather than
     * this.onBackPressed avoids sending the press back into React in a loop.
     */
    @Override
    public void invokeDefaultOnBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean isRestoreFinishEnabled() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // With no manager, the press falls back to the normal activity behaviour.
        ReactInstanceManager reactInstanceManager = this.reactInstanceManager;
        if (reactInstanceManager != null) {
            reactInstanceManager.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ReactInstanceManager reactInstanceManager = this.reactInstanceManager;
        if (reactInstanceManager != null) {
            reactInstanceManager.onHostDestroy();
        }
    }

    /**
     * The menu key opens React's developer options only when a manager exists; every other key
     * goes to the default handling.
     */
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
        ReactInstanceManager reactInstanceManager = this.reactInstanceManager;
        if (reactInstanceManager != null) {
            reactInstanceManager.onHostPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ReactInstanceManager reactInstanceManager = this.reactInstanceManager;
        if (reactInstanceManager != null) {
            // Passing this twice registers the activity both as host and as the back-button
            // handler whose invokeDefaultOnBackPressed React calls.
            reactInstanceManager.onHostResume(this, this);
        }
    }

    @Override
    public void initToolbar() {
        Intent intent = getIntent();
        String moduleName = intent.getStringExtra("moduleName");

        Bundle bundle = createBaseBundle();

        String param = intent.getStringExtra("param");
        // A blank or missing param is left out of the bundle.
        if (!StringUtils.isBlank(param)) {
            bundle.putSerializable("param", param);
        }
        // Runs before the next line uses reactRootView and reactInstanceManager.
        initReactNative();
        // A blank moduleName falls back to the "ContactUs" module.
        reactRootView.startReactApplication(reactInstanceManager, StringUtils.isBlank(moduleName) ? "ContactUs" : moduleName, bundle);
        setContentView(reactRootView);
    }
}
