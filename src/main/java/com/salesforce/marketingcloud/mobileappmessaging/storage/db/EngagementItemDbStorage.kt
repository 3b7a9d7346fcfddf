/*
 * Stores engagement items in the SQLite table engagement_items, using the inherited insert,
 * delete, query and purge helpers. Payloads are turned into JSON and encrypted on write, and
 * decrypted back into maps by cursorToEngagementItems on every read. Constructing an instance
 * first calls purge with a cutoff 14 days before the current time. Billing reads keep one item per
 * UTC day, and billing deletes remove whole UTC days inside one transaction. The companion object
 * creates and checks the table schema.
 */
package com.salesforce.marketingcloud.mobileappmessaging.storage.db

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.salesforce.marketingcloud.mobileappmessaging.analytics.EngagementItem
import com.salesforce.marketingcloud.mobileappmessaging.storage.EngagementItemStorage
import com.salesforce.marketingcloud.sfmcsdk.components.encryption.EncryptionManager
import com.salesforce.marketingcloud.sfmcsdk.components.events.Event
import com.salesforce.marketingcloud.sfmcsdk.components.logging.SdkLogger
import com.salesforce.marketingcloud.sfmcsdk.util.SFMCExtension.toJsonString
import com.salesforce.marketingcloud.sfmcsdk.util.SFMCExtension.toMap
import java.time.Instant
import java.time.ZoneId
import kotlin.time.Duration.Companion.days
import org.json.JSONObject

