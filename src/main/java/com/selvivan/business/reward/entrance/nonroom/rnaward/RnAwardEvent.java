/*
 * Carries a JSON result string to RnAwardActivity over the event bus.
 */
package com.selvivan.business.reward.entrance.nonroom.rnaward;

import com.selvivan.framework.mvp.BaseEvent;

public class RnAwardEvent extends BaseEvent {
    public RnAwardEvent(String obj) {
        super(obj);
    }
}
