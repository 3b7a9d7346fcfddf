/*
 * Hosts a React Native screen registered as "RoomFeature", handing it the intent's "param" string
 * under the key "result" in the launch bundle. initToolbar builds the bundle, calls
 * initReactNative, starts the app on reactRootView and makes that view the content. Back presses,
 * the menu key and pause, resume and destroy are forwarded to reactInstanceManager when it is
 * non-null, and otherwise fall back to the activity's own behavior.
 */
package com.selvivan.business.roomfeature;

import android.os.Bundle;
import android.view.KeyEvent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.selvivan.framework.base.BaseActivity;

@Route(path = "/business/FavouriteInfo")
public class RoomFeatureActivity extends BaseActivity implements DefaultHardwareBackBtnHandler {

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
    public boolean isRestoreFinishEnabled() {
        return true;
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // Calls super directly, because this class's onBackPressed would send the press back into
        // React.
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // React gets the back press first and returns it through invokeDefaultOnBackPressed if
        // nothing on the JS side handles it.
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
        // The menu key opens React's developer options dialog and consumes the event.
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
            // The activity is passed both as host and as the back button handler, so unhandled
            // back presses reach invokeDefaultOnBackPressed.
            reactInstanceManager.onHostResume(this, this);
        }
    }

    @Override
    public void initToolbar() {
        String params = getIntent().getStringExtra("param");
        Bundle bundle=createBaseBundle();
        bundle.putSerializable("result",params);
        // Must run before startReactApplication, which uses reactRootView and reactInstanceManager
        // on the next line.
        initReactNative();
        reactRootView.startReactApplication(reactInstanceManager,"RoomFeature", bundle);
        setContentView(reactRootView);
    }
}
