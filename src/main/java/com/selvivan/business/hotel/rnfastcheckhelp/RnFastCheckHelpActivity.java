package com.selvivan.business.hotel.rnfastcheckhelp;

import android.os.Bundle;

import com.selvivan.framework.base.BaseReactActivity;

/**
 * Hosts the React Native help page of express check-in and check-out.
 */
public class RnFastCheckHelpActivity extends BaseReactActivity {

    @Override
    public void initToolbar() {
        Bundle bundle = createBaseBundle();

        initReactNative();
        // The name must match the component registered on the JS side.
        reactRootView.startReactApplication(reactInstanceManager, "FastCheckHelp", bundle);
        setContentView(reactRootView);
    }
}
