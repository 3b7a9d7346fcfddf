/*
 * Hosts a React Native screen named NonRoomAwards and passes it the search result carried by a
 * sticky RnAwardEvent. The activity forwards its pause, resume, destroy and back events to the
 * React instance manager so the JS side follows the host's lifecycle. The menu key opens the
 * developer options.
 */
package com.selvivan.business.reward.entrance.nonroom.rnaward;

import android.os.Bundle;
import android.view.KeyEvent;

import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.selvivan.framework.base.BaseActivity;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class RnAwardActivity extends BaseActivity implements DefaultHardwareBackBtnHandler {

    @Override
    public void initToolbar() {
        // The content view is a React root view, not an XML layout. handleEvent must already have
        // stored an event, because its data goes into the launch bundle under "result".
        Bundle bundle = createBaseBundle();
        bundle.putSerializable("result", event.getData());
        initReactNative();
        reactRootView.startReactApplication(reactInstanceManager, "NonRoomAwards", bundle);
        setContentView(reactRootView);

    }

    @Override
    public void initView() {
        super.initView();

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
    public boolean isRestoreFinishEnabled() {
        return true;
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // While React is running, back is first offered to JS; when JS does not handle it,
        // invokeDefaultOnBackPressed falls back to the normal back behaviour.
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
            reactInstanceManager.onHostResume(RnAwardActivity.this, this);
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
    public void invokeDefaultOnBackPressed() {
        super.onBackPressed();
    }
    /**
     * Sticky delivery lets this activity receive an event that was posted before the activity
     * started.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void handleEvent(RnAwardEvent event){
        this.event = event;
    }
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU && reactInstanceManager != null) {
            reactInstanceManager.showDevOptionsDialog();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}
