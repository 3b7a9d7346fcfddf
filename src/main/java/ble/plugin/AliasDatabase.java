/*
 * Keeps filename aliases in a local SQLite file, bleplugin.db at schema version 1, and looks them
 * up by filename. onCreate builds the alias table the first time the database is opened, and
 * findAlias maps the first matching row into an AliasRecord.
 */
package ble.plugin;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class AliasDatabase extends SQLiteOpenHelper {

    public AliasDatabase(Context context) {
        super(context, "bleplugin.db", null, 1);
    }

    /**
     * Returns null when no row matches. If several rows share the filename, only the first one the
     * query yields is used. Cursor columns 0 and 1 follow the projection order wcaid, qualifier.
     * The database is closed before either return, so every call opens it again.
     */
    public AliasRecord findAlias(String filename) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.query("alias", new String[]{"wcaid", "qualifier"}, "filename=?", new String[]{filename}, null, null, null);
        AliasRecord record;

        if(cursor.moveToFirst()) {
            record = new AliasRecord();
            record.setFilename(filename);
            record.setWcaid(cursor.getString(0));
            record.setQualifier(cursor.getInt(1));
            cursor.close();
            db.close();
            return record;
        } else {
            cursor.close();
            db.close();
            return null;
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE alias (id INTEGER PRIMARY KEY, filename TEXT, wcaid TEXT, qualifier INTEGER, created INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
