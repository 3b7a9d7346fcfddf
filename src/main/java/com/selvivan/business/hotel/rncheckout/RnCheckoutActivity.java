package com.selvivan.business.hotel.rncheckout;

import android.os.Bundle;

import com.selvivan.framework.base.BaseReactActivity;

/**
 * Hosts the React Native express check-out screen for the order in the "param" extra, with the
 * server's check-out answer in the "result" extra.
 */
public class RnCheckoutActivity extends BaseReactActivity {

    @Override
    public void initToolbar() {
        Bundle bundle = createBaseBundle();
        bundle.putSerializable("param", getIntent().getStringExtra("param"));
        bundle.putSerializable("result", getIntent().getStringExtra("result"));

        initReactNative();
        // The name must match the component registered on the JS side.
        reactRootView.startReactApplication(reactInstanceManager, "CheckOut", bundle);
        setContentView(reactRootView);
    }
}
