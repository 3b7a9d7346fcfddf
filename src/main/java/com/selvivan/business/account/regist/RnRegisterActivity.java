/*
 * Shows the React Native "Register" screen and passes it the payload of a sticky registration
 * event from the event bus. handleEvent stores the event, and initToolbar later puts its data into
 * the launch bundle under "result" before it starts the app and sets the root view as content.
 * Lifecycle, back and menu-key callbacks forward to the React instance manager when it exists;
 * otherwise the default activity behaviour runs.
 */
package com.selvivan.business.account.regist;

import android.os.Bundle;
import android.view.KeyEvent;

import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.selvivan.framework.base.BaseActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RnRegisterActivity extends BaseActivity implements DefaultHardwareBackBtnHandler {

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initEvent() {
        super.initEvent();
    }

    // Keeps the sticky registration event so its data can be handed to React Native.
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void handleEvent(RnRegisterEvent event) {
        this.event = event;
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // Goes straight to the superclass because React Native calls this for back presses its
        // JavaScript did not handle, and calling onBackPressed here would pass the press back to
        // React.
        super.onBackPressed();
    }

    @Override
    public boolean isRestoreFinishEnabled() {
        return true;
    }

    @Override
    public boolean isEventBusEnabled() {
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
        // The menu key opens React Native's developer options and is consumed by returning true;
        // every other key goes to the default handling.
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
        // The sticky event must already have been delivered, because event is dereferenced here to
        // fill the "result" entry.
        baseBundle.putSerializable("result", event.getData());
        initReactNative();
        reactRootView.startReactApplication(reactInstanceManager, "Register",
                baseBundle);
        setContentView(reactRootView);
    }
}
