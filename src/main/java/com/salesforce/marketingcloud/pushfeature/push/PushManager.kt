/*
 * Receives remote messages, filters and routes them, and keeps the device push token and the push
 * on/off state in step with storage and the rest of the SDK. Init loads the stored token and flag,
 * decides from the configured sender ID and the last refresh time whether to schedule a token
 * refresh job, and subscribes to foreground, package-replaced and consent events. Incoming
 * messages go through handleMessage, which keeps only the SDK's own pushes, then
 * onMessageReceived, which checks consent bits on the caller's thread and does the rest on the
 * network executor. There, sync pushes become silent events, and other messages are decompressed,
 * parsed, announced, and then handed to silent push listeners or shown as a notification. Token
 * changes, whether set by hand or fetched from Firebase, are written to storage, published as an
 * event and passed to each registered refresh listener.
 */
package com.salesforce.marketingcloud.pushfeature.push

import android.content.Context
import android.text.TextUtils
import androidx.core.app.NotificationManagerCompat
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage
import com.salesforce.marketingcloud.pushfeature.PushFeatureInitializationStatus
import com.salesforce.marketingcloud.pushfeature.PushFeatureModuleComponent
import com.salesforce.marketingcloud.pushfeature.config.PushFeatureConfig
import com.salesforce.marketingcloud.pushfeature.internal.CompressionUtility
import com.salesforce.marketingcloud.pushfeature.notifications.NotificationManager
import com.salesforce.marketingcloud.pushfeature.storage.PushStorageManager
import com.salesforce.marketingcloud.pushmodels.NotificationMessageAccessor
import com.salesforce.marketingcloud.pushmodels.PushCapabilityEvent
import com.salesforce.marketingcloud.pushmodels.PushTokenRefreshedEvent
import com.salesforce.marketingcloud.pushmodels.SilentPushEvent
import com.salesforce.marketingcloud.pushmodels.asPushReceivedEvent
import com.salesforce.marketingcloud.pushmodels.exceptions.PushException
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdkComponents
import com.salesforce.marketingcloud.sfmcsdk.components.jobscheduler.JobConfig
import com.salesforce.marketingcloud.sfmcsdk.components.jobscheduler.JobResult
import com.salesforce.marketingcloud.sfmcsdk.components.logging.SdkLogger
import com.salesforce.marketingcloud.sfmcsdk.components.messenger.EventCallback
import com.salesforce.marketingcloud.sfmcsdk.components.messenger.GDPRStatusChangeEvent
import com.salesforce.marketingcloud.sfmcsdk.components.messenger.OnApplicationForegroundEvent
import com.salesforce.marketingcloud.sfmcsdk.components.messenger.PackageReplacedEvent
import com.salesforce.marketingcloud.sfmcsdk.components.messenger.SdkEvent
import com.salesforce.marketingcloud.sfmcsdk.util.SFMCExtension
import org.json.JSONObject
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Instances come only from create, since the constructor is private. The class implements both the
 * message manager API and the module component hooks init, componentName, componentState and
 * tearDown.
 */
