// Stand-in for the React Native autolinking list (com.facebook.react.PackageList): the packages every React
// instance of the app gets before the app's own: the core package and the community packages the tree has
// (app.sanitize.RNCWebViewPackage, app.react.gradient.LinearGradientPackage, app.pagerview.PagerViewPackage,
// app.obdevex.FlashListPackage).
package com.facebook.react;

import android.app.Application;

import com.facebook.react.shell.MainPackageConfig;
import app.obdevex.FlashListPackage;
import app.pagerview.PagerViewPackage;
import app.react.gradient.LinearGradientPackage;
import app.sanitize.RNCWebViewPackage;
import com.facebook.react.shell.MainReactPackage;

import java.util.ArrayList;
import java.util.Arrays;

public class PackageList {
    private final MainPackageConfig config;

    public PackageList(ReactNativeHost reactNativeHost, MainPackageConfig config) {
        this.config = config;
    }

    public PackageList(Application application, MainPackageConfig config) {
        this.config = config;
    }

    /** A new, changeable list on each call. */
    public ArrayList<ReactPackage> getPackages() {
        return new ArrayList<>(Arrays.<ReactPackage>asList(new MainReactPackage(config), new RNCWebViewPackage(),
                new LinearGradientPackage(), new PagerViewPackage(), new FlashListPackage()));
    }
}
