package com.selvivan.business.account.fame;

import com.selvivan.framework.mvp.BaseEvent;

public class BelviRaShareEvent extends BaseEvent {

    /**
     * The data is the payload that BelviRaShareActivity forwards to React as "result".
     */
    public BelviRaShareEvent(String data) {
        super(data);
    }
}