class PushManager private constructor(
    private val context: Context,
    private val config: PushFeatureConfig,
    private val sdkComponents: SFMCSdkComponents,
    private val storageManager: PushStorageManager,
    private val notificationManager: NotificationManager
) : PushMessageManager(), PushFeatureModuleComponent {

    /**
     * Kotlin runs init blocks and property initializers in declaration order, so this runs before
     * the fields below exist; it gives the renderer the same image cache the preloader below uses.
     */
    init {
        // Share the SDK image cache with the rich feature renderer
        RichFeatureRenderer.setImageHandler(this.sdkComponents.imageCache)
    }

    companion object {
        private const val TAG = "PushManager"

        // GDPR compliance bit flags
        private const val GDPR_PUSH_FEATURE_BIT = 0x04
        /**
         * Each bit marks one feature as blocked in the consent flag read by shouldBlockMessage;
         * isBlocked needs the whole bit set, not just any overlap.
         */
        private const val GDPR_INBOX_FEATURE_BIT = 0x80
        /**
         * Compared with the _mt value of the raw payload; inbox blocking applies only when _mt
         * equals this string exactly.
         */
        private const val INBOX_MESSAGE_TYPE = "8"
        /**
         * Added by handleMessage(RemoteMessage) and parsed back in onMessageReceived to get the
         * send time; because it goes into the same map, a sender field with this name is
         * overwritten.
         */
        const val EVENT_KEY_MESSAGE_DATE_UTC = "messageDateUtc"

        // Payload keys
        private const val PAYLOAD_KEY_SYNC = "_sync"
        /**
         * A payload holding either _sync or this key is a sync push and is published as a
         * SilentPushEvent without decompression.
         */
        private const val PAYLOAD_KEY_NODES = "_nodes"
        /**
         * Checked before the control key, so a payload carrying both goes only through
         * handleContentAvailable.
         */
        private const val PAYLOAD_KEY_CONTENT_AVAILABLE = "content-available"
        /**
         * Both control keys are stripped from a copy of the payload before silent push listeners
         * see it, though only this key selects that path.
         */
        private const val PAYLOAD_KEY_SILENT_PUSH_CONTROL = "_c"
        private const val PAYLOAD_KEY_SILENT_PUSH_CUSTOM_PAYLOAD = "_p"

        // Token refresh timeout (48 hours in milliseconds)
        private const val TOKEN_REFRESH_TIMEOUT = 172800000L

        /**
         * Apart from the image handler set in the init block, nothing is loaded or subscribed
         * until init is called on the result.
         */
        @JvmStatic
        fun create(
            context: Context,
            config: PushFeatureConfig,
            sdkComponents: SFMCSdkComponents,
            storageManager: PushStorageManager,
            notificationManager: NotificationManager
        ): PushManager {
            return PushManager(
                context,
                config,
                sdkComponents,
                storageManager,
                notificationManager
            )
        }
    }

    /**
     * Pre-loads rich push Features (such as images and GIFS) to enhance the user experience
     */
    private val richFeaturePreloader = RichFeaturePreloader(this.sdkComponents.imageCache)

    // Core state
    private val isInitialized = AtomicBoolean(false)
    /**
     * Once tearDown sets it, nothing here clears it, so setPushToken, enablePush, disablePush and
     * refreshToken return early for the rest of the object's life.
     */
    private val isTornDown = AtomicBoolean(false)
    /**
     * Written from the caller's thread in setPushToken and loadStoredData and from the Firebase
     * completion listener in refreshToken, so reads must see the latest write without a lock.
     */
    @Volatile
    private var deviceToken: String? = null
    /**
     * Starts true until init copies the stored value in loadStoredData, so a status query made
     * before init reports the SDK flag as enabled.
     */
    private var pushEnabled = AtomicBoolean(true)

    // Listeners
    private val tokenRefreshListeners = CopyOnWriteArraySet<PushMessageManager.PushTokenRefreshListener>()
    /**
     * Copy-on-write sets iterate over a snapshot, so a listener may unregister itself inside a
     * callback without breaking the loop, and adding the same listener twice keeps one entry.
     */
    private val silentPushListeners = CopyOnWriteArraySet<PushMessageManager.SilentPushListener>()

    /**
     * Combines the SDK's own flag with the live system notification setting; PushStatus.create
     * decides how the pair maps to a status.
     */
    override fun getPushEnabledState(): PushMessageManager.PushStatus {
        return PushMessageManager.PushStatus.create(pushEnabled.get(), areDeviceNotificationsEnabled())
    }

    /**
     * Queried from the system on every call rather than cached, so it reflects settings the user
     * changed since the last call.
     */
    private fun areDeviceNotificationsEnabled() =
        NotificationManagerCompat.from(context).areNotificationsEnabled()

    /**
     * Logs a warning if more than two messaging services are registered, and logs a debug message
     * for each messaging service with a priority above -1.
     */
    private fun checkForMPPImplementation() {
        // Reads the messagingService array that PushUtils.dumpPushData puts under debugInfo in
        // getPushDebugInfo; if either level is missing, the check does nothing.
        val services = getPushDebugInfo().optJSONObject("debugInfo")?.optJSONArray("messagingService")
        services?.let {
            // Nothing is logged with two or fewer entries. Above that, each entry with priority 0
            // or more is logged, including entries with no priority field, since optInt then
            // returns 0.
            if (it.length() > 2) {
                SdkLogger.Push.w(TAG) { "Possible Multiple Push Provider implementation issue detected in your application. This may lead to the malfunctioning of the Push SDK." }
                for (i in 0 until it.length()) {
                    val service = it.optJSONObject(i)
                    val priority = service.optInt("priority")
                    val name = service.optString("name")
                    if (priority > -1) {
                        SdkLogger.Push.d(TAG) { "$name  is having higher priority than the Push SDK" }
                    }
                }
            }
        }
    }

    /**
     * Event listener for handling SDK events
     */
    private val eventListener = EventCallback<SdkEvent> { sdkEvent ->
        SdkLogger.Push.d(TAG) { "onEventReceived: ${sdkEvent.eventType}" }

        // Any other event type falls through without effect; init subscribes to only these three.
        when (sdkEvent) {
            /*
             * Check push status on app foreground.
             *
             * Publishes a capability event if there's been a change in
             * 1. the local sdk push enabled state OR
             * 2. the system permissions.
             */
            is OnApplicationForegroundEvent -> {
                // Builds the status last saved to storage and compares it with the live one.
                // pushEnabled is loaded from and written back to the same stored flag, so a
                // mismatch normally reflects a permission change. Example: saved as enabled and
                // permitted, then the user turns notifications off in settings; the statuses
                // differ, a capability event goes out, false is saved, and the next foreground
                // publishes nothing.
                val pushStatus = PushMessageManager.PushStatus.create(storageManager.isPushEnabled(), storageManager.areSystemPermissionsEnabled())
                val systemPermissions = areDeviceNotificationsEnabled()
                if (pushStatus != PushMessageManager.PushStatus.create(pushEnabled.get(), areDeviceNotificationsEnabled())) {
                    publishPushCapabilityEvent()
                    // Only the permission is saved here, which makes the next foreground compare
                    // against the new value, so one change yields one event.
                    storageManager.setSystemPermissionsEnabled(systemPermissions)
                }
            }

            /*
             * Refresh token on package update.
             */
            is PackageReplacedEvent -> {
                // An app update triggers the same refresh job that init schedules.
                scheduleTokenRefresh()
            }

            // Update GDPR status when we receive a GDPR status change event.
            is GDPRStatusChangeEvent -> {
                SdkLogger.Push.d(TAG) { "GDPR status change received: producer=${sdkEvent.producer}, ccFlag=${sdkEvent.ccFlag}" }
                // Stored under the producer's name; shouldBlockMessage reads the entry for
                // MCE_MODULE, so only an event whose producer name matches that affects blocking.
                storageManager.updateGdprStatusIfChanged(sdkEvent.producer.name, sdkEvent.ccFlag)
            }
        }
    }

    /**
     * Initialize the push manager
     */
    override fun init(statusBuilder: PushFeatureInitializationStatus.Builder) {
        // Guard against multiple initialization attempts.
        if (isInitialized.compareAndSet(false, true)) {
            // The flag flips before any work is done, so a second call returns at once even if
            // this one threw; only tearDown clears it again.
            SdkLogger.Push.d(TAG) { "Initializing PushManager" }

            // loadStoredData must fill deviceToken before the else branch below republishes it.
            try {
                // Load stored data
                loadStoredData()

                // See if a senderId was provided
                config.senderId?.let { senderId ->

                    SdkLogger.Push.d(TAG) { "Initializing Firebase Messaging with sender ID: $senderId" }

                    // Check for Multiple Push Provider (MPP) implementation
                    checkForMPPImplementation()

                    // Determine if we need to refresh the token
                    val storedSenderId = storageManager.getSenderId()
                    val lastRefreshTime = storageManager.getLastTokenRefreshTime()
                    val currentTime = System.currentTimeMillis()

                    // Cases are checked in order, so a changed sender ID triggers a refresh
                    // regardless of age; a stored null, as left by setPushToken or a failed
                    // refresh, also counts as changed. Example: last refresh at time T with the
                    // 172800000 ms window, so a start at T plus 49 hours refreshes and one at T
                    // plus 47 hours keeps the token.
                    when {
                        // Scenario 1: Sender ID has changed
                        storedSenderId != senderId -> {
                            SdkLogger.Push.d(TAG) { "Sender ID has changed from '$storedSenderId' to '$senderId'. Refreshing system token." }
                            // Saved before the job runs; if the Firebase fetch then fails,
                            // refreshToken sets it back to null, so the next init sees a change
                            // again.
                            storageManager.setSenderId(senderId)
                            scheduleTokenRefresh()
                        }

                        // Scenario 2: Token cool down expired
                        lastRefreshTime + TOKEN_REFRESH_TIMEOUT < currentTime -> {
                            SdkLogger.Push.d(TAG) { "Push token refresh cool down expired. Refreshing system token." }
                            scheduleTokenRefresh()
                        }

                        // Scenario 3: No scenario found, device is configured properly
                        else -> {

                            // No new token is fetched in this case; the token loaded from storage,
                            // if there is one, is republished so subscribers get it on each start.
                            SdkLogger.Push.d(TAG) { "Token refresh not needed. Last refresh: ${java.util.Date(lastRefreshTime)}" }

                            // Publish the stored token if we have it
                            deviceToken?.let { token ->
                                sdkComponents.eventMessenger.publish(
                                    PushTokenRefreshedEvent.create(
                                        token
                                    )
                                )
                            }
                        }
                    }
                } ?: run {
                    // No sender ID provided - clear stored sender ID
                    SdkLogger.Push.w(TAG) { "No sender ID was provided during initialization. You will not receive push messages until a token is manually set." }
                    // With the stored ID cleared, a later start that configures a sender ID sees a
                    // change and schedules a refresh.
                    storageManager.setSenderId(null)
                }

                // Subscribe to events
                sdkComponents.eventMessenger.subscribe(
                    eventListener,
                    OnApplicationForegroundEvent::class.java,
                    PackageReplacedEvent::class.java,
                    GDPRStatusChangeEvent::class.java
                )
                SdkLogger.Push.d(TAG) { "PushManager initialized successfully" }
            } catch (ex: Exception) {
                SdkLogger.Push.e(TAG, ex) { "Failed to initialize PushManager" }
                // Rethrown after logging so the caller sees the failure; if an earlier step threw,
                // the event subscription above never happens.
                throw ex
            }
        }
    }

    /**
     * The same TAG string names the component and tags its log lines.
     */
    override fun componentName(): String {
        return TAG
    }

    /**
     * Returns the in-memory copy, which stays null until init loads a stored token or a token is
     * set or fetched.
     */
    override fun getPushToken(): String? {
        return deviceToken
    }

    override fun setPushToken(pushToken: String) {
        // Checked first so a torn-down manager writes nothing to storage and notifies no one.
        if (isTornDown.get()) {
            SdkLogger.Push.w(TAG) { "PushManager is torn down, cannot set token" }
            return
        }

        // Ignore empty or null tokens
        if (pushToken.isBlank()) {
            // isBlank also rejects whitespace-only tokens, and nothing is stored or published for
            // them.
            SdkLogger.Push.e(TAG) { "Provided pushToken was null or empty" }
            return
        }

        // A configured sender ID conflicts with a manually set token
        if (config.senderId != null) {
            // Only logged; the token is still applied and the sender ID cleared below.
            SdkLogger.Push.d(TAG) { "Setting the SenderId during SDK initialization and setting the push token will cause conflicts in the system and could prevent the device from receiving push messages." }
        }

        SdkLogger.Push.d(TAG) { "Setting push token: $pushToken" }

        // Since a token was manually set, the senderId will no longer pertain to the push token.
        storageManager.setSenderId(null)

        // Update the last token refresh time.
        val currentTime = System.currentTimeMillis()

        // Save the token to storage
        storageManager.setPushToken(pushToken)
        // The refresh time is stamped so init's cool-down treats a hand-set token as fresh, but
        // because the sender ID was cleared above, a later init with a configured sender ID sees a
        // mismatch and schedules a Firebase refresh that replaces this token.
        storageManager.setLastTokenRefreshTime(currentTime)

        // Publish the refreshed token
        sdkComponents.eventMessenger.publish(PushTokenRefreshedEvent.create(pushToken))

        // Update local copy
        deviceToken = pushToken

        // Notify listeners
        for (listener in tokenRefreshListeners) {
            // Each listener runs in its own try block, so one that throws does not stop the
            // others.
            try {
                listener.onTokenRefreshed(pushToken)
            } catch (ex: Exception) {
                SdkLogger.Push.e(TAG, ex) { "Error in token refresh listener" }
            }
        }
    }

    override fun enablePush() {
        if (isTornDown.get()) {
            SdkLogger.Push.w(TAG) { "PushManager is torn down, cannot enable push" }
            return
        }

        // Unlike disablePush, this always publishes and writes, even when push was already on. The
        // in-memory flag is set first because publishPushCapabilityEvent reads it.
        pushEnabled.set(true)
        publishPushCapabilityEvent()
        storageManager.setPushEnabled(true)
        // Saving the current permission keeps the foreground check from sending a second event for
        // the state just published.
        storageManager.setSystemPermissionsEnabled(areDeviceNotificationsEnabled())
        SdkLogger.Push.d(TAG) { "Push messaging enabled" }
    }

    override fun disablePush() {
        if (isTornDown.get()) {
            SdkLogger.Push.w(TAG) { "PushManager is torn down, cannot disable push" }
            return
        }

        // Only a real change publishes and saves; a repeated call just logs.
        if (pushEnabled.get()) {
            pushEnabled.set(false)
            publishPushCapabilityEvent()
            storageManager.setPushEnabled(false)
            storageManager.setSystemPermissionsEnabled(areDeviceNotificationsEnabled())
            SdkLogger.Push.d(TAG) { "Push messaging disabled" }
        } else {
            SdkLogger.Push.d(TAG) { "push is already disabled" }
        }
    }

    override fun isPushEnabled(): Boolean {
        // Compares the combined status from getPushEnabledState with Enabled, so the result
        // depends on the system notification setting as well as the SDK flag.
        return getPushEnabledState() == PushMessageManager.PushStatus.Enabled
    }

    override fun getPushDebugInfo(): JSONObject {
        val debugInfo = JSONObject()

        // Basic configuration
        debugInfo.put("senderId", if (config.senderId != null) config.senderId else JSONObject.NULL)
        // JSONObject.NULL keeps the key present when the value is null; org.json's put with a
        // plain null removes the key instead.
        debugInfo.put(
            "deviceToken",
            if (deviceToken != null) deviceToken else JSONObject.NULL
        )
        debugInfo.put("pushEnabled", pushEnabled)
        debugInfo.put("isInitialized", isInitialized.get())
        debugInfo.put("isTornDown", isTornDown.get())
        debugInfo.put("applicationId", config.moduleApplicationId)

        // Listener information
        debugInfo.put("tokenRefreshListeners", tokenRefreshListeners.size)
        debugInfo.put("silentPushListeners", silentPushListeners.size)

        // Token refresh information
        debugInfo.put("lastTokenRefreshTime", storageManager.getLastTokenRefreshTime())

        // checkForMPPImplementation reads its messagingService list from this nested object.
        debugInfo.put("debugInfo", PushUtils.dumpPushData(context, config.senderId, deviceToken))

        return debugInfo
    }

    /**
     * Returns the state information of this component
     */
    override fun componentState(): JSONObject {
        return getState()
    }

    /**
     * Unlike getPushDebugInfo, null values go straight to put here, so senderId, storedSenderId
     * and deviceToken are left out of the object when they are null.
     */
    private fun getState(): JSONObject {
        return JSONObject().apply {
            put("isInitialized", isInitialized.get())
            put("isTornDown", isTornDown.get())
            put("senderId", config.senderId)
            put("storedSenderId", storageManager.getSenderId())
            put("applicationId", config.moduleApplicationId)
            put("deviceToken", deviceToken)
            put("pushEnabled", pushEnabled)
            put("areSystemPermissionsEnabled", areDeviceNotificationsEnabled())
            put("lastTokenRefreshTime", storageManager.getLastTokenRefreshTime())
            // Reads storage, not the in-memory deviceToken field.
            put("hasStoredToken", storageManager.getPushToken() != null)
        }
    }

    override fun registerTokenRefreshListener(listener: PushMessageManager.PushTokenRefreshListener) {
        // Adding a listener already in the set has no effect; tearDown empties both listener sets.
        tokenRefreshListeners.add(listener)
        SdkLogger.Push.d(TAG) { "Registered token refresh listener: ${listener.javaClass.simpleName}" }
    }

    override fun unregisterTokenRefreshListener(listener: PushMessageManager.PushTokenRefreshListener) {
        tokenRefreshListeners.remove(listener)
        SdkLogger.Push.d(TAG) { "Unregistered token refresh listener: ${listener.javaClass.simpleName}" }
    }

    override fun registerSilentPushListener(listener: PushMessageManager.SilentPushListener) {
        silentPushListeners.add(listener)
        SdkLogger.Push.d(TAG) { "Registered silent push listener: ${listener.javaClass.simpleName}" }
    }

    override fun unregisterSilentPushListener(listener: PushMessageManager.SilentPushListener) {
        silentPushListeners.remove(listener)
        SdkLogger.Push.d(TAG) { "Unregistered silent push listener: ${listener.javaClass.simpleName}" }
    }

    override fun handleMessage(message: RemoteMessage): Boolean {
        val pushData: MutableMap<String, String> = mutableMapOf()
        // Copies the data so the added date key leaves the message's own map untouched.
        pushData.putAll(message.data)
        // Add SDK-specific fields to the Map
        pushData[EVENT_KEY_MESSAGE_DATE_UTC] = with(SFMCExtension) { Date(message.sentTime).asDateString() }
        return handleMessage(pushData.toMap())
    }

    override fun handleMessage(pushData: Map<String, String>): Boolean {
        // Returns true for any message isMarketingCloudPush accepts, even if it is then blocked,
        // dropped or fails, because the remaining work happens after this returns.
        return if (PushMessageManager.isMarketingCloudPush(pushData)) {
            // Process the message
            onMessageReceived(pushData)
            true
        } else {
            SdkLogger.Push.d(TAG) { "Ignoring non-SFMC push message" }
            false
        }
    }

    /**
     * Internal method to handle refreshing the token.
     */
    internal fun refreshToken(): JobResult {
        if (isTornDown.get()) {
            SdkLogger.Push.w(TAG) { "PushManager is torn down, cannot refresh token" }
            return JobResult.FAILURE
        }

        // SUCCESS is returned as soon as the request is issued, before Firebase answers; the
        // outcome is handled only in the completion listener, and the catch covers only exceptions
        // thrown while issuing the request.
        return try {
            SdkLogger.Push.d(TAG) { "Refreshing Firebase device token" }

            // Request a new token from Firebase
            FirebaseMessaging.getInstance().token
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {

                        val token = task.result

                        // Set before storage and the event, so getPushToken returns the new token
                        // from this point.
                        deviceToken = token

                        // Save the fresh token and time
                        val currentTime = System.currentTimeMillis()

                        storageManager.setPushToken(token)
                        storageManager.setLastTokenRefreshTime(currentTime)

                        // Saving the configured sender ID marks the stored token as belonging to
                        // it, so the next init's sender ID comparison matches.
                        config.senderId?.let {
                            storageManager.setSenderId(it)

                        }

                        SdkLogger.Push.d(TAG) { "Firebase token refreshed successfully: ${token}..." }

                        // Publish the refreshed token
                        sdkComponents.eventMessenger.publish(PushTokenRefreshedEvent.create(token))

                        // Notify listeners
                        for (listener in tokenRefreshListeners) {
                            try {
                                listener.onTokenRefreshed(token)
                            } catch (ex: Exception) {
                                SdkLogger.Push.e(TAG, ex) { "Error in token refresh listener" }
                            }
                        }

                    } else {
                        // The token fields are left as they were; clearing the sender ID below
                        // makes the next init with a configured sender ID treat it as changed and
                        // schedule another refresh.
                        SdkLogger.Push.e(TAG, task.exception) { "Failed to refresh Firebase token" }

                        // Firebase token refresh failed - without a token we can't receive push messages. Set the senderID to null.
                        storageManager.setSenderId(null)
                    }
                }

            JobResult.SUCCESS
        } catch (ex: Exception) {
            SdkLogger.Push.e(TAG, ex) { "Error refreshing token" }
            JobResult.FAILURE
        }
    }

    override fun tearDown(complete: Boolean) {
        // Delegates to the internal tearDown, which does its work at most once.
        tearDown()
    }

    /**
     * Internal method to tear down the push manager
     */
    internal fun tearDown() {
        // compareAndSet lets only the first call through; later calls do nothing.
        if (isTornDown.compareAndSet(false, true)) {

            SdkLogger.Push.d(TAG) { "Tearing down PushManager" }

            // Clearing isInitialized lets a later init pass its guard, but isTornDown stays set,
            // so token and enable/disable calls still return early.
            isInitialized.set(false)

            // Clear listeners
            tokenRefreshListeners.clear()
            silentPushListeners.clear()

            // Unsubscribe from events
            sdkComponents.eventMessenger.unsubscribe(eventListener)
        }
    }

    /**
     * Publishes PushCapabilityEvent to relevant modules
     */
    private fun publishPushCapabilityEvent() {
        // Reads the in-memory flag and live permission, so callers must update pushEnabled before
        // calling this, as enablePush and disablePush do.
        val pushCapabilityEvent = PushCapabilityEvent(pushEnabled.get(), areDeviceNotificationsEnabled())
        SdkLogger.Push.d(TAG) { "Publishing $pushCapabilityEvent" }
        sdkComponents.eventMessenger.publish(pushCapabilityEvent)
    }

    /**
     * Schedules a job to refresh the push token
     */
    private fun scheduleTokenRefresh() {
        try {
            // The job is identified only by these two strings.
            val jobConfig = JobConfig.Builder("PUSH_FEATURE_MODULE", "PUSH_TOKEN_REFRESH").build()
            sdkComponents.jobDispatcher.dispatch(jobConfig)
            SdkLogger.Push.d(TAG) { "Scheduled token refresh job" }
        } catch (e: Exception) {
            // Errors are logged and swallowed, so init and the package-replaced handler carry on
            // with no refresh scheduled.
            SdkLogger.Push.e(TAG, e) { "Failed to schedule token refresh job" }
        }
    }

    /**
     * Check if message should be blocked due to GDPR compliance
     */
    private fun shouldBlockMessage(data: Map<String, String>): Boolean {
        // Consent is read from the entry stored under MCE_MODULE, which updateGdprStatusIfChanged
        // fills by producer name.
        val gdprStatus = storageManager.getGdprStatus("MCE_MODULE")

        // Check GDPR compliance - drop the push if push notifications are blocked
        if (isBlocked(gdprStatus, GDPR_PUSH_FEATURE_BIT)) {
            SdkLogger.Push.d(TAG) { "Blocking push message. GDPR compliance has blocked the push feature (ccFlag=$gdprStatus, bit=$GDPR_PUSH_FEATURE_BIT)" }
            return true
        }

        // Check if inbox feature is blocked and this is an inbox message
        if (isBlocked(gdprStatus, GDPR_INBOX_FEATURE_BIT) && data["_mt"] == INBOX_MESSAGE_TYPE) {
            SdkLogger.Push.d(TAG) { "Blocking push message. GDPR compliance has blocked the inbox feature (ccFlag=$gdprStatus, bit=$GDPR_INBOX_FEATURE_BIT, messageType=${data["_mt"]})" }
            return true
        }

        // Example: with a flag of 0x80 a payload whose _mt is 8 is blocked and others pass; with
        // 0x04 every payload is blocked before _mt is looked at; with 0x00 nothing is blocked.
        return false
    }

    /**
     * Check if a bitmask has any of the bits set
     */
    private fun hasDestination(bitmask: Int, bit: Int): Boolean = (bitmask and bit) != 0

    /**
     * Check if a bitmask has all of the specified bits set
     */
    private fun isBlocked(bitmask: Int, bit: Int): Boolean = (bitmask and bit) == bit

    /**
     * Loads stored data from storage
     */
    private fun loadStoredData() {
        // Errors are logged and swallowed, so init carries on with whatever loaded before the
        // failure; if the flag read throws, pushEnabled keeps its initial true.
        try {
            // Load token
            deviceToken = storageManager.getPushToken()
            SdkLogger.Push.d(TAG) { "Loaded stored token: $deviceToken" }

            // Load push enabled state updated by the user
            pushEnabled.set(storageManager.isPushEnabled())
            SdkLogger.Push.d(TAG) { "Loaded push enabled state: $pushEnabled" }

        } catch (ex: Exception) {
            SdkLogger.Push.e(TAG, ex) { "Error loading stored data" }
        }
    }

    /**
     * Main entry point for all incoming push messages
     */
    internal fun onMessageReceived(messageData: Map<String, String>?) {
        // The null and consent checks run on the caller's thread, and a blocked message is dropped
        // before any work is queued, so sync pushes are also subject to consent.
        if (messageData == null || shouldBlockMessage(messageData)) {
            SdkLogger.Push.d(TAG) { "Ignoring push message" }
            return
        }

        // Everything below runs later on the network IO executor, so its outcome is not visible to
        // the caller, and its exceptions are caught here rather than thrown.
        sdkComponents.executors.networkIO.submit(Runnable {

            // Handle sync push messages (used for synchronizing app state)
            if (isSyncPush(messageData)) {
                // Sync pushes skip the enabled check and decompression and are published with the
                // raw payload and the current time.
                SdkLogger.Push.d(TAG) { "Sync handler push received." }
                sdkComponents.eventMessenger.publish(
                    SilentPushEvent(messageData, System.currentTimeMillis())
                )
                return@Runnable
            }

            // Drop the message if push messaging is disabled
            if (!isPushEnabled()) {
                // Runs before the silent push branches, so content-available and control-flag
                // messages are dropped here too, and isPushEnabled also depends on the system
                // notification setting.
                SdkLogger.Push.d(TAG) { "Push Messaging is disabled.  Ignoring message." }
                return@Runnable
            }

            // Process the message
            try {
                // Decompress message data
                val decompressedData = CompressionUtility.decompress(messageData)

                // Parse and show notification
                val notificationMessage =
                    NotificationMessageAccessor.fromPushData(decompressedData)

                // Determine the received and sent times of the message
                val receivedTimeUtc = System.currentTimeMillis()
                // Falls back to the receipt time when the key is absent or is not a UTC date as
                // handleMessage(RemoteMessage) writes it.
                val messageSendTimeUtc =
                    messageData[EVENT_KEY_MESSAGE_DATE_UTC]?.let {
                        // A new formatter is built per message, so no SimpleDateFormat, which is
                        // not thread-safe, is shared across pool threads. Given a ParsePosition,
                        // parse returns null on a bad string instead of throwing, and the elvis
                        // falls back to the current time.
                        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
                            .apply { timeZone = TimeZone.getTimeZone("UTC") }.parse(it, ParsePosition(0))?.time
                    } ?: System.currentTimeMillis()

                // Publish push received event for the message
                sdkComponents.eventMessenger.publish(
                    notificationMessage.asPushReceivedEvent(
                        receivedTimeUtc = receivedTimeUtc,
                        messageSendTimeUtc = messageSendTimeUtc,
                        messageType = messageData["_mt"],
                        payload = messageData
                    )
                )

                // The received event above is published for every parsed message before this
                // choice, silent ones included; the branches below use the raw messageData, not
                // the decompressed map.
                when {
                    // Content-available messages are handled as silent pushes
                    messageData.containsKey(PAYLOAD_KEY_CONTENT_AVAILABLE) -> handleContentAvailable(
                        messageData
                    )

                    // A mutable copy is passed, so stripping control keys does not alter
                    // messageData, which already went out in the event above.
                    messageData.containsKey(PAYLOAD_KEY_SILENT_PUSH_CONTROL) -> handleControlFlag(
                        messageData.toMutableMap()
                    )

                    else -> {
                        // Trimming first means an alert of only spaces counts as empty and shows
                        // nothing.
                        if (!TextUtils.isEmpty(notificationMessage.alert.trim())) {

                            // Begin download of rich push Features
                            richFeaturePreloader.preWarmRichFeaturesCache(notificationMessage)

                            // Show the notification
                            notificationManager.showNotificationMessage(notificationMessage)
                        } else {
                            SdkLogger.Push.d(TAG) { "Message was received but does not have an alert message ${notificationMessage.id}" }
                        }
                    }
                }
            } catch (e: PushException) {
                // PushException is caught first so its log names the _m value; any other exception
                // is logged without it.
                SdkLogger.Push.e(TAG, e) { "Unable to show push notification ${messageData["_m"]}" }
            } catch (e: Exception) {
                SdkLogger.Push.e(TAG, e) { "Unable to show push notification" }
            }

        })
    }

    /**
     * Check if message is a sync push
     */
    internal fun isSyncPush(messageData: Map<String, String>): Boolean {
        // Presence of either key is enough; values are not checked, so an empty _sync still
        // counts.
        return messageData.containsKey(PAYLOAD_KEY_SYNC) || messageData.containsKey(PAYLOAD_KEY_NODES)
    }

    /**
     * Handle content available messages
     */
    private fun handleContentAvailable(data: Map<String, String>) {
        // Notifies only when the value parses as the integer 1: 0 or 2 do nothing, and a value
        // such as true or a 1 with spaces fails to parse, is logged and counts as false.
        data[PAYLOAD_KEY_CONTENT_AVAILABLE]?.let { contentAvailable ->
            SdkLogger.Push.d(TAG) { "handleContentAvailable: $contentAvailable" }
            val isContentAvailable = try {
                contentAvailable.toInt() == 1
            } catch (e: Exception) {
                SdkLogger.Push.e(TAG, e) { "Unable to parse content available flag: $contentAvailable" }
                false
            }

            if (isContentAvailable) {
                notifySilentPush(data)
            }
        }
    }

    /**
     * Handle control flag messages
     */
    private fun handleControlFlag(data: MutableMap<String, String>) {
        // Works on a copy, so these removals affect only what listeners receive.
        data.remove(PAYLOAD_KEY_SILENT_PUSH_CONTROL)
        data.remove(PAYLOAD_KEY_SILENT_PUSH_CUSTOM_PAYLOAD)
        notifySilentPush(data)
    }

    /**
     * Handle silent push messages
     */
    private fun handleSilentPush(data: Map<String, String>) {
        SdkLogger.Push.d(TAG) { "Handling silent push message" }
    }

    /**
     * Notify listeners of silent push messages
     */
    private fun notifySilentPush(payload: Map<String, String>) {
        // Listeners run on the executor thread that processed the message; any Throwable from one,
        // errors included, is logged and the loop moves on to the next.
        for (listener in silentPushListeners) {
            if (listener != null) {
                try {
                    listener.onSilentPushReceived(payload)
                } catch (e: Throwable) {
                    SdkLogger.Push.e(TAG, e) { "${listener.javaClass.name} threw an exception while processing the silent push message" }
                }
            }
        }
    }
}
