package com.selvivan.framework.util;

public class ToastUtil {

    private ToastUtil() {
    }

    public static void show(CharSequence message) {
        ToastUtils.showShort(message);
    }
}
