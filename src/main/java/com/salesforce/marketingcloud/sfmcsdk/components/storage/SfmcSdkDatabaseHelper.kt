package com.salesforce.marketingcloud.sfmcsdk.components.storage

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

import com.salesforce.marketingcloud.sfmcsdk.components.logging.SdkLogger
import com.salesforce.marketingcloud.sfmcsdk.util.getFilenameForModuleInstallation

/**
 * Database helper for the SDK.
 *
 * This class is responsible for creating and managing the SQLite database for the SDK.
 */
internal class SfmcSdkDatabaseHelper(
    context: Context,
    moduleId: String,
    registrationId: String,
) : SQLiteOpenHelper(
        context,
        getFilenameForModuleInstallation(DATABASE_NAME, moduleId, registrationId),
        null,
        DATABASE_VERSION,
    ) {
    companion object {
        private const val TAG = "SfmcSdkDatabaseHelper"
        /**
         * Raising this runs onUpgrade on existing installs. Lowering it runs onDowngrade, which
         * wipes the identity table.
         */
        private const val DATABASE_VERSION = 1
        private const val DATABASE_NAME = "sfmcsdk.db"
    }

    /**
     * Called when the database is created for the first time.
     *
     * @param db The database.
     */
    override fun onCreate(db: SQLiteDatabase) {
        SdkLogger.Unified.d(TAG) { "Creating database schema" }

        // Schema creation runs in one transaction, so a failed initTable leaves no partial tables
        // behind.
        db.beginTransaction()
        try {
            try {
                IdentityStorageManagerImpl.initTable(db)
                SdkLogger.Unified.d(TAG) { "Database schema created successfully" }
            } catch (ex: Exception) {
                SdkLogger.Unified.e(TAG, ex) { "An error occurred while creating the database: ${ex.message}" }
                // Rethrowing makes the open fail, so the version is not recorded and onCreate runs
                // again on the next open.
                throw ex
            }
            // This is reached only if initTable did not throw; otherwise endTransaction rolls
            // back.
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    /**
     * Called when the database needs to be upgraded.
     *
     * @param db The database.
     * @param oldVersion The old database version.
     * @param newVersion The new database version.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        SdkLogger.Unified.d(TAG) { "Upgrading database from version $oldVersion to $newVersion" }

        try {
            db.beginTransaction()
            try {
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
            SdkLogger.Unified.d(TAG) { "Database upgrade completed successfully" }
        } catch (e: Exception) {
            SdkLogger.Unified.e(TAG, e) { "Error upgrading database from version $oldVersion to $newVersion" }
            throw e
        }
    }

    /**
     * Called when the database needs to be downgraded.
     *
     * @param db The database.
     * @param oldVersion The old database version.
     * @param newVersion The new database version.
     */
    override fun onDowngrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        SdkLogger.Unified.w(TAG) { "Downgrading database from version $oldVersion to $newVersion" }

        try {
            db.beginTransaction()
            try {
                // A downgrade discards all stored identity rows. Drop and recreate share one
                // transaction, so a failure keeps the old table.
                IdentityStorageManagerImpl.dropTable(db)
                IdentityStorageManagerImpl.initTable(db)
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
            SdkLogger.Unified.d(TAG) { "Database downgrade completed" }
        } catch (e: Exception) {
            SdkLogger.Unified.e(TAG, e) { "Error downgrading database from version $oldVersion to $newVersion" }
            throw e
        }
    }

    override fun onOpen(db: SQLiteDatabase) {
        super.onOpen(db)
        if (!db.isReadOnly) {
            db.execSQL("PRAGMA foreign_keys=ON") // Enable foreign key constraints
        }
    }
}