internal class EngagementItemDbStorage(database: SQLiteDatabase, private val encryptionManager: EncryptionManager) :
    MAMDbStorage(database), EngagementItemStorage {

    init {
        // Runs on every construction, so each new instance calls purge before any other method can
        // be used; 14 days is 1,209,600,000 ms.
        val now = System.currentTimeMillis()
        val fourteenDaysMilliseconds = 14.days.inWholeMilliseconds
        purge(now - fourteenDaysMilliseconds, "timestamp")
    }

    private fun createEnhancedPayload(item: EngagementItem): Map<String, Any>? {
        return item.payload
    }

    private fun putValues(item: EngagementItem): ContentValues {
        return ContentValues().apply {
            // A null payload, or a null JSON string, leaves the payload column null; otherwise
            // only the encrypted JSON text is stored.
            val payloadString: String? = item.payload.toJsonString()?.let { encryptionManager.encrypt(it) }

            put("payload", payloadString)
            // A null category is stored as null; cursorToEngagementItems reads null or empty back
            // as ENGAGEMENT.
            put("category", item.category?.name)
            put("event_type", item.eventType.name)
            put("user_identifier", item.userIdentifier)
            put("timestamp", item.timeStamp)
            put("status", item.status)
            // Every new row starts with a retry count of 0, whatever the item holds.
            put("retry_count", 0)
        }
    }

    /**
     * Failures are logged and rethrown, so callers see insert errors.
     */
    override fun add(engagementItem: EngagementItem) {
        try {
            insert(putValues(engagementItem))
            SdkLogger.MAM.d("EngagementItemDbStorage") { "Added item: $engagementItem" }
        } catch (e: Exception) {
            SdkLogger.MAM.w("EngagementItemDbStorage") { "Failed to add item: ${e.message}" }
            throw e
        }
    }

    /**
     * Calls delete with no arguments and returns its row count; errors are logged and rethrown.
     */
    override fun deleteAll(): Int {
        return try {
            val deletedCount = delete()
            SdkLogger.MAM.d("EngagementItemDbStorage") { "Deleted all $deletedCount engagement items" }
            deletedCount
        } catch (e: Exception) {
            SdkLogger.MAM.e("EngagementItemDbStorage", e) { "Failed to delete all engagement items: ${e.message}" }
            throw e
        }
    }

    override fun deleteBillingItems(ids: Array<String>): Int {
        // Ids are parsed to Long and bound as parameters, never interpolated into the SQL string.
        val numericIds = ids.mapNotNull { it.trim().toLongOrNull() }.distinct()
        // Returns before opening a transaction when no usable id remains.
        if (numericIds.isEmpty()) return 0

        val db = database
        var deletedRows = 0

        // All lookups and deletes share this transaction. If anything throws,
        // setTransactionSuccessful is skipped and endTransaction rolls every delete back.
        db.beginTransaction()

        try {
            // 1) Resolve affected YYYY-MM-DD strings from ids (chunked)
            for (idChunk in numericIds.chunked(CHUNK_SAFE)) {
                val idPlaceholders = idChunk.joinToString(",") { "?" }

                val dateList = ArrayList<String>()
                // Grouping by the day expression returns each UTC day once per chunk;
                // timestamp/1000 turns milliseconds into seconds for unixepoch.
                query(
                    arrayOf("date(timestamp/1000, 'unixepoch', 'utc') AS day"),
                    "id IN ($idPlaceholders)",
                    idChunk.map { it.toString() }.toTypedArray(),
                    "date(timestamp/1000, 'unixepoch', 'utc')",
                    orderBy = null,
                    limit = null
                ).use { cursor ->
                    val idx = cursor.getColumnIndexOrThrow("day")
                    while (cursor.moveToNext()) {
                        dateList.add(cursor.getString(idx))
                    }
                }

                // 2) Delete all rows for those days (chunked, because date list may also be large)
                for (dChunk in dateList.chunked(CHUNK_SAFE)) {
                    val datePlaceholders = dChunk.joinToString(",") { "?" }

                    // Rows are matched only by their day string, so every row on that UTC day is
                    // removed, whatever its id or category. If a day was already removed by an
                    // earlier id chunk, this delete matches 0 rows, so that day is not counted
                    // twice.
                    deletedRows += db.delete(
                        tableName(),
                        "date(timestamp/1000, 'unixepoch', 'utc') IN ($datePlaceholders)",
                        dChunk.toTypedArray()
                    )
                }
            }

            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }

        return deletedRows
    }

    override fun deleteItems(ids: Array<String>) {
        try {
            // Only empty strings are filtered out. The ids are bound as parameters and not parsed,
            // unlike in deleteBillingItems.
            val validIds = ids.filter { id -> id.isNotEmpty() }.toTypedArray()

            if (validIds.isEmpty()) {
                SdkLogger.MAM.w("EngagementItemDbStorage") { "No valid IDs provided for deletion" }
                return
            }

            val where = "id IN (${validIds.joinToString(",") { "?" }})"
            val deletedCount = delete(where, validIds)
            SdkLogger.MAM.d("EngagementItemDbStorage") { "Deleted $deletedCount engagement items" }
        } catch (e: Exception) {
            SdkLogger.MAM.e("EngagementItemDbStorage", e) { "Failed to delete engagement items: ${e.message}" }
            throw e
        }
    }

    override fun getAllItemsByItemType(type: EngagementItem.Type): List<EngagementItem> {
        // Any error, including a failed query, gives an empty list rather than an exception.
        return try {
            query(
                selection = "event_type = ?",
                selectionArgs = arrayOf(type.name)
            ).let { cursorToEngagementItems(it, encryptionManager) }
        } catch (e: Exception) {
            SdkLogger.MAM.w("EngagementItemDbStorage") { "Failed to get all items by item type ($type): ${e.message}" }
            emptyList()
        }
    }

    override fun getItemsByCategory(category: Event.Category, itemLimit: Int?): List<EngagementItem> {
        return try {
            query(
                selection = "category = ?",
                selectionArgs = arrayOf(category.name),
                limit = (itemLimit ?: 900).toString()
            ).let { cursorToEngagementItems(it, encryptionManager) }
        } catch (e: Exception) {
            SdkLogger.MAM.w("EngagementItemDbStorage") { "Failed to get all items by item category (${category.name}): ${e.message}" }
            emptyList()
        }
    }

    override fun getBillingItems(itemLimit: Int?): List<EngagementItem> {
        return try {
            val targetDays = itemLimit ?: 900
            // The query pulls up to five rows per wanted day so that enough distinct days can be
            // found. With a null limit that is 900 days and 4500 rows. If the pulled rows cover
            // fewer days, fewer items come back.
            val pullLimit = targetDays * 5

            val cursor = query(
                selection = "category = ?",
                selectionArgs = arrayOf("BILLING"),
                orderBy = "timestamp DESC",
                limit = pullLimit.toString()
            )

            val all = cursorToEngagementItems(cursor, encryptionManager)

            // Group by UTC day
            val zone = ZoneId.of("UTC")

            // Insertion order is kept, so the result lists days from newest to oldest.
            val firstPerDay = LinkedHashMap<java.time.LocalDate, EngagementItem>()

            for (item in all) {
                val day = Instant.ofEpochMilli(item.timeStamp).atZone(zone).toLocalDate()
                // Rows arrive newest first, so the first item seen for a day is its latest one.
                firstPerDay.putIfAbsent(day, item)   // keep the newest sample for that day
                // Stops as soon as targetDays distinct days have been collected.
                if (firstPerDay.size == targetDays) break
            }

            firstPerDay.values.toList()

        } catch (e: Exception) {
            SdkLogger.MAM.w("EngagementItemDbStorage") { "Failed to get items by category (BILLING): ${e.message}" }
            emptyList()
        }
    }

    override fun tableName(): String = "engagement_items"

    companion object {
        /**
         * Sets the number of bound parameters per statement used by deleteBillingItems.
         */
        private const val CHUNK_SAFE = 900
        /**
         * The cursor is always closed through use. When manager is null, payload text is parsed as
         * plain JSON without decryption.
         */
        fun cursorToEngagementItems(cursor: Cursor, manager: EncryptionManager?): List<EngagementItem> {
            return cursor.use {
                if (it.count == 0) return emptyList()

                val items = mutableListOf<EngagementItem>()
                try {
                    // Moves to the first row before the do-while loop, which then handles that row
                    // before moveToNext is first called.
                    it.moveToFirst()
                    do {
                        try {
                            val id: Int = it.getInt(it.getColumnIndexOrThrow("id"))
                            val typeStr = it.getString(it.getColumnIndexOrThrow("event_type"))
                            val categoryStr = it.getString(it.getColumnIndexOrThrow("category"))
                            val timeStamp: Long = it.getLong(it.getColumnIndexOrThrow("timestamp"))
                            val status: Int = it.getInt(it.getColumnIndexOrThrow("status"))
                            val userIdentifier = it.getString(it.getColumnIndexOrThrow("user_identifier"))
                            // Holds the stored text and is replaced by the decrypted text before
                            // parsing.
                            var payloadString = it.getString(it.getColumnIndexOrThrow("payload"))

                            val payload: Map<String, Any>? = try {
                                if (payloadString != null && manager != null) {
                                    payloadString = manager.decrypt(payloadString)
                                }
                                payloadString?.let { p -> JSONObject(p).toMap() }
                            } catch (e: Exception) {
                                SdkLogger.MAM.w("EngagementItemDbStorage") { "Failed to decrypt or parse payload: ${e.message}, skipping item" }
                                // In a do-while, continue jumps to the moveToNext check, so only
                                // this row is skipped and the loop goes on.
                                continue
                            }

                            // An unknown or null event_type throws here, and the inner catch drops
                            // just this row.
                            val eventType = EngagementItem.Type.valueOf(typeStr)
                            // A blank category, or a name that is not a known category, falls back
                            // to ENGAGEMENT instead of dropping the row.
                            val category = if (categoryStr.isNullOrEmpty()) {
                                Event.Category.ENGAGEMENT
                            } else {
                                try {
                                    Event.Category.valueOf(categoryStr)
                                } catch (e: Exception) {
                                    Event.Category.ENGAGEMENT
                                }
                            }
                            // An empty identifier becomes null.
                            val validUserIdentifier = userIdentifier?.takeIf { identifier -> identifier.isNotEmpty() }
                            items.add(
                                EngagementItem(
                                    id,
                                    eventType,
                                    category,
                                    timeStamp,
                                    status,
                                    payload,
                                    validUserIdentifier
                                )
                            )
                        } catch (e: Exception) {
                            SdkLogger.MAM.w("EngagementItemDbStorage") { "Failed to parse engagement item from cursor: ${e.message}" }
                        }
                    } while (it.moveToNext())
                } catch (e: Exception) {
                    // Reached only if cursor movement itself fails; the rows converted up to that
                    // point are still returned.
                    SdkLogger.MAM.w("EngagementItemDbStorage") { "Failed to convert cursor to EngagementItems: ${e.message}" }
                }
                items
            }
        }

        @Suppress("unused")
        fun dropTable(db: SQLiteDatabase) {
            SdkLogger.MAM.d("EngagementItemDbStorage") { "Dropping engagement_items table" }
            db.execSQL("DROP TABLE IF EXISTS engagement_items")
        }

        fun initTable(db: SQLiteDatabase) {
            SdkLogger.MAM.d("EngagementItemDbStorage") { "Initializing engagement_items table" }
            // Runs CREATE_TABLE_STATEMENT against the given database.
            db.execSQL(CREATE_TABLE_STATEMENT)
        }

        fun validateTable(db: SQLiteDatabase): Boolean {
            return try {
                // compileStatement prepares the query without running it, so it fails only if the
                // table or one of these eight columns is missing. The statement is closed right
                // away.
                db.compileStatement("SELECT id, category, event_type, payload, timestamp, status, retry_count, user_identifier FROM engagement_items").close()
                true
            } catch (e: Exception) {
                SdkLogger.MAM.w("EngagementItemDbStorage") { "Table engagement_items is invalid: ${e.message}" }
                false
            }
        }
    }
}
