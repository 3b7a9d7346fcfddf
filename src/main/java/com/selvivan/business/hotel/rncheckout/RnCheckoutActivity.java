package com.selvivan.business.hotel.rncheckout;

import android.os.Bundle;
import android.view.KeyEvent;

import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.selvivan.framework.base.BaseActivity;

/**
 * Hosts the React Native express check-out screen for the order in the "param" extra, with the
 * server's check-out answer in the "result" extra.
 */
public class RnCheckoutActivity extends BaseActivity implements DefaultHardwareBackBtnHandler {

    @Override
    public boolean isRestoreFinishEnabled() {
        return true;
    }

    @Override
    public void initToolbar() {
        Bundle bundle = createBaseBundle();
        bundle.putSerializable("param", getIntent().getStringExtra("param"));
        bundle.putSerializable("result", getIntent().getStringExtra("result"));

        initReactNative();
        // The name must match the component registered on the JS side.
        reactRootView.startReactApplication(reactInstanceManager, "CheckOut", bundle);
        setContentView(reactRootView);
    }

    /**
     * React Native calls this when JS does not handle back.
     */
    @Override
    public void invokeDefaultOnBackPressed() {
        super.onBackPressed();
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
    public void onDestroy() {
        super.onDestroy();
        if (reactInstanceManager != null) {
            reactInstanceManager.onHostDestroy();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The menu key opens the React Native developer menu while a manager exists.
        if (keyCode == KeyEvent.KEYCODE_MENU && reactInstanceManager != null) {
            reactInstanceManager.showDevOptionsDialog();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}
