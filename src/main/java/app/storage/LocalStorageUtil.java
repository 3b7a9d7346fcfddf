/*
 * Helpers over the key/value SQLite table catalystLocalStorage, plus builders for IN clauses and
 * key arrays taken from a React Native ReadableArray. mergeAndUpsert reads the stored value with
 * readValue, deep-merges the new JSON into it with mergeJson, and writes the result back through
 * upsert.
 */
package app.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.facebook.react.bridge.ReadableArray;

import java.util.Arrays;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class LocalStorageUtil {

    /**
     * With a count of 3 this gives "key IN (?, ?, ?)". A count of 0 gives "key IN ()", and a
     * negative count throws NegativeArraySizeException.
     */
    public static String buildInPlaceholders (int count) {
        String[] ps = new String[count];
        Arrays.fill(ps, "?");
        return "key IN (" + TextUtils.join(", ", ps) + ")";
    }

    /**
     * Reads indices start through start+count-1, so a start of 2 and a count of 3 reads 2, 3 and
     * 4.
     */
    public static String[] copyStrings(ReadableArray array, int start, int count) {
        String[] strings = new String[count];

        for (int i = 0; i < count; ++i) {
            strings[i] = array.getString(start+i);
        }

        return  strings;
    }

    // Recursively merges the keys of update into target; nested objects are merged, other values replaced.
    public static void mergeJson (JSONObject target, JSONObject update) throws JSONException {
        JSONObject nestedUpdate, nestedMerge;
        Iterator<String> i = update.keys();
        while (i.hasNext()) {
            final String key = i.next();
            // Only recurses when both sides hold objects. For example, a target of
            // {"a":{"x":1},"b":1} and an update of {"a":{"y":2},"b":{"z":1}} give
            // {"a":{"x":1,"y":2},"b":{"z":1}}. Arrays are replaced.
            if (null != (nestedUpdate = update.optJSONObject(key))
                    && null != (nestedMerge = target.optJSONObject(key))
            ) {
                mergeJson(nestedMerge, nestedUpdate);
                // The nested object was already changed in place, and this re-stores that same
                // object.
                target.put(key, nestedMerge);
            } else {
                target.put(key, update.get(key));
            }
        }
    }

    public static String readValue(SQLiteDatabase db, String key){
        Cursor c = db.query("catalystLocalStorage",
                new String[]{"value"},
                "key=?",
                new String[]{key},
                null, null, null);
        try {
            // Only the first matching row is read, and null means the key has no row.
            if (c.moveToFirst()) {
                return c.getString(0);
            } else {
                return null;
            }
        } finally {
            // The cursor is closed on both return paths.
            c.close();
        }
    }

    public static boolean mergeAndUpsert(SQLiteDatabase db, String key, String jsonStr) throws JSONException {
        String value = readValue(db, key);
        // With no existing row, jsonStr is stored unparsed. Otherwise both strings are parsed, and
        // a JSONException propagates before anything is written.
        if (value != null) {
            JSONObject jsonOld = new JSONObject(value);
            JSONObject jsonNew = new JSONObject(jsonStr);
            mergeJson(jsonOld, jsonNew);
            jsonStr = jsonOld.toString();
        }
        return upsert(db, key, jsonStr);
    }

    public static boolean upsert(SQLiteDatabase db, String key, String value) {
        ContentValues cv = new ContentValues();
        cv.put("key", key);
        cv.put("value", value);
        // CONFLICT_REPLACE overwrites a conflicting row, and -1 signals that the insert failed.
        return (-1 != db.insertWithOnConflict("catalystLocalStorage",
                null, cv, SQLiteDatabase.CONFLICT_REPLACE));
    }
}
