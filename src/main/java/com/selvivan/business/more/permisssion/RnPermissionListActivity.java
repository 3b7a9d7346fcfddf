/*
 * Hosts the React Native page registered as "PermissionList". initToolbar builds the base bundle
 * and initializes React Native, then starts the page with that bundle. The root view becomes the
 * whole content.
 */
package com.selvivan.business.more.permisssion;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.selvivan.framework.base.BaseReactActivity;

public class RnPermissionListActivity extends BaseReactActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // On recreation from saved state, when restore-finish is enabled, startPage for this same
        // class is called before super.onCreate.
        if (savedInstanceState != null && isRestoreFinishEnabled()) {
            startPage(RnPermissionListActivity.class);
        }
        super.onCreate(savedInstanceState);
    }


    @Override
    public void initToolbar() {
        Bundle bundle = createBaseBundle();

        // Runs before reactRootView and reactInstanceManager are used below.
        initReactNative();

        reactRootView.startReactApplication(reactInstanceManager,
                "PermissionList", bundle);//名字必须是你 react-native 项目中，路由文件里定义页面的名字
        setContentView(reactRootView);
    }

}
