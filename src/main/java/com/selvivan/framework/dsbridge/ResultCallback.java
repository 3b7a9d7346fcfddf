/*
 * A JsCallback subtype whose onResult receives one typed value.
 */
package com.selvivan.framework.dsbridge;

public interface ResultCallback<T> extends JsCallback<T> {
    void onResult(T data);
}
