package com.selvivan.business.hotel.rncheckoutfinish;

import android.os.Bundle;

import com.selvivan.framework.base.BaseReactActivity;

/**
 * Hosts the React Native check-out complete screen for the order in the "param" extra.
 */
public class RnCheckoutFinishActivity extends BaseReactActivity {

    @Override
    public void initToolbar() {
        Bundle bundle = createBaseBundle();
        bundle.putSerializable("param", getIntent().getStringExtra("param"));
        bundle.putSerializable("result", getIntent().getStringExtra("result"));

        initReactNative();
        // The name must match the component registered on the JS side.
        reactRootView.startReactApplication(reactInstanceManager, "CheckOutFinish", bundle);
        setContentView(reactRootView);
    }
}
