/*
 * Hosts a React Native screen routed at /business/TaroPage. initToolbar injects the component
 * name, builds a launch Bundle from intent extras, query parameters of an optional link, a scheme
 * value and login info, then starts the React application and shows its root view. When no
 * component name is given, AIChat is started. isDestroyHostOnExit tells the base class whether any
 * activity of this type is still tracked by the activity manager.
 */
package com.selvivan.framework.taro.page;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import uri.UriUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.selvivan.business.env.UserEnv;
import com.selvivan.framework.base.BaseReactActivity;
import com.selvivan.framework.util.AppActivityManager;
import com.selvivan.framework.util.StaticDataManager;
import com.selvivan.framework.util.StringFormatUtils;

import app.core.AccountManager;

import java.util.AbstractCollection;
import java.util.Map;

import com.alibaba.android.arouter.launcher.ARouter;

@Route(path = "/business/TaroPage")
public class TaroHomeActivity extends BaseReactActivity {
    @Autowired(name = "taroComponentName")
    public String componentName;

    /**
     * Counts instances of this class in the tracked activity list and returns true only when none
     * is found; a null list counts as zero.
     */
    @Override
    public boolean isDestroyHostOnExit() {
        int count = 0;
        AbstractCollection<Activity> collection = AppActivityManager.getInstance().getActivities();
        if (collection != null) {
            for (Activity item : collection) {
                if (item instanceof TaroHomeActivity) {
                    count++;
                }
            }
        }
        if (count <= 0) {
            return true;
        } else {
            return false;
        }
    }

    public String getTaroComponentName() {
        return componentName;
    }

    @Override
    public void initToolbar() {
        setLightStatusBar();
        // Must run before componentName is read further down, since this fills it from the
        // taroComponentName extra.
        ARouter.getInstance().inject(this);

        Bundle paramBundle = createBaseBundle();
        Bundle extraParamsBundle = getIntent().getExtras();
        // When this link extra is non-empty, its query parameters are copied into the extras
        // bundle; because putAll runs last, a query parameter replaces an extra with the same key.
        String link = getIntent().getStringExtra("NTeRQWvye18AkPd6G");
        if (!StringFormatUtils.isEmpty(link)) {
            Uri uri = Uri.parse(link);
            Map<String, String> uriMap = UriUtils.getQueryParameters(uri);
            Bundle uriBundle = new Bundle();
            for (Map.Entry<String, String> item : uriMap.entrySet()) {
                uriBundle.putString(item.getKey(), item.getValue());
            }
            if (extraParamsBundle == null) {
                extraParamsBundle = uriBundle;
            } else {
                extraParamsBundle.putAll(uriBundle);
            }
        }
        if (extraParamsBundle != null) {
            paramBundle.putBundle("param", extraParamsBundle);
        }
        paramBundle.putString("appFescheme", StaticDataManager.getAppFeScheme());

        Bundle userInfoBundle = new Bundle();
        UserEnv userEnv = AccountManager.getInstance().getUserEnv();
        // Login state and member id travel to the React side as Serializable values inside the
        // nested loginInfo bundle.
        userInfoBundle.putSerializable("loginStatus", userEnv.isLogin());
        userInfoBundle.putSerializable("gcMember", userEnv.getGcMemberId());
        paramBundle.putBundle("loginInfo", userInfoBundle);
        // Called before startReactApplication, which uses reactRootView and reactInstanceManager.
        initTaroReactNative();
        reactRootView.startReactApplication(reactInstanceManager, StringFormatUtils.defaultIfEmpty(this.componentName, "AIChat"), paramBundle);
        setContentView(reactRootView);
    }
}
