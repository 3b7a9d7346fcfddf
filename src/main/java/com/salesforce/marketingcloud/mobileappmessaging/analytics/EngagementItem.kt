package com.salesforce.marketingcloud.mobileappmessaging.analytics

import com.salesforce.marketingcloud.sfmcsdk.components.events.Event
import com.salesforce.marketingcloud.sfmcsdk.components.logging.SdkLogger
import org.json.JSONException
import org.json.JSONObject

/**
 * Represents a single engagement event to be stored and processed for analytics.
 *
 * An `EngagementItem` contains details about a specific event, such as its type, timestamp, status,
 * and associated data. It can be serialized to and deserialized from a JSON string.
 *
 * @property id An optional identifier for this engagement item. Defaults to 0.
 * @property eventType The type of event that occurred, defined by the `Type` enum. This cannot be null.
 * @property category The event's category. Defaults to `Event.Category.ENGAGEMENT`.
 * @property timeStamp The time of the event, in milliseconds since the Unix epoch. Defaults to the current system time.
 * @property status An integer status of the event.
 * @property payload An optional map of additional data associated with the event.
 * @property userIdentifier An optional identifier for the user associated with this event.
 */
data class EngagementItem(
    val id: Int? = 0,
    val eventType: Type,
    val category: Event.Category? = Event.Category.ENGAGEMENT,
    val timeStamp: Long = System.currentTimeMillis(),
    val status: Int,
    val payload: Map<String, Any>?,
    val userIdentifier: String? = null
) {

    /**
     * Retrieves the session ID from the event's payload.
     *
     * This property provides a safe, null-aware way to access the `sessionId` string from the
     * `payload` map. It returns null if the payload is null, if the `sessionId` key is not present,
     * or if the value associated with the key is not a String.
     */
    val sessionId: String?
        get() = payload?.get("sessionId") as? String

    /**
     * Enumerates the possible user engagement actions.
     * Each type has a unique integer index for internal use.
     */
    enum class Type(val index: Int) {
        FIRST_APP_OPEN(0),

        APP_OPEN(1),

        RECEIVED(2),

        OPEN(3),

        IMAGE_CLICK(4),

        BUTTON_CLICK(5),

        MAD_EVENT(6);

        override fun toString(): String = name

        companion object {
            /**
             * The index, not the name, is what gets persisted, so existing indices must not
             * change. An unknown index gives null.
             */
            fun fromIndex(index: Int): Type? = entries.find { it.index == index }
        }
    }

    /**
     * The id is not written here, so an item read back by fromJson gets id -1. Null category and
     * userIdentifier are written as empty strings, which fromJson turns back into ENGAGEMENT and
     * null.
     */
    fun toJson(): String? {
        return try {
            val json = JSONObject().apply {
                put("eventType", eventType.index)
                put("category", category?.name.orEmpty())
                put("timeStamp", timeStamp)
                put("status", status)
                put("userIdentifier", userIdentifier.orEmpty())

                // Payload entries are put at the top level after the fixed fields, so a payload
                // key such as "status" replaces that field's value. Values of other types, such as
                // Float or nested maps, are stored as their toString() and come back as Strings.
                payload?.forEach { (key, value) ->
                    when (value) {
                        is String -> put(key, value)
                        is Int -> put(key, value)
                        is Long -> put(key, value)
                        is Boolean -> put(key, value)
                        is Double -> put(key, value)
                        else -> put(key, value.toString())
                    }
                }
            }
            json.toString()
        } catch (e: JSONException) {
            SdkLogger.MAM.w("EngagementItem") { "Failed to serialize EngagementItem to JSON: ${e.message}" }
            null
        }
    }

    companion object {
        /**
         * Keys read back as fields are left out of the payload. "id" is listed even though toJson
         * never writes it.
         */
        private val RESERVED_KEYS = setOf(
            "id", "eventType", "category", "timeStamp", "status", "userIdentifier"
        )

        fun fromJson(json: String?): EngagementItem? {
            if (json.isNullOrBlank()) {
                SdkLogger.MAM.w("EngagementItem") { "Failed to deserialize EngagementItem from JSON: null or empty input" }
                return null
            }

            return try {
                val jsonObject = JSONObject(json)
                // getInt throws JSONException when eventType is missing, so the whole item is
                // rejected.
                val eventTypeIndex = jsonObject.getInt("eventType")
                val eventType = Type.fromIndex(eventTypeIndex)

                if (eventType == null) {
                    SdkLogger.MAM.w("EngagementItem") { "Invalid eventType index: $eventTypeIndex" }
                    return null
                }

                // A missing, empty or unknown category name falls back to ENGAGEMENT.
                val categoryName = jsonObject.optString("category").takeIf { it.isNotEmpty() }
                val category = categoryName?.let {
                    try {
                        Event.Category.valueOf(it)
                    } catch (_: Throwable) {
                        Event.Category.ENGAGEMENT
                    }
                } ?: Event.Category.ENGAGEMENT

                val extractedPayload = jsonObject.keys().asSequence()
                    .filterNot { it in RESERVED_KEYS }
                    .mapNotNull { key ->
                        try {
                            // org.json yields Int for whole numbers that fit, Long for larger ones
                            // and Double for decimals. Nested objects, arrays and JSON null become
                            // strings.
                            val value = when (val jsonValue = jsonObject.get(key)) {
                                is String -> jsonObject.getString(key)
                                is Int -> jsonObject.getInt(key)
                                is Long -> jsonObject.getLong(key)
                                is Boolean -> jsonObject.getBoolean(key)
                                is Double -> jsonObject.getDouble(key)
                                else -> jsonValue.toString()
                            }
                            key to value
                        } catch (e: Throwable) {
                            SdkLogger.MAM.w("EngagementItem") { "Failed to extract custom payload for key $key: ${e.message}" }
                            // Only this key is dropped; the rest of the item is still built.
                            null
                        }
                    }
                    .toMap()

                EngagementItem(
                    id = jsonObject.optInt("id", -1),
                    eventType = eventType,
                    category = category,
                    timeStamp = jsonObject.optLong("timeStamp").takeIf { it > 0L }
                        ?: System.currentTimeMillis(),
                    status = jsonObject.optInt("status"),
                    payload = extractedPayload.takeIf { it.isNotEmpty() },
                    userIdentifier = jsonObject.optString("userIdentifier")
                        .takeIf { it.isNotEmpty() }
                )
            } catch (e: JSONException) {
                SdkLogger.MAM.w("EngagementItem") { "Failed to deserialize EngagementItem from JSON: ${e.message}" }
                null
            }
        }
    }
}
