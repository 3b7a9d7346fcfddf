/*
 * Declares storage operations for engagement items: adding, reading by item type, event category
 * or billing selection, and deleting all items or those with given ids.
 */
package com.salesforce.marketingcloud.mobileappmessaging.storage

import com.salesforce.marketingcloud.mobileappmessaging.analytics.EngagementItem
import com.salesforce.marketingcloud.sfmcsdk.components.events.Event

interface EngagementItemStorage {

    fun add(item: EngagementItem): Unit

    fun getAllItemsByItemType(category: EngagementItem.Type): List<EngagementItem>

    fun deleteAll(): Int

    /**
     * Both limited reads use a limit of 999 when the argument is omitted.
     */
    fun getBillingItems(
        limit: Int? = 999,
    ): List<EngagementItem>

    fun deleteBillingItems(
        ids: Array<String>,
    ): Int

    fun deleteItems(
        ids: Array<String>,
    )

    fun getItemsByCategory(
        category: Event.Category, limit: Int? = 999,
    ): List<EngagementItem>
}
