/*
 * Callback contract for Observable: it receives the source and the payload, with or without a
 * position index.
 */
package com.selvivan.framework.data;

public interface DataObserver {
    void onUpdate(Observable observable, Object data);

    void onUpdateWithIndex(Observable observable, Object data, int index);
}
