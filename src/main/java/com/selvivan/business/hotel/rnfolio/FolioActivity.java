/*
 * Hosts a React Native screen named "Folio" inside the app's MVP activity base, and passes the
 * launching intent's "result" string extra to it as a launch property. Back presses, the menu key
 * and the pause, resume and destroy callbacks go to the inherited reactInstanceManager when it is
 * non-null, and otherwise fall back to plain activity behaviour. When the React side does not
 * consume a back press, it hands control back through invokeDefaultOnBackPressed.
 */
package com.selvivan.business.hotel.rnfolio;

import android.os.Bundle;
import android.view.KeyEvent;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.selvivan.framework.mvp.BaseMvpActivity;
import com.selvivan.framework.mvp.IPresenter;

public class FolioActivity extends BaseMvpActivity implements DefaultHardwareBackBtnHandler {
    @Override
    public void onBackPressed() {
        // React gets the back press first, so script code can handle it; if it does not, the
        // manager calls invokeDefaultOnBackPressed.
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
        // With a React instance present, the menu key opens the React Native developer options
        // dialog and the event counts as handled.
        if ((keyCode == KeyEvent.KEYCODE_MENU) && (reactInstanceManager != null)) {
            reactInstanceManager.showDevOptionsDialog();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }


    @Override
    public boolean isRestoreFinishEnabled() {
        return true;
    }

    @Override
    public void initToolbar() {

        String rr = getIntent().getStringExtra("result");

        Bundle bundle = createBaseBundle();
        bundle.putSerializable("result", rr);

        // initReactNative runs before startReactApplication, because that call uses
        // reactInstanceManager and reactRootView.
        initReactNative();
        reactRootView.startReactApplication(reactInstanceManager, "Folio", bundle);
        setContentView(reactRootView);
    }

    @Override
    public IPresenter createPresenter() {
        return null;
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

    @Override
    public void invokeDefaultOnBackPressed() {
        // This calls super.onBackPressed directly. Calling this.onBackPressed would send the press
        // back to React again.
        super.onBackPressed();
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
            // The activity is passed twice: once as the host activity and once as the handler for
            // back presses the script does not consume.
            reactInstanceManager.onHostResume(this, this);
        }
    }
}
