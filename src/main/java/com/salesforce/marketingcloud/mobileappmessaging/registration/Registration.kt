/*
 * Models one device registration record and converts it between three JSON forms. The JSON
 * constructor parses a stored record. toJson writes the record back with a hash field, and
 * toPayload returns the same object without that field. The hash is computed from the content
 * fields by toHash on first access and then cached. Optional fields are left out of the JSON when
 * null, and the constructor reads a missing or empty optional back through nullIfEmpty.
 */
package com.salesforce.marketingcloud.mobileappmessaging.registration

import androidx.annotation.Keep
import com.salesforce.marketingcloud.sfmcsdk.util.SFMCExtension
import com.salesforce.marketingcloud.sfmcsdk.util.SFMCExtension.asKeyValueJsonArray
import com.salesforce.marketingcloud.sfmcsdk.util.SFMCExtension.nullIfEmpty
import com.salesforce.marketingcloud.sfmcsdk.util.SFMCExtension.sdkSha256

import org.json.JSONException
import org.json.JSONObject

/**
 * Equality, hashCode and copy use only the constructor properties, so the cached _hash is never
 * compared, and a copy starts with no cached value.
 */
@Keep
data class Registration internal constructor(
    internal val eventId: String,
    internal val registrationId: String,
    val deviceId: String,
    val dateTimeInDevice: String,
    val deviceSystemToken: String? = null,
    val pushEnabled: Boolean,
    val deviceTimeZone: String,
    val deviceModel: String? = null,
    val devicePlatform: String,
    val deviceVersion: String? = null,
    val sdkVersion: String? = null,
    val mobileAppId: String,
    val mobileAppName: String? = null,
    val mobileAppVersion: String? = null,
    val locale: String,
    val attributes: Map<String, String>,
    val partyIdentificationNumber: String? = null,
    val partyIdentificationType: String? = null,
    val partyIdentificationName: String? = null,
) {
    /**
     * Key names shared by the JSON constructor, toJson and toHash; renaming one changes the stored
     * format and every computed hash.
     */
    companion object {
        const val KEY_EVENT_ID = "eventId"
        const val KEY_REGISTRATION_ID = "registrationId"
        const val KEY_DEVICE_ID = "deviceId"
        const val KEY_DATE_TIME_IN_DEVICE = "dateTimeInDevice"
        const val KEY_HASH = "hash"
        const val KEY_DEVICE_SYSTEM_TOKEN = "deviceSystemToken"
        const val KEY_PUSH_ENABLED = "pushEnabled"
        const val KEY_DEVICE_TIME_ZONE = "deviceTimeZone"
        const val KEY_DEVICE_MODEL = "deviceModel"
        const val KEY_DEVICE_PLATFORM = "devicePlatform"
        const val KEY_DEVICE_VERSION = "deviceVersion"
        const val KEY_SDK_VERSION = "sdkVersion"
        const val KEY_MOBILE_APP_ID = "mobileAppId"
        const val KEY_MOBILE_APP_NAME = "mobileAppName"
        const val KEY_MOBILE_APP_VERSION = "mobileAppVersion"
        const val KEY_LOCALE = "locale"
        const val KEY_ATTRIBUTES = "attributes"
        const val KEY_PARTY_IDENTIFICATION_NUMBER = "partyIdentificationNumber"
        const val KEY_PARTY_IDENTIFICATION_TYPE = "partyIdentificationType"
        const val KEY_PARTY_IDENTIFICATION_NAME = "partyIdentificationName"
    }

    /**
     * Holds the digest after the first read of hash; nothing clears it afterwards.
     */
    private var _hash: String? = null
    /**
     * Computed lazily; the !! holds because the branch above fills _hash before the return. There
     * is no synchronization, so concurrent first reads may each run toHash.
     */
    internal val hash: String
        get() {
            if (_hash == null) {
                _hash = toHash(this)
            }

            return _hash!!
        }

    /**
     * Required keys are read with getString, getBoolean or getJSONArray, which throw JSONException
     * when the key is absent. Optional keys use optString, which yields an empty string for a
     * missing key, and that value is passed through nullIfEmpty. A stored hash key is not read;
     * hash is recomputed from the parsed fields.
     */
    @Keep
    @Throws(JSONException::class)
    constructor(json: JSONObject) : this(
        eventId = json.getString(KEY_EVENT_ID),
        registrationId = json.getString(KEY_REGISTRATION_ID),
        deviceId = json.getString(KEY_DEVICE_ID),
        dateTimeInDevice = json.getString(KEY_DATE_TIME_IN_DEVICE),
        deviceSystemToken = json.optString(KEY_DEVICE_SYSTEM_TOKEN).nullIfEmpty(),
        pushEnabled = json.getBoolean(KEY_PUSH_ENABLED),
        deviceTimeZone = json.getString(KEY_DEVICE_TIME_ZONE),
        deviceModel = json.optString(KEY_DEVICE_MODEL).nullIfEmpty(),
        devicePlatform = json.getString(KEY_DEVICE_PLATFORM),
        deviceVersion = json.optString(KEY_DEVICE_VERSION).nullIfEmpty(),
        sdkVersion = json.optString(KEY_SDK_VERSION).nullIfEmpty(),
        mobileAppId = json.getString(KEY_MOBILE_APP_ID),
        mobileAppName = json.optString(KEY_MOBILE_APP_NAME).nullIfEmpty(),
        mobileAppVersion = json.optString(KEY_MOBILE_APP_VERSION).nullIfEmpty(),
        locale = json.getString(KEY_LOCALE),
        attributes = SFMCExtension.asStringMap(json.getJSONArray(KEY_ATTRIBUTES)),
        partyIdentificationNumber = json.optString(KEY_PARTY_IDENTIFICATION_NUMBER).nullIfEmpty(),
        partyIdentificationType = json.optString(KEY_PARTY_IDENTIFICATION_TYPE).nullIfEmpty(),
        partyIdentificationName = json.optString(KEY_PARTY_IDENTIFICATION_NAME).nullIfEmpty(),
    )

    /**
     * Builds a JSON object from the content fields and runs its string form through sdkSha256.
     * org.json's put with a null value removes the key, so a null deviceModel, deviceVersion,
     * mobileAppName, mobileAppVersion or sdkVersion is left out, just as the let blocks leave out
     * a null token or party field.
     */
    private fun toHash(registration: Registration): String {
        val registrationJson = JSONObject().apply {
            put(KEY_REGISTRATION_ID, registration.registrationId)
            put(KEY_DEVICE_ID, registration.deviceId)
            registration.deviceSystemToken?.let {
                put(KEY_DEVICE_SYSTEM_TOKEN, it)
            }
            put(KEY_PUSH_ENABLED, registration.pushEnabled)
            put(KEY_DEVICE_TIME_ZONE, registration.deviceTimeZone)
            put(KEY_DEVICE_MODEL, registration.deviceModel)
            put(KEY_DEVICE_PLATFORM, registration.devicePlatform)
            put(KEY_DEVICE_VERSION, registration.deviceVersion)
            put(KEY_MOBILE_APP_ID, registration.mobileAppId)
            put(KEY_MOBILE_APP_NAME, registration.mobileAppName)
            put(KEY_MOBILE_APP_VERSION, registration.mobileAppVersion)
            put(KEY_SDK_VERSION, registration.sdkVersion)
            put(KEY_LOCALE, registration.locale)
            // Sorting by key keeps the input to asKeyValueJsonArray independent of map iteration
            // order, e.g. {b=2, a=1} and {a=1, b=2} both arrive as a then b.
            put(KEY_ATTRIBUTES, registration.attributes.toSortedMap().asKeyValueJsonArray())
            registration.partyIdentificationNumber?.let {
                put(KEY_PARTY_IDENTIFICATION_NUMBER, it)
            }
            registration.partyIdentificationType?.let {
                put(KEY_PARTY_IDENTIFICATION_TYPE, it)
            }
            registration.partyIdentificationName?.let {
                put(KEY_PARTY_IDENTIFICATION_NAME, it)
            }
            // These keys get empty strings instead of real values, so two registrations that
            // differ only in eventId or dateTimeInDevice produce the same hash.
            put(KEY_HASH, "")
            put(KEY_EVENT_ID, "")
            put(KEY_DATE_TIME_IN_DEVICE, "")
        }
        return registrationJson.toString().sdkSha256()
    }

    /**
     * Stored form: required fields are always written, null optionals are skipped, and the hash
     * goes last, which computes it on the first call.
     */
    internal fun toJson(): JSONObject {
        return JSONObject().apply {
            put(KEY_EVENT_ID, eventId)
            put(KEY_REGISTRATION_ID, registrationId)
            put(KEY_DEVICE_ID, deviceId)
            put(KEY_DATE_TIME_IN_DEVICE, dateTimeInDevice)
            deviceSystemToken?.let {
                put(KEY_DEVICE_SYSTEM_TOKEN, it)
            }
            put(KEY_PUSH_ENABLED, pushEnabled)
            put(KEY_DEVICE_TIME_ZONE, deviceTimeZone)
            deviceModel?.let {
                put(KEY_DEVICE_MODEL, it)
            }
            put(KEY_DEVICE_PLATFORM, devicePlatform)
            deviceVersion?.let {
                put(KEY_DEVICE_VERSION, it)
            }
            sdkVersion?.let {
                put(KEY_SDK_VERSION, it)
            }
            put(KEY_MOBILE_APP_ID, mobileAppId)
            mobileAppName?.let {
                put(KEY_MOBILE_APP_NAME, it)
            }
            mobileAppVersion?.let {
                put(KEY_MOBILE_APP_VERSION, it)
            }
            put(KEY_LOCALE, locale)
            // Uses the same sorted conversion as toHash, so the stored attributes array matches
            // the one that was hashed.
            put(KEY_ATTRIBUTES, attributes.toSortedMap().asKeyValueJsonArray())
            partyIdentificationNumber?.let {
                put(KEY_PARTY_IDENTIFICATION_NUMBER, it)
            }
            partyIdentificationType?.let {
                put(KEY_PARTY_IDENTIFICATION_TYPE, it)
            }
            partyIdentificationName?.let {
                put(KEY_PARTY_IDENTIFICATION_NAME, it)
            }
            put(KEY_HASH, hash)
        }
    }

    /**
     * Returns the toJson object minus the hash key; building it still computes and caches the
     * hash.
     */
    internal fun toPayload(): JSONObject {
        return toJson().apply {
            remove(KEY_HASH)
        }
    }
}
