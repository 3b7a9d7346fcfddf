/*
 * Plugs a single view manager, LinearGradientManager, into React Native through the ReactPackage
 * interface and supplies no native modules.
 */
package app.react.gradient;

import androidx.annotation.NonNull;

import com.BV.LinearGradient.LinearGradientManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

public class LinearGradientPackage implements ReactPackage {

    @NonNull
    @Override
    public List<NativeModule> createNativeModules(@NonNull ReactApplicationContext reactContext) {
        // An empty list tells React Native this package adds no native modules.
        return Collections.emptyList();
    }

    @NonNull
    @Override
    public List<ViewManager> createViewManagers(@NonNull ReactApplicationContext reactContext) {
        // Builds a new manager on every call; the explicit type argument makes the result a
        // List<ViewManager> rather than a list of the concrete manager type.
        return Collections.<ViewManager>singletonList(new LinearGradientManager());
    }
}
