/*
 * Carries no data, because the constructor passes null to BaseEvent.
 */
package com.selvivan.business.account.benefits;

import com.selvivan.framework.mvp.BaseEvent;

public class BenefitsEvent extends BaseEvent {

    protected BenefitsEvent() {
        super((String) null);
    }
}
