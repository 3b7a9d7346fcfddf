/*
 * Wraps one string in a BaseEvent; the country search screen reads it as its keyword.
 */
package com.selvivan.business.country;

import com.selvivan.framework.mvp.BaseEvent;

public class CommonSearchEvent extends BaseEvent {
    public CommonSearchEvent(String str) {
        super(str);
    }
}
