/*
 * Hosts the React Native application registered as "Transaction" inside an activity. It forwards
 * back presses, the menu key and the pause, resume and destroy lifecycle to the
 * ReactInstanceManager. Data arrives through a sticky RNTransformerEvent: handleEvent stores the
 * event, and initToolbar copies its data into the launch bundle under "result" before starting the
 * React root view and making it the content view.
 */
package com.selvivan.business.reward.entrance.transaction;

import android.os.Bundle;
import android.view.KeyEvent;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.selvivan.framework.base.BaseActivity;
import com.selvivan.framework.mvp.BaseEvent;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class RNTransformer extends BaseActivity implements DefaultHardwareBackBtnHandler {

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initEvent() {
        super.initEvent();
    }

    /**
     * Sticky delivery hands over an event that was posted before this subscriber registered, which
     * lets a caller post first and start the activity afterwards. ThreadMode.MAIN keeps the
     * assignment on the UI thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void handleEvent(RNTransformerEvent event) {
        this.event = event;
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initToolbar() {
        Bundle bundle = createBaseBundle();
        BaseEvent currentEvent = this.event;
        // If no event has been received, the React app starts without a "result" entry.
        if (currentEvent != null) {
            bundle.putSerializable("result", currentEvent.getData());
        }
        initReactNative();
        reactRootView.startReactApplication(reactInstanceManager, "Transaction", bundle);
        setContentView(reactRootView);
    }

    @Override
    public boolean isRestoreFinishEnabled() {
        return true;
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    /**
     * React Native calls this when JavaScript does not handle a back press. It goes straight to
     * the superclass, because calling this class's onBackPressed would send the press back to
     * React Native again.
     */
    @Override
    public void invokeDefaultOnBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // React Native gets the first chance at the back press; without a manager the default
        // behaviour applies.
        ReactInstanceManager manager = this.reactInstanceManager;
        if (manager != null) {
            manager.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ReactInstanceManager manager = this.reactInstanceManager;
        if (manager != null) {
            manager.onHostDestroy(this);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The menu key opens the React Native developer options dialog and is consumed; other
        // keys, or a missing manager, fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            ReactInstanceManager manager = this.reactInstanceManager;
            if (manager != null) {
                manager.showDevOptionsDialog();
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        ReactInstanceManager manager = this.reactInstanceManager;
        if (manager != null) {
            manager.onHostPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ReactInstanceManager manager = this.reactInstanceManager;
        // The activity is passed both as host and as the back-button handler, which is how
        // invokeDefaultOnBackPressed gets called.
        if (manager != null) {
            manager.onHostResume(this, this);
        }
    }


}
