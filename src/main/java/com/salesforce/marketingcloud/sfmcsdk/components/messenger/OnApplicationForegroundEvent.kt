/*
 * Sticky system event from the unified SDK, carrying the attributes of an app moving to the
 * foreground.
 */
package com.salesforce.marketingcloud.sfmcsdk.components.messenger

import com.salesforce.marketingcloud.sfmcsdk.components.events.Event

internal data class OnApplicationForegroundEvent(val attributes: Map<String, Any>) :
    SdkEvent(Event.Producer.UNIFIED_SDK, Event.Category.SYSTEM, true)
