/*
 * Starts the React Native screen registered as BelviraShare and forwards the data of a sticky
 * BelviRaShareEvent as "result" in the launch bundle. isEventBusEnabled opts in to the bus, and
 * handleEvent stores the event in the field that initToolbar reads.
 */
package com.selvivan.business.account.fame;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.selvivan.framework.base.BaseReactActivity;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/business/BelviraShare")
public class BelviRaShareActivity extends BaseReactActivity {
    @Override
    public void initToolbar() {
        Bundle bundle = createBaseBundle();

        // If no event has arrived yet, the bundle has no "result" key.
        if (null != event) {
            bundle.putSerializable("result", event.getData());
        }
        initReactNative();
        reactRootView.startReactApplication(reactInstanceManager, "BelviraShare", bundle);
        setContentView(reactRootView);
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    /**
     * Sticky delivery hands over an event that was posted before this activity subscribed.
     */
    @Subscribe(
            sticky = true,
            threadMode = ThreadMode.MAIN
    )
    public void handleEvent(BelviRaShareEvent event) {
        this.event = event;
    }
}
