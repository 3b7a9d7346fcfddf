package com.salesforce.marketingcloud.pushfeature.storage

import android.content.SharedPreferences

import com.salesforce.marketingcloud.sfmcsdk.SFMCSdkComponents
import com.salesforce.marketingcloud.sfmcsdk.components.logging.SdkLogger

import java.util.Date

/**
 * Responsible for managing the storage of Push related data
 */
class PushStorageManager private constructor (
    private val sdkComponents: SFMCSdkComponents
){
    
    /**
     * The secure prefs are opened on first use, not when the manager is built. If getSecurePrefs
     * throws, lazy does not keep the failure and tries again on the next access. Every caller
     * below catches that and falls back to its default.
     */
    private val secureSharedPrefs: SharedPreferences by lazy {
        sdkComponents.storageManager.getSecurePrefs(PUSH_STORAGE_NAME)
    }

    private val gdprStatusLock = Any()

    /**
     * The default is true, so areNotificationsEnabled and isPushEnabled report enabled both when
     * the key is missing and when reading fails.
     */
    private fun safeGetBoolean(key: String, default: Boolean = true): Boolean {
        return try {
            secureSharedPrefs.getBoolean(key, default)
        } catch (e: Exception) {
            SdkLogger.Push.e(TAG, e) { "Error retrieving $key" }
            default
        }
    }

    private fun safeGetInt(key: String, default: Int = 0): Int {
        return try {
            secureSharedPrefs.getInt(key, default)
        } catch (e: Exception) {
            SdkLogger.Push.e(TAG, e) { "Error retrieving $key" }
            default
        }
    }

    private fun safeGetLong(key: String, default: Long = 0L): Long {
        return try {
            secureSharedPrefs.getLong(key, default)
        } catch (e: Exception) {
            SdkLogger.Push.e(TAG, e) { "Error retrieving $key" }
            default
        }
    }

    private fun safeGetString(key: String, default: String? = null): String? {
        return try {
            secureSharedPrefs.getString(key, default)
        } catch (e: Exception) {
            SdkLogger.Push.e(TAG, e) { "Error retrieving $key" }
            default
        }
    }

    /**
     * apply() writes asynchronously, so true only means the edit was queued, not that it is on
     * disk. The key is used only in the error log; the block chooses what is actually written.
     */
    private inline fun safeSet(key: String, block: SharedPreferences.Editor.() -> Unit): Boolean {
        return try {
            secureSharedPrefs.edit().apply(block).apply()
            true
        } catch (e: Exception) {
            SdkLogger.Push.e(TAG, e) { "Error storing $key" }
            false
        }
    }

    internal fun tearDown() {
        // No cleanup needed for storage manager
    }
    
    /**
     * Checks if notifications are enabled.
     * 
     * @return The stored value, or true as default
     */
    fun areNotificationsEnabled(): Boolean {
        return safeGetBoolean(KEY_NOTIFICATIONS_ENABLED)
    }
    
    /**
     * Checks if the user has granted system notification permissions to the app.
     * Default is false.
     *
     * @return true if system permissions have been granted, false otherwise
     */
    fun areSystemPermissionsEnabled(): Boolean {
        // Unlike the other boolean flags, this one defaults to false when unset or unreadable.
        return safeGetBoolean(KEY_PUSH_PERMISSION, default = false)
    }
    
    /**
     * Clears all stored push data at once.
     * 
     * @return true if all data was cleared successfully, false otherwise
     */
    fun clearAllData(): Boolean {
        // This clears every key in this prefs file, including the gdpr_status_ entries, not just
        // the push fields listed below.
        return try {
            secureSharedPrefs.edit().apply {
                clear()  // Removes all stored data in a single operation
                apply()  // Persists the changes
            }
            true
        } catch (e: Exception) {
            SdkLogger.Push.e(TAG, e) { "Error storing all_data" }
            false
        }
    }
    
    /**
     * Retrieves all stored push data.
     * 
     * @return Map containing all stored push preferences and settings
     */
    fun getAllStoredData(): Map<String, Any?> {
        return try {
            val allData = mutableMapOf<String, Any?>()
            
            // Collect all stored push data
            allData["pushToken"] = getPushToken()
            allData["lastTokenRefreshTime"] = getLastTokenRefreshTime()
            allData["pushEnabled"] = isPushEnabled()
            allData["areSystemPermissionsEnabled"] = areSystemPermissionsEnabled()
            allData["senderId"] = getSenderId()
            allData["notificationId"] = getNotificationId()
            allData["notificationsEnabled"] = areNotificationsEnabled()

            // The token and refresh time are read again here, so a write arriving between reads
            // can make these entries disagree with the ones above. A time of 0 (never stored)
            // shows "Never"; anything else is shown with Date.toString in the device's default
            // time zone.
            allData["hasStoredToken"] = (getPushToken() != null)
            allData["lastRefreshTimeFormatted"] = if (getLastTokenRefreshTime() > 0) {
                Date(getLastTokenRefreshTime()).toString()
            } else {
                "Never"
            }
            
            SdkLogger.Push.d(TAG) { "Retrieved all stored data: $allData" }
            allData
        } catch (e: Exception) {
            SdkLogger.Push.e(TAG, e) { "Error retrieving all stored data" }
            emptyMap()
        }
    }
    
    
    /**
     * Gets the last time the push token was refreshed.
     * 
     * @return The timestamp of the last token refresh, or 0 if never refreshed
     */
    fun getLastTokenRefreshTime(): Long {
        return safeGetLong(KEY_LAST_TOKEN_REFRESH_TIME)
    }
    
    /**
     * Gets the notification ID stored in SharedPreferences.
     * 
     * @return The notification ID, or 0 if not set
     */
    fun getNotificationId(): Int {
        return safeGetInt(KEY_NOTIFICATION_ID)
    }
    
    /**
     * Gets the stored push token.
     * 
     * @return The push token, or null if not set
     */
    fun getPushToken(): String? {
        return safeGetString(KEY_PUSH_TOKEN)
    }
    
    /**
     * Gets the sender ID stored in SharedPreferences.
     * 
     * @return The sender ID, or null if not set
     */
    fun getSenderId(): String? {
        return safeGetString(KEY_SENDER_ID)
    }
    
    /**
     * Checks if there is any stored push data.
     * 
     * @return true if any push data exists, false otherwise
     */
    fun hasStoredData(): Boolean {
        return try {
            // This counts any key in the file, including GDPR statuses, so it can be true even
            // when no token is stored. A read failure reports false.
            val allData = secureSharedPrefs.all
            val hasData = allData.isNotEmpty()
            SdkLogger.Push.d(TAG) { "Has stored data: $hasData" }
            hasData
        } catch (e: Exception) {
            SdkLogger.Push.e(TAG, e) { "Error checking for stored data" }
            false
        }
    }
    
    /**
     * Gets whether push is enabled in the storage manager.
     * 
     * @return true if push is enabled, false otherwise
     */
    fun isPushEnabled(): Boolean {
        return safeGetBoolean(KEY_PUSH_ENABLED)
    }
    
    /**
     * Sets the last time the push token was refreshed.
     * 
     * @param time The timestamp of the token refresh
     * @return true if the value was set successfully, false otherwise
     */
    fun setLastTokenRefreshTime(time: Long): Boolean {
        return safeSet(KEY_LAST_TOKEN_REFRESH_TIME) { putLong(KEY_LAST_TOKEN_REFRESH_TIME, time) }
    }
    
    /**
     * Sets the notification ID in SharedPreferences.
     *
     * @param id The notification ID to set
     * @return true if the value was set successfully, false otherwise
     */
    fun setNotificationId(id: Int): Boolean {
        return safeSet(KEY_NOTIFICATION_ID) { putInt(KEY_NOTIFICATION_ID, id) }
    }

    /**
     * Sets whether notifications are enabled, for later retrieval by areNotificationsEnabled().
     *
     * @param enabled Whether notifications are enabled
     * @return true if the value was set successfully, false otherwise
     */
    fun setNotificationsEnabled(enabled: Boolean): Boolean {
        return safeSet(KEY_NOTIFICATIONS_ENABLED) { putBoolean(KEY_NOTIFICATIONS_ENABLED, enabled) }
    }

    /**
     * Sets whether push is enabled in the storage manager.
     * This is used to track the enabled/disabled state of push notifications.
     * 
     * @param enabled true to enable push, false to disable
     * @return true if the value was set successfully, false otherwise
     */
    fun setPushEnabled(enabled: Boolean): Boolean {
        return safeSet(KEY_PUSH_ENABLED) { putBoolean(KEY_PUSH_ENABLED, enabled) }
    }
    
    /**
     * Sets the push token.
     * 
     * @param token The push token to store, or null to remove
     * @return true if the token was set successfully, false otherwise
     */
    fun setPushToken(token: String?): Boolean {
        return try {
            secureSharedPrefs.edit().apply {
                // A null token removes the key instead of writing null, so getPushToken returns
                // null again and hasStoredToken becomes false.
                if (token != null) {
                    putString(KEY_PUSH_TOKEN, token)
                } else {
                    remove(KEY_PUSH_TOKEN)
                }
                apply()
            }
            true
        } catch (e: Exception) {
            SdkLogger.Push.e(TAG, e) { "Error storing $KEY_PUSH_TOKEN" }
            false
        }
    }
    
    /**
     * Sets the sender ID in SharedPreferences.
     * 
     * @param senderId The sender ID to set, or null to remove
     * @return true if the value was set successfully, false otherwise
     */
    fun setSenderId(senderId: String?): Boolean {
        return try {
            secureSharedPrefs.edit().apply {
                if (senderId != null) {
                    putString(KEY_SENDER_ID, senderId)
                } else {
                    remove(KEY_SENDER_ID)
                }
                apply()
            }
            true
        } catch (e: Exception) {
            SdkLogger.Push.e(TAG, e) { "Error storing $KEY_SENDER_ID" }
            false
        }
    }

    /**
     * Sets whether the user has granted system notification permissions to the app.
     *
     * @param enabled Whether system notification permissions have been granted
     * @return true if the value was set successfully, false otherwise
     */
    fun setSystemPermissionsEnabled(enabled: Boolean): Boolean {
        return safeSet(KEY_PUSH_PERMISSION) { putBoolean(KEY_PUSH_PERMISSION, enabled) }
    }
    
    /**
     * Gets the consent status for a specific producer.
     * 
     * @param producer The producer identifier
     * @param defaultStatus The default status to return if not found
     * @return The consent status for the producer, or defaultStatus if not found
     */
    fun getGdprStatus(producer: String, defaultStatus: Int = 0): Int {
        synchronized(gdprStatusLock) {
            // For example, producer "abc" maps to the key "gdpr_status_abc". Each producer gets
            // its own entry in the same prefs file.
            val key = "$KEY_GDPR_STATUS_PREFIX$producer"
            return safeGetInt(key, defaultStatus)
        }
    }
    
    /**
     * Sets the consent status for a specific producer.
     * 
     * @param producer The producer identifier
     * @param status The consent status to set
     * @return true if the value was set successfully, false otherwise
     */
    fun setGdprStatus(producer: String, status: Int): Boolean {
        synchronized(gdprStatusLock) {
            val key = "$KEY_GDPR_STATUS_PREFIX$producer"
            return safeSet(key) { putInt(key, status) }
        }
    }

    /**
     * Updates the consent status for a specific producer only if it has changed.
     * This method compares the new status with the current stored status and only stores it if they're different.
     * 
     * @param producer The producer identifier
     * @param status The new consent status to set
     */
    fun updateGdprStatusIfChanged(producer: String, status: Int) {
        // The lock is held across both the read and the write so no other caller of these GDPR
        // methods can store a value in between. getGdprStatus and setGdprStatus take the same lock
        // again, which is allowed because JVM monitors are reentrant. A missing key reads as 0, so
        // passing status 0 for an unknown producer stores nothing.
        synchronized(gdprStatusLock) {
            val http = getGdprStatus(producer)
            if (http != status) {
                setGdprStatus(producer, status)
            }
        }
    }

    companion object {
        private const val TAG = "PushStorageManager"
        /**
         * This is the name of the persisted prefs file. Renaming it, or any key below, leaves
         * previously stored values unread.
         */
        private const val PUSH_STORAGE_NAME = "push_feature_module_storage"
        
        // Preference keys
        private const val KEY_PUSH_TOKEN = "push_token"
        private const val KEY_SENDER_ID = "sender_id"
        private const val KEY_NOTIFICATION_ID = "notification_id_key"
        private const val KEY_PUSH_ENABLED = "push_enabled"
        private const val KEY_PUSH_PERMISSION = "key_push_permission"
        private const val KEY_LAST_TOKEN_REFRESH_TIME = "last_token_refresh_time"
        private const val KEY_NOTIFICATIONS_ENABLED = "com.marketingcloud.salesforce.notifications.ENABLED"
        private const val KEY_GDPR_STATUS_PREFIX = "gdpr_status_"

        /**
         * Lets Java callers use PushStorageManager.create(...) without going through Companion.
         * This is the only way to build an instance, because the constructor is private.
         */
        @JvmStatic
        fun create(sdkComponents: SFMCSdkComponents): PushStorageManager {
            return PushStorageManager(sdkComponents)
        }
    }
}
