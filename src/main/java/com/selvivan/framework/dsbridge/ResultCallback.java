package com.selvivan.framework.dsbridge;

public interface ResultCallback<T> {
    void onResult(T data);
}
