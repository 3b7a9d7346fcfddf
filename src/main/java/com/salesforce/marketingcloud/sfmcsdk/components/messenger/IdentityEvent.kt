/*
 * Non-sticky identity event from the unified SDK that wraps an attribute map allowing null values
 * and includes it in toString.
 */
package com.salesforce.marketingcloud.sfmcsdk.components.messenger

import com.salesforce.marketingcloud.sfmcsdk.components.events.Event

internal class IdentityEvent(val attributes: Map<String, Any?>) :
    SdkEvent(Event.Producer.UNIFIED_SDK, Event.Category.IDENTITY, false) {

    override fun toString(): String {
        return "${super.toString()}attributes=$attributes"
    }

}
