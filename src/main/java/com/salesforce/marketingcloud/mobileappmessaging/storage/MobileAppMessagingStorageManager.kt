/*
 * Keeps one shared storage manager per process that opens the module's SQLite database and gives
 * it to the registration and engagement-item stores, and it also opens plain and encrypted
 * preferences lazily. create() uses double-checked locking on a volatile field. The first call
 * builds the instance, opens the writable database and sets both lateinit stores before it
 * publishes the instance. Later calls return that same instance and ignore their arguments.
 * tearDown() closes the helper and clears the cached instance, so the next create() builds
 * everything again.
 */
package com.salesforce.marketingcloud.mobileappmessaging.storage

import android.content.Context
import android.content.SharedPreferences
import com.salesforce.marketingcloud.mobileappmessaging.storage.db.EngagementItemDbStorage
import com.salesforce.marketingcloud.mobileappmessaging.storage.db.RegistrationDbStorage
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdkComponents
import com.salesforce.marketingcloud.sfmcsdk.components.logging.SdkLogger

internal class MobileAppMessagingStorageManager private constructor(private val sdkComponents: SFMCSdkComponents, private val context: Context) {

    /**
     * The helper is first used inside create(), so the database is opened when the manager is
     * created, not on first query.
     */
    private val sqliteOpenHelper by lazy {
        MobileAppMessagingSQLiteOpenHelper(sdkComponents)
    }

    companion object {
        private const val TAG = "MobileAppMessagingStorageManager"
        private val LOCK_OBJECT = Any()

        @Volatile
        private var instance: MobileAppMessagingStorageManager? = null

        fun create(sdkComponents: SFMCSdkComponents, context: Context): MobileAppMessagingStorageManager {
            SdkLogger.MAM.d(TAG) { "Creating MobileAppMessagingStorageManager for module: ${sdkComponents.moduleApplicationId}" }

            // The outer check skips the lock once an instance exists, and the inner check stops
            // two threads that raced past the outer check from both building one.
            return instance ?: synchronized(LOCK_OBJECT) {
                instance ?: MobileAppMessagingStorageManager(sdkComponents, context).apply {
                    SdkLogger.MAM.d(TAG) { "MobileAppMessagingStorageManager instance created successfully" }

                    // Both stores are set before also() publishes the instance, so no caller can
                    // see a manager with an unset store.
                    val database = sqliteOpenHelper.writableDatabase
                    registrationStorage = RegistrationDbStorage(database, sdkComponents.encryptionManager)

                    val database1 = sqliteOpenHelper.writableDatabase
                    engagementItemStorage = EngagementItemDbStorage(database1, sdkComponents.encryptionManager)

                }.also { instance = it }
            }
        }
    }

    /**
     * These are assigned only inside create(), and reading one on an instance built any other way
     * throws UninitializedPropertyAccessException.
     */
    lateinit var registrationStorage: RegistrationStorage
    lateinit var engagementItemStorage: EngagementItemStorage


    /**
     * Cleans up the storage manager instance and clears cached instance.
     *
     * After calling this method, [create] builds a new instance.
     */
    internal fun tearDown() {

        SdkLogger.MAM.d(TAG) { "tearDown() called" }

        // Clearing the instance in finally means that even a failed close lets create() build a
        // new manager.
        try {

            // Close SQLite helper
            sqliteOpenHelper.close()

        } catch (e: Exception) {
            SdkLogger.MAM.e(TAG, e) { "Error closing SQLite database helper" }
        } finally {
            // Clear the cached instance
            instance = null
        }
    }

    // Module preferences
    val modulePreferences: SharedPreferences by lazy {
        // The file name holds the module application id and the registration id, so each pair gets
        // its own preferences file, and the ids are read on first access.
        context.getSharedPreferences(
            "com.salesforce.marketingcloud_${sdkComponents.moduleApplicationId}_${sdkComponents.registrationId}_mobileappmessaging_preferences",
            Context.MODE_PRIVATE
        )
    }

    // Module encrypted preferences
    val encryptedPreferences: SharedPreferences by lazy {
        // The encrypted store comes from the SDK storage manager under a fixed name that does not
        // depend on any id.
        sdkComponents.storageManager.getSecurePrefs("mobileappmessaging_encrypted_preferences")
    }
}
