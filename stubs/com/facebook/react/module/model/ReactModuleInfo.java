// Stand-in for React Native (com.facebook.react.module.model.ReactModuleInfo): the name and flags of one module of
// a TurboReactPackage.
package com.facebook.react.module.model;

public class ReactModuleInfo {
    private final String name;

    public ReactModuleInfo(String name, String className, boolean canOverrideExistingModule, boolean needsEagerInit,
                           boolean hasConstants, boolean isCxxModule, boolean isTurboModule) {
        this.name = name;
    }

    public String name() {
        return name;
    }
}
