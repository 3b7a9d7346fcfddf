/*
 * Opens the module's SQLite database through the SDK base helper at version 1. On first creation
 * it builds the engagement item and registration tables in one transaction, and each writable open
 * turns on foreign key enforcement. The upgrade and downgrade hooks only log and change no schema.
 */
package com.salesforce.marketingcloud.mobileappmessaging.storage

import android.database.sqlite.SQLiteDatabase
import com.salesforce.marketingcloud.mobileappmessaging.storage.db.EngagementItemDbStorage
import com.salesforce.marketingcloud.mobileappmessaging.storage.db.RegistrationDbStorage
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdkComponents
import com.salesforce.marketingcloud.sfmcsdk.components.logging.SdkLogger
import com.salesforce.marketingcloud.sfmcsdk.components.storage.SFMCSdkSQLiteOpenHelper

/**
 * SQLiteOpenHelper implementation for the Mobile App Messaging module.
 *
 * This helper manages the database for the mobile app messaging functionality,
 * including engagement item storage and registration data.
 *
 * The database handles:
 * - Engagement item storage and management
 * - Registration data persistence
 */
internal class MobileAppMessagingSQLiteOpenHelper(components: SFMCSdkComponents) : SFMCSdkSQLiteOpenHelper(
    DATABASE_NAME,
    DATABASE_VERSION,
    components,
) {
    internal companion object {
        private const val DATABASE_NAME = "mobileappmessaging.db"
        /**
         * Raising this version sends existing databases through onUpgrade, which as written runs
         * no migration.
         */
        private const val DATABASE_VERSION = 1
        private const val TAG = "MobileAppMessagingSQLiteOpenHelper"
    }

    override fun onCreate(db: SQLiteDatabase) {
        SdkLogger.MAM.d(TAG) { "Creating database schema" }
        // Both tables are created in one transaction so they are committed together.
        db.beginTransaction()
        try {
            // A failure in either initTable is logged and not rethrown, so
            // setTransactionSuccessful still runs and any table already created is committed.
            try {
                EngagementItemDbStorage.initTable(db)
                RegistrationDbStorage.initTable(db)
                SdkLogger.MAM.d(TAG) { "Database schema created successfully" }
            } catch (e: Exception) {
                SdkLogger.MAM.e(TAG, e) { "An error occurred while creating the database. e: ${e.message}" }
            }
            db.setTransactionSuccessful()
        } finally {
            // endTransaction in finally always closes the transaction; it commits only if
            // setTransactionSuccessful was reached and otherwise rolls back.
            db.endTransaction()
        }
    }

    override fun onDowngrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        SdkLogger.MAM.w(TAG) { "Downgrading database from version $oldVersion to $newVersion" }
        try {
            SdkLogger.MAM.d(TAG) { "Database downgrade completed" }
        } catch (e: Exception) {
            SdkLogger.MAM.e(TAG, e) { "Error downgrading database from version $oldVersion to $newVersion" }
            throw e
        }
    }

    override fun onOpen(db: SQLiteDatabase) {
        super.onOpen(db)
        if (!db.isReadOnly) {
            // Enable foreign key constraints
            db.execSQL("PRAGMA foreign_keys=ON")
        }
    }

    /**
     * No migration steps run here, so tables keep their version 1 layout.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        SdkLogger.MAM.d(TAG) { "Upgrading database from version $oldVersion to $newVersion" }
        try {
            SdkLogger.MAM.d(TAG) { "Database upgrade completed successfully" }
        } catch (e: Exception) {
            SdkLogger.MAM.e(TAG, e) { "Error upgrading database from version $oldVersion to $newVersion" }
            throw e
        }
    }
}
