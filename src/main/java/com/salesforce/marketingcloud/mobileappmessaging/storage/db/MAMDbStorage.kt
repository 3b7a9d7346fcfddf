/*
 * Gives table-specific stores shared helpers, where each subclass supplies tableName() and each
 * helper passes that table to the matching SQLiteDatabase call, so a subclass only touches its own
 * table. The calls are marked @WorkerThread because they do blocking disk I/O.
 */
package com.salesforce.marketingcloud.mobileappmessaging.storage.db

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import androidx.annotation.WorkerThread

internal abstract class MAMDbStorage(val database: SQLiteDatabase) {

    abstract fun tableName(): String

    /**
     * The first argument false turns off DISTINCT, null columns returns every column, and the
     * caller must close the returned Cursor.
     */
    @WorkerThread
    fun query(
        columns: Array<String>? = null,
        selection: String? = null,
        selectionArgs: Array<String>? = null,
        groupBy: String? = null,
        having: String? = null,
        orderBy: String? = null,
        limit: String? = null
    ): Cursor = database.query(
        false,
        tableName(),
        columns,
        selection,
        selectionArgs,
        groupBy,
        having,
        orderBy,
        limit
    )

    /**
     * SQLiteDatabase.insert returns the new row id, or -1 if the insert fails.
     */
    @WorkerThread
    fun insert(values: ContentValues): Long = database.insert(tableName(), null, values)

    /**
     * This returns the number of rows changed, and a null whereClause updates every row.
     */
    @WorkerThread
    fun update(values: ContentValues, whereClause: String? = null, whereArgs: Array<String>? = null) =
        database.update(tableName(), values, whereClause, whereArgs)

    /**
     * A null whereClause deletes every row in the table.
     */
    @WorkerThread
    fun delete(whereClause: String? = null, whereArgs: Array<String>? = null) = database.delete(tableName(), whereClause, whereArgs)

    /**
     * This deletes rows at or before the cutoff, so purge(1000, "created") runs
     * delete("created<=1000") and returns the number of rows removed.
     */
    @WorkerThread
    fun purge(timeStamp: Long, timeStampColumnName: String): Int = delete("$timeStampColumnName<=$timeStamp")

}
