package com.salesforce.marketingcloud.sfmcsdk.components.storage

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.salesforce.marketingcloud.sfmcsdk.components.encryption.EncryptionManager
import com.salesforce.marketingcloud.sfmcsdk.components.identity.IdentityRecord
import com.salesforce.marketingcloud.sfmcsdk.components.logging.SdkLogger
import com.salesforce.marketingcloud.sfmcsdk.util.SFMCExtension.toMap
import org.json.JSONObject

/**
 * SQL statement to create the identity_storage table.
 */
private val CREATE_TABLE_STATEMENT =
    "CREATE TABLE IF NOT EXISTS identity_storage (" +
        "profile_id TEXT, " +
        "party_identification_name TEXT, " +
        "party_identification_number TEXT, " +
        "party_identification_type TEXT, " +
        "attributes TEXT, " +
        "timestamp INTEGER, " +
        "version INTEGER)"

/**
 * SQLite-backed implementation of IdentityStorageManager.
 */
internal class IdentityStorageManagerImpl(
    private val database: SQLiteDatabase,
    private val encryptionManager: EncryptionManager,
) : IdentityStorageManager {

    /**
     * Retrieves the identity record from the database.
     * Returns default empty identity if no record exists or loading fails.
     */
    override fun getIdentity(): IdentityRecord {
        // Never returns null. An empty table, an unreadable row or a query error all give null
        // fields and empty attributes.
        return loadIdentityRecordFromDb() ?: createDefaultIdentityRecord()
    }

    /**
     * Saves an identity record to the database using insert-or-replace.
     * Sensitive fields are encrypted before storage.
     */
    override fun saveIdentity(identity: IdentityRecord): Boolean {
        return try {
            val values = identity.putValues()
            val rowId = insertOrReplace(values)

            // insertWithOnConflict reports failure as -1 rather than throwing. Exceptions from
            // encryption or mapping are handled by the catch below.
            if (rowId != -1L) {
                SdkLogger.Unified.d("IdentityStorageManagerImpl") { "Saved identity successfully" }
                true
            } else {
                SdkLogger.Unified.w("IdentityStorageManagerImpl") { "Failed to save identity" }
                false
            }
        } catch (e: Exception) {
            SdkLogger.Unified.e("IdentityStorageManagerImpl", e) { "Failed to save identity: ${e.message}" }
            false
        }
    }

    /**
     * Clears all identity records from the database.
     */
    override fun clearIdentity(): Boolean {
        return try {
            // An already empty table deletes 0 rows and still counts as success.
            val deletedRows = deleteAllIdentities()
            SdkLogger.Unified.d("IdentityStorageManagerImpl") { "Cleared identity (deleted $deletedRows rows)" }
            true
        } catch (e: Exception) {
            SdkLogger.Unified.e("IdentityStorageManagerImpl", e) { "Failed to clear identity: ${e.message}" }
            false
        }
    }

    /**
     * Maps an IdentityRecord to database ContentValues for insertion/replacement.
     * Encrypts sensitive fields before storage.
     */
    private fun IdentityRecord.putValues(): ContentValues {
        return ContentValues().apply {
            put("profile_id", encryptField("profileId", profileId))
            put(
                "party_identification_name",
                encryptField("partyIdentificationName", partyIdentificationName),
            )
            put(
                "party_identification_number",
                encryptField("partyIdentificationNumber", partyIdentificationNumber),
            )
            put(
                "party_identification_type",
                encryptField("partyIdentificationType", partyIdentificationType),
            )
            // The read path uses this value to pick the newest row.
            put("timestamp", System.currentTimeMillis())
            put("version", 1)

            // Serialize attributes Map to JSON string for database storage and encrypt
            val attributesJsonOriginal =
                if (attributes.isNotEmpty()) {
                    JSONObject(attributes).toString()
                } else {
                    null
                }

            val attributesJson =
                attributesJsonOriginal?.let { json ->
                    try {
                        encryptionManager.encrypt(json)
                    } catch (e: Exception) {
                        SdkLogger.Unified.w("IdentityStorageManagerImpl") { "Failed to encrypt attributes, storing unencrypted: ${e.message}" }
                        json
                    }
                }

            put("attributes", attributesJson)
        }
    }

    /**
     * Converts database cursor to IdentityRecord object and closes the cursor.
     * Decrypts sensitive fields after retrieval with graceful fallback for unencrypted data.
     */
    private fun Cursor.cursorToIdentityRecord(): IdentityRecord? {
        return use {
            // Returning early from use still closes the cursor. An empty table yields null, so the
            // caller falls back to the default record.
            if (count == 0) return@use null

            try {
                // The query sorts newest first, so only the first row is read and older rows are
                // ignored.
                moveToFirst()

                // Get raw column values
                val profileIdRaw = getString(getColumnIndexOrThrow("profile_id"))
                val partyNameRaw = getString(getColumnIndexOrThrow("party_identification_name"))
                val partyNumberRaw = getString(getColumnIndexOrThrow("party_identification_number"))
                val partyTypeRaw = getString(getColumnIndexOrThrow("party_identification_type"))

                // Decrypt sensitive fields using safe method
                val profileId = decryptField("profileId", profileIdRaw)
                val partyIdentificationName = decryptField("partyIdentificationName", partyNameRaw)
                val partyIdentificationNumber = decryptField("partyIdentificationNumber", partyNumberRaw)
                val partyIdentificationType = decryptField("partyIdentificationType", partyTypeRaw)

                // Handle attributes field with decryption and safe JSON parsing
                val attributesJsonEncrypted = getString(getColumnIndexOrThrow("attributes"))
                val attributes =
                    try {
                        // Like the other columns, a decrypt failure here falls back to the stored
                        // text. Attributes saved unencrypted after an encryption failure therefore
                        // still load.
                        val attributesJson = decryptField("attributes", attributesJsonEncrypted)
                        if (attributesJson != null) {
                            // Values are flattened with toString. A number 5 becomes "5", and a
                            // nested object becomes its JSON text.
                            JSONObject(attributesJson).toMap().mapValues { it.value.toString() }
                        } else {
                            emptyMap()
                        }
                    } catch (e: Exception) {
                        SdkLogger.Unified.e("IdentityStorageManagerImpl", e) { "Failed to decrypt or parse attributes: ${e.message}, using empty attributes" }
                        emptyMap()
                    }

                IdentityRecord(
                    profileId = profileId,
                    partyIdentificationName = partyIdentificationName,
                    partyIdentificationNumber = partyIdentificationNumber,
                    partyIdentificationType = partyIdentificationType,
                    attributes = attributes,
                )
            } catch (e: Exception) {
                SdkLogger.Unified.w("IdentityStorageManagerImpl") { "Failed to parse identity from cursor: ${e.message}" }
                null
            }
        }
    }

    /**
     * Helper to safely decrypt a field with graceful fallback.
     */
    private fun decryptField(
        fieldName: String,
        encrypted: String?,
    ): String? {
        // Null stays null. If decryption fails the stored text is returned unchanged, so values
        // written in plaintext by encryptField's fallback still load.
        return encrypted?.let { value ->
            try {
                encryptionManager.decrypt(value)
            } catch (e: Exception) {
                SdkLogger.Unified.e("IdentityStorageManagerImpl", e) { "Failed to decrypt $fieldName, using encrypted value: ${e.message}" }
                value
            }
        }
    }

    /**
     * Helper to safely encrypt a field with fallback to unencrypted.
     */
    private fun encryptField(
        fieldName: String,
        value: String?,
    ): String? {
        // Null is stored as NULL without encrypting. If encryption fails the plaintext is stored
        // instead, and the save still succeeds.
        return value?.let { field ->
            try {
                encryptionManager.encrypt(field)
            } catch (e: Exception) {
                SdkLogger.Unified.w("IdentityStorageManagerImpl") { "Failed to encrypt $fieldName, storing unencrypted: ${e.message}" }
                field
            }
        }
    }

    /**
     * Performs the actual database insert/replace operation.
     */
    private fun insertOrReplace(values: ContentValues): Long {
        // identity_storage has no primary key or unique column, so CONFLICT_REPLACE never matches
        // a row. Older rows are deleted in the same transaction before the insert. Returns -1 on failure.
        database.beginTransaction()
        try {
            deleteAllIdentities()
            val rowId = database.insertWithOnConflict(
                "identity_storage",
                null,
                values,
                SQLiteDatabase.CONFLICT_REPLACE,
            )
            if (rowId != -1L) database.setTransactionSuccessful()
            return rowId
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Queries all identity records from the database.
     */
    private fun queryAllIdentities(): Cursor {
        // A table written before saves replaced the older rows can hold several, so this ordering
        // makes the most recent save the one that is read.
        return database.query(
            "identity_storage",
            null, // columns - null returns all columns
            null, // selection - null returns all rows
            null, // selectionArgs
            null, // groupBy
            null, // having
            "timestamp DESC", // orderBy - most recent first
        )
    }

    /**
     * Deletes all identity records from the database.
     */
    private fun deleteAllIdentities(): Int {
        return database.delete(
            "identity_storage",
            null, // whereClause - null deletes all rows
            null, // whereArgs
        )
    }

    /**
     * Creates a default empty identity record.
     * Used when no identity record exists in the database.
     */
    private fun createDefaultIdentityRecord(): IdentityRecord {
        return IdentityRecord(
            profileId = null,
            partyIdentificationName = null,
            partyIdentificationNumber = null,
            partyIdentificationType = null,
            attributes = emptyMap(),
        )
    }

    /**
     * Loads identity record from database.
     * Returns null if no records exist or loading fails.
     */
    private fun loadIdentityRecordFromDb(): IdentityRecord? {
        return try {
            // Exceptions while parsing the cursor are handled inside cursorToIdentityRecord. This
            // catch covers the query itself, for example a missing table.
            queryAllIdentities().cursorToIdentityRecord()
        } catch (e: Exception) {
            SdkLogger.Unified.w("IdentityStorageManagerImpl") { "Failed to load identity from database: ${e.message}" }
            null
        }
    }

    companion object {
        /**
         * Creates the identity_storage table in the provided database.
         *
         * @param db SQLiteDatabase instance to create the table in
         */
        fun initTable(db: SQLiteDatabase) {
            SdkLogger.Unified.d("IdentityStorageManagerImpl") { "Initializing identity_storage table" }
            // IF NOT EXISTS leaves an existing table untouched even if its columns differ.
            // validateTable is what detects such a mismatch.
            db.execSQL(CREATE_TABLE_STATEMENT)
        }

        /**
         * Drops the identity_storage table from the provided database.
         *
         * @param db SQLiteDatabase instance to drop the table from
         */
        fun dropTable(db: SQLiteDatabase) {
            SdkLogger.Unified.d("IdentityStorageManagerImpl") { "Dropping identity_storage table" }
            db.execSQL("DROP TABLE IF EXISTS identity_storage")
        }

        /**
         * Validates that the identity_storage table exists and has the expected schema.
         *
         * @param db SQLiteDatabase instance to validate
         * @return true if table exists and has expected columns, false otherwise
         */
        fun validateTable(db: SQLiteDatabase): Boolean {
            return try {
                // Try to compile a statement that uses all expected columns
                db.compileStatement(
                    "SELECT profile_id, " +
                        "party_identification_name, " +
                        "party_identification_number, " +
                        "party_identification_type, " +
                        "attributes, " +
                        "timestamp, " +
                        "version " +
                        "FROM identity_storage",
                ).close()
                true
            } catch (e: Exception) {
                SdkLogger.Unified.w("IdentityStorageManagerImpl") { "Table identity_storage is invalid: ${e.message}" }
                false
            }
        }
    }
}
