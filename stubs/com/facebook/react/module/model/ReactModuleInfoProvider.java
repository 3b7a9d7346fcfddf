// Stand-in for React Native (com.facebook.react.module.model.ReactModuleInfoProvider): lists the modules of a
// TurboReactPackage by name.
package com.facebook.react.module.model;

import java.util.Map;

public interface ReactModuleInfoProvider {
    Map<String, ReactModuleInfo> getReactModuleInfos();
}
