/*
 * Keeps an in-memory snapshot of device, push-token, push-capability and identity state and turns
 * it into Registration records. Each record is stored, and sent to the registration endpoint only
 * when its hash differs from the last one sent with success. SDK events enter through
 * handleSDKEvent, which runs the matching handler on the diskIO executor. Each handler updates
 * fields, rebuilds a Registration with constructRegistration and passes it to
 * storeAndScheduleRegistration. The scheduled job later calls sendRegistration(honorPause), which
 * reloads the stored record, re-checks the hash and runs the request synchronously. On success it
 * saves the hash and diagnostics in encrypted preferences and passes the response JSON to
 * listeners.
 */
package com.salesforce.marketingcloud.mobileappmessaging.registration

import android.os.Build
import androidx.annotation.RestrictTo
import androidx.annotation.WorkerThread
import com.salesforce.marketingcloud.mobileappmessaging.MobileAppMessaging
import com.salesforce.marketingcloud.mobileappmessaging.MobileAppMessagingConfig
import com.salesforce.marketingcloud.mobileappmessaging.http.MAMRequests
import com.salesforce.marketingcloud.mobileappmessaging.http.processCode
import com.salesforce.marketingcloud.mobileappmessaging.jobs.SdkJobScheduler
import com.salesforce.marketingcloud.mobileappmessaging.storage.MobileAppMessagingStorageManager
import com.salesforce.marketingcloud.pushmodels.PushCapabilityEvent
import com.salesforce.marketingcloud.pushmodels.PushTokenRefreshedEvent
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdkComponents
import com.salesforce.marketingcloud.sfmcsdk.components.http.NetworkManager
import com.salesforce.marketingcloud.sfmcsdk.components.http.Request
import com.salesforce.marketingcloud.sfmcsdk.components.jobscheduler.JobResult
import com.salesforce.marketingcloud.sfmcsdk.components.logging.SdkLogger
import com.salesforce.marketingcloud.sfmcsdk.components.messenger.IdentityEvent
import com.salesforce.marketingcloud.sfmcsdk.components.messenger.OnApplicationBackgroundEvent
import com.salesforce.marketingcloud.sfmcsdk.components.messenger.OnApplicationForegroundEvent
import com.salesforce.marketingcloud.sfmcsdk.components.messenger.PackageReplacedEvent
import com.salesforce.marketingcloud.sfmcsdk.components.messenger.SdkEvent
import com.salesforce.marketingcloud.sfmcsdk.components.messenger.TimezoneChangedEvent
import com.salesforce.marketingcloud.sfmcsdk.components.utils.namedRunnable
import com.salesforce.marketingcloud.sfmcsdk.util.SFMCExtension.asDateString
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONException
import org.json.JSONObject

