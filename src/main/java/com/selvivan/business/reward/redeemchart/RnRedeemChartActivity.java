/*
 * Hosts the React Native screen "IntegralUpgrade" inside BaseActivity and keeps the inherited
 * reactInstanceManager in step with the activity. initToolbar starts the React root view with the
 * intent's "param" string. The lifecycle overrides pass pause, resume and destroy to the manager
 * whenever it exists. Back presses go to React Native first, and the menu key opens its developer
 * options dialog.
 */
package com.selvivan.business.reward.redeemchart;

import android.os.Bundle;
import android.view.KeyEvent;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.selvivan.framework.base.BaseActivity;

public class RnRedeemChartActivity extends BaseActivity implements DefaultHardwareBackBtnHandler {

    @Override
    public boolean isRestoreFinishEnabled() {
        return true;
    }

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
            // Passing this twice makes the activity both the host and the handler that React
            // Native calls back when JavaScript does not handle a back press.
            reactInstanceManager.onHostResume(this, this);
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
    public void onBackPressed() {
        if (reactInstanceManager != null) {
            reactInstanceManager.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * RN : onBackPressed
     */
    @Override
    public void invokeDefaultOnBackPressed() {
        // Calls super directly because this activity's own onBackPressed would hand the press back
        // to React Native and loop.
        super.onBackPressed();
    }

    /**
     * RN : 菜单键打开开发菜单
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
    public void initToolbar() {
        // getStringExtra yields null when the caller set no "param", and that null is still put
        // into the bundle.
        String param = getIntent().getStringExtra("param");
        Bundle bundle = createBaseBundle();
        bundle.putSerializable("param", param);
        // Must run before startReactApplication, which uses reactInstanceManager and
        // reactRootView.
        initReactNative();
        reactRootView.startReactApplication(reactInstanceManager, "IntegralUpgrade", bundle);
        setContentView(reactRootView);
    }

}
