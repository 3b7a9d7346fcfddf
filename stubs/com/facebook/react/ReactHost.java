// Stand-in for React Native (com.facebook.react.ReactHost): the host of the new-architecture React instance. The
// stand-in has one kind of instance, the ReactInstanceManager of a ReactNativeHost.
package com.facebook.react;

public interface ReactHost {
}
