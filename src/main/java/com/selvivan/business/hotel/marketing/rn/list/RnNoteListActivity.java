/*
 * Activity reached through the route "/business/MomentList" that hosts the React Native component
 * "MomentList" as its whole content, passing the base bundle plus any "param" bundle from the
 * launching intent.
 */
package com.selvivan.business.hotel.marketing.rn.list;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.selvivan.framework.base.BaseReactActivity;

@Route(path = "/business/MomentList")
public class RnNoteListActivity extends BaseReactActivity {
    @Override
    public void initToolbar() {
        Bundle bundle = createBaseBundle();
        Bundle param = getIntent().getBundleExtra("param");
        if (param != null) {
            bundle.putBundle("param", param);
        }
        initReactNative();
        reactRootView.startReactApplication(reactInstanceManager, "MomentList", bundle);
        setContentView(reactRootView);
    }
}
