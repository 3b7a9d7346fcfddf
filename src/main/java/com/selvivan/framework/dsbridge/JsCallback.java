/*
 * Single-method callback that receives a result of type T.
 */
package com.selvivan.framework.dsbridge;

/**
 * 实现JS回调
 */

public interface JsCallback<T> {
    void onResult(T result);
}
