/*
 * Hosts the React Native component FapiaoList and forwards this activity's lifecycle, menu key and
 * back presses to the React instance manager. initToolbar builds the launch bundle with a JSON
 * string param, starts the React application and makes its root view the content. Back presses go
 * to React first, and React calls invokeDefaultOnBackPressed when it does not handle one.
 */
package com.selvivan.business.account.myprofile;

import android.os.Bundle;
import android.view.KeyEvent;

import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.selvivan.framework.base.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class InvoiceTitleListActivity extends BaseActivity implements DefaultHardwareBackBtnHandler {
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The menu key opens the React developer options and consumes the event only when a
        // manager exists.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            if (reactInstanceManager != null) {
                reactInstanceManager.showDevOptionsDialog();
                return true;
            }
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
            // Passing this as the back handler is what lets React call invokeDefaultOnBackPressed.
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
        // Without a manager, back falls through to the normal activity behaviour.
        if (reactInstanceManager != null) {
            reactInstanceManager.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public boolean isRestoreFinishEnabled() {
        return true;
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initEvent() {
        super.initEvent();
    }

    @Override
    public void initToolbar() {
        enableSecureScreen();
        Bundle bundle = createBaseBundle();
        // initReactNative is called before reactRootView and reactInstanceManager are used below.
        initReactNative();
        JSONObject params = new JSONObject();
        try {
            params.put("addType", "General");
            params.put("source", "invoiceFill");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON is stored as a String through putSerializable, while MyProfileActivity uses
        // putString.
        bundle.putSerializable("param", params.toString());
        reactRootView.startReactApplication(reactInstanceManager, "FapiaoList", bundle);
        setContentView(reactRootView);
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // Calls super directly so the default back runs without passing through React again.
        super.onBackPressed();
    }
}
