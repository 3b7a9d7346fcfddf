// Stand-in for React Native (com.facebook.react.bridge.Promise): the JS promise a native method settles.
package com.facebook.react.bridge;

public interface Promise {
    void resolve(Object value);

    void reject(Throwable throwable);
}
