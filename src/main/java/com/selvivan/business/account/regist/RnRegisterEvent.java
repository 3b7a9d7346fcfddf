/*
 * Wraps a registration payload string in a BaseEvent for event-bus delivery.
 */
package com.selvivan.business.account.regist;

import com.selvivan.framework.mvp.BaseEvent;

public class RnRegisterEvent extends BaseEvent {
    public RnRegisterEvent(String data) {
        super(data);
    }
}
