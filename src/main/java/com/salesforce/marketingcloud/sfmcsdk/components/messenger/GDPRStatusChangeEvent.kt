/*
 * Base class for GDPR status change events: a sticky system event that holds a ccFlag and a chosen
 * producer, and whose toString appends both.
 */
package com.salesforce.marketingcloud.sfmcsdk.components.messenger

import com.salesforce.marketingcloud.sfmcsdk.components.events.Event

internal abstract class GDPRStatusChangeEvent(val ccFlag: Int, producer: Event.Producer) :
    SdkEvent(producer, Event.Category.SYSTEM, true) {

    override fun toString(): String {
        return "${super.toString()} GDPRStatusChangeEvent(ccFlag=$ccFlag, producer=$producer, category=$category, sticky=$sticky)"
    }
}
