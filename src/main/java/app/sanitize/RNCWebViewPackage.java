/*
 * Registers the React Native community WebView with the React bridge: it supplies one native
 * module by name, that module's metadata, and one view manager. The bridge reads the metadata
 * through getReactModuleInfoProvider and obtains the module itself through getModule.
 */
package app.sanitize;

import androidx.annotation.Nullable;

import com.facebook.react.TurboReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.module.model.ReactModuleInfo;
import com.facebook.react.module.model.ReactModuleInfoProvider;
import com.facebook.react.uimanager.ViewManager;
import com.reactnativecommunity.webview.RNCWebViewManager;
import com.reactnativecommunity.webview.RNCWebViewModule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RNCWebViewPackage extends TurboReactPackage {
    @Nullable
    @Override
    public NativeModule getModule(String name, ReactApplicationContext reactContext) {
        // Any name other than "RNCWebViewModule" returns null, as the @Nullable annotation allows.
        if (name.equals("RNCWebViewModule")) {
            return new RNCWebViewModule(reactContext);
        } else {
            return null;
        }
    }

    public static Map getModuleInfoMap() {
        Map<String, ReactModuleInfo> moduleMap = new HashMap<String, ReactModuleInfo>();
        // The map key and module name match the string checked in getModule, so a lookup by that
        // name resolves to the module created there.
        moduleMap.put("RNCWebViewModule", new ReactModuleInfo(
                "RNCWebViewModule",
                "RNCWebViewModule",
                false,
                false,
                true,
                false,
                false));
        return moduleMap;
    }

    @Override
    public ReactModuleInfoProvider getReactModuleInfoProvider() {
        return RNCWebViewPackage::getModuleInfoMap;
    }


    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        List<ViewManager> list = new ArrayList<>();
        list.add(new RNCWebViewManager());
        return list;
    }
}