/**
 * Library-internal implementation of RegistrationManager. initialize must run before getDeviceId,
 * because deviceId is only assigned there.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
internal class RegistrationManagerImpl(
    private val config: MobileAppMessagingConfig,
    private val storageManager: MobileAppMessagingStorageManager,
    private val sdkComponents: SFMCSdkComponents,
    private val sdkJobScheduler: SdkJobScheduler,
    private val networkManager: NetworkManager
) : RegistrationManager {
    /**
     * Copy-on-write, so listeners can be added or removed while notifyRegistrationEventListeners
     * iterates on a worker thread; addIfAbsent keeps entries unique.
     */
    private val registrationEventListeners = CopyOnWriteArrayList<RegistrationManager.RegistrationEventListener>()
    /**
     * Stays false until initialize restores it from a stored registration or a PushCapabilityEvent
     * sets it.
     */
    private var pushEnabled: Boolean = false
    /**
     * Null until restored in initialize or set by handleTokenRefresh; the value is sent as-is in
     * every constructed registration.
     */
    private var systemToken: String? = null
    /**
     * Assigned only in initialize; getDeviceId checks isInitialized and throws
     * IllegalStateException before then.
     */
    private lateinit var deviceId: String
    private var partyIdentificationName: String? = null
    private var partyIdentificationType: String? = null
    private var partyIdentificationNumber: String? = null
    /**
     * initialize replaces the whole map, while parseAndStoreAttributes clears and refills this
     * same instance; entries with blank values are never kept.
     */
    private var attributes: ConcurrentHashMap<String, String> = ConcurrentHashMap()

    /**
     * Manufacturer and model joined by one space; Locale.ENGLISH keeps the formatting independent
     * of the device language.
     */
    private val deviceModel: String by lazy {
        String.format(Locale.ENGLISH, "%s %s", Build.MANUFACTURER, Build.MODEL)
    }
    /**
     * These lazy values are computed on first access, and that same string is reused by every
     * later registration built by this instance.
     */
    private val deviceVersion: String by lazy { Build.VERSION.RELEASE ?: "Unknown Release" }
    private val deviceLocale: String by lazy { Locale.getDefault().toString() }
    private val deviceTimeZone: String by lazy { TimeZone.getDefault().id }

    /**
     * Constructs a new Registration object with the current state of the SDK.
     * @return Registration object with current state
     */
    private fun constructRegistration(): Registration {
        // A fresh UUID and the current date are generated on every call, so two registrations
        // built from identical state still differ in these two fields; attributes.toMap() copies
        // the map, so later attribute changes do not alter this record.
        return Registration(
            UUID.randomUUID().toString(), // uuid: This is a One time per registration request Identifier
            sdkComponents.getRegistrationId(), // appInstanceId
            sdkComponents.getRegistrationId(), // deviceId
            Date().asDateString(),
            systemToken = systemToken,
            pushEnabled,
            timezone = deviceTimeZone,
            deviceModel,
            platformName = PLATFORM,
            platformVersion = deviceVersion,
            MobileAppMessaging.getSdkVersionName(),
            config.appPackageName,
            packageName = config.appName,
            appVersionNumber = config.appVersionName,
            locale = deviceLocale,
            attributes = attributes.toMap(),
            partyIdentificationNumber = partyIdentificationNumber,
            partyIdentificationType = partyIdentificationType,
            partyIdentificationName = partyIdentificationName
        )
    }

    /**
     * Splits identity attributes into kept and cleared entries; for example {"a":"1","b":"  "}
     * returns {"a":"1"}, and only key "b" is logged as cleared.
     */
    private fun filterAttributes(identityAttributes: Map<String, String>): ConcurrentHashMap<String, String> {
        val result = ConcurrentHashMap<String, String>()
        val clearedAttributesKeys = mutableListOf<String>()

        identityAttributes.forEach { (key, value) ->
            // Handle null/empty values as cleared attributes
            if (value.isNullOrBlank()) {
                clearedAttributesKeys.add(key)
            } else {
                result[key] = value
            }
        }

        // Only the cleared keys are logged, never their values.
        if (clearedAttributesKeys.isNotEmpty()) {
            SdkLogger.MAM.d(
                TAG,
            ) { "cleared ${clearedAttributesKeys.size} attributes with keys: ${clearedAttributesKeys.joinToString(", ")}" }
        }
        SdkLogger.MAM.d(TAG) { "Parsed ${result.size} attributes from identity object" }
        return result
    }

    /**
     * A null body notifies no one, and a body that is not valid JSON stops before any listener
     * runs; otherwise every listener receives the same parsed JSONObject.
     */
    private fun notifyRegistrationEventListeners(response: String?) {
        if (registrationEventListeners.isNotEmpty()) {
            SdkLogger.MAM.d(
                TAG,
            ) { "Notifying ${registrationEventListeners.size} registration event listeners" }

            val responseJson = response?.let {
                try {
                    JSONObject(it)
                } catch (e: JSONException) {
                    SdkLogger.MAM.e(TAG, e) {
                        "Failed to parse registration response as JSON (SDK/server issue): ${e.message}"
                    }
                    // Non-local return from the inline let, so it exits
                    // notifyRegistrationEventListeners entirely rather than just the lambda.
                    return
                }
            }

            responseJson?.let { json ->
                registrationEventListeners.forEach { listener ->
                    try {
                        // Each callback is wrapped on its own, so an exception from one listener
                        // does not stop the rest or fail the registration job.
                        listener.onRegistrationReceived(json)
                    } catch (e: Exception) {
                        SdkLogger.MAM.e(
                            TAG,
                            e
                        ) {
                            "Error in customer's onRegistrationReceived callback (${listener.javaClass.simpleName}): ${e.message}"
                        }
                    }
                }
            }
        } else {
            SdkLogger.MAM.d(TAG) { "no registration event listeners registered skipping notifying registration event" }
        }
    }

    /**
     * Reads the "attributes" object of an identity JSON into string pairs and filters them; any
     * parsing error is logged and leaves the existing attributes untouched.
     */
    private fun parseAndStoreAttributes(identityObject: JSONObject) {
        try {
            val attributesObject = identityObject.optJSONObject("attributes")
            if (attributesObject != null) {
                val attributesMap = mutableMapOf<String, String>()
                attributesObject.keys().forEach { key ->
                    val value = attributesObject.optString(key, "")
                    attributesMap[key] = value
                }

                val cleanedAttributes = filterAttributes(attributesMap)

                // This is a full replacement, so keys absent from the new identity disappear; when
                // the identity has no "attributes" object, the previous map is kept as it is.
                attributes.clear()
                attributes.putAll(cleanedAttributes)
            } else {
                SdkLogger.MAM.d(TAG) { "No attributes found in identity object" }
            }
        } catch (e: org.json.JSONException) {
            SdkLogger.MAM.e(TAG, e) { "Failed to parse attributes from identity object" }
        } catch (e: Exception) {
            SdkLogger.MAM.e(TAG, e) { "Error processing identity attributes" }
        }
    }

    /**
     * Checks if a registration call should be made.
     * @param registration The registration to check
     * @return True if a registration call should be made
     */
    private fun shouldMakeRegistrationCall(registration: Registration): Boolean {
        // The hash is written only after a successful send; a null value therefore means nothing
        // has been sent yet, and the call always proceeds.
        val lastRegistrationHash = storageManager.getEncryptedPreferences()
            .getString(KEY_LAST_REGISTRATION_HASH, null)
        SdkLogger.MAM.d(TAG) { "last successful registration hash is $lastRegistrationHash" }
        return lastRegistrationHash == null || registration.getHash() != lastRegistrationHash
    }

    /**
     * Creates a network request for the given registration.
     * @param registration The registration to create a request for
     * @param initialPause The initial pause of the request in seconds
     * @return The network request
     */
    private fun toRequest(registration: Registration, initialPause: Long = REGISTRATION_RATE_LIMIT): Request {
        // The default pause is REGISTRATION_RATE_LIMIT (60 seconds); sendRegistration passes 0
        // when honorPause is false.
        return MAMRequests.REGISTRATION.toRequest(
            config,
            registration.toPayload().toString(),
            initialPauseSeconds = initialPause,
            name = KEY_REGISTRATION_REQUEST_NAME
        )
    }

    /**
     * Builds a fresh registration from the current fields; it is not stored or sent.
     */
    internal fun getCurrentRegistration(): Registration {
        return constructRegistration()
    }

    override fun getDeviceId(): String {
        check(::deviceId.isInitialized) {
            "MobileAppMessaging module needs to initialize before using getDeviceId."
        }
        return deviceId
    }

    internal fun getRegistrationFromDB(): Registration? {
        return storageManager.getRegistrationStorage().getRegistration()
    }

    @Throws(JSONException::class)
    internal fun getRegistrationState(): JSONObject {
        return try {
            val currentRegistration = getCurrentRegistration()
            val lastRegistrationString = storageManager.getEncryptedPreferences()
                .getString(KEY_LAST_SUCCESSFUL_SENT_REGISTRATION_LOGGING_ONLY, null)
            val lastRegistration = lastRegistrationString?.let { JSONObject(it) }
            val lastTimestamp = storageManager.getEncryptedPreferences()
                .getLong(KEY_LAST_SUCCESSFUL_SENT_REGISTRATION_TIMESTAMP_LOGGING_ONLY, 0L)

            JSONObject().apply {
                put("current_registration", currentRegistration.toJson())
                // The string "null", not JSONObject.NULL, is written when no successful send has
                // been recorded.
                put("last_successful_registration", lastRegistration ?: "null")
                put(
                    "last_successful_timestamp",
                    if (lastTimestamp > 0) Date(lastTimestamp).asDateString() else "null"
                )
                put("push_enabled", pushEnabled)
                put("device_id", deviceId)
                put("attributes_count", attributes.size)
                put("listeners_count", registrationEventListeners.size)
            }
        } catch (e: Exception) {
            SdkLogger.MAM.e(TAG, e) { "Failed to generate registration state: ${e.message}" }
            JSONObject().apply {
                put("error", "Failed to generate state: ${e.message}")
            }
        }
    }

    internal fun handleBackgroundEvent(event: OnApplicationBackgroundEvent) {
        try {
            SdkLogger.MAM.d(TAG) { "Handling background event: $event" }
            // Unlike the foreground path, this passes override_rate_limit=true to the scheduler,
            // and neither path checks the hash before scheduling.
            sdkJobScheduler.scheduleRegistration(params = mapOf("override_rate_limit" to true))
        } catch (e: Exception) {
            SdkLogger.MAM.e(TAG, e) { "Error handling background event: ${e.message}" }
        }
    }

    internal fun handleForegroundEvent(event: OnApplicationForegroundEvent) {
        try {
            SdkLogger.MAM.d(TAG) { "Handling foreground event: $event" }
            sdkJobScheduler.scheduleRegistration()
        } catch (e: Exception) {
            SdkLogger.MAM.e(TAG, e) { "Error handling foreground event: ${e.message}" }
        }
    }

    internal fun handleIdentityEvent(event: IdentityEvent) {
        try {
            SdkLogger.MAM.d(TAG) { "Handling IdentityEvent: $event" }
            // The cast throws when "identity" is missing or is not a JSONObject; the catch below
            // then leaves all party fields and attributes unchanged.
            val identityAttributes = event.attributes["identity"] as JSONObject
            // optString returns "" for a missing key, so an identity without these fields sets
            // them to empty strings rather than null.
            partyIdentificationNumber = identityAttributes.optString("partyIdentificationNumber")
            partyIdentificationName = identityAttributes.optString("partyIdentificationName")
            partyIdentificationType = identityAttributes.optString("partyIdentificationType")

            // Party fields are updated before attributes, so both are in place before
            // constructRegistration reads them.
            parseAndStoreAttributes(identityAttributes)

            val updatedRegistration = constructRegistration()
            storeAndScheduleRegistration(updatedRegistration)
        } catch (e: Exception) {
            SdkLogger.MAM.e(TAG, e) { "Error handling IdentityEvent: ${e.message}" }
        }
    }

    internal fun handlePackageReplacedEvent(event: PackageReplacedEvent) {
        try {
            SdkLogger.MAM.d(TAG) { "Handling package replaced event:$event" }
            storeAndScheduleRegistration(constructRegistration())
        } catch (e: Exception) {
            SdkLogger.MAM.e(TAG, e) { "Error handling package replaced event: ${e.message}" }
        }
    }

    internal fun handlePushCapabilityChanged(event: PushCapabilityEvent) {
        try {
            SdkLogger.MAM.d(TAG) {
                "Handling PushCapabilityEvent: isPushEnabled=${event.isPushSdkEnabled} hasSystemPermissions=${event.hasSystemPermissions}"
            }
            // Push counts as enabled only when the push SDK is enabled and the system permission
            // is granted; for example true and false gives false.
            pushEnabled = event.isPushSdkEnabled && event.hasSystemPermissions
            val updatedRegistration = constructRegistration()
            storeAndScheduleRegistration(updatedRegistration)
        } catch (e: Exception) {
            SdkLogger.MAM.e(TAG, e) { "Error handling PushCapabilityEvent: ${e.message}" }
        }
    }

    internal fun handleSDKEvent(event: SdkEvent) {
        // Runs the dispatch through namedRunnable on the diskIO executor, so the storage and
        // preference work in the handlers stays off the calling thread.
        namedRunnable(sdkComponents.getExecutors().diskIO, "handleSDKEvent_RegistrationManager") {
            when (event) {
                is IdentityEvent -> handleIdentityEvent(event)
                is OnApplicationForegroundEvent -> handleForegroundEvent(event)
                is OnApplicationBackgroundEvent -> handleBackgroundEvent(event)
                is PushCapabilityEvent -> handlePushCapabilityChanged(event)
                is PushTokenRefreshedEvent -> handleTokenRefresh(event)
                is TimezoneChangedEvent -> handleTimezoneChangedEvent(event)
                is PackageReplacedEvent -> handlePackageReplacedEvent(event)
                else -> SdkLogger.MAM.e(TAG) { "Unhandled event $event" }
            }
        }
    }

    internal fun handleTimezoneChangedEvent(event: TimezoneChangedEvent) {
        try {
            SdkLogger.MAM.d(TAG) { "Handling timezone changed event:$event" }
            storeAndScheduleRegistration(constructRegistration())
        } catch (e: Exception) {
            SdkLogger.MAM.e(TAG, e) { "Error handling timezone changed event: ${e.message}" }
        }
    }

    internal fun handleTokenRefresh(event: PushTokenRefreshedEvent) {
        try {
            // Only the first 10 characters of the token are logged.
            SdkLogger.MAM.d(TAG) { "Handling PushTokenRefreshedEvent: token=${event.token.take(10)}..." }
            systemToken = event.token
            storeAndScheduleRegistration(constructRegistration())
        } catch (e: Exception) {
            SdkLogger.MAM.e(TAG, e) { "Error handling PushTokenRefreshedEvent: ${e.message}" }
        }
    }

    /**
     * Loads identity and any stored registration into memory, then always stores and schedules a
     * rebuilt registration.
     */
    internal fun initialize() {
        try {
            deviceId = sdkComponents.getRegistrationId()
            val identity = sdkComponents.getIdentityManager().getIdentity()
            partyIdentificationNumber = identity.partyIdentificationNumber
            partyIdentificationType = identity.partyIdentificationType
            partyIdentificationName = identity.partyIdentificationName
            attributes = filterAttributes(identity.attributes)
            val registration = getRegistrationFromDB()
            if (registration != null) {
                SdkLogger.MAM.d(TAG) { "Found existing registration with hash : ${registration.getHash()}" }
                // Restoring these keeps the first rebuilt registration from resetting push state
                // and token to false and null.
                pushEnabled = registration.pushEnabled
                systemToken = registration.deviceSystemToken
            } else {
                SdkLogger.MAM.d(TAG) { "No existing registration found" }
            }
        } catch (e: Exception) {
            SdkLogger.MAM.e(TAG, e) { "Error getting registration from storage during initialize: ${e.message}" }
        } finally {
            // The finally block makes the store-and-schedule step run even when identity or
            // database loading threw; if getRegistrationId itself failed, deviceId stays
            // uninitialized.
            namedRunnable(sdkComponents.getExecutors().diskIO, "updateRegistration") {
                storeAndScheduleRegistration(constructRegistration())
            }
        }
    }

    override fun registerForRegistrationEvents(listener: RegistrationManager.RegistrationEventListener) {
        // addIfAbsent returns false for a listener that is already present, so duplicates are only
        // logged.
        if (registrationEventListeners.addIfAbsent(listener)) {
            SdkLogger.MAM.d(
                TAG,
            ) { "Registered registration event listener. Total listeners: ${registrationEventListeners.size}" }
        } else {
            SdkLogger.MAM.d(
                TAG,
            ) { "registration of RegistrationEventListener named ${listener.javaClass.simpleName} already registered." }
        }
    }

    @WorkerThread
    internal fun sendRegistration(honorPause: Boolean): JobResult {
        if (honorPause) {
            try {
                SdkLogger.MAM.d(TAG) { "honorPause before registration" }
                // Fixed 2000 ms pause before reading storage; on interruption the interrupt flag
                // is restored and the job returns CANCELLED without sending.
                Thread.sleep(2000)
            } catch (e: InterruptedException) {
                SdkLogger.MAM.w(TAG) { "Registration pause was interrupted: ${e.message}" }
                Thread.currentThread().interrupt()
                return JobResult.CANCELLED
            }
        }
        // Sends whatever registration storage returns, not the in-memory fields, so the record
        // must have been stored by storeAndScheduleRegistration first.
        val registration = getRegistrationFromDB()
        return if (registration != null) {
            sendRegistration(registration, honorPause)
        } else {
            SdkLogger.MAM.d(TAG) { "no registration found in storage, skipping registration job " }
            JobResult.CANCELLED
        }
    }

    /**
     * Stores registration and initiates sending if needed.
     * @param registration The registration to store and potentially send
     */
    internal fun storeAndScheduleRegistration(registration: Registration) {
        // Always stores the registration, even when its hash matches the last successful send;
        // only the scheduling step depends on that check.
        try {
            storageManager.getRegistrationStorage().add(registration)
            if (shouldMakeRegistrationCall(registration)) {
                sdkJobScheduler.scheduleRegistration()
            } else {
                SdkLogger.MAM.d(TAG) { "skipped scheduling Registration as shouldMakeRegistrationCall fail" }
            }
        } catch (e: Exception) {
            SdkLogger.MAM.e(TAG, e) { "Failed to store registration: ${e.message}" }
        }
    }

    /**
     * Clears listeners and attributes only; push state, token, party fields and deviceId keep
     * their values.
     */
    internal fun tearDown() {
        val clearedListenersCount = registrationEventListeners.size
        val clearedAttributesCount = attributes.size
        // Clear registration event listeners and attributes
        registrationEventListeners.clear()
        attributes.clear()
        SdkLogger.MAM.d(
            TAG,
        ) { "Registration manager torn down. Cleared $clearedListenersCount listeners and $clearedAttributesCount attributes." }
    }

    override fun unregisterForRegistrationEvents(listener: RegistrationManager.RegistrationEventListener) {
        // remove returns false when the listener was never registered, which is only logged.
        if (registrationEventListeners.remove(listener)) {
            SdkLogger.MAM.d(
                TAG,
            ) { "Unregistered registration event listener. Total listeners: ${registrationEventListeners.size}" }
        } else {
            SdkLogger.MAM.d(TAG) { "no registration of RegistrationEventListener named ${listener.javaClass.simpleName} found" }
        }
    }

    @WorkerThread
    internal fun sendRegistration(registration: Registration, honorPause: Boolean): JobResult {
        // The hash is checked again here because an earlier job may already have sent an identical
        // registration after this one was scheduled.
        if (shouldMakeRegistrationCall(registration)) {
            return try {
                SdkLogger.MAM.d(TAG) { "Executing registration job" }
                val initialPause = if (honorPause) REGISTRATION_RATE_LIMIT else 0L
                val response = networkManager.executeSync(toRequest(registration, initialPause))
                // On an unsuccessful response nothing is written, so the stored hash stays the
                // same and the next check allows another send.
                if (response.isSuccessful) {
                    storageManager.getEncryptedPreferences().edit().apply {
                        // Saving the hash is what makes later identical registrations be skipped
                        // by shouldMakeRegistrationCall.
                        putString(KEY_LAST_REGISTRATION_HASH, registration.getHash())
                        putString(KEY_LAST_SUCCESSFUL_SENT_REGISTRATION_LOGGING_ONLY, registration.toJson().toString())
                        putLong(
                            KEY_LAST_SUCCESSFUL_SENT_REGISTRATION_TIMESTAMP_LOGGING_ONLY,
                            System.currentTimeMillis()
                        )
                        // apply() writes the preferences asynchronously, so this job does not
                        // block on the disk write.
                        apply()
                    }
                    notifyRegistrationEventListeners(response.body)
                } else {
                    SdkLogger.MAM.e(TAG) { "Registration response not successful,Response code: ${response.code}" }
                }
                // processCode turns the response into the JobResult returned to the scheduler,
                // whether or not the response was successful.
                processCode(response)
            } catch (e: Exception) {
                SdkLogger.MAM.e(TAG, e) { "Registration job failed will retry: ${e.message}" }
                // Any exception, including one thrown while building the request, is reported as
                // RETRY.
                JobResult.RETRY
            }
        } else {
            SdkLogger.MAM.d(TAG) { "shouldMakeRegistrationCall check failed Skipping registration" }
            return JobResult.CANCELLED
        }
    }

    companion object {
        private const val TAG = "RegistrationManager"
        internal const val PLATFORM = "Android OS"
        private const val KEY_LAST_REGISTRATION_HASH = "mam_last_registration_hash"
        /**
         * Given in seconds, because toRequest passes it as initialPauseSeconds.
         */
        private const val REGISTRATION_RATE_LIMIT = 60L
        /**
         * Written only after successful sends; getRegistrationState reads these two entries for
         * diagnostics, and nothing else does.
         */
        private const val KEY_LAST_SUCCESSFUL_SENT_REGISTRATION_LOGGING_ONLY = "mam_last_successful_registration_sent"
        private const val KEY_LAST_SUCCESSFUL_SENT_REGISTRATION_TIMESTAMP_LOGGING_ONLY =
            "mam_last_successful_registration_timestamp"
        internal const val KEY_REGISTRATION_REQUEST_NAME = "RegistrationRequest"
    }
}
