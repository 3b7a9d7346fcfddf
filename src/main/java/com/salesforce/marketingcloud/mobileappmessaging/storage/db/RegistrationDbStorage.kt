/*
 * Stores one Registration as an encrypted JSON payload in the registration SQLite table and reads
 * it back. add serializes and encrypts the registration into a row with the fixed id 1, replacing
 * any earlier row. getRegistration queries the newest row by timestamp, then decrypts and parses
 * it, returning null when anything fails. The companion functions create, drop and check the table
 * schema on a database passed in, with no instance needed.
 */
package com.salesforce.marketingcloud.mobileappmessaging.storage.db

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

import com.salesforce.marketingcloud.mobileappmessaging.registration.Registration
import com.salesforce.marketingcloud.mobileappmessaging.storage.RegistrationStorage
import com.salesforce.marketingcloud.sfmcsdk.components.encryption.EncryptionManager
import com.salesforce.marketingcloud.sfmcsdk.components.logging.SdkLogger

import org.json.JSONObject

class RegistrationDbStorage(
    database: SQLiteDatabase,
    private val encryptionManager: EncryptionManager
) : MAMDbStorage(database), RegistrationStorage {

    /**
     * The cursor is closed by use in every case. The result is null for an empty result, and also
     * when decryption returns null or decryption or JSON parsing throws; those last cases log a
     * warning. Only the first row is read.
     */
    private fun Cursor.cursorToRegistration(encryptionManager: EncryptionManager): Registration? =
        use { cursor ->
            if (cursor.count == 0) return null

            runCatching {
                cursor.moveToFirst()
                // getColumnIndexOrThrow throws if the payload column is missing, and runCatching
                // turns that into a null result.
                val encrypted: String = cursor.getString(cursor.getColumnIndexOrThrow("payload"))
                encryptionManager.decrypt(encrypted)?.let { decrypted ->
                    Registration(JSONObject(decrypted))
                } ?: run {
                    SdkLogger.MAM.w("RegistrationDbStorage") { "Decryption returned null for payload" }
                    null
                }
            }.onFailure {
                SdkLogger.MAM.w("RegistrationDbStorage") { "Failed to convert cursor to Registration: ${it.message}" }
            }.getOrNull()
        }

    private fun Registration.putValues() = ContentValues().apply {
        put("id", 1) // Singular row - always use ID 1
        put("timestamp", System.currentTimeMillis())
        // Every write resets status to READY and retry_count to 0, even when it replaces an
        // existing row.
        put("status", ProcessingStatus.READY.value)
        put("retry_count", 0)
        // The whole registration is kept as encrypted JSON text; cursorToRegistration reverses
        // this with decrypt followed by JSONObject.
        put("payload", encryptionManager.encrypt(toJson().toString()))
    }

    /**
     * Add or replace the registration in storage.
     * Uses CONFLICT_REPLACE to ensure only one registration is stored.
     * @param registration the registration to add to the database.
     */
    override fun add(registration: Registration) {
        try {
            val contentValues = registration.putValues()
            // Because id is always 1, CONFLICT_REPLACE swaps out the existing row, so add never
            // leaves more than one row in the table.
            database.insertWithOnConflict(
                "registration",
                null,
                contentValues,
                SQLiteDatabase.CONFLICT_REPLACE
            )
            SdkLogger.MAM.d("RegistrationDbStorage") { "Added registration with hash: ${registration.hash}" }
        } catch (e: Exception) {
            SdkLogger.MAM.w("RegistrationDbStorage") { "Failed to add registration: ${e.message}" }
            // Unlike deleteRegistration and getRegistration, a failure here is logged and then
            // rethrown to the caller.
            throw e
        }
    }

    /**
     * Deletes all registrations from the database.
     * Since there should only be one registration, this effectively clears the stored registration.
     */
    override fun deleteRegistration() {
        try {
            val rowsAffected = this.delete()
            SdkLogger.MAM.d("RegistrationDbStorage") { "Deleted registration, rows affected: $rowsAffected" }
        } catch (e: Exception) {
            // Failures are logged and swallowed, so the caller gets no sign that the delete
            // failed.
            SdkLogger.MAM.w("RegistrationDbStorage") { "Failed to delete registration: ${e.message}" }
        }
    }

    /**
     * Get the stored registration.
     * @return the registration in storage, or null if none exists.
     */
    override fun getRegistration(): Registration? {
        return try {
            // Ordering by timestamp descending with a limit of 1 picks the newest row if more than
            // one exists.
            val cursor = this.query(orderBy = "timestamp DESC", limit = "1")
            cursor.cursorToRegistration(encryptionManager)
        } catch (e: Exception) {
            SdkLogger.MAM.w("RegistrationDbStorage") { "Failed to get registration: ${e.message}" }
            null
        }
    }

    override fun tableName() = "registration"

    companion object {
        /**
         * Drop the registration database table.
         * This will delete all existing registrations.
         */
        fun dropTable(db: SQLiteDatabase) {
            SdkLogger.MAM.d("RegistrationDbStorage") { "Dropping registration table" }
            // IF EXISTS makes this a no-op when the table is absent.
            db.execSQL("DROP TABLE IF EXISTS registration")
        }

        /**
         * Initialize the registration database table.
         */
        fun initTable(db: SQLiteDatabase) {
            SdkLogger.MAM.d("RegistrationDbStorage") { "Initializing registration table" }
            db.execSQL(CREATE_TABLE_STATEMENT)
        }

        fun validateTable(db: SQLiteDatabase): Boolean {
            return try {
                // The statement is compiled but never run, which checks that the table and all
                // five columns exist. A missing table or column makes compileStatement throw, so
                // the result is false. The statement is closed at once.
                db.compileStatement(
                    "SELECT id, timestamp, status, retry_count, payload FROM registration"
                ).close()
                true
            } catch (e: Exception) {
                SdkLogger.MAM.w("RegistrationDbStorage") { "Table registration is invalid: ${e.message}" }
                false
            }
        }
    }
}
