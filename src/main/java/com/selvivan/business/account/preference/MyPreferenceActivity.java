/*
 * Hosts the React Native "MyPreference" screen inside a BaseActivity and forwards Android
 * lifecycle and key events to reactInstanceManager. All setup happens in initToolbar: it enables
 * the secure screen, builds the base bundle, initialises React Native, adds a JSON string
 * parameter carrying the welcome-amenity URL, starts the React application and shows its root
 * view. Each forward first checks reactInstanceManager for null and otherwise falls back to the
 * default Activity behaviour. Back presses go to React first, and React hands them back through
 * invokeDefaultOnBackPressed.
 */
package com.selvivan.business.account.preference;

import android.os.Bundle;
import android.view.KeyEvent;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.google.gson.JsonObject;
import com.selvivan.framework.base.BaseActivity;

import app.route.RouteUrlBuilder;

/**
 * 我的偏好
 */

public class MyPreferenceActivity extends BaseActivity implements DefaultHardwareBackBtnHandler {

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initEvent() {
        super.initEvent();
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // React calls this when its JavaScript side does not consume back. It calls super
        // directly, because calling this class's onBackPressed would send the event to React again
        // in a loop.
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
    public void onDestroy() {
        super.onDestroy();
        if (reactInstanceManager != null) {
            reactInstanceManager.onHostDestroy();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // With React running, the menu key opens the developer options dialog and consumes the
        // event.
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
            // The activity is passed both as the host and as the back-button handler that React
            // calls back.
            reactInstanceManager.onHostResume(this, this);
        }
    }

    @Override
    public void initToolbar() {
        enableSecureScreen();
        Bundle bundle = createBaseBundle();
        // React Native is initialised here, before the React application is started with
        // reactInstanceManager further down.
        initReactNative();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("welcomeAmenity", RouteUrlBuilder.getWelcomeAmenityUrl());
        // The parameter is stored as a JSON string, not as a JsonObject, so the React side
        // receives plain text.
        bundle.putSerializable("param", jsonObject.toString());
        reactRootView.startReactApplication(reactInstanceManager, "MyPreference", bundle);
        setContentView(reactRootView);
    }
}
