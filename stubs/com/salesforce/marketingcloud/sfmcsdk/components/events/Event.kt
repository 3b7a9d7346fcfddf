// Stand-in for the Salesforce Marketing Cloud SDK event kinds (com.salesforce.marketingcloud.sfmcsdk.components
// .events.Event): which module produced an event and of what category it is.
package com.salesforce.marketingcloud.sfmcsdk.components.events

interface Event {
    enum class Producer { UNIFIED_SDK, MCE_MODULE, PUSH }

    enum class Category { SYSTEM, ENGAGEMENT }
}
