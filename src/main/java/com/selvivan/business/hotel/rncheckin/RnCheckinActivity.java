package com.selvivan.business.hotel.rncheckin;

import android.os.Bundle;
import android.view.KeyEvent;

import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.selvivan.framework.base.BaseActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Hosts the React Native online check-in screen. It reads the order (param) and the check-in
 * context (result) from the sticky RnCheckInEvent posted before it starts.
 */
public class RnCheckinActivity extends BaseActivity implements DefaultHardwareBackBtnHandler {

    public RnCheckInEvent checkInEvent;

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public boolean isRestoreFinishEnabled() {
        return true;
    }

    @Override
    public void initToolbar() {
        Bundle bundle = createBaseBundle();
        if (checkInEvent != null) {
            bundle.putSerializable("param", checkInEvent.getQueryData());
            bundle.putSerializable("result", checkInEvent.getResponseData());
        }

        initReactNative();
        // The name must match the component registered on the JS side.
        reactRootView.startReactApplication(reactInstanceManager, "CheckIn", bundle);
        setContentView(reactRootView);
    }

    /**
     * Sticky, so the event posted just before this screen starts is still delivered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void handleEvent(RnCheckInEvent event) {
        this.checkInEvent = event;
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
