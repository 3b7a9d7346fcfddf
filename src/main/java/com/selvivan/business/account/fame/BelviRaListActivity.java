/*
 * Starts the React Native screen registered as BelviRaList. It sends the current profile id as a
 * JSON "param" string and, when an event has been stored, that event's data as "result".
 */
package com.selvivan.business.account.fame;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.JsonObject;
import com.selvivan.framework.base.BaseReactActivity;
import com.selvivan.framework.util.StringUtils;

import app.core.AccountManager;

@Route(path = "/business/BelviRaList")
public class BelviRaListActivity extends BaseReactActivity {

    @Override
    public void initToolbar() {
        Bundle bundle = createBaseBundle();
        JsonObject param = new JsonObject();
        // The profile id goes through StringUtils.emptyIfBlank before it is added.
        param.addProperty("profileId", StringUtils.emptyIfBlank(AccountManager.getInstance().getUserEnv().getProfileId()));
        bundle.putSerializable("param", param.toString());

        // Without an event, the bundle carries only the base entries and param.
        if (null != event) {
            bundle.putSerializable("result", event.getData());
        }
        initReactNative();
        reactRootView.startReactApplication(reactInstanceManager, "BelviRaList", bundle);
        setContentView(reactRootView);
    }
}
