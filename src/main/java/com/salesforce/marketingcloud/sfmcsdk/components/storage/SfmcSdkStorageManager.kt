/*
 * Wires the SDK's SQLite storage into the component lifecycle. The database helper's file is named
 * from the package name and registration ID, and it is opened for writing when the object is
 * built. That one handle, together with the encryption manager, backs the identity storage
 * manager. init checks the identity table and reports success or failure without throwing, while
 * tearDown closes the shared handle.
 */
package com.salesforce.marketingcloud.sfmcsdk.components.storage

import android.content.Context
import android.database.sqlite.SQLiteDatabase

import com.salesforce.marketingcloud.sfmcsdk.components.ComponentInitStatus
import com.salesforce.marketingcloud.sfmcsdk.components.SFMCSdkComponent
import com.salesforce.marketingcloud.sfmcsdk.components.encryption.EncryptionManager
import com.salesforce.marketingcloud.sfmcsdk.components.registration.RegistrationIdManager

import org.json.JSONObject

/**
 * A storage manager for the SDK by providing database access and encryption capabilities for the SDK components.
 */
internal class SfmcSdkStorageManager(
    context: Context,
    packageName: String,
    registrationIdManager: RegistrationIdManager,
    dbHelper: SfmcSdkDatabaseHelper =
        SfmcSdkDatabaseHelper(
            context,
            packageName,
            registrationIdManager.registrationId,
        ),
    override val encryptionManager: EncryptionManager = EncryptionManager(context, packageName),
) : StorageManager(context, packageName, registrationIdManager),
    SFMCSdkComponent {
    companion object Companion {
        private const val COMPONENT_NAME = "SfmcSdkStorageManager"
    }
    override fun componentName(): String = COMPONENT_NAME
    override fun componentState(): JSONObject = JSONObject()

    /**
     * Opening the writable database runs the helper's create, upgrade or downgrade steps while the
     * object is built, so schema errors are thrown from the constructor rather than from init.
     */
    private val database: SQLiteDatabase = dbHelper.writableDatabase
    internal val identityStorageManager: IdentityStorageManager = IdentityStorageManagerImpl(database, encryptionManager)

    // region SFMCComponent
    /*
     * Initializes the storage manager.
     *
     * @return Success if the identity table is valid, Failure otherwise.
     */
    override fun init(): ComponentInitStatus {
        return try {
            if (IdentityStorageManagerImpl.validateTable(database)) {
                ComponentInitStatus.Success(COMPONENT_NAME)
            } else {
                ComponentInitStatus.Failure(COMPONENT_NAME, "Identity DB not valid")
            }
        } catch (ex: Exception) {
            // A null exception message is replaced, so the failure always carries a reason.
            ComponentInitStatus.Failure(COMPONENT_NAME, ex.message ?: "Unknown error during initialization")
        }
    }

    override fun tearDown() {
        // Close the database
        database.close()
    }
    // endregion
}
