package com.salesforce.marketingcloud.sfmcsdk.components.messenger

import com.salesforce.marketingcloud.sfmcsdk.components.events.Event
import com.salesforce.marketingcloud.sfmcsdk.components.logging.SdkLogger

private const val TAG = "EventUtil"

/**
 * Return an event name or event attribute key if it is valid, otherwise log and return `null`.
 * @param input the value to validate
 * @param prefix either "Event Name" or "Attribute Key"
 * @return the input trimmed if it is valid, otherwise `null`.
 */
internal fun getValidatedAttributeKey(input: String, prefix: String = "Attribute Key"): String? {
    // The dot check runs on the untrimmed input before the name rules, so "a.b" is dropped while "
    // ab " passes and is trimmed to "ab".
    return if (input.contains(".")) {
        SdkLogger.Unified.w(TAG) { "$prefix '$input' contains a \".\" and will be dropped." }
        null
    } else {
        getValidatedName(input, prefix)
    }
}

/**
 * Return an event name or event attribute key if it is valid, otherwise log and return `null`.
 * @param input the value to validate
 * @param prefix either "Event Name" or "Attribute Key"
 * @return the input trimmed if it is valid, otherwise `null`.
 */
internal fun getValidatedName(input: String, prefix: String = "Event Name"): String? {
    // Trimming first means "  click " returns "click" and "   " becomes blank and is dropped.
    val value = input.trim()
    // The "$" check runs after trimming, so " $x" is rejected too.
    if (value.isBlank() || value.startsWith("$") || value.contains("\n") || value.contains("\r")) {
        SdkLogger.Unified.w(TAG) { "$prefix '$input' is null, blank, starts with a \"\$\", or contains a line break and will be dropped." }
        return null
    }

    return value
}

internal fun Event.toSdkEvent() :  SdkEvent {

    return when(name()){
        KnownEventNames.IDENTITY_UPDATE -> {
            IdentityEvent(attributes())
        }
        KnownEventNames.APP_FOREGROUNDED -> {
            OnApplicationForegroundEvent(attributes())
        }
        KnownEventNames.APP_BACKGROUNDED -> {
            OnApplicationBackgroundEvent(attributes())
        }
        KnownEventNames.APP_VERSION_CHANGED -> {
            AppVersionChangedEvent(attributes())
        }
        KnownEventNames.SCREEN_ENTRY -> {
            ScreenEntryEvent(attributes())
        }
        else -> {
            // Any name that is not an exact, case-sensitive match of a known name becomes a
            // TrackedEvent.
            TrackedEvent.create(name(), attributes())
        }
    }
}
