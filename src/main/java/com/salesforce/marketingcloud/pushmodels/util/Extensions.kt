/*
 * Flattens a NotificationMessage into a mutable string map, writing each optional field only when
 * it is non-null and using short underscore-prefixed keys for some fields. Later puts overwrite
 * earlier ones under the same key.
 */
package com.salesforce.marketingcloud.pushmodels.util

import com.salesforce.marketingcloud.pushmodels.NotificationMessage
import com.salesforce.marketingcloud.pushmodels.rich.RichFeatures

/**
 * Returns null only for the zero-length string; blank strings such as " " are returned unchanged.
 */
fun String.nullIfEmpty() = if (isEmpty()) null else this

fun NotificationMessage.toMap() = mutableMapOf<String, String>().apply {
    put("_m", id)
    requestId?.apply { put("_r", this) }
    put("alert", alert)
    put(
        "sound", when (sound) {
            NotificationMessage.Sound.NONE -> "none"
            NotificationMessage.Sound.DEFAULT -> "default"
            // A CUSTOM sound with a null soundName is written as "custom" instead of leaving the
            // value empty.
            NotificationMessage.Sound.CUSTOM -> soundName ?: "custom"
        }
    )
    soundName?.apply { put("soundName", this) }
    title?.apply { put("title", this) }
    subtitle?.apply { put("subtitle", this) }
    put("type", type.name)
    put("trigger", trigger.name)
    url?.apply {
        // The url is stored under a key picked by type, so a CLOUD_PAGE url lands under "_x" and
        // never under "url".
        when (type) {
            NotificationMessage.Type.OTHER -> put("url", this)
            NotificationMessage.Type.CLOUD_PAGE -> put("_x", this)
            NotificationMessage.Type.OPEN_DIRECT -> put("_od", this)
        }
    }
    mediaUrl?.apply { put("_mediaUrl", this) }
    mediaAltText?.apply { put("_mediaAlt", this) }
    custom?.apply { put("custom", this) }
    propertyBag?.apply { put("_pb", this) }
    put("notificationId", notificationId.toString())
    // Custom keys can overwrite any earlier entry with the same name, such as "alert". An "_rf"
    // custom key is itself replaced when richFeatures is non-null.
    putAll(customKeys)
    richFeatures?.apply { put("_rf", this.toString()) }
}
