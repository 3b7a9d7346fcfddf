/*
 * Hosts the React Native screen registered as ActivateAccount and routes the activity's back,
 * menu-key and lifecycle events into the shared reactInstanceManager. initToolbar collects the
 * memberId and lastName intent extras into a JSON string and passes it as "result" in the launch
 * bundle. It then starts the React app and makes its root view the content. Each forwarding
 * override checks first that reactInstanceManager is non-null.
 */
package com.selvivan.business.account.active;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.google.gson.JsonObject;
import com.selvivan.framework.base.BaseActivity;
import com.selvivan.framework.util.StringUtils;

@Route(path = "/business/ActivateAccount")
public class ActivateActivity extends BaseActivity implements DefaultHardwareBackBtnHandler {

    @Override
    public void initToolbar() {
        Intent intent = getIntent();
        String memberId = intent.getStringExtra("memberId");
        String lastName = intent.getStringExtra("lastName");
        Bundle bundle = createBaseBundle();
        JsonObject result = new JsonObject();

        // Blank extras are left out rather than sent empty. For example, memberId "42" with a
        // blank lastName gives {"memberId":"42"}, and both blank gives {}.
        if(!StringUtils.isBlank(memberId)){
            result.addProperty("memberId", memberId);
        }
        if(!StringUtils.isBlank(lastName)){
            result.addProperty("lastName", lastName);
        }
        bundle.putSerializable("result", result.toString());

        // Runs before reactRootView and reactInstanceManager are used on the next line.
        initReactNative();
        reactRootView.startReactApplication(reactInstanceManager, "ActivateAccount", bundle);
        setContentView(reactRootView);
    }

    @Override
    public void onBackPressed() {
        // Lets the JavaScript side handle back first. If it does not consume the press, React
        // calls invokeDefaultOnBackPressed.
        if (reactInstanceManager != null) {
            reactInstanceManager.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(reactInstanceManager != null) {
            reactInstanceManager.onHostDestroy();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The menu key opens React's developer options menu instead of the default key handling.
        if(keyCode == KeyEvent.KEYCODE_MENU && reactInstanceManager != null) {
            reactInstanceManager.showDevOptionsDialog();
            return true;
        }
        else {
            return super.onKeyUp(keyCode, event);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(reactInstanceManager != null) {
            reactInstanceManager.onHostPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(reactInstanceManager != null) {
            // Passing this as the back handler is what lets React reach
            // invokeDefaultOnBackPressed.
            reactInstanceManager.onHostResume(this, this);
        }
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // Calls super directly, because this class's onBackPressed would hand the press back to
        // React again.
        super.onBackPressed();
    }

    @Override
    public boolean isRestoreFinishEnabled() {
        return true;
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initEvent() {
        super.initEvent();
    }
}
