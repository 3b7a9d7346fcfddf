package com.selvivan.business.hotel.rncheckin;

import android.os.Bundle;

import com.selvivan.framework.base.BaseReactActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Hosts the React Native online check-in screen. It reads the order (param) and the check-in
 * context (result) from the sticky RnCheckInEvent posted before it starts.
 */
public class RnCheckinActivity extends BaseReactActivity {

    public RnCheckInEvent checkInEvent;

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public void initToolbar() {
        Bundle bundle = createBaseBundle();
        if (checkInEvent != null) {
            bundle.putSerializable("param", checkInEvent.getQueryData());
            bundle.putSerializable("result", checkInEvent.getResponseData());
        }

        initReactNative();
        // The name must match the component registered on the JS side.
        reactRootView.startReactApplication(reactInstanceManager, "CheckIn", bundle);
        setContentView(reactRootView);
    }

    /**
     * Sticky, so the event posted just before this screen starts is still delivered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void handleEvent(RnCheckInEvent event) {
        this.checkInEvent = event;
    }
}
